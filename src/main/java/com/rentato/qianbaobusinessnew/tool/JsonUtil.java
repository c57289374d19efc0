/*
 * One Gson instance serves every conversion.
 */
package com.rentato.qianbaobusinessnew.tool;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Gson 转换，无法解析时返回 null
 */
public class JsonUtil {
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Malformed JSON is logged together with its raw text before null is returned.
     */
    public static Object fromJson(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            LogUtil.e("json解析失败：" + json);
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        // cls.cast lets null through, so the typed overload keeps the same null-on-failure rule.
        return cls.cast(fromJson(json, (Type) cls));
    }
}
