/*
 * Factory methods pick a preference file by name and wrap it, and every getter and setter
 * delegates to that one SharedPreferences. Each write uses its own editor and apply, so it is
 * visible to readers at once and saved to disk later. Serializable objects can also be kept as
 * Base64 text and read back with getObjectFromKey.
 */
package com.zenlenix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.zenlenix.interfaces.Converter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一个 SharedPreferences 文件的封装，按文件名取得；写入立即 apply
 */
public class PreferencesUtils2 {

    /**
     * File of cached page state (drafts, tips already shown …).
     */
    public static final String CACHE_NAME = "kw_cache";

    public static PreferencesUtils2 getSp(Context context, String name) {
        // Each call makes a new wrapper, but the context caches one SharedPreferences per name, so
        // wrappers of the same name see each other's writes at once.
        return new PreferencesUtils2(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /**
     * The same file PreferencesUtils reads and writes.
     */
    public static PreferencesUtils2 getDefaultSp(Context context) {
        return new PreferencesUtils2(PreferencesUtils.getDefault(context));
    }

    /**
     * Cached network responses.
     */
    public static PreferencesUtils2 getNetCacheSp(Context context) {
        return getSp(context, "net_cache");
    }

    /**
     * The herbs last selected while prescribing.
     */
    public static PreferencesUtils2 getHerbSelectCache(Context context) {
        return getSp(context, "herb_select_cache");
    }

    /**
     * Which closable tips the user has closed.
     */
    public static PreferencesUtils2 getClosibleTipSp(Context context) {
        return getSp(context, "closible_tip");
    }

    private final SharedPreferences sp;

    private PreferencesUtils2(SharedPreferences sp) {
        this.sp = sp;
    }

    /**
     * Null when the key is not stored.
     */
    public String getString(String key) {
        // If a value of another type is stored under the key, SharedPreferences throws
        // ClassCastException; the same holds for the other getters.
        return sp.getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        // A key written by putValue with an Integer holds an int, so this getter can't read it.
        return sp.getLong(key, defaultValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    /**
     * Stores a Boolean, Integer, Long or Float under its own type; anything else as its text.
     */
    public void putValue(String key, Object value) {
        // One editor and one apply keep the type checks below to a single write.
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types, such as Double, are stored as text and must be read back with
            // getString; a null value removes the key instead.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public void removeKey(String key) {
        sp.edit().remove(key).apply();
    }

    /**
     * Removes every key the matcher answers true for.
     */
    public void removeIfKeyMatch(Converter<String, Boolean> matcher) {
        SharedPreferences.Editor editor = sp.edit();
        // The keys are copied before looping, and all removals are gathered in one editor and
        // applied together at the end.
        for (String key : new ArrayList<>(sp.getAll().keySet())) {
            // A null answer from the matcher counts as false, so the key is kept.
            if (Boolean.TRUE.equals(matcher.convert(key))) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    /**
     * The object is Java-serialized and kept as Base64 text.
     */
    public void putObjectToLocal(String key, Serializable object) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            // A non-serializable object anywhere in the graph throws here; the catch below prints
            // it, stores nothing and leaves any earlier value.
            oos.writeObject(object);
            oos.close();
            // Base64.DEFAULT inserts line breaks; getObjectFromKey decodes with the same flag.
            putString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when nothing is stored or it can't be read back.
     */
    public Object getObjectFromKey(String key) {
        String str = getString(key);
        if (str == null) {
            return null;
        }
        try {
            // Bad Base64 text, or a stored class that is gone or no longer compatible, throws here
            // and ends in the null below.
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.DEFAULT)));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
