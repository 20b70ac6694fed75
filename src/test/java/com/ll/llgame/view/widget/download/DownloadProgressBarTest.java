/*
 * Drives a DownloadProgressBar through a full download-then-install cycle under Robolectric,
 * against a LocalFileServer. The test grants permissions and sets a connected Wi-Fi network. It
 * binds a game whose URL points at the local server, taps the action button to download, and polls
 * until the label turns to install. It then taps again and checks the installer intent that was
 * started. waitForText runs the main looper while it polls, so the bar's posted updates get
 * delivered, and tearDown stops the server the test started.
 */
package com.ll.llgame.view.widget.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.utils.download.LocalFileServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static com.ll.llgame.utils.download.DownloadActionsTest.game;

@RunWith(RobolectricTestRunner.class)
public class DownloadProgressBarTest {
    private LocalFileServer mServer;

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * Polls at most 500 times with a 20 ms sleep each, about 10 seconds, and idles the main looper
     * on every round. On timeout it still returns the current text, so the caller's assertEquals
     * shows what was actually there.
     */
    private static String waitForText(TextView view, String text) throws InterruptedException {
        for (int i = 0; i < 500 && !text.contentEquals(view.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return view.getText().toString();
    }

    @Test
    public void downloadTapFetchesTheGameAndInstallTapStartsTheInstaller() throws Exception {
        mServer = new LocalFileServer(32 * 1024, -1, 0);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the connectivity service report an active, connected Wi-Fi network while the
        // download runs.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        DownloadProgressBar bar = new DownloadProgressBar(activity);
        activity.setContentView(bar);
        // The game's package is com.test.bar and its download URL points at the local server, so
        // the bar fetches from it.
        bar.bind(game("com.test.bar", mServer.url("bar.apk")));
        TextView button = (TextView) bar.findViewById(R.id.download_action);
        assertEquals(app.getString(R.string.gp_game_download), button.getText().toString());

        button.performClick();
        assertEquals(app.getString(R.string.gp_game_install), waitForText(button, app.getString(R.string.gp_game_install)));

        button.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The second tap must start an intent whose MIME type is the APK package type, and the
        // label must move on to the installing text.
        assertEquals("application/vnd.android.package-archive", started.getType());
        assertEquals(app.getString(R.string.gp_game_installing), button.getText().toString());
    }
}
