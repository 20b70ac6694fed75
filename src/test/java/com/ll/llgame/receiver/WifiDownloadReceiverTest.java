/*
 * Tests WifiDownloadReceiver's scheduled update downloads by sending it intents whose action is
 * the ACTION prefix plus a suffix. The wall clock is moved to a chosen hour by changing the
 * default time zone, and the active network is set through the ConnectivityManager shadow.
 * queueUpdate makes PackageStateManager's update check return one game served by LocalFileServer,
 * so the receiver has something to download. The checks look at whether a task exists for that
 * package, its automatic flag, its state and the alarms set in AlarmManager.
 */
package com.ll.llgame.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ll.llgame.account.PackageStateManager;
import com.ll.llgame.config.AppPathConfig;
import com.ll.llgame.core.download.task.DownloadTask;
import com.ll.llgame.core.download.task.DownloadTaskManager;
import com.ll.llgame.model.DownloadInfo;
import com.ll.llgame.utils.download.DownloadActions;
import com.ll.llgame.utils.download.LocalFileServer;
import com.proto.model.Api;
import com.proto.model.net.ServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static com.ll.llgame.utils.download.DownloadActionsTest.game;
import static com.ll.llgame.utils.download.DownloadActionsTest.waitForState;

@RunWith(RobolectricTestRunner.class)
public class WifiDownloadReceiverTest {
    /**
     * Full actions are this prefix followed by TRY_START, START or STOP.
     */
    private static final String ACTION = "com.ll.llgame.receiver.WifiDownloadReceiver.ACTION_";

    /**
     * The default zone is captured when the test object is built, so tearDown can restore the
     * JVM-wide default that setLocalTime replaces.
     */
    private final TimeZone mTimeZone = TimeZone.getDefault();
    private Context mContext;
    private LocalFileServer mServer;

    @Before
    public void setUp() throws Exception {
        mContext = RuntimeEnvironment.getApplication();
        AppPathConfig.init(mContext);
        // Every test starts on wifi; only the off-wifi test switches to mobile.
        setNetwork(ConnectivityManager.TYPE_WIFI);
        // A 64 KB file in 4 KB pieces, held after 16 KB on a request from offset 0 until
        // release(), so downloads started by the receiver stay unfinished.
        mServer = new LocalFileServer(64 * 1024, 16 * 1024, 0);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(mTimeZone);
        // Pauses every known task so none keeps downloading into the next test.
        for (DownloadTask task : DownloadTaskManager.getInstance().getTasks()) {
            DownloadActions.pause(task.getParams().getKey(), false);
        }
        // A download may still be waiting for its reply; a stopped server could leave it waiting
        // for good, and the downloads after it behind it. Released, the server answers and the
        // paused download ends.
        mServer.release();
    }

    private void setNetwork(int type) {
        // Replaces the shadow's active network with a connected network of the given type.
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Makes the local time hour:05 now. */
    private static void setLocalTime(int hour) {
        // The first remainder is normalised into [0, day), because Java's % can return a negative
        // number. A result of half a day or more is then shifted down, so the offset stays within
        // half a day either way. Example: UTC 10:00 and hour 3 give 3:05 - 10:00 = -24,900,000 ms,
        // which normalises to 61,500,000 and shifts back to -24,900,000, that is UTC-6:55, making
        // local time 3:05.
        long day = 24 * 3600_000L;
        long offset = ((hour * 3600_000L + 300_000L - System.currentTimeMillis() % day) % day + day) % day;
        if (offset >= day / 2) {
            offset -= day;
        }
        // The offset is at most 43,200,000 ms in either direction, so the cast to int cannot
        // overflow.
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
    }

    /** The update check answers with one game, which becomes the need-update list. */
    private void queueUpdate(String pkg) {
        // Resetting first leaves this update reply as the only one queued.
        ServerStandIn.reset();
        ServerStandIn.queueReply(PackageStateManager.CMD_CHECK_UPDATES, Api.ApiResponse.newBuilder()
                .setSoftListData(Api.SoftListData.newBuilder().addSofts(game(pkg, mServer.url(pkg))))
                .build());
        // The check runs now, and the looper is idled so the reply is handled before the test goes
        // on.
        PackageStateManager.getInstance().checkUpdates();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void receive(String action) {
        // A new receiver is used for each intent. Idling afterwards lets work the receiver posted
        // to the main thread run before the assertions.
        new WifiDownloadReceiver().onReceive(mContext, new Intent(ACTION + action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tryStartDownloadsTheUpdatesAutomatically() {
        queueUpdate("com.test.try");
        setLocalTime(12);

        receive("TRY_START");

        assertNotNull(DownloadTaskManager.getInstance().getTask("com.test.try"));
        // The download info saved for the package must have mIsAuto set.
        assertTrue(DownloadInfo.initSoftDataFromFile("com.test.try").mIsAuto);
    }

    @Test
    public void startRunsOnlyNearThreeOClock() {
        queueUpdate("com.test.start");
        setLocalTime(12);
        // At 12:05 START creates no task. The same receiver action at 3:05 below does create one.
        receive("START");
        assertNull(DownloadTaskManager.getInstance().getTask("com.test.start"));

        setLocalTime(3);
        receive("START");
        assertNotNull(DownloadTaskManager.getInstance().getTask("com.test.start"));
    }

    @Test
    public void startOffWifiSetsARetryAlarmInsteadOfDownloading() {
        queueUpdate("com.test.nowifi");
        // Mobile network at 3:05: the only difference from the successful START case.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        setLocalTime(3);

        receive("START");

        assertNull(DownloadTaskManager.getInstance().getTask("com.test.nowifi"));
        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // The retry is the one alarm that does not repeat; the daily 06:00 one may come sooner.
        String retry = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            // Each one-shot alarm found replaces the last, so retry ends up with the action of the
            // last alarm whose interval is 0.
            if (alarm.interval == 0) {
                retry = shadowOf(alarm.operation).getSavedIntent().getAction();
            }
        }
        assertEquals(ACTION + "TRY_START", retry);
    }

    @Test
    public void stopNearSixPausesTheAutomaticDownloads() throws Exception {
        queueUpdate("com.test.stop");
        setLocalTime(12);
        receive("TRY_START");
        // The task must be in state 2 before STOP arrives, so the check below sees a change rather
        // than a task that never started.
        waitForState("com.test.stop", 2);

        // 6:05 local time.
        setLocalTime(6);
        receive("STOP");

        assertEquals(1, DownloadTaskManager.getInstance().getTask("com.test.stop").getState());
    }
}
