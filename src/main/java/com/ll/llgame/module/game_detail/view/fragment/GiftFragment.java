package com.ll.llgame.module.game_detail.view.fragment;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e_2;

import java.util.ArrayList;

/**
 * The "礼包" tab. The app has no request for a game's gifts, so the tab shows its empty state.
 */
public class GiftFragment extends GameDetailSubBaseFragment {

    @Override
    protected void loadPage(int page, int pageSize, e_2<c_2> callback) {
        callback.a(new ArrayList<c_2>());
    }
}
