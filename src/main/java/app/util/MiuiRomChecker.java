/*
 * Reports whether any of three ro.miui system properties is set. Releases above API 25 read them
 * through getSystemProperty's reflection. Earlier releases ask BuildPropReader instead.
 */
package app.util;

import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.lang.reflect.Method;

public final class MiuiRomChecker {
    
    public static final String propVersionCode = "ro.miui.ui.version.code";
    public static final String propVersionName = "ro.miui.ui.version.name";
    public static final String propStorage = "ro.miui.internal.storage";
    public static final String miuiMarker = "sys_miui";
    
    // Reads a system property through the hidden android.os.SystemProperties API.
    public static String getSystemProperty(String key, String defValue) {
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getMethod("get", new Class<?>[]{ String.class, String.class });
            // get is static, so the receiver argument is ignored. Any reflection failure, such as
            // a missing class or method, yields defValue.
            return (String) method.invoke(clz, new Object[]{ key, defValue });
        }
        catch (Exception e) {
            return defValue;
        }
    }
    
    public static boolean isMiui() {
        try {
            String result = "";
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                // result becomes miuiMarker when at least one property is non-empty, so the equals
                // check is true if any key is set.
                result += (TextUtils.isEmpty(getSystemProperty(propVersionCode, "")) && TextUtils.isEmpty(getSystemProperty(propVersionName, "")) && TextUtils.isEmpty(getSystemProperty(propStorage, "")))? "" : miuiMarker;
                return result.equals(miuiMarker);
            } else {
                BuildPropReader buildPropReader = BuildPropReader.load();
                if (buildPropReader.getPropertyOrDefault(propVersionCode, null) != null ||
                    buildPropReader.getPropertyOrDefault(propVersionName, null) != null ||
                    buildPropReader.getPropertyOrDefault(propStorage, null) != null) {
                    return true;
                }
            }
        } catch (IOException e) {
            // An IOException from BuildPropReader is printed and the method returns false; other
            // exceptions are not caught.
            e.printStackTrace();
        }
        return false;
    }

}
