/*
 * Binds an AccountItemModel to a CommonGameListItemView row and handles taps on the whole row.
 * setData keeps the model's SoftData in gameInfo and pushes it to the row view. onClick opens a
 * web page or a game detail screen from that data, then runs the model's own click listener if
 * there is one. Cancelling a favorite sends a statistics event with the app name.
 */
package com.ll.llgame.module.common.view.widget;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.veltevio.stats.click.ClickStatsManager;
import com.ll.llgame.R;
import com.ll.llgame.account.Navigator;
import com.ll.llgame.module.main.model.AccountItemModel;
import com.ll.llgame.module.main.model.GameListItemBuilder;
import com.proto.model.GameProto;

/**
 * 游戏条目
 */
public class GameListItemHolder<T extends AccountItemModel> extends BaseViewHolder<T> implements View.OnClickListener {

    protected CommonGameListItemView gameItemView;
    protected GameProto.SoftData gameInfo;

    public GameListItemHolder(View view) {
        super(view);
        gameItemView = view.findViewById(R.id.holder_common_game_list_item);
        gameItemView.setClickCancelFavoriteListener(new CommonGameListItemView.CancelFavoriteListener() {
            @Override
            public void onCancelFavorite() {
                // 取消收藏事件统计
                if (gameInfo == null || gameInfo.getBase() == null) {
                    // gameInfo is null before the first setData and after a model without soft
                    // data, so no event is sent then.
                    return;
                }
                ClickStatsManager.getInstance().newEvent()
                        .put("appName", gameInfo.getBase().getAppName())
                        .send(2176);
            }
        });
        view.setOnClickListener(this);
    }


    /**
     * 初始化参数
     *
     * @param model 数据
     */
    @Override
    public void setData(T model) {
        super.setData(model);

        // A model without soft data leaves the row showing its previous data, but clears gameInfo
        // so a tap opens no game.
        if (model.getSoftData() == null) {
            gameInfo = null;
            return;
        }
        gameInfo = model.getSoftData();
        // The row view is rebuilt from a fresh builder carrying the soft data and the model's
        // style.
        gameItemView.setData(new GameListItemBuilder().setSoftData(gameInfo).setStyle(model.getStyle()));
        gameItemView.setDownloadClickCallback(model.getDownloadCallback());
    }

    @Override
    public void onClick(View view) {
        if (gameInfo != null) {
            // Soft type 103 opens the game's web URL; every other type opens the detail screen
            // with the row's icon view.
            if (gameInfo.getBase().getSoftType() == 103) {
                Navigator.openWebPage(mContext, "", gameInfo.getBase().getWebInfo().getUrl());
            } else {
                Navigator.openGameDetail(view.getContext(), gameItemView.mItemIcon,
                        gameInfo.getBase().getAppName(), gameInfo.getBase().getPackageName(), gameInfo.getAppId(), -1);
            }
        }
        // The model's listener runs after navigation, and also when gameInfo is null.
        if (mData.getOnClickListener() != null) {
            mData.getOnClickListener().onClick(view);
        }
    }
}
