package com.ll.llgame.module.main.view.adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d_2;
import com.chad.library.a.a.e_2;
import com.chad.library.a.a.f;
import com.ll.llgame.module.main.model.QuickEntranceItemData;

import java.util.List;

/**
 * The row of quick entrances, all given at once.
 */
public class QuickEntranceAdapter extends c_2<QuickEntranceItemData, d_2> {

    public QuickEntranceAdapter(final List<QuickEntranceItemData> data) {
        b(false);
        c(false);
        a(new f<QuickEntranceItemData>() {
            @Override
            public void a(int page, int pageSize, e_2<QuickEntranceItemData> callback) {
                callback.a(data);
            }
        });
    }

    @Override
    protected d_2 b(ViewGroup parent, int viewType) {
        return new d_2(new FrameLayout(parent.getContext()));
    }
}
