/*
 * Holds the event types that EventBus delivers to subscriber methods by their parameter type, such
 * as the handlers in BillActivity and CategoryActivity. Most are empty markers whose arrival alone
 * is the message. The others carry a few values, either in public fields or through setters that
 * return the event itself, so an event can be built and posted in one expression. CommonEvents
 * itself cannot be instantiated.
 */
package com.ll.llgame.module.common.event;

import com.proto.model.BoardProto;

/**
 * The events that the app posts and subscribes through EventBus, each under the name that its
 * subscriber and com.veltevio.SubscriberIndex use.
 */
public final class CommonEvents {
    /**
     * The private constructor leaves only the nested classes usable.
     */
    private CommonEvents() {
    }

    public static class AccountCommentSuccessEvent {
    }

    public static class AccountPaymentCheckMethodEvent {
    }

    public static class AccountRedemptionEvent {
    }

    /**
     * AccountBaseActivity posts this after a phone is bound; it carries nothing, so each
     * subscriber decides on its own what to close.
     */
    public static class ActivityFinishEvent {
    }

    /**
     * reservationId reads 0 if the setter is never called, as does every numeric field in this
     * class left unset.
     */
    public static class AddWishSuccessEvent {
        private long reservationId;

        public AddWishSuccessEvent setReservationId(long reservationId) {
            this.reservationId = reservationId;
            return this;
        }

        public long getReservationId() {
            return reservationId;
        }
    }

    /**
     * boardInfo stays null unless setBoardInfo is called.
     */
    public static class BoardEvent {
        private BoardProto.BoardInfo boardInfo;

        public BoardEvent setBoardInfo(BoardProto.BoardInfo boardInfo) {
            this.boardInfo = boardInfo;
            return this;
        }
    }

    public static class ButtonStatusChangeEvent {
    }

    public static class ClickGameBoardHistoryDetailHolderEvent {
    }

    public static class ClickGameBoardVotingDetailHolderEvent {
    }

    /**
     * The two flags are independent: both, either or neither can be set, and a new event starts
     * with both false.
     */
    public static class ClickMessageEvent {
        private boolean messageClicked;
        private boolean commentClicked;

        public ClickMessageEvent setMessageClicked(boolean messageClicked) {
            this.messageClicked = messageClicked;
            return this;
        }

        public ClickMessageEvent setCommentClicked(boolean commentClicked) {
            this.commentClicked = commentClicked;
            return this;
        }

        public boolean isMessageClicked() {
            return messageClicked;
        }

        public boolean isCommentClicked() {
            return commentClicked;
        }
    }

    public static class ClickToCommentShareEvent {
    }

    public static class ClickToCommentShareWhenAfterResumeEvent {
    }

    public static class ClickToCommentVoteEvent {
    }

    public static class ClickVipTipsEvent {
    }

    public static class CloseApplyNewGameEvent {
    }

    /**
     * CategoryActivity handles this on the main thread.
     */
    public static class CloseCategoryActivityEvent {
    }

    public static class CloseExchangeEvent {
    }

    public static class CloseOpenServerRemindMeEvent {
    }

    public static class CommentEvent {
    }

    /**
     * The chained setters allow new CommentLikeSuccessEvent().setCommentId(id).setMsg(text) in a
     * single expression.
     */
    public static class CommentLikeSuccessEvent {
        private long commentId;
        private String msg;

        public CommentLikeSuccessEvent setCommentId(long commentId) {
            this.commentId = commentId;
            return this;
        }

        public CommentLikeSuccessEvent setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public long getCommentId() {
            return commentId;
        }
    }

    public static class CommitCounterOfferEvent {
        private long price;
        private int count;

        public long getPrice() {
            return price;
        }

        public int getCount() {
            return count;
        }
    }

    public static class CountDownTimeEvent {
    }

    public static class DataChangeEvent {
    }

    /**
     * collapse and expand are separate flags, both false on a new event.
     */
    public static class DealAppBarEvent {
        private boolean collapse;
        private boolean expand;

        public boolean isCollapse() {
            return collapse;
        }

        public boolean isExpand() {
            return expand;
        }
    }

    public static class DeleteSearchHistoryEvent {
    }

    public static class DownloadMainActivityEvent {
    }

    public static class ExpiredGiftLoadSuccessEvent {
    }

    /**
     * setId and setType fill the values read back by getItemId and getItemType:
     * setId(42).setType(1) gives getItemId() 42 and getItemType() 1.
     */
    public static class FavoriteChangeEvent {
        private long id;
        private int type;

        public FavoriteChangeEvent setId(long id) {
            this.id = id;
            return this;
        }

        public FavoriteChangeEvent setType(int type) {
            this.type = type;
            return this;
        }

        public long getItemId() {
            return id;
        }

        public int getItemType() {
            return type;
        }
    }

    /**
     * It has the same shape as FavoriteChangeEvent but is not a subtype of it, so a
     * FavoriteChangeEvent subscriber does not receive it.
     */
    public static class FavoriteErrorEvent {
        private long id;
        private int type;

        public FavoriteErrorEvent setId(long id) {
            this.id = id;
            return this;
        }

        public FavoriteErrorEvent setType(int type) {
            this.type = type;
            return this;
        }

        public long getItemId() {
            return id;
        }

        public int getItemType() {
            return type;
        }
    }

    public static class FuzzySearchEvent {
    }

    public static class GameScoreReadyEvent {
        private long appId;

        public GameScoreReadyEvent setAppId(long appId) {
            this.appId = appId;
            return this;
        }
    }

    /**
     * showing is false until setShowing(true) is called.
     */
    public static class GuideShowEvent {
        private boolean showing;

        public GuideShowEvent setShowing(boolean showing) {
            this.showing = showing;
            return this;
        }
    }

    public static class HasJoinPriceProtectionEvent {
        private long appId;

        public HasJoinPriceProtectionEvent setAppId(long appId) {
            this.appId = appId;
            return this;
        }

        public long getAppId() {
            return appId;
        }
    }

    /**
     * isHeaderHidden returns what setHeaderHidden stored, false on a new event.
     */
    public static class HeaderScrollEvent {
        private boolean headerHidden;

        public HeaderScrollEvent setHeaderHidden(boolean headerHidden) {
            this.headerHidden = headerHidden;
            return this;
        }

        public boolean isHeaderHidden() {
            return headerHidden;
        }
    }

    public static class HideMainFloatAdEvent {
    }

    /**
     * BillActivity handles this on the main thread.
     */
    public static class IncomeOutlayLoadSuccessEvent {
    }

    public static class MainGameListEvent {
    }

    public static class MyLikeListReadyEvent {
    }

    /** networkType: 1 none, 2 Wi-Fi, 3 mobile. */
    public static class NetworkChangeEvent {
        /**
         * A public field rather than a setter; a new event holds 0, which is outside the three
         * listed values.
         */
        public int networkType;
    }

    public static class PopupCloseEvent {
    }

    public static class PopupDismissEvent {
    }

    public static class PriceProtectionUpdateEvent {
    }

    public static class RechargeSuccessEvent {
    }

    public static class RecycleAccountEvent {
    }

    public static class RecycleAccountNoticeEvent {
    }

    public static class RefreshExchangeListEvent {
    }

    public static class RefreshUserDataEvent {
    }

    public static class ReservationChangeEvent {
    }

    /** resultCode is the server's reservation result, 1000 or 1001. */
    public static class ReservationErrorEvent {
        /**
         * Both are public fields and stay 0 until assigned.
         */
        public long id;
        public int resultCode;
    }

    /**
     * It has an id like ReservationErrorEvent but is a separate type, so success and error reach
     * different subscriber methods.
     */
    public static class ReservationSuccessEvent {
        public long id;
    }

    public static class SearchKeyOnClickEvent {
    }

    public static class SellAccountEvent {
    }

    /**
     * setShow stores the value read by isForceShow, and setAppId stores the one read by getGameId.
     */
    public static class ShowDialogEvent {
        private boolean forceShow;
        private long gameId;

        public ShowDialogEvent setShow(boolean forceShow) {
            this.forceShow = forceShow;
            return this;
        }

        public ShowDialogEvent setAppId(long gameId) {
            this.gameId = gameId;
            return this;
        }

        public boolean isForceShow() {
            return forceShow;
        }

        public long getGameId() {
            return gameId;
        }
    }

    public static class ShowEvent {
    }

    public static class ShowLoadingViewEvent {
    }

    public static class ShowMainFloatAdEvent {
    }

    public static class ShowOpenServerRemindMeEvent {
    }

    public static class ShowRecycleSuccessPopupViewEvent {
    }

    public static class ShowTopBarUserViewEvent {
    }

    public static class UnReadMessageEvent {
        private int unreadCount;

        /**
         * Returns the private count, which is 0 on a new instance.
         */
        public int getUnreadCount() {
            return unreadCount;
        }
    }

    public static class UpdateCheckEvent {
    }
}
