/*
 * Fills one comment row on the game detail page: nickname with a level badge, collapsible body,
 * post time, avatar, like button, reward badge and high-quality tag. setData fills most views at
 * once. The nickname and the "my comment" tip are set later, in a one-shot pre-draw listener,
 * because the nickname's maximum width is the measured width of userNameLayout less the tip's
 * width, and that is known only after layout. isMyComment decides both whether the tip shows and
 * whether its width is subtracted. The expanded state lives on the bound item: the expand listener
 * records it and each bind passes it back to the text view.
 */
package com.ll.llgame.module.game_detail.adapter.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.veltevio.basic_lib.widget.ExpandableTextView;
import com.veltevio.stats.click.ClickStatsManager;
import com.ll.llgame.R;
import com.ll.llgame.account.Navigator;
import com.ll.llgame.account.UserInfoManager;
import com.ll.llgame.module.game_detail.adapter.data.CommentItem;
import com.ll.llgame.utils.TimeUtil;
import com.ll.llgame.view.widget.LikeButton;
import com.xxlib.utils.DensityUtils;
import com.xxlib.utils.log.Logger;
import config.RuleHolder;

/** 游戏评论 ViewHolder */
public class GameDetailCommentHolder extends BaseViewHolder<CommentItem> {

  private final String TAG = "GameDetailCommentHolder";
  private TextView nameText;
  private ExpandableTextView contentText;
  private TextView timeText;
  private CommonImageView userIcon;
  private LikeButton likeButton;
  private ImageView rewardIcon;
  private ImageView highQualityIcon;           //优秀评论标签
  private TextView myCommentTips;              //我的评论提示
  private LinearLayout userNameLayout;         //包含用户名信息区域
  /**
   * Width of myCommentTips in pixels, -1 until measured. It is read only once per holder, at the
   * first pre-draw and before that pass changes the tip's visibility. Later binds reuse it,
   * because a GONE tip would measure 0.
   */
  private int tipsWidth = -1;

  public GameDetailCommentHolder(View itemView) {
    super(itemView);


    nameText = itemView.findViewById(R.id.tv_game_detail_comment_username);
    contentText = itemView.findViewById(R.id.expandable_text_view_game_detail_comment);
    timeText = itemView.findViewById(R.id.tv_game_detail_comment_time);
    userIcon = itemView.findViewById(R.id.gp_iv_game_detail_comment_user_icon);
    // The expand state is stored on the bound item in mData, so a recycled holder reopens or
    // recollapses each comment as the user left it.
    contentText.setOnExpandListener(new ExpandableTextView.OnExpandListener() {
      @Override
      public void onExpand() {
        mData.setExpanded(true);
      }
    });
    likeButton = itemView.findViewById(R.id.game_detail_comment_like_btn);
    rewardIcon = itemView.findViewById(R.id.game_detail_comment_reward);
    highQualityIcon = itemView.findViewById(R.id.iv_game_detail_commment_high_quality_comment);
    myCommentTips = itemView.findViewById(R.id.tv_game_detail_my_comment_tips);
    userNameLayout = itemView.findViewById(R.id.layout_game_detail_user_name);
  }

  @Override
  public void setData(CommentItem item) {
    super.setData(item);

    // A new listener is added on every bind. It runs once layout has given userNameLayout its
    // width, and it removes itself first so it runs only once for this bind.
    userNameLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        userNameLayout.getViewTreeObserver().removeOnPreDrawListener(this);

        if (tipsWidth == -1) {
          tipsWidth = myCommentTips.getWidth();
        }

        if (isMyComment()) {
          myCommentTips.setVisibility(View.VISIBLE);
        } else {
          myCommentTips.setVisibility(View.GONE);
        }

        //获取总宽
        int allWidth = userNameLayout.getWidth();

        //减去我的评论tips可能占用的宽度
        int mTipsWidth = isMyComment() ? tipsWidth : 0;
        // An 8dp gap is added only when the tip takes space. Example at density 3: a 120px tip
        // becomes 144px, and with allWidth 600 the nickname may take at most 456px.
        if (mTipsWidth > 0) {
          mTipsWidth += DensityUtils.dipToPxFloat(mContext.getApplicationContext(), 8);
        }

        //设置昵称最大宽度
        nameText.setMaxWidth(allWidth - mTipsWidth);

        String name = item.getCommentInfo().getUserName();
        Logger.log(TAG, "allWidth : " + allWidth);
        Logger.log(TAG, "mTipsWidth : " + mTipsWidth);
        Logger.log(TAG, "name : " + name);
        Logger.log(TAG, "isMyComment : " + isMyComment());
        Logger.log(TAG, "content : " + item.getCommentInfo().getContent());

        //设置昵称信息
        if (item.getCommentInfo().getShowType() == 1) {
          nameText.setText(String.format("%s的好友", name));
        } else {
          nameText.setText(TextUtils.isEmpty(name) ? "用户" : name);
        }
        return true;
      }
    });

    String content = item.getCommentInfo().getContent();
    // createTime is in seconds. The cast to long comes before the multiply, since any value above
    // 2,147,483 would overflow an int once multiplied by 1000.
    long timestamp = ((long) item.getCommentInfo().getCreateTime()) * 1000L;
    String time = TimeUtil.formatTime(timestamp);
    String iconUrl = item.getCommentInfo().getUserBase().getHeadImgUrl();

    timeText.setText(time);

    setCommentLevelIcon(item.getCommentInfo().getUserLevel());

    //加载头像
    userIcon.setImage(iconUrl, itemView.getResources().getDrawable(R.drawable.icon_default_user_header));

    // The text view takes its collapse state from an array keyed by position. This one-entry array
    // holds true under key 0 when the item is not expanded, matching the position 0 passed to
    // setText.
    SparseBooleanArray array = new SparseBooleanArray(1);
    array.append(0, !mData.isExpanded());
    contentText.setText(content, array, 0);
    // The comment is handed to the like button. The click listener here only sends a stats event
    // with the item's app and package names.
    likeButton.setCommentInfo(item.getCommentInfo());
    likeButton.setOnClickListener(new LikeButton.ClickListener() {
      @Override
      public void onClick() {
        ClickStatsManager.getInstance().newEvent().put("appName", item.getAppName()).put("pkgName", item.getPkgName()).send(1733);
      }
    });

    // rewardLevel is cast to int before the lookup, and showRewardIcon hides the badge again for
    // levels outside 1 to 5.
    if (item.getCommentInfo().hasReward()) {
      this.showRewardIcon((int) item.getCommentInfo().getRewardLevel());
    } else {
      rewardIcon.setVisibility(View.GONE);
    }
    // Tapping the badge opens the reward rules page with an empty title and sends a stats event.
    // The listener is set even when the badge is hidden.
    rewardIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Navigator.openWebPage(mContext, "", RuleHolder.REWARD_RULE);
        ClickStatsManager.getInstance().newEvent().send(1732);
      }
    });


    if (item.isHighQuality()) {
      highQualityIcon.setVisibility(View.VISIBLE);
    } else {
      highQualityIcon.setVisibility(View.GONE);
    }
  }

  /**
   * Makes the badge visible, then picks the image for levels 1 to 5. Any other level, including 0
   * or a negative one, hides it.
   */
  private void showRewardIcon(int commentLevel) {
    rewardIcon.setVisibility(View.VISIBLE);
    switch (commentLevel) {
      case 1:
        rewardIcon.setImageResource(R.drawable.icon_reward_1);
        break;
      case 2:
        rewardIcon.setImageResource(R.drawable.icon_reward_2);
        break;
      case 3:
        rewardIcon.setImageResource(R.drawable.icon_reward_3);
        break;
      case 4:
        rewardIcon.setImageResource(R.drawable.icon_reward_4);
        break;
      case 5:
        rewardIcon.setImageResource(R.drawable.icon_reward_5);
        break;
      default:
        rewardIcon.setVisibility(View.GONE);
        break;
    }
  }


  /**
   * Levels 0 and below clear the compound drawables, so a recycled row loses its old badge. Levels
   * 1 to 11 each have their own icon, and every level from 12 up uses icon_comment_v12, drawn at
   * the right of nameText at its intrinsic size.
   */
  private void setCommentLevelIcon(int level) {
    Drawable drawable;

    if (level <= 0) {
      nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
      return;
    }

    switch (level) {
      case 1:
        drawable = mContext.getResources().getDrawable(R.drawable.icon_comment_v1);
        break;
      case 2:
        drawable = mContext.getResources().getDrawable(R.drawable.icon_comment_v2);
        break;
      case 3:
        drawable = mContext.getResources().getDrawable(R.drawable.icon_comment_v3);
        break;
      case 4:
        drawable = mContext.getResources().getDrawable(R.drawable.icon_comment_v4);
        break;
      case 5:
        drawable = mContext.getResources().getDrawable(R.drawable.icon_comment_v5);
        break;
      case 6:
        drawable = mContext.getResources().getDrawable(R.drawable.icon_comment_v6);
        break;
      case 7:
        drawable = mContext.getResources().getDrawable(R.drawable.icon_comment_v7);
        break;
      case 8:
        drawable = mContext.getResources().getDrawable(R.drawable.icon_comment_v8);
        break;
      case 9:
        drawable = mContext.getResources().getDrawable(R.drawable.icon_comment_v9);
        break;
      case 10:
        drawable = mContext.getResources().getDrawable(R.drawable.icon_comment_v10);
        break;
      case 11:
        drawable = mContext.getResources().getDrawable(R.drawable.icon_comment_v11);
        break;
      default:
        drawable = mContext.getResources().getDrawable(R.drawable.icon_comment_v12);
        break;
    }
    nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
  }

  /**
   * True only when the signed-in uin is nonzero, the comment's uin is nonzero, the two match, and
   * showType is 0. A comment shown with showType 1 never counts as the user's own. It reads mData,
   * so it reflects whichever item is bound when it is called.
   */
  private boolean isMyComment() {
    //用户登录后  自己的id不是0
    //评论对象不是匿名的
    //登录用户的id和评论对象的id相同
    return UserInfoManager.getUserInfo().getUin() != 0
      && mData.getCommentInfo().getUin() != 0
      && UserInfoManager.getUserInfo().getUin() == mData.getCommentInfo().getUin()
      && mData.getCommentInfo().getShowType() == 0;
  }
}
