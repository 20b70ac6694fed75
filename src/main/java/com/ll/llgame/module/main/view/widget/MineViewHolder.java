/*
 * Builds the header of the "mine" page: avatar, nickname, VIP level and growth, four count items,
 * a row of entrance tiles, and a credit entrance. The constructor finds the views, gives each tile
 * an id and an icon, and shows only the tiles listed in AppConfig.mineEntranceIds. setData then
 * fills the views from the login state and from MineHeaderData. Login changes come through
 * onLoginStateChanged, and unread and click events come through EventBus; both subscriptions
 * follow the view's window attach and detach. Clicks open pages through Navigator, and scrolling
 * posts whether the avatar is still on screen.
 */
package com.ll.llgame.module.main.view.widget;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.veltevio.basic_lib.widget.shadow.ShadowView;
import com.veltevio.stats.click.ClickStatsManager;
import com.ll.llgame.R;
import com.ll.llgame.account.AppConfig;
import com.ll.llgame.account.MessageUnreadManager;
import com.ll.llgame.account.Navigator;
import com.ll.llgame.account.UserInfoManager;
import com.ll.llgame.core.listener.FavoriteChangeListener;
import com.ll.llgame.core.listener.ListenerRegistry;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.main.model.MineHeaderData;
import com.ll.llgame.utils.Formatter;
import com.ll.llgame.view.widget.PriceTextView;
import com.proto.common.CommonProto;
import com.xxlib.utils.AppContext;
import com.xxlib.utils.DensityUtils;

import config.RuleHolder;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的页头部HolderView
 */

public class MineViewHolder extends BaseViewHolder<MineHeaderData> implements View.OnClickListener, FavoriteChangeListener {

  /**
   * Screen width in pixels, read once when the class loads; the nickname max-width sums start from
   * it.
   */
  private static final int screenWidth = DensityUtils.getScreenWidth();
  /**
   * Width of one entrance tile: screen width minus 30dp, split four ways. For example, a 1080px
   * screen at density 3 gives (1080 - 90) / 4 = 247px, with integer division dropping the
   * remainder.
   */
  private static final int itemWidth = (DensityUtils.getScreenWidth() - DensityUtils
      .dip2px(AppContext.getContext(), 30.0f)) / 4;
  //用户头像组件
  private CommonImageView userHeadImage;
  //用户昵称组件
  private TextView nicknameText;
  //用户等级icon组件
  private ImageView vipLevelIcon;
  //用户成长值组件
  private TextView growthText;

  /**
   * 代金券组件
   */
  private MineInfoItem voucherItem;
  /**
   * 礼包组件
   */
  private MineInfoItem giftItem;
  /**
   * 游戏预约组件
   */
  private MineInfoItem reservationItem;
  /**
   * 钱包组件
   */
  private MineInfoItem walletItem;

  /**
   * 消息中心入口
   */
  private MineTabEntranceItem msgEntrance;
  private MineTabEntranceItem commentEntrance;
  private MineTabEntranceItem gameRightsEntrance;
  private MineTabEntranceItem qaEntrance; // 玩友问答entrance
  private MineTabEntranceItem wechatEntrance;
  private MineTabEntranceItem favoriteEntrance;
  private MineTabEntranceItem helpEntrance;

  private View vipEntrance;
  private ImageView notLoginVipIcon;
  private TextView vipIcon;
  private ShadowView userIconShadow;
  private LinearLayout nicknameLayout;
  private RelativeLayout creditEntrance;
  private PriceTextView creditAmount;
  /**
   * Stays null until the first bind creates it; setData uses that null check to add the listener
   * only once.
   */
  private ViewTreeObserver.OnScrollChangedListener scrollListener;

  /**
   * The constructor registers with ListenerRegistry and EventBus; both let the holder go while its
   * view is detached from the window and take it up again when it is attached.
   */
  public MineViewHolder(View itemView) {
    super(itemView);

    ListenerRegistry.getInstance().addListener(this);
    //初始化用户信息view
    userHeadImage = itemView.findViewById(R.id.fragment_mine_user_head);
    userHeadImage.setOval(true);
    nicknameText = itemView.findViewById(R.id.fragment_mine_user_nickname);
    vipLevelIcon = itemView.findViewById(R.id.vip_item_level_icon);
    growthText = itemView.findViewById(R.id.vip_item_growth);

    //初始化各组件
    voucherItem = itemView.findViewById(R.id.mine_voucher);
    giftItem = itemView.findViewById(R.id.mine_gift);
    reservationItem = itemView.findViewById(R.id.mine_reservation);
    walletItem = itemView.findViewById(R.id.mine_wallet);
    msgEntrance = itemView.findViewById(R.id.mine_tab_entrance_msg);
    commentEntrance = itemView.findViewById(R.id.mine_tab_entrance_comment);
    gameRightsEntrance = itemView.findViewById(R.id.mine_tab_entrance_game_right);
    qaEntrance = itemView.findViewById(R.id.mine_tab_question_and_answer);
    wechatEntrance = itemView.findViewById(R.id.mine_tab_entrance_wechat);
    favoriteEntrance = itemView.findViewById(R.id.mine_tab_entrance_favorite);
    helpEntrance = itemView.findViewById(R.id.mine_tab_entrance_help);
    View entranceLayout = itemView.findViewById(R.id.mine_tab_entrance_layout);
    vipEntrance = itemView.findViewById(R.id.mine_tab_vip_item);
    notLoginVipIcon = itemView.findViewById(R.id.vip_item_not_login_icon);
    vipIcon = itemView.findViewById(R.id.mine_vip_icon);
    userIconShadow = itemView.findViewById(R.id.user_icon_shadow);
    nicknameLayout = itemView.findViewById(R.id.fragment_mine_user_nickname_layout);
    creditEntrance = itemView.findViewById(R.id.credit_entrance);
    creditAmount = itemView.findViewById(R.id.credit_amount);

    //初始化图标和文本内容
    msgEntrance.setEntranceId(1).setIconResource(R.drawable.icon_mine_tab_msg)
        .setText("我的消息");
    commentEntrance.setEntranceId(2).setIconResource(R.drawable.icon_mine_tab_comment)
        .setText("我的点评");
    gameRightsEntrance.setEntranceId(3).setIconResource(R.drawable.icon_game_rights)
        .setText("游戏权益");
    qaEntrance.setEntranceId(5)
        .setIconResource(R.drawable.ic_personal_question)
        .setText("我的问答");
    wechatEntrance.setEntranceId(6).setIconResource(R.drawable.icon_mine_tab_wechat)
        .setText("微信提醒");
    favoriteEntrance.setEntranceId(7).setIconResource(R.drawable.icon_mine_tab_favorite)
        .setText("我的收藏");
    helpEntrance.setEntranceId(8).setIconResource(R.drawable.icon_mine_tab_help)
        .setText("帮助中心");

    //初始化各入口可见性
    updateEntranceVisibility();

    // This registration covers the first attach. The attach listener below registers again only if
    // EventBus does not already hold this holder, since EventBus rejects registering the same
    // subscriber twice.
    EventBus.getDefault().register(this);
    itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
      @Override
      public void onViewAttachedToWindow(View v) {
        ListenerRegistry.getInstance().addListener(MineViewHolder.this);
        if (!EventBus.getDefault().isRegistered(MineViewHolder.this)) {
          EventBus.getDefault().register(MineViewHolder.this);
        }
      }

      @Override
      public void onViewDetachedFromWindow(View v) {
        // On detach, both subscriptions are dropped, so login changes and events stop reaching the
        // views while they are off the window.
        ListenerRegistry.getInstance().removeListener(MineViewHolder.this);
        EventBus.getDefault().unregister(MineViewHolder.this);
      }
    });

    //根据配置隐藏入口区域
    if (AppConfig.hideTabEntrance) {
      // When hideTabEntrance is set, the whole entrance row is gone, whatever the entrance ids
      // say.
      entranceLayout.setVisibility(View.GONE);
    }
  }

  /**
   * 根据配置的入口列表显示对应的入口
   */
  private void updateEntranceVisibility() {
    // Every tile starts hidden, and the loop then shows each tile whose id appears in the config
    // list. An id that matches no tile is ignored, and a repeated id only shows the same tile
    // again. With an empty list, all seven tiles stay hidden.
    msgEntrance.setVisibility(View.GONE);
    commentEntrance.setVisibility(View.GONE);
    gameRightsEntrance.setVisibility(View.GONE);
    qaEntrance.setVisibility(View.GONE);
    wechatEntrance.setVisibility(View.GONE);
    favoriteEntrance.setVisibility(View.GONE);
    helpEntrance.setVisibility(View.GONE);

    for (int entranceId : AppConfig.mineEntranceIds) {
      if (entranceId == msgEntrance.getEntranceId()) {
        msgEntrance.setVisibility(View.VISIBLE);
        // The width is written onto the tile's existing layout params, so each shown tile takes
        // itemWidth, a quarter of the usable row.
        msgEntrance.getLayoutParams().width = itemWidth;
      }
      if (entranceId == commentEntrance.getEntranceId()) {
        commentEntrance.setVisibility(View.VISIBLE);
        commentEntrance.getLayoutParams().width = itemWidth;
      }
      if (entranceId == gameRightsEntrance.getEntranceId()) {
        gameRightsEntrance.setVisibility(View.VISIBLE);
        gameRightsEntrance.getLayoutParams().width = itemWidth;
      }
      if (entranceId == qaEntrance.getEntranceId()) {
        qaEntrance.setVisibility(View.VISIBLE);
        qaEntrance.getLayoutParams().width = itemWidth;
      }
      if (entranceId == wechatEntrance.getEntranceId()) {
        wechatEntrance.setVisibility(View.VISIBLE);
        wechatEntrance.getLayoutParams().width = itemWidth;
      }
      if (entranceId == favoriteEntrance.getEntranceId()) {
        favoriteEntrance.setVisibility(View.VISIBLE);
        favoriteEntrance.getLayoutParams().width = itemWidth;
      }
      if (entranceId == helpEntrance.getEntranceId()) {
        helpEntrance.setVisibility(View.VISIBLE);
        helpEntrance.getLayoutParams().width = itemWidth;
      }
    }

  }

  @Override
  public void setData(MineHeaderData item) {
    super.setData(item);

    // Titles and click listeners are set again on every bind, so nothing depends on what an
    // earlier bind left.
    voucherItem.setTitle(AppContext.getContext().getString(R.string.mine_tab_voucher));
    giftItem.setTitle(AppContext.getContext().getString(R.string.gift));
    reservationItem.setTitle(AppContext.getContext().getString(R.string.common_reservation));
    walletItem.setTitle(AppContext.getContext().getString(R.string.wallet));

    userHeadImage.setOnClickListener(this);
    nicknameText.setOnClickListener(this);
    voucherItem.setOnClickListener(this);
    giftItem.setOnClickListener(this);
    reservationItem.setOnClickListener(this);
    walletItem.setOnClickListener(this);
    msgEntrance.setOnClickListener(this);

    commentEntrance.setOnClickListener(this);
    gameRightsEntrance.setOnClickListener(this);
    qaEntrance.setOnClickListener(this);
    wechatEntrance.setOnClickListener(this);
    favoriteEntrance.setOnClickListener(this);
    helpEntrance.setOnClickListener(this);
    vipEntrance.setOnClickListener(this);
    vipIcon.setOnClickListener(this);
    creditEntrance.setOnClickListener(this);

    // Login comes from UserInfoManager, not from the item; the item only supplies the VIP and
    // count figures. When a logged-in user's item has no user info, the avatar and nickname are
    // the user's, but the counts and VIP parts take the logged-out values.
    if (UserInfoManager.getUserInfo().isLogined()) {
      //显示用户信息
      userHeadImage.loadImageWithPlaceholder(UserInfoManager.getUserInfo().getHeadImgUrl(),
          R.drawable.icon_default_user_header);
      nicknameText.setText(getDisplayNickname());
      //当文字超过最大宽度，受vip显示影响的时候，使显示不会出现异常
      nicknameText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          // The max width is what is left to the right of the avatar: the screen width minus the
          // page padding on both sides, the shadow's width and left margin, the avatar's right
          // margin, and the nickname layout's side margins. For example, 1080 - 2*45 - 180 - 0 -
          // 30 - 20 - 20 = 740px. The listener removes itself after the first layout pass, once
          // those widths are measured.
          int maxWidth =
              screenWidth - itemView.getContext().getResources()
                  .getDimensionPixelSize(R.dimen.common_padding) * 2
                  - userIconShadow.getWidth()
                  - ((ViewGroup.MarginLayoutParams) userIconShadow.getLayoutParams()).leftMargin
                  - ((ViewGroup.MarginLayoutParams) userHeadImage.getLayoutParams()).rightMargin
                  - ((ViewGroup.MarginLayoutParams) nicknameLayout.getLayoutParams()).leftMargin
                  - ((ViewGroup.MarginLayoutParams) nicknameLayout.getLayoutParams()).rightMargin;
          nicknameText.setMaxWidth(maxWidth);
          nicknameText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
      });
      if (item.hasUserInfo()) {
        //显示用户VIP信息
        notLoginVipIcon.setVisibility(View.GONE);
        vipLevelIcon.setVisibility(View.VISIBLE);
        growthText.setVisibility(View.VISIBLE);
        // The icon is chosen from the VIP level by UserInfoManager.getVipIconRes, and the growth
        // value is shortened by formatCount before going into the string resource.
        vipLevelIcon.setImageResource(UserInfoManager.getVipIconRes(item.getVipLevel()));
        growthText.setText(
            AppContext.getContext().getString(R.string.growth_value, formatCount(item.getGrowthValue())));

        //显示各组件信息
        voucherItem.setNum(
            item.getVoucherCount() > 99 ? "99+" : String.valueOf(item.getVoucherCount())); //代金券数量
        // Counts above 99 show as "99+", and 99 or less show the number itself: 100 gives "99+"
        // and 42 gives "42". The reservation line below writes the same test the other way round.
        giftItem.setNum(item.getGiftCount() > 99 ? "99+" : String.valueOf(item.getGiftCount()));//礼包数量
        reservationItem.setNum(
            item.getReservationCount() <= 99 ? String.valueOf(item.getReservationCount()) : "99+"); //游戏预约数量
        walletItem.setNum(Formatter.formatBalance(item.getBalance())); //余额

        //显示VIP icon
        if (item.getVipLevel() > 0) {
          // The label is "VIP" plus the level, so level 3 shows "VIP3"; a level of 0 or less hides
          // the label.
          vipIcon.setVisibility(View.VISIBLE);
          vipIcon.setText("VIP" + item.getVipLevel());

        } else {
          vipIcon.setVisibility(View.GONE);
        }

        // The credit entrance shows only for the PI_LiuLiu_APP product and only when the item's
        // credit state is 1; every other case hides it.
        if (AppConfig.Info.productId == CommonProto.ProductId.PI_LiuLiu_APP
            && item.getCreditState() == 1) {
          creditEntrance.setVisibility(View.VISIBLE);
          creditAmount
              .setDecimalPointSize(DensityUtils.dip2px(mContext, 10.0f));
          creditAmount
              .setDecimalNumberSize(DensityUtils.dip2px(mContext, 10.0f));
          // The amount is formatted to two decimals, and the decimal point and fraction digits are
          // drawn at 10dp.
          creditAmount.setText(Formatter.formatDecimal(item.getCreditAmount(), 2));
        } else {
          creditEntrance.setVisibility(View.GONE);
        }
      } else {
        showNotLoggedIn();
      }
    } else {
      //未登录，显示默认头像，提示点我登录
      userHeadImage.loadImageWithPlaceholder("", R.drawable.icon_default_user_header);
      // The logged-out max width uses the avatar's own width and both of its margins, and leaves
      // out the shadow and the nickname layout margins.
      nicknameText.setText(R.string.main_mine_login_now_tips);
      nicknameText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          int maxWidth =
              screenWidth - itemView.getContext().getResources()
                  .getDimensionPixelSize(R.dimen.common_padding) * 2
                  - userHeadImage.getWidth()
                  - ((ViewGroup.MarginLayoutParams) userHeadImage.getLayoutParams()).leftMargin
                  - ((ViewGroup.MarginLayoutParams) userHeadImage.getLayoutParams()).rightMargin;
          nicknameText.setMaxWidth(maxWidth);
          nicknameText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
      });

      showNotLoggedIn();
    }

    // Red dots are read again from MessageUnreadManager on each bind: the message dot from
    // getUnreadState, and the comment dot from getUnreadCount(1).
    updateMsgRedDot();

    if (MessageUnreadManager.getInstance().getUnreadCount(1) > 0) {
      commentEntrance.setRedDotVisibility(View.VISIBLE);
    } else {
      commentEntrance.setRedDotVisibility(View.GONE);
    }

    // The scroll listener is created and added on the first bind only; it stays with the window's
    // observer across later binds, so each scroll posts the event once.
    if (scrollListener == null) {
      initScrollListener();
      userHeadImage.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }
  }

  /**
   * Puts every user-dependent part into its logged-out look: no VIP level, growth, VIP label or
   * credit entrance, counts of "0", and a wallet of "0.00". Both setData and onLoginStateChanged
   * call this.
   */
  private void showNotLoggedIn() {
    notLoginVipIcon.setVisibility(View.VISIBLE);
    vipLevelIcon.setVisibility(View.GONE);
    growthText.setVisibility(View.GONE);
    voucherItem.setNum("0");
    giftItem.setNum("0");
    reservationItem.setNum("0");
    walletItem.setNum("0.00");
    vipIcon.setVisibility(View.GONE);
    creditEntrance.setVisibility(View.GONE);
  }

  private void initScrollListener() {
    scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
      @Override
      public void onScrollChanged() {
        int[] pos = new int[2];
        userHeadImage.getLocationOnScreen(pos);
        // The avatar counts as visible while its top edge on screen is below y = 0; once it
        // scrolls to the top or past it, the event marks the header hidden. An event is posted on
        // every scroll change, not only when that state flips.
        boolean isHeadVisible = (pos[1] > 0);
        if (isHeadVisible) {
          EventBus.getDefault().post(new CommonEvents.HeaderScrollEvent().setHeaderHidden(false));
        } else {
          EventBus.getDefault().post(new CommonEvents.HeaderScrollEvent().setHeaderHidden(true));
        }
      }
    };
  }

  @Override
  public void onClick(View v) {
    // Each case opens a page through Navigator, and the avatar and nickname share one case. Every
    // case except the Q&A and help tiles also sends a click-stats event with a fixed id.
    switch (v.getId()) {
      case R.id.fragment_mine_user_head:
      case R.id.fragment_mine_user_nickname:
        Navigator.openUserInfo();
        ClickStatsManager.getInstance().newEvent().send(2100);
        break;
      case R.id.mine_vip_icon:
        Navigator.jumpToVip();//进入VIP页
        ClickStatsManager.getInstance().newEvent().send(2153);
        break;
      case R.id.mine_voucher:
        Navigator.openMyVoucher();
        ClickStatsManager.getInstance().newEvent().send(2103);
        break;
      case R.id.mine_gift:
        Navigator.jumpToGift(AppContext.getContext());
        ClickStatsManager.getInstance().newEvent().send(2104);
        break;
      case R.id.mine_reservation:
        Navigator.jumpToMyReservation();
        ClickStatsManager.getInstance().newEvent().put("name", "我的tab")
            .send(2105);
        break;
      case R.id.mine_wallet:
        Navigator.jumpToWallet(AppContext.getContext(), null);
        ClickStatsManager.getInstance().newEvent().send(2106);
        break;
      case R.id.mine_tab_entrance_msg:
        // Posting this event makes onClickMessageEvent reset the manager's unread state and hide
        // the message dot, in this holder and in any other registered subscriber.
        EventBus.getDefault().post(new CommonEvents.ClickMessageEvent().setMessageClicked(true));
        Navigator.jumpToMessageCenter();//进入消息中心
        ClickStatsManager.getInstance().newEvent().put("name", "我的tab")
            .send(2101);
        break;
      case R.id.mine_tab_entrance_comment:
        // The comment dot is hidden here directly and also through the posted event, whose handler
        // additionally calls markRead(1).
        EventBus.getDefault().post(new CommonEvents.ClickMessageEvent().setCommentClicked(true));
        Navigator.jumpToMyComments();
        commentEntrance.setRedDotVisibility(View.GONE);
        ClickStatsManager.getInstance().newEvent().send(2150);
        break;
      case R.id.mine_tab_entrance_game_right:
        Navigator.jumpToGameRights(mContext);
        ClickStatsManager.getInstance().newEvent().send(2149);
        break;
      case R.id.mine_tab_question_and_answer:
        Navigator.jumpToQuestionAndAnswer();
        break;
      case R.id.mine_tab_vip_item:
        Navigator.jumpToVip();

        // 数据埋点
        if (UserInfoManager.getUserInfo().isLogined()) {
          ClickStatsManager.getInstance().newEvent()
              .put("VIPLevel",
                  String.valueOf(UserInfoManager.getUserInfo().getVipLevel()))
              .send(2155);
        } else {
          ClickStatsManager.getInstance().newEvent().send(2154);
        }
        break;
      case R.id.credit_entrance:
        Navigator.openWebPage(itemView.getContext(), "拿去玩", RuleHolder.CREDIT_URL);
        ClickStatsManager.getInstance().newEvent().send(2161);
        break;
      case R.id.mine_tab_entrance_wechat:
        Navigator.jumpToWeChatRemind();
        ClickStatsManager.getInstance().newEvent()
            .put("page", "我的tab")
            .send(2170);
        break;
      case R.id.mine_tab_entrance_favorite:
        Navigator.jumpToFavorite();
        ClickStatsManager.getInstance().newEvent().send(2173);
        break;
      case R.id.mine_tab_entrance_help:
        Navigator.jumpToHelpCenter(mContext, "个人中心");
        break;
    }
  }

  @Override
  public void onLoginStateChanged(int state) {
    // State 2 takes the logged-out path, and any other state is treated as logged in. The
    // logged-in path refreshes only the wallet, nickname and avatar; the VIP parts and other
    // counts wait for the next setData.
    if (state == 2) {
      //未登录，显示默认头像，提示点我登录
      userHeadImage.loadImageWithPlaceholder("", R.drawable.icon_default_user_header);
      nicknameText.setText(R.string.main_mine_login_now_tips);
      nicknameText.getViewTreeObserver()
          .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
              int maxWidth = screenWidth
                  - itemView.getContext().getResources()
                  .getDimensionPixelSize(R.dimen.common_padding) * 2
                  - userHeadImage.getWidth()
                  - ((ViewGroup.MarginLayoutParams) userHeadImage.getLayoutParams()).leftMargin
                  - ((ViewGroup.MarginLayoutParams) userHeadImage
                  .getLayoutParams()).rightMargin;
              nicknameText.setMaxWidth(maxWidth);
              nicknameText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
          });

      showNotLoggedIn();
    } else {
      //显示用户余额信息
      walletItem.setNum(Formatter.formatBalance(UserInfoManager.getUserInfo().getBalance()));
      nicknameText.setText(getDisplayNickname());
      userHeadImage.loadImageWithPlaceholder(UserInfoManager.getUserInfo().getHeadImgUrl(),
          R.drawable.icon_default_user_header);
    }
  }

  private String formatCount(int count) {
    // Counts of 10000 and above are shown in units of 万 with two truncated decimals, and the
    // decimal pair is zero-padded. For example, 123456 gives 12 and 3456 / 100 = 34, so "12.34万";
    // 10500 gives 1 and 5, so "1.05万"; 9999 stays "9999".
    int integerCount = count / 10000;
    if (integerCount >= 1) {
      //万为单位以上
      int dropDecimalPart = count % 10000 / 100;
      String startStr;
      if (dropDecimalPart >= 10) {
        startStr = String.valueOf(dropDecimalPart) + "";
      } else {
        startStr = String.valueOf("0") + dropDecimalPart;
      }
      return String.valueOf(integerCount) + "." + startStr + "万";
    } else {
      return String.valueOf(count);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUnReadMessageEvent(CommonEvents.UnReadMessageEvent unReadMessageEvent) {
    // The message dot is refreshed from the manager, while the comment dot follows the event's own
    // unread count: zero or less hides it.
    updateMsgRedDot();
    if (unReadMessageEvent.getUnreadCount() <= 0) {
      commentEntrance.setRedDotVisibility(View.GONE);
    } else {
      commentEntrance.setRedDotVisibility(View.VISIBLE);
    }
  }

  private void updateMsgRedDot() {
    if (MessageUnreadManager.getInstance().getUnreadState() > 0) {
      msgEntrance.setRedDotVisibility(View.VISIBLE);
    } else {
      msgEntrance.setRedDotVisibility(View.GONE);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onClickMessageEvent(CommonEvents.ClickMessageEvent clickMessageEvent) {
    if (clickMessageEvent == null) {
      return;
    }

    if (clickMessageEvent.isMessageClicked()) {
      //更新消息红点
      MessageUnreadManager.getInstance().resetUnreadState();
      msgEntrance.setRedDotVisibility(View.GONE);
    }
    if (clickMessageEvent.isCommentClicked()) {
      commentEntrance.setRedDotVisibility(View.GONE);
      // setData later reads getUnreadCount(1) for this same dot, so marking it read here is paired
      // with hiding it.
      MessageUnreadManager.getInstance().markRead(1);
    }
  }

  /**
   * 获取用户昵称
   */
  private String getDisplayNickname() {
    String nickName = UserInfoManager.getUserInfo().getNickName();
    // A null or empty nickname falls back to a fixed placeholder text.
    if (TextUtils.isEmpty(nickName)) {
      nickName = "还没设置昵称呢";
    }
    return nickName;
  }

}
