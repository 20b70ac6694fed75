package com.ll.llgame.view.widget.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.view.activity.TitleBarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListConfigTest {

    @Test
    public void listScreenShowsThePresentersPageThenItsEmptyState() {
        ListActivity activity = Robolectric.buildActivity(ListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> texts = visibleTexts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Row A", "Row B", "Rows")));

        activity.presenter.rows = new ArrayList<>();
        activity.list().refresh();
        shadowOf(Looper.getMainLooper()).idle();

        texts = visibleTexts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Nothing here"));
        assertTrue(texts.toString(), !texts.contains("Row A"));
        assertEquals(0, activity.list().getAdapter().j().size());
    }

    private static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static class ListActivity extends TitleBarActivity {
        final RowPresenter presenter = new RowPresenter();

        @Override
        public ListConfig createAdapter() {
            return new ListConfig.Builder(this, presenter, RowAdapter.class)
                    .setLayoutManager(new LinearLayoutManager(this))
                    .setEmptyTip("Nothing here")
                    .build();
        }

        @Override
        public String getTitleText() {
            return "Rows";
        }

        ListConfig list() {
            return contentView;
        }
    }

    static class RowPresenter extends PagedPresenter {
        List<c_2> rows = new ArrayList<c_2>(Arrays.asList(new Row("Row A"), new Row("Row B")));

        @Override
        protected void load(int page, PageCallback callback) {
            callback.onSuccess(rows);
        }

        @Override
        protected void load(int page, int cursor, PageCallback callback) {
            callback.onSuccess(new ArrayList<c_2>());
        }
    }

    static class Row extends c_2 {
        final String text;

        Row(String text) {
            this.text = text;
        }

        @Override
        public boolean d() {
            return false;
        }

        @Override
        public boolean e() {
            return false;
        }

        @Override
        public boolean f() {
            return false;
        }

        @Override
        public int g() {
            return 1;
        }
    }

    public static class RowAdapter extends com.chad.library.a.a.c_2<Row, d_2> {
        @Override
        protected d_2 b(ViewGroup parent, int viewType) {
            return new d_2<Row>(new TextView(parent.getContext())) {
                @Override
                public void a(Row item) {
                    super.a(item);
                    ((TextView) itemView).setText(item.text);
                }
            };
        }
    }
}
