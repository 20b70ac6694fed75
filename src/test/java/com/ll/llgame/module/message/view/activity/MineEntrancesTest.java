/*
 * Robolectric test that the mine page shows its entrance rows and that each one starts its own
 * screen. openMinePage builds the main activity and taps the tab whose MainTabManager id equals
 * TAB_MINE rather than assuming a position. opened checks that an entrance is shown, taps it and
 * returns the class name of the activity it started. The help entrance must stay hidden.
 */
package com.ll.llgame.module.message.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ll.llgame.R;
import com.ll.llgame.module.favorite.view.activity.MyFavoriteActivity;
import com.ll.llgame.module.main.model.tab.MainTabManager;
import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.proto.model.net.ServerStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MineEntrancesTest {

    @Before
    public void setUp() {
        ServerStandIn.reset();
    }

    @Test
    public void theMinePageShowsItsEntrancesAndEachOpensItsScreen() {
        Activity main = openMinePage();

        assertEquals(MyMessageActivity.class.getName(), opened(main, R.id.mine_tab_entrance_msg));
        assertEquals(MyCommentActivity.class.getName(), opened(main, R.id.mine_tab_entrance_comment));
        assertEquals(MyQuestionAndAnswerActivity.class.getName(), opened(main, R.id.mine_tab_question_and_answer));
        assertEquals(MyFavoriteActivity.class.getName(), opened(main, R.id.mine_tab_entrance_favorite));
        assertFalse(main.findViewById(R.id.mine_tab_entrance_help).isShown());
    }

    private static Activity openMinePage() {
        LLMainActivity main = Robolectric.buildActivity(LLMainActivity.class).setup().get();
        int[] tabIds = MainTabManager.getInstance().getTabIds();
        // If no id matches, nothing is tapped and the isShown checks in opened fail.
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == MainTabManager.TAB_MINE) {
                ((android.view.ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String opened(Activity main, int entranceId) {
        assertTrue(main.findViewById(entranceId).isShown());
        main.findViewById(entranceId).performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only the
        // activity started by the latest tap.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }
}
