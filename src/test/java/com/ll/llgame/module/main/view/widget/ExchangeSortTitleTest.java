/*
 * Robolectric tests of the sort and search bar on the exchange list, built in a plain Activity.
 * They check the label shown for each sort type and the click callbacks for sorting and for
 * search. They also check the arrow drawable, which changes on a tap and again on a
 * PopupDismissEvent. Other tests check that EventBus registration follows attachment to a window
 * and that a fixed title hides the sort label.
 */
package com.ll.llgame.module.main.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.main.model.config.SortTypeConfig;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExchangeSortTitleTest {

    /**
     * JUnit creates a new instance for each test method, so every test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void sortLabelFollowsTheSortTypeAndATapCallsBack() {
        // The title reads SortTypeConfig when it is built, so type 2 shows "最新" before any
        // setSortType call.
        SortTypeConfig.get().setSortType(2);
        ExchangeSortTitle title = new ExchangeSortTitle(activity);
        TextView type = (TextView) title.findViewById(R.id.holder_sort_title_type);
        assertEquals("最新", type.getText().toString());

        title.setSortType(3);
        assertEquals("价格从低到高", type.getText().toString());
        title.setSortType(4);
        assertEquals("价格从高到低", type.getText().toString());
        // A type with no label of its own, such as 99, shows "折扣最多".
        title.setSortType(99);
        assertEquals("折扣最多", type.getText().toString());

        final List<View> taps = new ArrayList<>();
        title.setSortTypeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taps.add(v);
            }
        });
        type.performClick();
        assertEquals(1, taps.size());
        // Index 2 is the right-hand compound drawable, the arrow; it is kept after the tap to
        // compare against later.
        Drawable up = type.getCompoundDrawables()[2];

        EventBus.getDefault().post(new CommonEvents.PopupDismissEvent());
        // A dismissed popup swaps the arrow for another drawable, and the next tap brings back the
        // very same instance, as assertSame checks.
        assertNotSame(up, type.getCompoundDrawables()[2]);

        type.performClick();
        assertSame(up, type.getCompoundDrawables()[2]);
    }

    @Test
    public void searchCallsBackWithTheTypedKeyTrimmed() {
        final ExchangeSortTitle title = new ExchangeSortTitle(activity);
        final List<String> keys = new ArrayList<>();
        title.setSortSearchListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keys.add(title.getSearchKey());
            }
        });
        EditText edit = (EditText) title.findViewById(R.id.holder_sort_title_edit);

        edit.performClick();
        edit.setText("  王者荣耀 ");
        // The keyboard's search action and the search button each call back once, giving two keys,
        // both with the surrounding spaces trimmed.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        title.findViewById(R.id.holder_sort_title_search).performClick();

        assertEquals(2, keys.size());
        assertEquals("王者荣耀", keys.get(0));
        assertEquals("王者荣耀", keys.get(1));
    }

    @Test
    public void theBarListensOnlyWhileOnScreen() {
        ExchangeSortTitle title = new ExchangeSortTitle(activity);
        // Attaching and then removing the view unregisters it, and attaching it again registers it
        // once more.
        activity.setContentView(title);
        ((ViewGroup) title.getParent()).removeView(title);
        assertFalse(EventBus.getDefault().isRegistered(title));

        activity.setContentView(title);
        assertTrue(EventBus.getDefault().isRegistered(title));
    }

    @Test
    public void aFixedTitleReplacesTheSortLabel() {
        ExchangeSortTitle title = new ExchangeSortTitle(activity);
        title.setSortTitle("我的收藏");

        TextView titleText = (TextView) title.findViewById(R.id.holder_sort_title);
        assertEquals("我的收藏", titleText.getText().toString());
        assertEquals(View.VISIBLE, titleText.getVisibility());
        assertEquals(View.GONE, title.findViewById(R.id.holder_sort_title_type).getVisibility());
    }
}
