/*
 * Runs a runtime permission request in its own Activity. startForResult passes the permission
 * names as an Intent extra, and onCreate asks the system for them at once.
 * onRequestPermissionsResult turns the grant array into PERMISSIONS_GRANTED or PERMISSIONS_DENIED,
 * sets it as the result and finishes. The caller reads the outcome in onActivityResult under its
 * own requestCode.
 */
package cmj.baselibrary.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

/**
 * 申请运行时权限的透明页：向系统申请 permissions，全部授予时以 PERMISSIONS_GRANTED 结束，否则以
 * PERMISSIONS_DENIED 结束
 */
public class PermissionsActivity extends Activity {

    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;
    private static final String EXTRA_PERMISSIONS = "permissions";

    public static void startForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * This is an alias of startForResult. The answer still comes through the caller's
     * onActivityResult, not its onRequestPermissionsResult.
     */
    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        startForResult(activity, requestCode, permissions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // A missing extra becomes an empty array. The internal request code 0 has no link to the
        // caller's requestCode.
        ActivityCompat.requestPermissions(this, permissions == null ? new String[0] : permissions, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as when the request is interrupted, counts as denied. Otherwise any
        // single non-granted entry gives denied; for example, grants {GRANTED, DENIED} give
        // PERMISSIONS_DENIED.
        int result = grantResults.length == 0 ? PERMISSIONS_DENIED : PERMISSIONS_GRANTED;
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                result = PERMISSIONS_DENIED;
            }
        }
        setResult(result);
        finish();
    }
}
