/*
 * Bridges the remind-me panel and GameCategoryRequest: each call sends one request and turns its
 * NetCallback result into a Callback call or a toast. attachView must come first, since every
 * result path reads mCallback without a null check.
 */
package com.ll.llgame.module.game_detail.presenter;

import android.text.TextUtils;

import com.ll.llgame.R;
import com.ll.llgame.module.game_detail.adapter.data.GameItemInfo;
import com.ll.llgame.module.game_detail.contract.OpenServerRemindContract;
import com.ll.llgame.request.GameCategoryRequest;
import com.proto.model.Api;
import com.proto.model.GameProto;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetResult;
import com.xxlib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the games recommended beside the remind-me panel and submits the contact to remind when
 * the game's server opens.
 */
public class OpenServerRemindPresenter implements OpenServerRemindContract.Presenter {
    private OpenServerRemindContract.Callback mCallback;

    @Override
    public void attachView(OpenServerRemindContract.Callback callback) {
        mCallback = callback;
    }

    @Override
    public void requestRecommendGames(long appId, int start, int count) {
        // Without games the panel still shows its contact input.
        if (!GameCategoryRequest.requestRecommendGames(appId, start, count, new NetCallback() {
            @Override
            public void onSuccess(NetResult result) {
                List<GameItemInfo> games = new ArrayList<>();
                // A bad response still yields a list: a null result, data that is not an
                // ApiResponse, or a result code other than 0 leaves games empty.
                if (result != null && result.data instanceof Api.ApiResponse
                        && ((Api.ApiResponse) result.data).getResult() == 0) {
                    for (GameProto.SoftData soft : ((Api.ApiResponse) result.data).getSoftListData().getSoftsList()) {
                        games.add(new GameItemInfo(soft));
                    }
                }
                // Callback gets an empty list here but null on failure, so it must handle both.
                mCallback.showRecommendGames(games);
            }

            @Override
            public void onFailure(NetResult result) {
                mCallback.showRecommendGames(null);
            }

            @Override
            public void onProgress(int progress, int total) {
            }
        })) {
            // A false return means the request was not sent, so the panel is told at once, as on
            // failure.
            mCallback.showRecommendGames(null);
        }
    }

    @Override
    public void submitRemind(long appId, String contact) {
        if (!GameCategoryRequest.requestOpenServerRemind(appId, contact, new NetCallback() {
            @Override
            public void onSuccess(NetResult result) {
                // Result code 0 is success; otherwise the server's message is shown if it has one,
                // and any other case falls back to onFailure's no-network toast.
                if (result != null && result.data instanceof Api.ApiResponse
                        && ((Api.ApiResponse) result.data).getResult() == 0) {
                    mCallback.onSubmitSuccess();
                } else if (result != null && result.data instanceof Api.ApiResponse
                        && !TextUtils.isEmpty(((Api.ApiResponse) result.data).getMsg())) {
                    ToastUtils.show(((Api.ApiResponse) result.data).getMsg());
                } else {
                    onFailure(result);
                }
            }

            @Override
            public void onFailure(NetResult result) {
                ToastUtils.show(R.string.gp_game_no_net);
            }

            @Override
            public void onProgress(int progress, int total) {
            }
        })) {
            // Not sent: this shows load_no_net, a different string from the one onFailure shows.
            ToastUtils.show(R.string.load_no_net);
        }
    }
}
