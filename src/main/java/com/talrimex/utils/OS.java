/*
 * Holds a string helper that treats null and empty alike.
 */
package com.talrimex.utils;

/**
 * 系统工具类
 */
public class OS {

    /**
     * 字符串为 null 或空串时返回 true
     */
    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

}
