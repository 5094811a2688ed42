/*
 * Lazily creates one GsonUtil under a class lock and parses JSON text into the given class with
 * its single Gson.
 */
package com.yekong.utils;

import com.google.gson.Gson;

/**
 * One shared Gson.
 */
public class GsonUtil {
    private static GsonUtil instance;
    private Gson gson = new Gson();

    public static synchronized GsonUtil getInstance() {
        if (instance == null) {
            instance = new GsonUtil();
        }
        return instance;
    }

    public <T> T getModel(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
