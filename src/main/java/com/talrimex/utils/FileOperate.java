package com.talrimex.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * 文件操作类，通用文件指文件或文件夹
 */
public class FileOperate {

    /**
     * 将 src 复制为 desk，缺失的上级目录自动创建，已存在时合并；失败时返回 false
     */
    public static boolean copyGeneralFile(String src, String desk) {
        File srcFile = new File(src);
        if (!srcFile.exists()) {
            System.err.println("源文件不存在: " + src);
            return false;
        }
        try {
            File deskFile = new File(desk).getAbsoluteFile();
            Files.createDirectories(deskFile.getParentFile().toPath());
            copy(srcFile, deskFile);
            return true;
        } catch (IOException e) {
            System.err.println("复制失败: " + e);
            return false;
        }
    }

    /**
     * 删除文件或整个文件夹；不存在或删除失败时返回 false
     */
    public static boolean deleteGeneralFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            System.err.println("文件不存在: " + path);
            return false;
        }
        delete(file);
        return !file.exists();
    }

    private static void copy(File src, File desk) throws IOException {
        if (src.isDirectory()) {
            Files.createDirectories(desk.toPath());
            for (File child : src.listFiles()) {
                copy(child, new File(desk, child.getName()));
            }
        } else {
            Files.copy(src.toPath(), desk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

}
