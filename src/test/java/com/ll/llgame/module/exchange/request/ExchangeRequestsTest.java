/*
 * Tests the exchange requests in two ways: through the main screen's exchange tab, and by calling
 * ExchangeRequests directly. Both check the ExchangeReq bodies that ServerStandIn records under
 * command 1523. The first test opens LLMainActivity, changes the sort from a popup menu, checks
 * the listed accounts and the last request sent, then taps a row to open AccountDetailActivity.
 * mCallback ignores every result, so the direct-call test only inspects what was sent.
 */
package com.ll.llgame.module.exchange.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupMenu;

import com.ll.llgame.R;
import com.ll.llgame.Screens;
import com.ll.llgame.module.exchange.view.activity.AccountDetailActivity;
import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.proto.gen.Messages;
import com.proto.model.ExchangeProto;
import com.proto.model.GameProto;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetResult;
import com.proto.model.net.ServerStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExchangeRequestsTest {
    /**
     * An empty callback: onSuccess, onFailure and onProgress all do nothing.
     */
    private final NetCallback mCallback = new NetCallback() {
        @Override
        public void onSuccess(NetResult result) {
        }

        @Override
        public void onFailure(NetResult result) {
        }

        @Override
        public void onProgress(int current, int total) {
        }
    };

    @Before
    public void setUp() {
        ServerStandIn.reset();
    }

    @Test
    public void theExchangeTabListsTheAccountsInTheChosenSortAndATapOpensOne() throws Exception {
        ExchangeProto.AccountList accounts = ExchangeProto.AccountList.newBuilder()
                .addAccounts(account("剑侠", "满级账号", 12800, 3))
                .addAccounts(account("仙剑", "新手号", 600, 4)).build();
        // The same list is queued twice, once for the load when the main screen opens and once for
        // the reload after the sort changes.
        ServerStandIn.queueReply(1523, accounts);
        ServerStandIn.queueReply(1523, accounts);
        Activity activity = Robolectric.buildActivity(LLMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.holder_sort_title_type).performClick();
        // The popup opened by the sort title is picked up from the shadow, and menu item id 3 is
        // chosen through its click listener.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(3));
        shadowOf(Looper.getMainLooper()).idle();

        List<String> texts = Screens.visibleTexts(activity);
        // Prices are in cents, so 12800 shows as ¥128.00 and 600 as ¥6.00.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("价格从低到高",
                "剑侠", "满级账号", "¥128.00", "仙剑", "新手号", "¥6.00")));
        // Keeps the last 1523 call, which is the request sent after the sort change.
        Messages.ExchangeReq sent = null;
        for (ServerStandIn.Call each : ServerStandIn.getCalls()) {
            sent = each.command == 1523 ? Messages.ExchangeReq.parseFrom(each.body) : sent;
        }
        // cmd 5 with orderBy 3 on page 1, so the new sort restarts from the first page.
        assertEquals(5, sent.getCmd());
        assertEquals(3, sent.getQueryStockReq().getOrderBy());
        assertEquals(1, sent.getQueryStockReq().getPage());

        ((RecyclerView) activity.findViewById(R.id.main_exchange_list)).getChildAt(1).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccountDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(4, detail.getLongExtra("INTENT_KEY_ORDER_NUMBER", 0));
    }

    /**
     * Builds one account row from a game name, a title, a price in cents and a commodity id.
     */
    private static ExchangeProto.AccountDetail account(String game, String title, long price, long id) {
        return ExchangeProto.AccountDetail.newBuilder().setTitle(title).setPrice(price).setCommodityId(id)
                .setSoftData(GameProto.SoftData.newBuilder().setBase(GameProto.SoftBase.newBuilder().setAppName(game)))
                .build();
    }

    @Test
    public void submitItemDetailLeavesEmptyTitleUnset() throws Exception {
        // Called with an empty title; the request carries cmd 1 and the money per item, and the
        // title field is left unset instead of holding an empty string.
        ExchangeRequests.submitItemDetail(3, 50, 2, "", mCallback);

        Messages.ExchangeReq sent = Messages.ExchangeReq.parseFrom(ServerStandIn.getCalls().get(0).body);
        assertEquals(1, sent.getCmd());
        assertEquals(50, sent.getSubmitItemDetailReq().getMoneyPerItem());
        assertTrue(!sent.getSubmitItemDetailReq().hasInfoTitle());
    }
}
