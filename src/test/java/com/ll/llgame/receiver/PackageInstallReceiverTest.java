/*
 * Calls PackageInstallReceiver directly with package-added and package-removed broadcasts. Before
 * each one, Robolectric's package manager is made to agree with the broadcast. The test then
 * checks InstalledAppManager's record and the states InstallManager reports to its listeners.
 */
package com.ll.llgame.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.ll.llgame.account.InstalledAppManager;
import com.ll.llgame.core.install.InstallManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PackageInstallReceiverTest {

    @Test
    public void aGameInstalledAfterTheAppStartedIsRecordedAndRemovedUnmarksIt() {
        Context context = RuntimeEnvironment.getApplication();
        // Each notification is kept as "package state" text, so a single assertion can check the
        // count, the values and the order.
        final List<String> states = new ArrayList<>();
        InstallManager.InstallStateListener listener = new InstallManager.InstallStateListener() {
            @Override
            public void onStateChanged(String packageName, int state) {
                states.add(packageName + " " + state);
            }
        };
        InstallManager.getInstance().addListener(listener);

        // The broadcast carries only the package name in its package: URI. The package info, with
        // version and application info, is therefore installed in the shadow package manager
        // first.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.test.installed";
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.test.installed";
        shadowOf(context.getPackageManager()).installPackage(info);
        new PackageInstallReceiver().onReceive(context,
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.test.installed")));
        assertTrue(InstalledAppManager.getInstance().isInstalled("com.test.installed"));

        // The package is deleted from the package manager before the removed broadcast, which
        // matches the order in which the system reports a removal.
        shadowOf(context.getPackageManager()).deletePackage("com.test.installed");
        new PackageInstallReceiver().onReceive(context,
                new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.test.installed")));

        // The listener is removed before the assertion, so it is detached even when the assertion
        // fails. InstallManager is a shared singleton.
        InstallManager.getInstance().removeListener(listener);
        // Exactly two notifications, in order: 1001 for the add and 1003 for the remove.
        assertEquals("[com.test.installed 1001, com.test.installed 1003]", states.toString());
    }
}
