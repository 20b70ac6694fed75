/*
 * Keeps the installed-app list and package update state in step with package add, remove and
 * replace broadcasts, then dispatches a per-event code through PackageEventDispatcher. Add and
 * remove broadcasts flagged EXTRA_REPLACING are skipped, so an app update is handled once, in the
 * replace branch. Add and replace also return early when InstalledAppManager already contains an
 * AppInfo with the same package name, version and label.
 */
package com.ll.llgame.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.ll.llgame.core.event.PackageEventDispatcher;
import com.ll.llgame.core.manager.InstallRecordManager;
import com.ll.llgame.account.InstalledAppManager;
import com.ll.llgame.account.PackageStateManager;
import com.ll.llgame.model.AppInfo;
import com.xxlib.utils.log.Logger;

public class PackageInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without an action or data URI there is no package name to act on.
        if (intent == null || intent.getAction() == null || intent.getData() == null) {
            return;
        }
        // The data URI has the form package:<name>, so its scheme-specific part is the package
        // name.
        String packageName = intent.getData().getSchemeSpecificPart();
        String displayName = InstalledAppManager.getAppLabel(packageName);
        PackageInfo packageInfo = null;
        String version = "";
        // getPackageInfo throws for a package that is not installed, as after a removal;
        // packageInfo then stays null and version stays empty.
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            //如果是包替换覆盖导致的add事件,不需要通知任何的广播
            if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                Logger.log("PackageInstallReceiver", "替换包导致的add,忽略");
                return;
            }
            Logger.log("PackageInstallReceiver", "安装了:" + packageName + "包名的程序");

            // With no PackageInfo, the duplicate check and InstallRecordManager are skipped, and
            // the app is still added with an empty version.
            if (packageInfo != null) {
                version = packageInfo.versionName;
                AppInfo app = new AppInfo(packageName, version, displayName);
                // A match means this install is already recorded, so nothing is stored or
                // dispatched.
                if (InstalledAppManager.getInstance().containsApp(app)) {
                    Logger.log("PackageInstallReceiver", "这个安装广播可以忽略");
                    return;
                } else {
                    InstallRecordManager.getInstance().onInstalled(packageInfo.packageName, packageInfo.versionName);
                }
            }

            //存储安装记录
            InstalledAppManager.getInstance().addApp(new AppInfo(packageName, version, displayName));
            PackageStateManager.getInstance().refreshPackage(packageName);
            PackageStateManager.getInstance().checkUpdates();
            // The codes 1001, 1003 and 1004 tell listeners whether a package was added, removed or
            // replaced.
            PackageEventDispatcher.getInstance().dispatch(packageName, 1001);
        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            //如果是包替换覆盖导致的remove事件,不需要通知任何的广播
            if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                Logger.log("PackageInstallReceiver", "替换包导致的remove,忽略");
                return;
            }
            Logger.log("PackageInstallReceiver", "卸载了:" + packageName + "包名的程序");

            InstalledAppManager.getInstance().removeApp(packageName);
            // The package is dropped from the need-update list before notifyListeners, so
            // listeners see the list without it.
            PackageStateManager.getInstance().getNeedUpdateList().remove(packageName);
            PackageStateManager.getInstance().notifyListeners();
            PackageEventDispatcher.getInstance().dispatch(packageName, 1003);
        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
            //替换包
            Logger.log("PackageInstallReceiver", "替换了:" + packageName + "包名的程序");
            if (packageInfo != null) {
                version = packageInfo.versionName;
                AppInfo app = new AppInfo(packageName, version, displayName);
                if (InstalledAppManager.getInstance().containsApp(app)) {
                    Logger.log("PackageInstallReceiver", "这个更新广播可以忽略");
                    return;
                } else {
                    InstallRecordManager.getInstance().onInstalled(packageInfo.packageName, packageInfo.versionName);
                }
            }
            // Removing before adding replaces the stored entry, so it carries the new version.
            InstalledAppManager.getInstance().removeApp(packageName);
            InstalledAppManager.getInstance().addApp(new AppInfo(packageName, version, displayName));
            PackageStateManager.getInstance().refreshPackage(packageName);
            PackageEventDispatcher.getInstance().dispatch(packageName, 1004);
        }
    }

}
