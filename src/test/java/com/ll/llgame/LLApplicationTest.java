/*
 * Checks work the app does around start-up and sign-in. It runs against shared static state, which
 * the sign-in test resets first. The alarm test reads alarms that were already scheduled when
 * Robolectric created the application, before the test body ran.
 */
package com.ll.llgame;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.ll.llgame.account.UserInfoManager;
import com.ll.llgame.module.account.view.activity.SignIn;
import com.ll.llgame.module.game_detail.manager.LikeManager;
import com.ll.llgame.module.game_detail.manager.PriceProtectionManager;
import com.ll.llgame.request.BoardApi;
import com.ll.llgame.request.GameCategoryRequest;
import com.proto.model.Api;
import com.proto.model.GameProto;
import com.proto.model.UserOperationLog;
import com.proto.model.net.ServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** What the app starts with. The install broadcast's cache is tested in PackageInstallReceiverTest. */
@RunWith(RobolectricTestRunner.class)
public class LLApplicationTest {

    @Test
    public void aSignedInUsersLikesAndProtectedGamesAreLoaded() {
        // Both resets clear static state that other tests leave behind: queued replies, recorded
        // calls and the signed-in user.
        ServerStandIn.reset();
        UserInfoManager.reset();
        // Queued before sign-in so a board request made during it gets a like list holding id 31.
        ServerStandIn.queueReply(BoardApi.CMD, UserOperationLog.BoardResponse.newBuilder().setResult(0)
                .setLikeListData(UserOperationLog.LikeListData.newBuilder().addIds(31)).build());
        // The category request's reply marks the game with appId 5 as protected.
        ServerStandIn.queueReply(GameCategoryRequest.CMD, Api.ApiResponse.newBuilder().setResult(0)
                .setProtectedGameData(Api.SoftListData.newBuilder().addSofts(GameProto.SoftData.newBuilder().setAppId(5)))
                .build());

        // No main-looper idle follows, so the asserts pass only if both lists are loaded by the
        // time asNewUser returns.
        SignIn.asNewUser("bob", 7);

        // LikeManager and PriceProtectionManager are singletons. The asserts read the state that
        // the two replies filled in.
        assertTrue(LikeManager.getInstance().isLiked(31));
        assertTrue(PriceProtectionManager.getInstance().isProtected(5));
    }

    @Test
    public void theNightlyUpdateIsStartedAtThreeAndPausedAtSix() {
        // No setup is needed here; any alarms come from the application's own start-up.
        Context app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        List<String> set = new ArrayList<>();
        // Each alarm is turned into one label string, so the assertions below can ignore alarm
        // order and unrelated alarms.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            // Calendar uses the default time zone and the minute is not zero-padded. An alarm at
            // 03:00 repeating every 86400000 ms (24 × 60 × 60 × 1000, one day) with a START action
            // gives "3:0 every 86400000 ...ACTION_START".
            set.add(at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE) + " every "
                    + alarm.getIntervalMs() + " " + shadowOf(alarm.operation).getSavedIntent().getAction());
        }

        // Passing set.toString() as the message prints every alarm found when the expected label
        // is missing.
        assertTrue(set.toString(), set.contains(
                "3:0 every 86400000 com.ll.llgame.receiver.WifiDownloadReceiver.ACTION_START"));
        assertTrue(set.toString(), set.contains(
                "6:0 every 86400000 com.ll.llgame.receiver.WifiDownloadReceiver.ACTION_STOP"));
    }
}
