/*
 * Builds one Gson that leaves out anything marked @SkipJson. It exposes that Gson as a static
 * field, and also through the instance methods of the single GsonUtils object, which all delegate
 * to it.
 */
package com.zenlenix.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenlenix.annotation.SkipJson;

import java.lang.reflect.Type;

/**
 * 全局共用的 Gson：跳过 @SkipJson 标记的类和字段
 */
public class GsonUtils {

    public static final Gson gson = create();

    private static final GsonUtils instance = new GsonUtils();

    public static Gson create() {
        return new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // The strategy applies to both writing and reading, so an annotated field
                        // is neither written to JSON nor filled from it.
                        return f.getAnnotation(SkipJson.class) != null;
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        // A field whose declared type is an annotated class is skipped as well.
                        return clazz.getAnnotation(SkipJson.class) != null;
                    }
                })
                .create();
    }

    public static Gson getGson() {
        return gson;
    }

    public static GsonUtils get() {
        return instance;
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public <T> T toObj(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public <T> T toObj(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /**
     * The class is looked up by its full name; callers handle an unknown name.
     */
    public Object toObj(String json, String className) throws ClassNotFoundException {
        // Class.forName loads and initializes the named class before parsing, and throws
        // ClassNotFoundException for an unknown name.
        return gson.fromJson(json, Class.forName(className));
    }
}
