/*
 * Gives EventBus a fixed table of which methods on which classes handle which event types, so
 * registering a subscriber can find its handlers without scanning all its methods by reflection. A
 * static block fills one class-keyed map through addSubscriberInfo when the class is first
 * initialized, and the map is only read after that. getSubscriberInfo answers EventBus's per-class
 * lookups from that map and returns null for any class it does not list. Each entry pairs a
 * subscriber class with handler descriptors giving a method name, the event type it takes, its
 * delivery thread and, in one case, stickiness.
 */
package com.veltevio;

import com.ll.llgame.account.MessageUnreadManager;
import com.ll.llgame.module.account.view.activity.GPPhoneBindActivity;
import com.ll.llgame.module.bill.view.activity.BillActivity;
import com.ll.llgame.module.category.view.activity.CategoryActivity;
import com.ll.llgame.module.exchange.view.activity.AccountDetailActivity;
import com.ll.llgame.module.exchange.view.activity.AccountForRecycleActivity;
import com.ll.llgame.module.exchange.view.activity.AccountForSaleActivity;
import com.ll.llgame.module.exchange.view.activity.AccountRecommendActivity;
import com.ll.llgame.module.exchange.view.activity.OrderFormDetailActivity;
import com.ll.llgame.module.exchange.view.activity.PayAccountActivity;
import com.ll.llgame.module.favorite.view.FavoriteBtn;
import com.ll.llgame.module.favorite.view.fragment.BaseMyFavoriteFragment;
import com.ll.llgame.module.game_board.view.activity.GameBoardHistoryDetailActivity;
import com.ll.llgame.module.game_board.view.activity.GameBoardVotingDetailActivity;
import com.ll.llgame.module.game_detail.view.activity.BaseGameDetailActivity;
import com.ll.llgame.module.game_detail.view.fragment.TradeFragment;
import com.ll.llgame.module.game_detail.widget.GameBoardView;
import com.ll.llgame.module.game_detail.widget.PriceProtectPopupView;
import com.ll.llgame.module.game_detail.widget.topdesc.GameDetailDiscountHolder;
import com.ll.llgame.module.gift.view.activity.MyGiftActivity;
import com.ll.llgame.module.gift.view.widget.GameGiftButton;
import com.ll.llgame.module.gift.view.widget.GiftCodeTextView;
import com.ll.llgame.module.gift.view.widget.GiftPercentTextView;
import com.ll.llgame.module.gift.view.widget.GiftRemainProgressBar;
import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.ll.llgame.module.main.view.fragment.MainExchangeFragment;
import com.ll.llgame.module.main.view.fragment.MainMineFragment;
import com.ll.llgame.module.main.view.widget.DiscoverTopBar;
import com.ll.llgame.module.main.view.widget.ExchangeSortTitle;
import com.ll.llgame.module.main.view.widget.MineTopBar;
import com.ll.llgame.module.main.view.widget.MineViewHolder;
import com.ll.llgame.module.my_game.view.MyGameActivity;
import com.ll.llgame.module.reservation.view.activity.AllReservationGameList;
import com.ll.llgame.module.reservation.view.widget.HolderOfReservationListItem;
import com.ll.llgame.module.search.view.activity.SearchMainActivity;
import com.ll.llgame.module.task.view.activity.TryPlayTaskActivity;
import com.ll.llgame.module.voucher.view.GameVoucherActivity;
import com.ll.llgame.receiver.DownloadNetworkMonitor;
import com.ll.llgame.view.widget.LikeButton;
import com.ll.llgame.view.widget.download.DownloadProgressBar;
import com.ll.llgame.view.widget.video.VideoView;

import java.util.HashMap;
import java.util.Map;

import module.game_detail.GameDetailActivity;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/** Subscriber index mapping each subscriber class to its subscribed methods. */
public class SubscriberIndex implements org.greenrobot.eventbus.meta.SubscriberInfoIndex {

    /**
     * Keyed by the exact subscriber class literal, not by any supertype, so a class that is absent
     * here gets null from getSubscriberInfo even when its superclass is listed. Only
     * addSubscriberInfo writes to it, from the static block, and getSubscriberInfo reads it.
     */
    private static final Map<Class<?>, org.greenrobot.eventbus.meta.SubscriberInfo> subscriberInfoMap = new HashMap<>();

    static {

        // The first argument is the subscriber class, true tells EventBus to go on to superclasses
        // after this class, and the array lists its handlers. Each SubscriberMethodInfo here gives
        // a method name, the event class it takes and ThreadMode.MAIN, which leaves priority at 0
        // and sticky off. On registration EventBus resolves each name with that event class as the
        // only parameter, so renaming onFinish or changing its parameter type without updating
        // this entry makes registration throw an EventBusException.
        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(GPPhoneBindActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onFinish", com.ll.llgame.module.common.event.CommonEvents.ActivityFinishEvent.class, ThreadMode.MAIN),
        }));

        // Named in full rather than imported; the key is the same Class object either way. Its one
        // handler receives AccountRedemptionEvent on the main thread.
        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.ll.llgame.module.exchange.view.fragment.AccountRedemptionFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onAccountRedemptionEvent", com.ll.llgame.module.common.event.CommonEvents.AccountRedemptionEvent.class, ThreadMode.MAIN),
        }));

        // ButtonStatusChangeEvent is shared by four gift widgets: this one, GiftPercentTextView,
        // GiftCodeTextView and GameGiftButton, each through onButtonStatusChange. One post
        // therefore reaches every registered instance of all four classes.
        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(GiftRemainProgressBar.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onButtonStatusChange", com.ll.llgame.module.common.event.CommonEvents.ButtonStatusChangeEvent.class, ThreadMode.MAIN),
        }));

        // Handler names need not match event names: onShowPriceProtectionDialogEvent receives
        // ShowDialogEvent. Dispatch is chosen by the event class, and the string only locates the
        // method.
        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(PriceProtectPopupView.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onShowPriceProtectionDialogEvent", com.ll.llgame.module.common.event.CommonEvents.ShowDialogEvent.class, ThreadMode.MAIN),
        }));

        // Like BillActivity's entry below, this load-success handler is not sticky, so an event
        // posted before the activity registers is never delivered to it.
        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(MyGiftActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onExpiredGiftLoadSuccessEvent", com.ll.llgame.module.common.event.CommonEvents.ExpiredGiftLoadSuccessEvent.class, ThreadMode.MAIN),
        }));

        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(GiftPercentTextView.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onButtonStatusChange", com.ll.llgame.module.common.event.CommonEvents.ButtonStatusChangeEvent.class, ThreadMode.MAIN),
        }));

        // Four handlers become four separate subscriptions, one for each event class, so posting
        // CloseOpenServerRemindMeEvent calls only onCloseOpenServerRemindMeEvent.
        // onFavoriteOffEvent takes FavoriteErrorEvent, and AccountDetailActivity pairs them the
        // same way.
        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(BaseGameDetailActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onShowOpenServerRemindMeEvent", com.ll.llgame.module.common.event.CommonEvents.ShowOpenServerRemindMeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onCloseOpenServerRemindMeEvent", com.ll.llgame.module.common.event.CommonEvents.CloseOpenServerRemindMeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onDealAppBarEvent", com.ll.llgame.module.common.event.CommonEvents.DealAppBarEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onFavoriteOffEvent", com.ll.llgame.module.common.event.CommonEvents.FavoriteErrorEvent.class, ThreadMode.MAIN),
        }));

        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(GameBoardHistoryDetailActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onClickGameBoardHistoryDetailHolder", com.ll.llgame.module.common.event.CommonEvents.ClickGameBoardHistoryDetailHolderEvent.class, ThreadMode.MAIN),
        }));

        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(GameBoardView.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onAddCommentSuccessEvent", com.ll.llgame.module.common.event.CommonEvents.CommentEvent.class, ThreadMode.MAIN),
        }));

        // RefreshExchangeListEvent goes to three listed classes: this fragment, TradeFragment and
        // AccountRecommendActivity, each through a method named onRefreshExchangeListEvent.
        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(MainExchangeFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onRefreshExchangeListEvent", com.ll.llgame.module.common.event.CommonEvents.RefreshExchangeListEvent.class, ThreadMode.MAIN),
        }));

        // ThreadMode.MAIN runs the handler on the Android main thread. A post made on the main
        // thread calls it directly, and a post from another thread queues it to the main looper,
        // so a slow handler here holds up the UI.
        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(GameBoardVotingDetailActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onClickToCommentVoteEvent", com.ll.llgame.module.common.event.CommonEvents.ClickToCommentVoteEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onClickToCommentShareWhenAfterResumeEvent", com.ll.llgame.module.common.event.CommonEvents.ClickToCommentShareWhenAfterResumeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onClickToCommentShareEvent", com.ll.llgame.module.common.event.CommonEvents.ClickToCommentShareEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onClickGameBoardVotingDetailHolder", com.ll.llgame.module.common.event.CommonEvents.ClickGameBoardVotingDetailHolderEvent.class, ThreadMode.MAIN),
        }));

        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(CategoryActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onCloseCategoryActivityEvent", com.ll.llgame.module.common.event.CommonEvents.CloseCategoryActivityEvent.class, ThreadMode.MAIN),
        }));

        // Any object passed to register can be listed, a presenter as well as a view.
        // NetworkChangeEvent has five listed subscribers: OpenPresenter, LLMainActivity,
        // VideoView, MessageUnreadManager and DownloadNetworkMonitor.
        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.ll.llgame.module.open.presenter.OpenPresenter.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onNetworkChangeEvent", com.ll.llgame.module.common.event.CommonEvents.NetworkChangeEvent.class, ThreadMode.MAIN),
        }));

        // Showing and hiding the float ad use two separate event classes, so each post reaches
        // only its own handler, and the order of the two posts decides the final state.
        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(LLMainActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onNetworkChangeEvent", com.ll.llgame.module.common.event.CommonEvents.NetworkChangeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMainGameListEvent", com.ll.llgame.module.common.event.CommonEvents.MainGameListEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onShowMainFloatAdEvent", com.ll.llgame.module.common.event.CommonEvents.ShowMainFloatAdEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onHideMainFloatAdEvent", com.ll.llgame.module.common.event.CommonEvents.HideMainFloatAdEvent.class, ThreadMode.MAIN),
        }));

        // AccountCommentSuccessEvent appears only in this entry, so its posts reach only
        // registered instances of this fragment.
        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.ll.llgame.module.exchange.view.fragment.AccountCommentFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onAccountCommentSuccessEvent", com.ll.llgame.module.common.event.CommonEvents.AccountCommentSuccessEvent.class, ThreadMode.MAIN),
        }));

        // VideoView reacts to the same NetworkChangeEvent post as the other four network
        // subscribers. Every instance that is registered receives it.
        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(VideoView.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onNetworkChangeEvent", com.ll.llgame.module.common.event.CommonEvents.NetworkChangeEvent.class, ThreadMode.MAIN),
        }));

        // The handler names notifyDataChange, showRecycleSuccessPopupView and showLoadingView show
        // that names are free-form. Only the name and parameter type written here must match the
        // real method.
        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(GameVoucherActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("notifyDataChange", com.ll.llgame.module.common.event.CommonEvents.DataChangeEvent.class, ThreadMode.MAIN),
        }));

        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(MyGameActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("showRecycleSuccessPopupView", com.ll.llgame.module.common.event.CommonEvents.ShowRecycleSuccessPopupViewEvent.class, ThreadMode.MAIN),
        }));

        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(TradeFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onRefreshExchangeListEvent", com.ll.llgame.module.common.event.CommonEvents.RefreshExchangeListEvent.class, ThreadMode.MAIN),
        }));

        // ReservationErrorEvent is listed only here, while the success counterpart goes to
        // HolderOfReservationListItem and DownloadProgressBar.
        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(AllReservationGameList.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onReservationErrorEvent", com.ll.llgame.module.common.event.CommonEvents.ReservationErrorEvent.class, ThreadMode.MAIN),
        }));

        // A manager class subscribes like any other object; it receives NetworkChangeEvent only
        // while an instance is registered.
        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(MessageUnreadManager.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onNetworkChangeEvent", com.ll.llgame.module.common.event.CommonEvents.NetworkChangeEvent.class, ThreadMode.MAIN),
        }));

        // FavoriteChangeEvent also goes to BaseMyFavoriteFragment, so one post updates every
        // registered favorite button and favorites fragment together.
        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(FavoriteBtn.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onFavoriteChangeEvent", com.ll.llgame.module.common.event.CommonEvents.FavoriteChangeEvent.class, ThreadMode.MAIN),
        }));

        // Two handlers with different event classes. RecycleAccountEvent is also listed for
        // GameDetailActivity, so one post can reach both when both are registered.
        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(AccountForRecycleActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onRecycleAccountNoticeEvent", com.ll.llgame.module.common.event.CommonEvents.RecycleAccountNoticeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onRecycleAccountEvent", com.ll.llgame.module.common.event.CommonEvents.RecycleAccountEvent.class, ThreadMode.MAIN),
        }));

        // onShowPriceAnimationViewEvent receives PopupCloseEvent. To find the subscribers of an
        // event, search by the event class in these entries, not by method names.
        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(GameDetailDiscountHolder.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onHasJoinPriceProtectionEvent", com.ll.llgame.module.common.event.CommonEvents.HasJoinPriceProtectionEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onShowPriceAnimationViewEvent", com.ll.llgame.module.common.event.CommonEvents.PopupCloseEvent.class, ThreadMode.MAIN),
        }));

        // SellAccountEvent is listed only here and is handled on the main thread.
        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(AccountForSaleActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onSellAccountEvent", com.ll.llgame.module.common.event.CommonEvents.SellAccountEvent.class, ThreadMode.MAIN),
        }));

        // All priorities here are 0, so subscribers to the same event are called in the order they
        // registered. This monitor's place among the NetworkChangeEvent subscribers therefore
        // depends on when it registers.
        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(DownloadNetworkMonitor.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onNetworkChangeEvent", com.ll.llgame.module.common.event.CommonEvents.NetworkChangeEvent.class, ThreadMode.MAIN),
        }));

        // Two handlers on one button class: one for a successful like and one for the user's like
        // list becoming ready, each matched by its own event class.
        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(LikeButton.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onCommentLikeSuccessEvent", com.ll.llgame.module.common.event.CommonEvents.CommentLikeSuccessEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMyLikeListReadyEvent", com.ll.llgame.module.common.event.CommonEvents.MyLikeListReadyEvent.class, ThreadMode.MAIN),
        }));

        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(GiftCodeTextView.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onButtonStatusChange", com.ll.llgame.module.common.event.CommonEvents.ButtonStatusChangeEvent.class, ThreadMode.MAIN),
        }));

        // Shares FavoriteChangeEvent with FavoriteBtn; the fragment's method is also named
        // onFavoriteChangeEvent.
        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(BaseMyFavoriteFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onFavoriteChangeEvent", com.ll.llgame.module.common.event.CommonEvents.FavoriteChangeEvent.class, ThreadMode.MAIN),
        }));

        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(AccountRecommendActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onRefreshExchangeListEvent", com.ll.llgame.module.common.event.CommonEvents.RefreshExchangeListEvent.class, ThreadMode.MAIN),
        }));

        // IncomeOutlayLoadSuccessEvent is listed only here.
        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(BillActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onIncomeOutlayLoadSuccessEvent", com.ll.llgame.module.common.event.CommonEvents.IncomeOutlayLoadSuccessEvent.class, ThreadMode.MAIN),
        }));

        // None of these four event classes appears in any other entry, so these posts reach only
        // registered instances of this fragment.
        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(MainMineFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onRechargeSuccess", com.ll.llgame.module.common.event.CommonEvents.RechargeSuccessEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onRefreshUserData", com.ll.llgame.module.common.event.CommonEvents.RefreshUserDataEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onShowTopBarUserView", com.ll.llgame.module.common.event.CommonEvents.ShowTopBarUserViewEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onHeaderScroll", com.ll.llgame.module.common.event.CommonEvents.HeaderScrollEvent.class, ThreadMode.MAIN),
        }));

        // CountDownTimeEvent is also handled by PayAccountActivity, so each post runs
        // onCountDownTimeEvent in every registered instance of either class.
        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(OrderFormDetailActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onCountDownTimeEvent", com.ll.llgame.module.common.event.CommonEvents.CountDownTimeEvent.class, ThreadMode.MAIN),
        }));

        // The only entry using the longer constructor. The extra arguments keep priority at its
        // default of 0 and turn sticky on. With sticky on, registering a DiscoverTopBar also
        // delivers the last DownloadMainActivityEvent posted with postSticky, if one is held,
        // rather than waiting for the next post. Without the true, the handler would see only
        // events posted after registration.
        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(DiscoverTopBar.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onDownloadMainActivityEvent", com.ll.llgame.module.common.event.CommonEvents.DownloadMainActivityEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // ReservationSuccessEvent and AddWishSuccessEvent are also listed under
        // DownloadProgressBar, so both classes react to the same posts.
        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(HolderOfReservationListItem.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onReservationSuccessEvent", com.ll.llgame.module.common.event.CommonEvents.ReservationSuccessEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onAddWishSuccessEvent", com.ll.llgame.module.common.event.CommonEvents.AddWishSuccessEvent.class, ThreadMode.MAIN),
        }));

        // Imported from module.game_detail, a different package from BaseGameDetailActivity, so it
        // is a separate key. Because of the true flag, registering it also consults the entry for
        // its superclass when that superclass is listed.
        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(GameDetailActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onPriceProtectionUpdateEvent", com.ll.llgame.module.common.event.CommonEvents.PriceProtectionUpdateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onRecycleAccountEvent", com.ll.llgame.module.common.event.CommonEvents.RecycleAccountEvent.class, ThreadMode.MAIN),
        }));

        // Two unrelated handlers on one activity; posting AccountPaymentCheckMethodEvent does not
        // trigger onCountDownTimeEvent, because each subscription matches its own event class.
        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(PayAccountActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onAccountPaymentCheckMethodEvent", com.ll.llgame.module.common.event.CommonEvents.AccountPaymentCheckMethodEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onCountDownTimeEvent", com.ll.llgame.module.common.event.CommonEvents.CountDownTimeEvent.class, ThreadMode.MAIN),
        }));

        // The fourth ButtonStatusChangeEvent subscriber. All four use the same method name, but
        // EventBus finds each one on its own class.
        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(GameGiftButton.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onButtonStatusChange", com.ll.llgame.module.common.event.CommonEvents.ButtonStatusChangeEvent.class, ThreadMode.MAIN),
        }));

        // A presenter with two handlers; search-history deletion and fuzzy search arrive as
        // separate event classes on the main thread.
        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.ll.llgame.module.search.presenter.SearchPresenter.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onDeleteSearchHistoryEvent", com.ll.llgame.module.common.event.CommonEvents.DeleteSearchHistoryEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onFuzzySearchEvent", com.ll.llgame.module.common.event.CommonEvents.FuzzySearchEvent.class, ThreadMode.MAIN),
        }));

        // UnReadMessageEvent and ClickMessageEvent are each listed only here.
        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(MineViewHolder.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onUnReadMessageEvent", com.ll.llgame.module.common.event.CommonEvents.UnReadMessageEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onClickMessageEvent", com.ll.llgame.module.common.event.CommonEvents.ClickMessageEvent.class, ThreadMode.MAIN),
        }));

        // Subscriber class named by its full path under module.game_detail.presenter;
        // onGameBoardInfoReadyEvent takes BoardEvent.
        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(module.game_detail.presenter.GameBoardPresenter.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onGameBoardInfoReadyEvent", com.ll.llgame.module.common.event.CommonEvents.BoardEvent.class, ThreadMode.MAIN),
        }));

        // Three handlers. It shares FavoriteErrorEvent, through onFavoriteOffEvent, with
        // BaseGameDetailActivity.
        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(AccountDetailActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onClickVipTipsEvent", com.ll.llgame.module.common.event.CommonEvents.ClickVipTipsEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onCommitCounterOfferEvent", com.ll.llgame.module.common.event.CommonEvents.CommitCounterOfferEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onFavoriteOffEvent", com.ll.llgame.module.common.event.CommonEvents.FavoriteErrorEvent.class, ThreadMode.MAIN),
        }));

        // ShowLoadingViewEvent is listed only for this activity.
        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(TryPlayTaskActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("showLoadingView", com.ll.llgame.module.common.event.CommonEvents.ShowLoadingViewEvent.class, ThreadMode.MAIN),
        }));

        // AlphaTabView is named in full. Every registered tab instance gets each ShowEvent post.
        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.ll.llgame.module.main.view.widget.alphatab.AlphaTabView.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onShowEvent", com.ll.llgame.module.common.event.CommonEvents.ShowEvent.class, ThreadMode.MAIN),
        }));

        // The search-key click and the close-apply-new-game action arrive as two event classes,
        // each matched to its own method.
        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(SearchMainActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onSearchKeyOnClickEvent", com.ll.llgame.module.common.event.CommonEvents.SearchKeyOnClickEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onCloseApplyNewGameEvent", com.ll.llgame.module.common.event.CommonEvents.CloseApplyNewGameEvent.class, ThreadMode.MAIN),
        }));

        // onPopupWindowDismissEvent receives PopupDismissEvent. That class is distinct from
        // PopupCloseEvent, which goes to GameDetailDiscountHolder.
        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(ExchangeSortTitle.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onPopupWindowDismissEvent", com.ll.llgame.module.common.event.CommonEvents.PopupDismissEvent.class, ThreadMode.MAIN),
        }));

        // Three handlers; ReservationChangeEvent is listed only here, and the other two event
        // classes are shared with HolderOfReservationListItem.
        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(DownloadProgressBar.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onReservationSuccessEvent", com.ll.llgame.module.common.event.CommonEvents.ReservationSuccessEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onReservationChangeEvent", com.ll.llgame.module.common.event.CommonEvents.ReservationChangeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onAddWishSuccessEvent", com.ll.llgame.module.common.event.CommonEvents.AddWishSuccessEvent.class, ThreadMode.MAIN),
        }));

        // Last entry. Entries go into a hash map, so their order has no effect on lookups, except
        // that a later entry for a class already present replaces the earlier one.
        addSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(MineTopBar.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onUpdateCheckEvent", com.ll.llgame.module.common.event.CommonEvents.UpdateCheckEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Keys each entry by the class the info itself reports, so a key always matches its info's
     * subscriber class.
     */
    private static void addSubscriberInfo(org.greenrobot.eventbus.meta.SubscriberInfo subscriberInfo) {
        // HashMap.put replaces on a repeated key, so listing a class twice keeps only the last
        // handler array.
        subscriberInfoMap.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    /**
     * EventBus's method finder calls this for each class as it walks a subscriber's hierarchy. A
     * null return makes it scan that class by reflection instead.
     */
    @Override
    public org.greenrobot.eventbus.meta.SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Exact-class lookup. A null argument also yields null, because every key is a class
        // literal.
        org.greenrobot.eventbus.meta.SubscriberInfo info = subscriberInfoMap.get(subscriberClass);
        // Both branches return whatever the map held.
        if (info != null) {
            return info;
        } else {
            // Returned for any class missing from the static block, which sends EventBus to
            // reflection for that class.
            return null;
        }
    }
}
