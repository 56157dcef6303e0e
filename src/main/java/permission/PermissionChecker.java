/*
 * Checks runtime permissions against the application context; hasPermissions is the negation of
 * lacksPermissions.
 */
package permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 检查运行时权限是否已授予
 */
public class PermissionChecker {

    private final Context context;

    public PermissionChecker(Context context) {
        // Keeps the application context, so the checker does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /** 是否缺少其中任一权限 */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            // Stops at the first denied permission. An empty argument list counts as nothing
            // lacking.
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }

    /** 是否已授予全部权限 */
    public boolean hasPermissions(String... permissions) {
        return !lacksPermissions(permissions);
    }
}
