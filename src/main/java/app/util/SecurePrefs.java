/*
 * Stores values in an Android SharedPreferences file. Every key is passed through
 * Algorithm.Md5Encrypt, and every value is stored as a string produced by Algorithm.DesEncrypt.
 * Instances are cached per file name in a static map, so getInstance and getDefault return one
 * shared object per name. Numbers and booleans are written as their String.valueOf text and read
 * back by parsing the decrypted string, so every typed getter goes through getString(key,
 * default). Exceptions from the transforms are printed and swallowed: writes are dropped and most
 * reads fall back to the default.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import cmj.baselibrary.network.Algorithm;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SharedPreferences 安全的增强：键做 MD5，值做 DES 加密后保存
 */
@SuppressWarnings({"ALL", "unused", "ConstantConditions", "UnusedReturnValue", "SameParameterValue"})
public final class SecurePrefs {

    // 默认名称
    public static final String DEFAULT_NAME = "CHITONE";

    /**
     * SP key
     */
    public static final class SpKeys {
        // 地区
        public static final String AREA_KEY                 = "SP_KEY_AREA";
        // 登录后的结果
        public static final String LOGIN_RESULT_KEY         = "SP_KEY_LOGIN_RESULT";
        public static final String TOKEN_COM_KEY            = "SP_KEY_TOKEN_COM";
        public static final String TOKEN_PER_KEY            = "SP_KEY_TOKEN_PER";
    }

    // Cache keyed by the resolved file name. An entry is created on first request and reused
    // afterwards, and nothing here removes entries.
    public static ConcurrentHashMap<String, SecurePrefs> INSTANCES = new ConcurrentHashMap<>();

    public static SecurePrefs getDefault() {
        return getInstance("");
    }

    public static SecurePrefs getInstance(String name) {
        // Null, empty and whitespace-only names all map to DEFAULT_NAME, including the empty
        // string that getDefault passes.
        if (isBlank(name)) name = DEFAULT_NAME;

        SecurePrefs instance = INSTANCES.get(name);
        if (instance == null) {
            instance = new SecurePrefs(name);
            INSTANCES.put(name, instance);
        }

        return instance;
    }

    // True for null, for "" and for strings made only of characters that Character.isWhitespace
    // accepts, such as " \t". The first other character returns false.
    public static boolean isBlank(String str) {
        if (str == null) return true;
        for (int i = 0, len = str.length(); i < len; ++i) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // --------------------------------------

    public SharedPreferences prefs;

    public SecurePrefs(String name) {
        // 获取 SharedPreferences 对象
        prefs = AppUtils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    // ---------------------------------------
    // 对外方法
    // ---------------------------------------

    public Map<String, ?> getAll() {
        // Returns the raw stored entries, so the keys are the transformed forms and the values are
        // still encrypted strings.
        return prefs.getAll();
    }

    @SuppressLint("ApplySharedPref")
    public void clear2() {
        // apply updates the in-memory map at once and writes to disk asynchronously, without
        // reporting success.
        prefs.edit().clear().apply();
    }

    public boolean contains(@NonNull final String key) {
        try {
            // The caller's plain key is transformed the same way as on write, so the stored entry
            // can be found. A failure in the transform reports false.
            return prefs.contains(Algorithm.Md5Encrypt(key, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @SuppressLint("ApplySharedPref")
    public void remove2(@NonNull final String key) {

        try {
            prefs.edit().remove(Algorithm.Md5Encrypt(key, "UTF-8")).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void remove(@NonNull final String key) {
        remove2(key);
    }

    public void removeKey(@NonNull final String key) {
        remove2(key);
    }

    // ------

    public int getInt(@NonNull final String key) {
        // The -1 default cannot be told apart from a stored -1.
        return getInt(key, -1);
    }

    public int getInt(@NonNull final String key, final int defaultValue) {
        // The default travels as text: getInt("n", 5) with no entry gets "5" back from getString
        // and parses it to 5. Decrypted text that is not an integer throws NumberFormatException
        // to the caller.
        return Integer.parseInt(getString(key, String.valueOf(defaultValue)));
    }

    /**
     * 未保存或保存的值不是整数时返回 defaultValue
     */
    public int getIntOrDefault(@NonNull final String key, final int defaultValue) {
        try {
            // Only NumberFormatException is caught here, which turns unparsable stored text into
            // defaultValue.
            return getInt(key, defaultValue);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    @SuppressLint("ApplySharedPref")
    public void putInt(@NonNull final String key, final int value) {

        try {
            String key2 = Algorithm.Md5Encrypt(key, "UTF-8");
            // The value is stored as decimal text, so an int written here can also be read with
            // getLong, getFloat or getString.
            String value2 = Algorithm.DesEncrypt(String.valueOf(value), "CHANGEME");
            prefs.edit().putString(key2, value2).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ------

    public long getLong(@NonNull final String key) {
        return getLong(key, -1L);
    }

    public long getLong(@NonNull final String key, final long defaultValue) {
        // Like getInt, this throws NumberFormatException when the decrypted text is not a long.
        return Long.parseLong(getString(key, String.valueOf(defaultValue)));
    }

    /**
     * 未保存或保存的值不是整数时返回 defaultValue
     */
    public long getLongOrDefault(@NonNull final String key, final long defaultValue) {
        try {
            return getLong(key, defaultValue);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    @SuppressLint("ApplySharedPref")
    public void putLong(@NonNull final String key, final long value) {

        try {
            String key2 = Algorithm.Md5Encrypt(key, "UTF-8");
            String value2 = Algorithm.DesEncrypt(String.valueOf(value), "CHANGEME");
            prefs.edit().putString(key2, value2).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ------

    public float getFloat(@NonNull final String key) {
        return getFloat(key, -1.0F);
    }

    public float getFloat(@NonNull final String key, final float defaultValue) {
        // Text from String.valueOf parses back exactly, for example 1.5F is stored as "1.5". Any
        // other text throws NumberFormatException.
        return Float.parseFloat(getString(key, String.valueOf(defaultValue)));
    }

    @SuppressLint("ApplySharedPref")
    public void putFloat(@NonNull final String key, final float value) {

        try {
            String key2 = Algorithm.Md5Encrypt(key, "UTF-8");
            String value2 = Algorithm.DesEncrypt(String.valueOf(value), "CHANGEME");
            prefs.edit().putString(key2, value2).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ------

    public String getString(@NonNull String key) {
        return getString(key, "");
    }

    public String getString(@NonNull final String key, @NonNull final String defaultValue) {

        try {
            String key2 = Algorithm.Md5Encrypt(key, "UTF-8");

            // The contains check means defaultValue is never passed to DesDecrypt when nothing is
            // stored.
            if (prefs.contains(key2)) {
                // If decryption throws, the catch below prints the exception and the method
                // returns defaultValue.
                return Algorithm.DesDecrypt(prefs.getString(key2, defaultValue), "CHANGEME");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultValue;
    }

    /**
     * 未保存或无法解密时返回 defaultValue
     */
    public String getStringOrDefault(@NonNull final String key, final String defaultValue) {
        // Gives the same result as getString. Here defaultValue is not annotated NonNull, so a
        // null default is returned as null when there is no entry.
        return getString(key, defaultValue);
    }

    public void putString(@NonNull final String key, @NonNull final String value) {
        putString2(key, value);
    }

    public void put(@NonNull final String key, @NonNull final String value) {
        putString2(key, value);
    }

    @SuppressLint("ApplySharedPref")
    public void putString2(@NonNull final String key, @NonNull final String value) {

        try {
            String key2 = Algorithm.Md5Encrypt(key, "UTF-8");
            // Unlike the numeric writers, the text is encrypted as given, so getString returns
            // exactly what was put.
            String value2 = Algorithm.DesEncrypt(value, "CHANGEME");
            prefs.edit().putString(key2, value2).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ------

    public boolean getBoolean(@NonNull String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(@NonNull final String key, final boolean defaultValue) {
        // Boolean.parseBoolean yields true only for "true", ignoring case. Any other decrypted
        // text, including a stored number, reads as false instead of throwing.
        return Boolean.parseBoolean(getString(key, String.valueOf(defaultValue)));
    }

    /**
     * 未保存时返回 defaultValue
     */
    public boolean getBooleanOrDefault(@NonNull final String key, final boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public void putBoolean(@NonNull final String key, final boolean value) {

        try {
            String key2 = Algorithm.Md5Encrypt(key, "UTF-8");
            String value2 = Algorithm.DesEncrypt(String.valueOf(value), "CHANGEME");
            prefs.edit().putString(key2, value2).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ------

    public Set<String> getStringSet(@NonNull String key) {
        return getStringSet(key, Collections.<String>emptySet());
    }

    public Set<String> getStringSet(@NonNull final String key, @NonNull final Set<String> defaultValues) {

        try {
            String key2 = Algorithm.Md5Encrypt(key, "UTF-8");
            // When the key is absent, SharedPreferences returns the very defaultValues object, and
            // the identity check below relies on that to skip decryption.
            Set<String> stringSet = prefs.getStringSet(key2, defaultValues);

            // 未保存时直接返回默认值
            if (stringSet == defaultValues) {
                return defaultValues;
            }

            // Returns a fresh set of decrypted elements, so changing it does not alter the stored
            // entry.
            Set<String> data = new HashSet<>();
            for (String val : stringSet) {
                data.add(Algorithm.DesDecrypt(val, "CHANGEME"));
            }

            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unlike the other getters, any failure here returns null instead of the default, for
        // example a key that holds a string rather than a set.
        return null;
    }

    @SuppressLint("ApplySharedPref")
    public void putStringSet2(@NonNull final String key, @NonNull final Set<String> values) {

        try {
            // Each element is encrypted separately and the results are stored as a new set. An
            // empty input stores an empty set, which getStringSet then returns instead of the
            // default.
            String key2 = Algorithm.Md5Encrypt(key, "UTF-8");
            Set<String> data = new HashSet<>();

            for (String val : values) {
                data.add(Algorithm.DesEncrypt(val, "CHANGEME"));
            }

            prefs.edit().putStringSet(key2, data).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
