package com.xiaojinzi.component.support;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;

/**
 * Stand-in for the xiaojinzi Component router's ParameterSupport: reads a page's parameters from
 * its extras Bundle with a default for a missing (or null) Bundle or key. Numbers and booleans
 * may also arrive as text (query values of a url route are strings) and are parsed; text that does
 * not parse gives the default.
 */
public class ParameterSupport {

    private ParameterSupport() {
    }

    @Nullable
    public static String getString(@Nullable Bundle bundle, String key) {
        return getString(bundle, key, null);
    }

    public static String getString(@Nullable Bundle bundle, String key, String defaultValue) {
        Object value = bundle == null ? null : bundle.get(key);
        if (value == null) {
            return defaultValue;
        }
        return value instanceof String ? (String) value : String.valueOf(value);
    }

    /**
     * The value, or null when it is missing.
     */
    @Nullable
    public static Integer getInt(@Nullable Bundle bundle, String key) {
        return getInt(bundle, key, null);
    }

    public static Integer getInt(@Nullable Bundle bundle, String key, Integer defaultValue) {
        Object value = bundle == null ? null : bundle.get(key);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof CharSequence) {
            try {
                return Integer.parseInt(value.toString().trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static boolean getBoolean(@Nullable Bundle bundle, String key, boolean defaultValue) {
        Object value = bundle == null ? null : bundle.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof CharSequence) {
            String text = value.toString().trim();
            if ("true".equalsIgnoreCase(text)) {
                return true;
            }
            if ("false".equalsIgnoreCase(text)) {
                return false;
            }
        }
        return defaultValue;
    }

    @Nullable
    public static String[] getStringArray(@Nullable Bundle bundle, String key) {
        Object value = bundle == null ? null : bundle.get(key);
        return value instanceof String[] ? (String[]) value : null;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends Parcelable> T getParcelable(@Nullable Bundle bundle, String key) {
        Object value = bundle == null ? null : bundle.get(key);
        return value instanceof Parcelable ? (T) value : null;
    }

}
