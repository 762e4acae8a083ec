package com.telsalia.base.tools;

import com.telsalia.horse.base.Function;

import java.util.Map;

/**
 * Signs request parameters the way the app's own requests are signed (horse.base.Function).
 */
public class ApiSign {
    public static String getMd5(String text) {
        return Function.getMd5(text);
    }

    public static Map<String, String> setTaskSign(Map<String, String> params) {
        return Function.setTaskSign(params);
    }

    /**
     * Adds "sign", the one Function.getChatSign appends to its form string.
     */
    public static Map<String, String> setChatSign(Map<String, String> params) {
        String form = Function.getChatSign(params);
        params.put("sign", form.substring(form.lastIndexOf("&sign=") + 6));
        return params;
    }
}
