/*
 * Adds no members to PermissionChecker beyond a constructor passing the context up.
 */
package permission;

import android.content.Context;

/**
 * 权限检查（同 PermissionChecker）
 */
public class LoginConstants extends PermissionChecker {

    public LoginConstants(Context context) {
        super(context);
    }
}
