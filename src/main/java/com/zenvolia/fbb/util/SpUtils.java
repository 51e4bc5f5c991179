/*
 * Stores and reads typed SharedPreferences values; get, put and remove fix the file to FILE_NAME,
 * while the *Value methods take any file name. Reads, writes and clear obtain the preferences
 * through MyApplication.getPreferences and quietly return the default or do nothing when it gives
 * null. Every write goes through SpApplyCompat, which calls Editor.apply by reflection and falls
 * back to commit.
 */
package com.zenvolia.fbb.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvolia.fbb.MyApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * SharedPreferences操作工具类
 * <p>用于本地 sp 文件读取 sp 值，内部使用 {@code spf_local_setting} 本地文件名</p>
 * <p>内部添加自定义 {@link SpApplyCompat} 作为当前版本操作</p>
 */
public class SpUtils {
    
    /**
     * 保存在手机里面的文件名
     */
    private static final String FILE_NAME = "spf_local_setting";
    
    /**
     * 获取保存的信息
     *
     * @param context 应用上下文
     * @param key     SharedPreferences中的key
     * @param value   默认值
     * @return Object SharedPreferences的value值
     */
    public static Object get(Context context, String key, Object value) {
        // The type of the default value picks which getter runs.
        return getValue(context, FILE_NAME, key, value);
    }
    
    /**
     * 保存本地配置
     *
     * @param context 应用上下文
     * @param key     SharedPreferences中的key
     * @param object  需要保存的对象
     */
    public static void put(Context context, String key, Object object) {
        putValue(context, FILE_NAME, key, object);
    }
    
    /**
     * 移除SP某个键值的值
     *
     * @param context 应用上下文
     * @param key     SharedPreferences中的key
     */
    public static void remove(Context context, String key) {
        removeValue(context, FILE_NAME, key);
    }

    /**
     * 获取SP指定 {@code fileName} 文件中 key = {@code key} 的 {@code value } 值
     *
     * @param fileName SP文件名
     * @param key      SharedPreferences中的key
     * @param value    默认值
     * @return Object SharedPreferences的value值
     */
    public static Object getValue(Context context, String fileName, String key, Object value) {
        // Without a preferences instance the default is returned unchanged.
        SharedPreferences sp = MyApplication.getPreferences(fileName);
        if (sp == null) {
            return value;
        }
        // The default also fixes the expected stored type: asking for an Integer under a key saved
        // as a String makes SharedPreferences throw ClassCastException. A null default, or an
        // unsupported type such as Double, returns null.
        if (value instanceof String) {
            return sp.getString(key, (String) value);
        } else if (value instanceof Integer) {
            return sp.getInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            return sp.getFloat(key, (Float) value);
        } else if (value instanceof Long) {
            return sp.getLong(key, (Long) value);
        } else {
            return null;
        }
    }
    
    /**
     * 添加到SP ，值数据为 object
     *
     * @param fileName SharedPreferences文件名
     * @param key      SharedPreferences中的key
     * @param object   需要保存的对象
     */
    public static void putValue(Context context, String fileName, String key, Object object) {
        
        SharedPreferences sp = MyApplication.getPreferences(fileName);
        if (sp == null) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        // A null value is saved as an empty string, not removed, so a later String read returns ""
        // rather than its default.
        if (object != null) {
            if (object instanceof String) {
                editor.putString(key, (String) object);
            } else if (object instanceof Integer) {
                editor.putInt(key, (Integer) object);
            } else if (object instanceof Boolean) {
                editor.putBoolean(key, (Boolean) object);
            } else if (object instanceof Float) {
                editor.putFloat(key, (Float) object);
            } else if (object instanceof Long) {
                editor.putLong(key, (Long) object);
            } else {
                // Any other type is stored as its toString text and reads back only as a String.
                editor.putString(key, object.toString());
            }
        } else {
            editor.putString(key, "");
        }
        
        SpApplyCompat.applyEditor(editor);
    }
    
    /**
     * 移除SP某个键值的值
     *
     * @param fileName SharedPreferences文件名
     * @param key      SharedPreferences中的key
     */
    public static void removeValue(Context context, String fileName, String key) {
        // Unlike the other methods, this one opens the file through the passed context rather than
        // MyApplication.getPreferences, so context must not be null.
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SpApplyCompat.applyEditor(editor);
    }

    /**
     * 清除指定SP文件中的键值对
     *
     * @param fileName SharedPreferences文件名
     */
    public static void clear(Context context, String fileName) {
        SharedPreferences sp = MyApplication.getPreferences(fileName);
        if (sp == null) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        // Removes every key in the named file, not just one entry.
        editor.clear();
        SpApplyCompat.applyEditor(editor);
    }
    
    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个工具类
     */
    private static class SpApplyCompat {
        /**
         * Looked up once, when SpApplyCompat is first used, and reused for every write.
         */
        private static final Method applyMethod = findApplyMethod();
        
        /**
         * 反射查找apply的方法
         */
        private static Method findApplyMethod() {
            try {
                Class[] clz = {};
                // A missing apply method is caught and turned into null, which sends applyEditor
                // to the commit path.
                return SharedPreferences.Editor.class.getMethod("apply", clz);
            } catch (NoSuchMethodException ignored) {
            }
            return null;
        }
        
        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    // apply updates memory at once and writes to disk in the background, returning
                    // no result.
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException ignored) {
            }
            // Reached when apply is unavailable or the reflective call fails; commit writes
            // synchronously on the calling thread.
            editor.commit();
        }
    }
}
