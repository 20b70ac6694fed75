/*
 * Robolectric tests of the main activity's tab bar and page pager. The first test checks that
 * there is one page per tab, that tab 0 starts selected with MainExchangeFragment showing, and
 * that tapping tab 1 moves both the pager and the selection to MainMineFragment. The second
 * launches with INTENT_KEY_TAB_INDEX set to the mine tab's index and expects that page. shownPage
 * takes the displayed page to be the fragment whose user-visible hint is true.
 */
package com.ll.llgame.module.main.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.ll.llgame.R;
import com.ll.llgame.module.main.model.tab.MainTabManager;
import com.ll.llgame.module.main.view.fragment.MainExchangeFragment;
import com.ll.llgame.module.main.view.fragment.MainMineFragment;
import com.ll.llgame.module.main.view.widget.MainTabsIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LLMainActivityTest {

    @Test
    public void launcherShowsTheTabsAndATabShowsItsPage() {
        LLMainActivity activity = Robolectric.buildActivity(LLMainActivity.class).setup().get();
        MainTabsIndicator tabs = (MainTabsIndicator) activity.findViewById(R.id.main_tabs);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.main_pager);

        // Each tab has exactly one pager page.
        assertEquals(tabs.getChildCount(), pager.getAdapter().getCount());
        assertTrue(tabs.getChildAt(0).isSelected());
        assertTrue(shownPage(activity) instanceof MainExchangeFragment);

        tabs.getChildAt(1).performClick();
        // Lets the posted page change run before the pager and selection are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
        assertTrue(shownPage(activity) instanceof MainMineFragment);
    }

    @Test
    public void openMainTabShowsTheAskedTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LLMainActivity.class)
                .putExtra(LLMainActivity.INTENT_KEY_TAB_INDEX,
                        MainTabManager.getInstance().getTabIndex(MainTabManager.TAB_MINE));
        LLMainActivity activity = Robolectric.buildActivity(LLMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ((ViewPager) activity.findViewById(R.id.main_pager)).getCurrentItem());
        assertTrue(shownPage(activity) instanceof MainMineFragment);
    }

    private static Fragment shownPage(LLMainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment in the manager's list with a true visible hint; with none
            // it returns null, and the instanceof checks then fail.
            if (fragment.getUserVisibleHint()) {
                return fragment;
            }
        }
        return null;
    }
}
