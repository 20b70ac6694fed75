/*
 * Supplies BaseGameDetailActivity with a TabSource that builds the download bar, six section views
 * and four tabs for a loaded game. It shows the empty state on request. Two EventBus events reload
 * the page: the old sections are cleared, then the presenter loads the game again. Both handlers
 * run on the main thread because the reload removes views.
 */
package module.game_detail;

import android.content.Context;

import com.chad.library.adapter.base.state.StateView;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.game_detail.adapter.item.TabItem;
import com.ll.llgame.module.game_detail.tab.TabFactory;
import com.ll.llgame.module.game_detail.tab.TabSource;
import com.ll.llgame.module.game_detail.view.activity.BaseGameDetailActivity;
import com.ll.llgame.module.game_detail.widget.ExclusiveWelfareView;
import com.ll.llgame.module.game_detail.widget.GameBoardView;
import com.ll.llgame.module.game_detail.widget.GameDetailWidget;
import com.ll.llgame.module.game_detail.widget.PriceProtectPopupView;
import com.ll.llgame.module.game_detail.widget.ReportHolderView;
import com.ll.llgame.module.game_detail.widget.bottom.GameDetailBottomBar;
import com.ll.llgame.module.game_detail.widget.server_voucher_discount.VoucherDiscountItem;
import com.ll.llgame.module.game_detail.widget.topdesc.GameDetailDiscountHolder;
import com.proto.model.GameProto;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The game detail page: the game's header, voucher and server row, welfare, board, report and
 * price protection sections, the download bar, and the comment, activity, gift and trade tabs.
 */
public class GameDetailActivity extends BaseGameDetailActivity {

    /**
     * The base activity calls this to get the builders for each part of the page. Each call
     * returns a new anonymous TabSource that keeps no state of its own.
     */
    @Override
    protected TabSource createDetailHelper() {
        return new TabSource() {
            @Override
            public GameDetailWidget.BottomView createBottomView(Context context, final GameProto.SoftData soft) {
                // An anonymous subclass, so only the download confirmation text differs from the
                // stock bottom bar.
                return new GameDetailBottomBar(context) {
                    @Override
                    protected CharSequence getDownloadConfirmContent() {
                        // The prompt wraps the game's app name in Chinese title marks and asks
                        // whether to download it. soft is final so this inner class can read it
                        // when the prompt is shown, later than createBottomView runs.
                        return "是否下载《" + soft.getBase().getAppName() + "》？";
                    }
                };
            }

            @Override
            public List<GameDetailWidget.ItemView> createItemViews(Context context, GameProto.SoftData soft) {
                // A new list on each call, so a reload never shares section views with the last
                // build. The sections are added in a fixed order, and every game gets all six.
                List<GameDetailWidget.ItemView> views = new ArrayList<>();
                views.add(new GameDetailDiscountHolder(context));
                views.add(new VoucherDiscountItem(context));
                views.add(new ExclusiveWelfareView(context));
                views.add(new GameBoardView(context));
                views.add(new ReportHolderView(context));
                views.add(new PriceProtectPopupView(context));
                return views;
            }

            @Override
            public List<TabItem> createTabs(GameProto.SoftData soft) {
                List<TabItem> tabs = new ArrayList<>();
                // Tab types run from 1 to 4 inclusive, giving four tabs in that order. TabFactory
                // decides what each type number builds.
                for (int type = 1; type <= 4; type++) {
                    tabs.add(TabFactory.createTab(type, soft));
                }
                return tabs;
            }
        };
    }

    @Override
    public void showEmpty() {
        // Does nothing while mStateController is null, so a call that comes before it is set is
        // dropped rather than throwing.
        if (mStateController != null) {
            mStateController.setState(StateView.STATE_EMPTY);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPriceProtectionUpdateEvent(CommonEvents.PriceProtectionUpdateEvent event) {
        // A price protection change can alter what the page shows, so the whole detail is loaded
        // again.
        reloadGameDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecycleAccountEvent(CommonEvents.RecycleAccountEvent event) {
        // Same reload as for price protection; both events share reloadGameDetail.
        reloadGameDetail();
    }

    /** Loads the game again and builds its sections anew, once it was loaded. */
    private void reloadGameDetail() {
        // Before the first load mGameInfo is null. An event in that window is ignored, so it can't
        // start a second load alongside the first.
        if (mGameInfo == null) {
            return;
        }
        // All three clears come before loadGameDetail. Without them, the new build's sections,
        // bottom bar and expandable views would stack on top of the old ones.
        mContentLayout.removeAllViews();
        mLayoutBottom.removeAllViews();
        mExpandableViews.clear();
        mPresenter.loadGameDetail();
    }
}
