/*
 * Adds shouldRequest, another name for lacksPermissions: true when any given permission is denied.
 */
package permission;

import android.content.Context;

/**
 * 权限检查（同 PermissionChecker）
 */
public class PermissionHelper extends PermissionChecker {

    public PermissionHelper(Context context) {
        super(context);
    }

    /** 缺少其中任一权限时需要申请 */
    public boolean shouldRequest(String... permissions) {
        return lacksPermissions(permissions);
    }
}
