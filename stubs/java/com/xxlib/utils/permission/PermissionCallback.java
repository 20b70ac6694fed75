/*
 * Stand-in for the xxlib permission callback (no registry serves it): told which of the asked
 * permissions are granted and which denied.
 */
package com.xxlib.utils.permission;

public interface PermissionCallback {
    void onResult(String[] granted, String[] denied);
}
