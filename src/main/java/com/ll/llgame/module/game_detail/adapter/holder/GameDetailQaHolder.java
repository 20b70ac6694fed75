/*
 * Binds the Q&A card of the game detail page in one of three states: a question with answers, a
 * question without answers, or no question. setData first hides all three layouts, then shows the
 * ones for the current state and rebinds the buttons. Each click handler checks the data and opens
 * the URL of the first entrance in the question's entrance list that has a given type. It then
 * sends a stats event with the app and package names, using empty strings when app info is
 * missing. The whole-row click is set once in the constructor, while the button listeners are
 * replaced on every bind.
 */
package com.ll.llgame.module.game_detail.adapter.holder;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.game.proto.CommentProto;
import com.proto.model.GameProto;
import com.veltevio.basic_lib.image.DisplayOptions;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.veltevio.stats.click.ClickStatsManager;
import com.ll.llgame.R;
import com.ll.llgame.account.Navigator;
import com.ll.llgame.module.game_detail.adapter.data.QaItem;
import com.ll.llgame.utils.TimeUtil;
import com.xxlib.utils.DensityUtils;
import com.xxlib.utils.ToastUtils;

import java.util.List;

public class GameDetailQaHolder extends BaseViewHolder<QaItem> {

  private LinearLayout questionLayout;
  private LinearLayout answerLayout;
  private TextView questionText;
  private TextView answerText;
  private FrameLayout answerUsersLayout;
  private TextView answerUserName;
  private TextView answerUpdateInfo;
  private TextView viewAllButton;
  private TextView noQaTips;
  private TextView answerUserNameSuffix;
  private TextView noQaButton;
  private LinearLayout noQaLayout;
  private ImageView questionImage;

  public GameDetailQaHolder(View itemView) {
    super(itemView);
    questionLayout = itemView.findViewById(R.id.layout_question);
    answerLayout = itemView.findViewById(R.id.layout_answer);
    questionText = itemView.findViewById(R.id.tv_question_content);
    answerText = itemView.findViewById(R.id.tv_answer_content);
    answerUsersLayout = itemView.findViewById(R.id.layout_answer_users);
    answerUserName = itemView.findViewById(R.id.tv_answer_user_name);
    answerUpdateInfo = itemView.findViewById(R.id.tv_answer_update_info);
    viewAllButton = itemView.findViewById(R.id.tv_view_all);
    noQaTips = itemView.findViewById(R.id.tv_no_qa_tips);
    answerUserNameSuffix = itemView.findViewById(R.id.tv_answer_user_name_suffix);
    noQaButton = itemView.findViewById(R.id.no_qa_button);
    noQaLayout = itemView.findViewById(R.id.no_qa_layout);
    questionImage = itemView.findViewById(R.id.image_question);

    // Lets links inside the tips text react to taps.
    noQaTips.setMovementMethod(LinkMovementMethod.getInstance());

    // Reads mData at click time, so it acts on whichever item is bound then. It opens the first
    // type 3 entrance; if there is none, nothing opens, but the stats event is still sent.
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mData.getQaData() == null || mData.getQaData().getQuestion() == null) {
          ToastUtils.show("数据有误！");
        } else {
          List<CommentProto.ProtoAnswer> answers = mData.getQaData().getQuestion().getEntranceList();
          for (CommentProto.ProtoAnswer answer : answers) {
            if (answer.getType() == 3) {
              Navigator.openWebPage(mContext, "问答", answer.getUrl(), false);
              break;
            }
          }
        }

        GameProto.SoftData appInfo = mData.getAppInfo();
        String appName = "";
        String pkgName = "";
        // This branch is empty, so the app and package names stay empty when app info or its base
        // is missing.
        if (appInfo == null || mData.getAppInfo().getBase() == null) {
        } else {
          appName = mData.getAppInfo().getBase().getAppName();
          pkgName = mData.getAppInfo().getBase().getPackageName();
        }
        ClickStatsManager.getInstance().newEvent().put("appName", appName)
          .put("pkgName", pkgName).send(1777);
      }
    });
  }

  @Override
  public void setData(QaItem item) {
    super.setData(item);
    // Resets the card so a recycled row shows only the layouts for the new state.
    hideAnswerViews();
    // A question needs QA data, a question and its base. Anything less falls through to the
    // no-question state.
    if (item.getQaData() != null && item.getQaData().hasQuestion() && item.getQaData().getQuestion().hasQuestionBase()) {
      // With no answerers, the question shows with the no-answer layout and a 我来回答 button. The
      // image is INVISIBLE, so its space is kept.
      if (item.getQaData().getAnswerUserCount() <= 0) {
        questionLayout.setVisibility(View.VISIBLE);
        questionText.setText(item.getQaData().getQuestion().getQuestionBase().getContent());

        noQaLayout.setVisibility(View.VISIBLE);
        questionImage.setVisibility(View.INVISIBLE);
        noQaButton.setText("我来回答");
        // The null check reads mData, while the lookup reads the item captured at bind time. The
        // first type 2 entrance is opened.
        noQaButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (mData.getQaData() == null || mData.getQaData().getQuestion() == null) {
              ToastUtils.show("数据有误！");
            } else {
              List<CommentProto.ProtoAnswer> answers = item.getQaData().getQuestion().getEntranceList();
              for (CommentProto.ProtoAnswer answer : answers) {
                if (answer.getType() == 2) {
                  Navigator.openWebPage(mContext, "问答", answer.getUrl(), true);
                  break;
                }
              }
            }

            String appName = "";
            String pkgName = "";
            if (item.getAppInfo() == null || item.getAppInfo().getBase() == null) {
            } else {
              appName = item.getAppInfo().getBase().getAppName();
              pkgName = item.getAppInfo().getBase().getPackageName();
            }
            ClickStatsManager.getInstance().newEvent().put("appName", appName)
              .put("pkgName", pkgName)
              .put("questionID", "" + item.getQaData().getQuestion().getQuestionBase().getQuestionId())
              .send(1775);
          }
        });

        noQaTips.setText("暂无大神回答，快来帮帮他");
      } else {
        questionLayout.setVisibility(View.VISIBLE);
        questionText.setText(item.getQaData().getQuestion().getQuestionBase().getContent());

        answerLayout.setVisibility(View.VISIBLE);
        // The first answerer supplies the answer text, name and update time shown. answerUserCount
        // above 0 guarantees index 0 exists.
        CommentProto.ProtoAnswerUser answerMainUser = item.getQaData().getAnswerUser(0);
        CommentProto.ProtoUser answerUser = answerMainUser.getUser();
        String content = answerUser.getContent();
        answerText.setText(content);
        addAnswerAvatars(item.getQaData().getAnswerUserList());
        String userName = answerUser.getUserName();
        answerUserName.setText(userName);
        // One answerer reads 回答了问题. Otherwise the total comes from the question's answerCount, not
        // from the answerer list. Example: three answerers listed and an answerCount of 7 give
        // 等7人回答了问题.
        if (item.getQaData().getAnswerUserCount() == 1) {
          answerUserNameSuffix.setText("回答了问题");
        } else {
          answerUserNameSuffix
            .setText(String.format("等%s人回答了问题", item.getQaData().getQuestion().getAnswerCount()));
        }

        answerUpdateInfo.setText(String.format("更新于 %s"
          , TimeUtil.formatTime(((long) answerUser.getUpdateTime()) * 1000)));

        // Uses the same type 3 lookup as the row click, but adds the question id and sends its own
        // stats event.
        viewAllButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (mData.getQaData() == null || mData.getQaData().getQuestion() == null) {
              ToastUtils.show("数据有误！");
            } else {
              List<CommentProto.ProtoAnswer> answers = item.getQaData().getQuestion().getEntranceList();
              for (CommentProto.ProtoAnswer answer : answers) {
                if (answer.getType() == 3) {
                  Navigator.openWebPage(mContext, "问答", answer.getUrl(), false);
                  break;
                }
              }
            }

            String appName = "";
            String pkgName = "";
            if (item.getAppInfo() == null || item.getAppInfo().getBase() == null) {
            } else {
              appName = item.getAppInfo().getBase().getAppName();
              pkgName = item.getAppInfo().getBase().getPackageName();
            }
            ClickStatsManager.getInstance().newEvent().put("appName", appName)
              .put("pkgName", pkgName)
              .put("questionID", "" + item.getQaData().getQuestion().getQuestionBase().getQuestionId())
              .send(1776);
          }
        });
      }
    } else {
      // With no question, the no-data layout shows with its image visible and a 我要请教 button that
      // opens the first type 1 entrance.
      noQaLayout.setVisibility(View.VISIBLE);
      questionImage.setVisibility(View.VISIBLE);
      noQaButton.setText("我要请教");
      noQaButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (mData.getQaData() == null || mData.getQaData().getQuestion() == null) {
            ToastUtils.show("数据有误！");
          } else {
            List<CommentProto.ProtoAnswer> answers = item.getQaData().getQuestion().getEntranceList();
            for (CommentProto.ProtoAnswer answer : answers) {
              if (answer.getType() == 1) {
                Navigator.openWebPage(mContext, "问答", answer.getUrl(), true);
                break;
              }
            }
          }

          String appName = "";
          String pkgName = "";
          GameProto.SoftData appInfo = item.getAppInfo();
          if (appInfo == null || item.getAppInfo().getBase() == null) {
          } else {
            appName = item.getAppInfo().getBase().getAppName();
            pkgName = item.getAppInfo().getBase().getPackageName();
          }
          ClickStatsManager.getInstance().newEvent().put("appName", appName)
            .put("pkgName", pkgName).send(1774);
        }
      });
      noQaTips.setText("还没有人请教大神哦！");
    }
  }

  /**
   * Rebuilds the stacked avatars from scratch, clearing the views from an earlier bind. Only the
   * first three answerers get one. Each avatar is a 16dp oval, offset in 10dp steps so neighbours
   * overlap by 6dp. At density 2 they are 32px wide, placed at left 0, 20 and 40.
   */
  private void addAnswerAvatars(List<CommentProto.ProtoAnswerUser> answerUserList) {
    answerUsersLayout.removeAllViews();

    int count = 0;
    for (int i = 0; i < answerUserList.size(); i++) {
      if (i >= 3) {
        break;
      }

      CommonImageView commonImageView = new CommonImageView(mContext);
      commonImageView.setOval(true);
      commonImageView
        .loadImage(answerUserList.get(i).getUser().getUserBase().getHeadImgUrl(), DisplayOptions.getAvatarOptions());
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
        DensityUtils.dip2px(mContext, 16), DensityUtils.dip2px(mContext, 16));
      commonImageView.setLayoutParams(layoutParams);
      // The margin is set on the params object already attached to the view, before addView, so it
      // takes effect.
      layoutParams.leftMargin = count;
      answerUsersLayout.addView(commonImageView);

      count += DensityUtils.dip2px(mContext, 10);
    }
  }

  /**
   * Hides the three state layouts; each branch of setData then shows its own.
   */
  private void hideAnswerViews() {
    questionLayout.setVisibility(View.GONE);
    answerLayout.setVisibility(View.GONE);
    noQaLayout.setVisibility(View.GONE);
  }
}
