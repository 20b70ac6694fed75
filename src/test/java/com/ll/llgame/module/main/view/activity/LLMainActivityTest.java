package com.ll.llgame.module.main.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.ll.llgame.R;
import com.ll.llgame.module.main.view.widget.MainTabsIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LLMainActivityTest {

    @Test
    public void launcherStartsWithItsTabStrip() {
        LLMainActivity activity = Robolectric.buildActivity(LLMainActivity.class).setup().get();
        MainTabsIndicator tabs = (MainTabsIndicator) activity.findViewById(R.id.main_tabs);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.main_pager);

        assertEquals(tabs.getChildCount(), pager.getAdapter().getCount());
        assertTrue(tabs.getChildAt(0).isSelected());

        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
    }
}
