// Stand-in for the grant library's PermissionsResultAction: hears how a permission request ended.
package com.anthonycr.grant;

public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
