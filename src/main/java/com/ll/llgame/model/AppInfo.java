/*
 * Describes an installed app by package name, version name and label. Two instances are equal only
 * when all three match, with TextUtils.equals treating two nulls as equal. The hash uses only the
 * package name, which still agrees with equals because equal objects share it.
 */
package com.ll.llgame.model;

import android.text.TextUtils;

/**
 * An installed app: package name, version name and label.
 */
public class AppInfo {
    private final String mPackageName;
    private final String mVersionName;
    private final String mLabel;

    public AppInfo(String packageName, String versionName, String label) {
        mPackageName = packageName;
        mVersionName = versionName;
        mLabel = label;
    }

    public String getPackageName() {
        return mPackageName;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AppInfo)) {
            return false;
        }
        AppInfo other = (AppInfo) o;
        return TextUtils.equals(mPackageName, other.mPackageName)
                && TextUtils.equals(mVersionName, other.mVersionName)
                && TextUtils.equals(mLabel, other.mLabel);
    }

    @Override
    public int hashCode() {
        return mPackageName == null ? 0 : mPackageName.hashCode();
    }
}
