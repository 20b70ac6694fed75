/*
 * Builds a map from package name to AppInfo for each package the package manager reports, once,
 * when getInstance is first called. Callers then keep it current through addApp and removeApp. The
 * synchronized methods share one lock on the map. Readers get a fresh list or a single answer
 * rather than the map itself. The LinkedHashMap keeps insertion order, so getPackageNames lists
 * packages in the order they were added.
 */
package com.ll.llgame.account;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ll.llgame.model.AppInfo;
import com.xxlib.utils.AppContext;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The cache of installed apps, filled from the package manager and kept in step by the package
 * broadcasts.
 */
public class InstalledAppManager {
    private static InstalledAppManager sInstance;

    private final Map<String, AppInfo> mApps = new LinkedHashMap<>();

    public static synchronized InstalledAppManager getInstance() {
        if (sInstance == null) {
            sInstance = new InstalledAppManager();
        }
        return sInstance;
    }

    /**
     * AppContext must already hold a context before the first getInstance, because the constructor
     * reads the package manager from it.
     */
    private InstalledAppManager() {
        PackageManager pm = AppContext.getContext().getPackageManager();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            mApps.put(info.packageName, new AppInfo(info.packageName, info.versionName,
                    getAppLabel(info.packageName)));
        }
    }

    /** The app's label, or "" when the package is not installed. */
    public static String getAppLabel(String pkg) {
        PackageManager pm = AppContext.getContext().getPackageManager();
        try {
            return String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)));
        } catch (Exception e) {
            // Any failure counts as not installed, including the NameNotFoundException that
            // getApplicationInfo throws for an unknown package.
            return "";
        }
    }

    public synchronized boolean containsApp(AppInfo app) {
        // This is true only when the cached entry for that package equals app as AppInfo.equals
        // decides, so an entry with the same package but other data counts as absent.
        return app.equals(mApps.get(app.getPackageName()));
    }

    public synchronized void addApp(AppInfo app) {
        mApps.put(app.getPackageName(), app);
    }

    public synchronized void removeApp(String pkg) {
        mApps.remove(pkg);
    }

    public synchronized List<String> getPackageNames() {
        return new ArrayList<>(mApps.keySet());
    }

    public synchronized boolean isInstalled(String pkg) {
        return mApps.containsKey(pkg);
    }
}
