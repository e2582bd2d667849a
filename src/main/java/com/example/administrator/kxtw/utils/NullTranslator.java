package com.example.administrator.kxtw.utils;

public class NullTranslator {

    /**
     * True for null or an empty string.
     */
    public static boolean isNullEmpty(Object o) {
        return o == null || "".equals(o);
    }
}
