// Stand-in for the grant library's PermissionsManager, on the Android permission API.
package com.anthonycr.grant;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions still missing and keeps the action until the activity hands the
 * answer to notifyPermissionsChange.
 */
public class PermissionsManager {

    private static final PermissionsManager instance = new PermissionsManager();
    private final List<PermissionsResultAction> pending = new ArrayList<>();

    public static PermissionsManager getInstance() {
        return instance;
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                pending.add(action);
                ActivityCompat.requestPermissions(activity, permissions, 1);
                return;
            }
        }
        action.onGranted();
    }

    /**
     * Tells every waiting action: onDenied with the first permission refused, else onGranted.
     */
    public void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        String denied = null;
        for (int i = 0; i < grantResults.length && denied == null; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) denied = permissions[i];
        }
        List<PermissionsResultAction> actions = new ArrayList<>(pending);
        pending.clear();
        for (PermissionsResultAction action : actions) {
            if (denied == null) action.onGranted();
            else action.onDenied(denied);
        }
    }
}
