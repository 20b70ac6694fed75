/*
 * Loads one page of a category's games and turns each returned entry into an AccountItemModel
 * whose clicks and download state changes send statistics events. setView must run before
 * loadPage, because loadPage reads the ViewProxy built there for the page lifecycle. Each event
 * also reads its title through that proxy. The request result comes back through a NetCallback. A
 * zero result code maps the soft list into models handed to PageCallback.onSuccess. Every other
 * outcome ends in PageCallback.onFailure, including a request that could not be started.
 */
package com.ll.llgame.module.common.gamelist;

import android.view.View;

import com.chad.library.adapter.base.PageCallback;
import com.veltevio.stats.click.ClickStatsManager;
import com.ll.llgame.account.CategoryManager;
import com.ll.llgame.module.main.model.AccountItemModel;
import com.ll.llgame.request.GameCategoryRequest;
import com.ll.llgame.view.widget.download.DownloadProgressBar;
import com.proto.model.GameProto;
import com.net.proto.NetProto;
import com.proto.model.Api;
import com.proto.model.net.NetCallbackWrapper;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetResult;
import com.proto.model.net.PageLifecycle;

import java.util.ArrayList;
import java.util.List;

public class GameListPresenter implements GameListContract.Presenter {
    /**
     * Built in setView and read inside every click and download listener at the moment the event
     * fires, so the title sent is the view's current one.
     */
    private ViewProxy pageInfo;

    @Override
    public void setView(GameListContract.View view) {
        // Each call builds a new proxy; because listeners read this field when they fire, every
        // row then reports through the latest view.
        pageInfo = new ViewProxy();
        pageInfo.setView(view);
    }

    /**
     * Forwards both View methods to the wrapped view unchanged.
     */
    class ViewProxy implements GameListContract.View {
        private GameListContract.View view;

        public void setView(GameListContract.View view) {
            this.view = view;
        }

        @Override
        public PageLifecycle getCallback() {
            return view.getCallback();
        }

        @Override
        public String getPageTitle() {
            return view.getPageTitle();
        }
    }


    @Override
    public void loadPage(final long categoryId, int index, int pageSize, int sort, final PageCallback callback) {
        // When requestGameList returns false, the page callback fails at once; the view's
        // PageLifecycle is handed to NetCallbackWrapper together with the network callback.
        if (!GameCategoryRequest.requestGameList(categoryId, index, pageSize, sort, new NetCallbackWrapper(new NetCallback() {
            @Override
            public void onSuccess(NetResult result) {
                // A missing result or payload is routed through this callback's own onFailure, the
                // same path as a non-zero result code.
                if (result == null || result.data == null) {
                    onFailure(result);
                    return;
                }

                // The payload must be a NetProto.Response; any other type would throw
                // ClassCastException here.
                NetProto.Response response = (NetProto.Response) result.data;
                // Only a result code of 0 counts as success; any other value ends in onFailure.
                if (response.getResult() == 0) {
                    Api.SoftListData moduleList = response.getSoftListRes();
                    // An empty list from the server still reaches callback.onSuccess as an empty page, not
                    // as an error.
                    final List modules = new ArrayList<>();
                    for (GameProto.SoftData info : moduleList.getSoftsList()) {
                        // Each entry gets its own model, and both listeners below capture info and
                        // categoryId, so each row reports its own game.
                        AccountItemModel moduleItem = new AccountItemModel(info)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 点击统计
                                        ClickStatsManager.getInstance().newEvent()
                                                .put("appName", info.getBase().getAppName())
                                                .put("pkgName", info.getBase().getPackageName())
                                                .put("title", pageInfo.getPageTitle())
                                                .put("categoryName", CategoryManager.getInstance().getCategoryName(categoryId))
                                                .send(1540);
                                    }
                                })
                                .setDownloadCallback(new DownloadProgressBar.StateListener() {
                                    @Override
                                    public void onStateChanged(int status) {
                                        // Maps download states to event ids: 2002 sends 1539, 2001
                                        // sends 1541 and 2005 sends 1542; any other status leaves
                                        // -1 and nothing is sent.
                                        int eventId = -1;
                                        if (status == 2002) {
                                            eventId = 1539;
                                        } else if (status == 2001) {
                                            eventId = 1541;
                                        } else if (status == 2005) {
                                            eventId = 1542;
                                        }
                                        if (eventId != -1) {
                                            ClickStatsManager.getInstance().newEvent()
                                                    .put("appName", info.getBase().getAppName())
                                                    .put("pkgName", info.getBase().getPackageName())
                                                    .put("title", pageInfo.getPageTitle())
                                                    .put("categoryName", CategoryManager.getInstance().getCategoryName(categoryId))
                                                    .send(eventId);
                                        }
                                    }
                                });
                        modules.add(moduleItem);
                    }
                    // Models are passed in the order the server listed them.
                    callback.onSuccess(modules);
                } else {
                    onFailure(result);
                }
            }

            @Override
            public void onProgress(int cur, int total) {

            }

            @Override
            public void onFailure(NetResult result) {
                // Every failure ends in the callback.onFailure(), whatever the cause.
                callback.onFailure();
            }
        }, pageInfo.getCallback()))) {
            callback.onFailure();
        }
    }

}
