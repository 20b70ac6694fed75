/*
 * Renders a comment's like count and liked state, and sends a like on tap. The state comes from
 * three places: the bound comment, LikeManager's record of liked comments and the local mLikedHere
 * flag. refresh combines them into text, colour and selection. While attached, the button listens
 * on the EventBus for a like succeeding on its comment and for the user's like list becoming
 * ready, and redraws on either.
 */
package com.ll.llgame.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.game.proto.CommentProto;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.game_detail.manager.LikeManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The like button of a comment: shows the like count and whether the user liked it; a tap likes
 * the comment through LikeManager.
 */
public class LikeButton extends TextView {

    public interface ClickListener {
        void onClick();
    }

    private CommentProto.CommentInfo mCommentInfo;
    private ClickListener mClickListener;
    /** Likes given here that the comment's count does not hold yet. */
    private boolean mLikedHere;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // Goes to super because this class's public setOnClickListener takes its own ClickListener
        // type and only stores it; the View-level listener is installed once, here.
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommentInfo == null) {
                    return;
                }
                // A like is sent only when neither LikeManager nor this button has one recorded,
                // so repeated taps send nothing more; the outer listener still runs on every tap.
                if (!LikeManager.getInstance().isLiked(mCommentInfo.getCommentId()) && !mLikedHere) {
                    LikeManager.getInstance().likeComment(mCommentInfo.getCommentId());
                }
                if (mClickListener != null) {
                    mClickListener.onClick();
                }
            }
        });
    }

    public void setCommentInfo(CommentProto.CommentInfo commentInfo) {
        mCommentInfo = commentInfo;
        // A newly bound comment starts with no local like, so a recycled button does not carry the
        // previous comment's extra count.
        mLikedHere = false;
        refresh();
    }

    public void setOnClickListener(ClickListener listener) {
        mClickListener = listener;
    }

    private void refresh() {
        if (mCommentInfo == null) {
            return;
        }
        boolean liked = mLikedHere || LikeManager.getInstance().isLiked(mCommentInfo.getCommentId());
        // Adds the local like to the comment's count: 4 likes plus one given here shows 5, and a
        // total of 0 shows "赞" instead of a number.
        int count = mCommentInfo.getLikeCount() + (mLikedHere ? 1 : 0);
        setText(count > 0 ? String.valueOf(count) : "赞");
        setTextColor(liked ? Color.parseColor("#FF8A00") : Color.parseColor("#999999"));
        setSelected(liked);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check avoids registering twice when the view is attached again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentLikeSuccessEvent(CommonEvents.CommentLikeSuccessEvent event) {
        if (mCommentInfo != null && event.getCommentId() == mCommentInfo.getCommentId()
                && !LikeManager.getInstance().isLiked(mCommentInfo.getCommentId())) {
            mLikedHere = true;
            refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyLikeListReadyEvent(CommonEvents.MyLikeListReadyEvent event) {
        refresh();
    }
}
