/*
 * Moves one package directory to another inside a base folder's "smali" tree, then clears the
 * base's "original" entry. main reads three arguments (base folder, source package, target
 * package) and checks them with isValid. getPathFromArgs turns each dotted name into a path under
 * base/smali. The source is then copied to the target and deleted after the copy.
 */
package com.talrimex.service;

import com.talrimex.utils.FileOperate;
import com.talrimex.utils.OS;

import java.io.File;

/**
 * 替换服务类
 */
public class ReplaceService {

    public static void main(String[] args) {
        System.out.println("[Java] Welcome use replace service!");
        String arg1 = null;
        String arg2 = null;
        String arg3 = null;
        // Any argument count other than three leaves all three null, so isValid rejects the run.
        if (args.length == 3) {
            arg1 = args[0];
            arg2 = args[1];
            arg3 = args[2];
        }
        if (!isValid(arg1, arg2, arg3)) return;
        File bDir = null;
        // Both branches yield base/smali whether or not the base path ends in a slash.
        if (arg1.endsWith("/")) {
            bDir = new File(arg1 + "smali");
        } else {
            bDir = new File(arg1 + "/smali");
        }

        // For base /b and "com.a" this gives /b/smali/com/a; a name without a dot gives an empty
        // string.
        String src = getPathFromArgs(arg2, bDir).toString();
        String dest = getPathFromArgs(arg3, bDir).toString();
        // Where one path holds the other, the source is renamed aside, so that deleting it keeps
        // the target.
        if (((dest + "/").startsWith(src + "/") || (src + "/").startsWith(dest + "/"))
                && new File(src).renameTo(new File(src + ".tmp"))) {
            // The appended slashes keep siblings apart. /b/smali/com/a and /b/smali/com/ab do not
            // match, but /b/smali/com/a/x does, so only real nesting moves the source to
            // com/a.tmp.
            src += ".tmp";
        }

        if (FileOperate.copyGeneralFile(src, dest)) {
            System.out.println("Copy Directory success !");

            // The source is deleted only after the copy succeeds, so a failed copy leaves it in
            // place (or renamed aside) and the pair acts as a move.
            if (FileOperate.deleteGeneralFile(src)) {
                System.out.println("Delete source directory success!");
            } else {
                System.err.println("Delete source directory Failed!");
            }
        } else {
            System.err.println("Copy Directory Failed !");
        }

        if (arg1.endsWith("/")) {
            // This runs whatever the copy or delete outcome was.
            FileOperate.deleteGeneralFile(arg1 + "original");
        } else {
            FileOperate.deleteGeneralFile(arg1 + "/original");
        }

        System.out.println("[Java] Replace service work over...");
    }

    /**
     * 将包名(a.b.c)转换为 smali 目录下的路径；不含 "." 时返回空
     */
    private static StringBuilder getPathFromArgs(String arg, File bDir) {
        StringBuilder srcSB = new StringBuilder();
        if (arg.contains(".")) {
            String[] srcDir = arg.split("\\.");
            srcSB.append(bDir.getAbsolutePath());
            for (int i = 0; i < srcDir.length; i++) {
                srcSB.append("/").append(srcDir[i]);
            }
        }
        return srcSB;
    }

    private static boolean isValid(String arg1, String arg2, String arg3) {
        try {
            if (OS.isEmpty(arg1) || OS.isEmpty(arg2) || OS.isEmpty(arg3)) {
                System.err.println(String.format("传递参数为空！键入参数:[%s, %s, %s]", arg1, arg2, arg3));
                return false;
            }
            File bDir = new File(arg1);
            // list() returns null when the path is not a directory; the resulting exception is
            // caught below and the check returns false.
            if (bDir.exists() && bDir.list().length > 0) {
                return true;
            } else {
                System.err.println("请检查文件夹!");
            }
        } catch (Throwable e) {
            // 任何异常均视为参数无效
        }
        return false;
    }

}
