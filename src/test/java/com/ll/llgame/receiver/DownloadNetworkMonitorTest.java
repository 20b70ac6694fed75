/*
 * Tests how DownloadNetworkMonitor reacts to network-change events on the default EventBus while a
 * real download runs from LocalFileServer. Each test first builds a server that holds after 16 KB,
 * inits the monitor with 2, and starts a download. It then waits for state 2 and posts network
 * types one after another. It checks the task state, the per-package key saved in Prefs, and the
 * prompt that DialogActivity shows. The server is released only after the network checks, so the
 * file cannot finish downloading before them.
 */
package com.ll.llgame.receiver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.ll.llgame.core.download.task.DownloadTaskManager;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.utils.download.DownloadActions;
import com.ll.llgame.utils.download.LocalFileServer;
import com.ll.llgame.utils.download.TaskRequest;
import com.ll.llgame.view.activity.DialogActivity;
import com.xxlib.utils.storage.Prefs;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;

import static com.ll.llgame.utils.download.DownloadActionsTest.game;
import static com.ll.llgame.utils.download.DownloadActionsTest.waitForState;

@RunWith(RobolectricTestRunner.class)
public class DownloadNetworkMonitorTest {
    private LocalFileServer mServer;
    private DownloadNetworkMonitor mMonitor;

    @After
    public void tearDown() {
        // Unregistering keeps this monitor from reacting to events that later tests post on the
        // shared default bus.
        EventBus.getDefault().unregister(mMonitor);
        mServer.stop();
    }

    /**
     * Builds the network event with only networkType set and posts it on the default bus, the same
     * bus tearDown unregisters the monitor from.
     */
    private static void postNetwork(int type) {
        CommonEvents.NetworkChangeEvent event = new CommonEvents.NetworkChangeEvent();
        event.networkType = type;
        EventBus.getDefault().post(event);
    }

    @Test
    public void losingWifiPausesTheRunningTaskAndRegainingItResumesIt() throws Exception {
        // A 64 KB file sent in 4 KB pieces with no delay. A request that starts at offset 0 is
        // held after 16 KB until release(), which keeps the download from finishing while events
        // are posted.
        mServer = new LocalFileServer(64 * 1024, 16 * 1024, 0);
        mMonitor = new DownloadNetworkMonitor();
        mMonitor.init(2);
        DownloadActions.startDownload(new TaskRequest.Builder(game("com.test.net", mServer.url("net.apk"))).build());
        waitForState("com.test.net", 2);

        // The state is asserted right after the post returns, so the change to state 1 must
        // already be made when the post call comes back.
        postNetwork(1);
        assertEquals(1, DownloadTaskManager.getInstance().getTask("com.test.net").getState());

        postNetwork(2);
        // The release comes before the wait, so a fresh request from offset 0, which the server
        // would hold at 16 KB, can also run to the end.
        mServer.release();
        waitForState("com.test.net", 6);
        // The finished file must match the served bytes exactly, so the pause and resume must not
        // have lost or duplicated any piece.
        assertArrayEquals(mServer.data,
                Files.readAllBytes(DownloadTaskManager.getInstance().getTask("com.test.net").getFile().toPath()));
    }

    @Test
    public void mobileDataPausesAndTheNoWifiPromptContinuesOnIt() throws Exception {
        mServer = new LocalFileServer(64 * 1024, 16 * 1024, 0);
        mMonitor = new DownloadNetworkMonitor();
        mMonitor.init(2);
        DownloadActions.startDownload(new TaskRequest.Builder(game("com.test.mobile", mServer.url("mobile.apk"))).build());
        waitForState("com.test.mobile", 2);

        postNetwork(3);
        assertEquals(1, DownloadTaskManager.getInstance().getTask("com.test.mobile").getState());
        // Type 3 pauses the task and stores its package name under a key made of a fixed prefix
        // plus the package name. The prompt's positive button must later remove that key.
        assertEquals("com.test.mobile", Prefs.getString("KEY_WIFI_STOP_TASK_PRE_com.test.mobile", null));

        // Building DialogActivity shows the prompt, and the latest dialog is taken to be that
        // prompt.
        Robolectric.buildActivity(DialogActivity.class).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        mServer.release();
        waitForState("com.test.mobile", 6);
        // Once the download finishes after the positive button, no saved key may remain for the
        // package.
        assertNull(Prefs.getString("KEY_WIFI_STOP_TASK_PRE_com.test.mobile", null));
    }

    @Test
    public void continuingOnMobileDataKeepsAnEarlierDeclinedTaskForWifi() throws Exception {
        mServer = new LocalFileServer(64 * 1024, 16 * 1024, 0);
        mMonitor = new DownloadNetworkMonitor();
        mMonitor.init(2);
        DownloadActions.startDownload(new TaskRequest.Builder(game("com.test.a", mServer.url("a.apk"))).build());
        waitForState("com.test.a", 2);
        // Task a gets the prompt first and is answered with the negative button. Task b is then
        // started while the network stays at type 3.
        postNetwork(3);
        Robolectric.buildActivity(DialogActivity.class).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        DownloadActions.startDownload(new TaskRequest.Builder(game("com.test.b", mServer.url("b.apk"))).build());
        waitForState("com.test.b", 2);
        // Posting 1 and then 3 repeats the change with task b running, so a second prompt appears;
        // that prompt is answered with the positive button.
        postNetwork(1);
        postNetwork(3);
        Robolectric.buildActivity(DialogActivity.class).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // When type 2 comes back, task a must still reach state 6, and its saved key must be
        // cleared. This holds even though a later prompt, for task b, was accepted.
        postNetwork(2);
        mServer.release();
        waitForState("com.test.a", 6);
        assertNull(Prefs.getString("KEY_WIFI_STOP_TASK_PRE_com.test.a", null));
    }
}
