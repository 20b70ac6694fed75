/*
 * Fetches up to 1000 reservations in a single request on the first page and splits them into
 * reserved and wished rows, each group under its own divider. Any failure path ends in
 * callback.onFail. A 1001 code also shows the login dialog. Later pages always return an empty
 * list.
 */
package com.ll.llgame.module.reservation.presenter;

import com.chad.library.adapter.base.entity.BaseItem;
import com.common.proto.ServerProtos;
import com.ll.llgame.module.reservation.model.ReservationDividerItem;
import com.ll.llgame.module.reservation.model.ReservationListItem;
import com.ll.llgame.module.reservation.request.ReservationRequests;
import com.ll.llgame.utils.ActivityStack;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.list.PagedPresenter;
import com.proto.game.ReservationProto;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the user's reservations and wishes in one request, as ReservationManager does: the
 * reserved games first, then the wished ones (states 2 and 3), each group under a divider.
 */
public class ReservationListPresenter extends PagedPresenter {

    @Override
    protected void load(int page, final PageCallback callback) {
        // Asks from offset 0 for up to 1000 items with the flag set; a false return means nothing
        // was sent, and the list fails at once.
        if (!ReservationRequests.requestMyReservationList(0, 1000, true, new NetCallback() {
            @Override
            public void onSuccess(NetResult result) {
                // A missing result or data goes through onFailure, so the login check and onFail
                // stay in one place; with a null result no dialog is shown.
                if (result == null || result.data == null) {
                    onFailure(result);
                    return;
                }
                ServerProtos.Response proto = (ServerProtos.Response) result.data;
                List<BaseItem> reserved = new ArrayList<>();
                List<BaseItem> wished = new ArrayList<>();
                for (ReservationProto.ReservationInfo info : proto.getReservationListResult().getItemsList()) {
                    // Every row gets type 2, whichever group it ends up in.
                    ReservationListItem item = new ReservationListItem().setReservationInfo(info).setType(2);
                    // For example, items with states 1, 2 and 3 give one reserved row and two
                    // wished rows.
                    if (info.getState() == 2 || info.getState() == 3) {
                        wished.add(item);
                    } else {
                        reserved.add(item);
                    }
                }
                // Reserved rows always come before wished rows, whatever order the server sends.
                List<BaseItem> items = new ArrayList<>();
                addGroup(items, "预约的游戏", reserved);
                addGroup(items, "想玩的游戏", wished);
                callback.onSuccess(items);
            }

            @Override
            public void onFailure(NetResult result) {
                // 1001 is the only code that prompts a login over the top activity; other failures
                // just fail the list.
                if (result != null && result.getCode() == 1001) {
                    DialogHelper.showLoginDialog(ActivityStack.getTopActivity());
                }
                callback.onFail();
            }

            @Override
            public void onProgress(int current, int total) {
            }
        })) {
            callback.onFail();
        }
    }

    /**
     * The whole list comes with the first page; the list asks for no more.
     */
    @Override
    protected void load(int page, int cursor, PageCallback callback) {
        callback.onSuccess(Collections.<BaseItem>emptyList());
    }

    /**
     * An empty group adds no divider; if every item is wished, the list begins with the wished
     * divider, and if there are no items the list is empty.
     */
    private static void addGroup(List<BaseItem> items, String title, List<BaseItem> group) {
        if (!group.isEmpty()) {
            items.add(new ReservationDividerItem().setText(title));
            items.addAll(group);
        }
    }
}
