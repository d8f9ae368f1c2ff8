package com.tbruyelle.rxpermissions2;

/**
 * Stand-in for a permission requester's result: the permission's name, whether it was granted,
 * and whether Android would show a rationale for it (denied, but not for good).
 */
public class Permission {

    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
