/*
 * Copies or deletes a file or a whole directory tree by recursion. The public methods check that
 * the path exists, print to standard error on failure and return a boolean, while the private copy
 * and delete walk the tree.
 */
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
     * 将 src 复制为 dest，缺失的上级目录自动创建，已存在时合并；失败时返回 false
     */
    public static boolean copyGeneralFile(String src, String dest) {
        File srcFile = new File(src);
        if (!srcFile.exists()) {
            System.err.println("源文件不存在: " + src);
            return false;
        }
        try {
            // Made absolute so that a bare name such as "out" still has a parent directory to
            // create.
            File destFile = new File(dest).getAbsoluteFile();
            Files.createDirectories(destFile.getParentFile().toPath());
            copy(srcFile, destFile);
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
        // Success means the path is gone, because delete ignores each File.delete result.
        return !file.exists();
    }

    private static void copy(File src, File dest) throws IOException {
        if (src.isDirectory()) {
            Files.createDirectories(dest.toPath());
            for (File child : src.listFiles()) {
                copy(child, new File(dest, child.getName()));
            }
        } else {
            // Replacing lets a copy merge into an existing tree, overwriting same-named files and
            // keeping others.
            Files.copy(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private static void delete(File file) {
        // Null for a plain file, so only directories recurse; children go first because a
        // non-empty directory cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

}
