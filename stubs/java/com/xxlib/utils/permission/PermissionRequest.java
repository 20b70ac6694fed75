/*
 * Stand-in for the xxlib permission request (no registry serves it): the runtime permissions to
 * ask for, named one by one or by permission group.
 */
package com.xxlib.utils.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import com.xxlib.utils.AppContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PermissionRequest {
    private final Set<String> mPermissions = new LinkedHashSet<>();

    public PermissionRequest add(String... permissions) {
        Collections.addAll(mPermissions, permissions);
        return this;
    }

    /** Adds the permissions of each group. */
    public PermissionRequest withGroups(String[] groups) {
        Context context = AppContext.getContext();
        for (String group : groups) {
            try {
                List<PermissionInfo> infos = context.getPackageManager().queryPermissionsByGroup(group, 0);
                for (PermissionInfo info : infos) {
                    mPermissions.add(info.name);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // an unknown group adds nothing
            }
        }
        return this;
    }

    public String[] getPermissions() {
        return new ArrayList<>(mPermissions).toArray(new String[0]);
    }
}
