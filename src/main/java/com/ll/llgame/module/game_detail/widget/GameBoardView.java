/*
 * Shows where a game stands on the current popularity board on the game detail page, using data
 * fetched over the network. setSoftData stores the game and starts requestBoardInfo. A successful
 * reply with at least one board keeps the first board in boardInfo, resizes the view from its
 * initial zero size to full width, rebuilds its text and posts a BoardEvent. While attached, the
 * view listens on the EventBus for comment events and requests the board again. Clicking the view
 * opens the board list; clicking the play-list text opens that board's play list for this game.
 */
package com.ll.llgame.module.game_detail.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.account.Navigator;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.request.BoardApi;
import com.ll.llgame.utils.SpanUtils;
import com.proto.model.GameProto.SoftBase;
import com.proto.model.BoardProto.BoardInfo;
import com.proto.model.UserOperationLog.BoardList;
import com.proto.model.UserOperationLog.BoardResponse;
import com.proto.model.GameProto.SoftData;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetResult;
import com.xxlib.utils.DensityUtils;
import com.xxlib.utils.StringUtils;
import com.xxlib.utils.log.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description   : 游戏详情界面排行榜Widget
 */

public class GameBoardView extends LinearLayout implements GameDetailWidget.ItemView {

    /**
     * Set by setSoftData; both the board request and the play-list click read it.
     */
    private SoftData softData;
    private TextView contentView;
    private TextView playListView;
    /**
     * Holds the first board of the latest successful reply. It stays null until a reply arrives
     * and is replaced by each later reply.
     */
    private BoardInfo boardInfo;

    public GameBoardView(Context context) {
        this(context, null);
    }

    public GameBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_game_detail_game_board, this);
        contentView = findViewById(R.id.tv_game_detail_game_board_content);
        playListView = findViewById(R.id.tv_game_Detail_game_board_play_list);

        bindListeners();
    }

    private void bindListeners() {
        //跳转排行榜Activit
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.jumpToBoardList();
            }
        });

        // The game name and icon URL fall back to empty strings when the game has no base info or
        // no icon.
        playListView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                String gameName = "";
                String iconURL = "";
                SoftBase softInfo = softData.getBase();
                if (softInfo != null) {
                    gameName = softData.getBase().getAppName();
                    if (softData.getBase().getIcon() != null) {
                        iconURL = softData.getBase().getIcon().getUrl();
                    }
                }

                Navigator.jumpToBoardPlayList(softData.getAppId(), boardInfo.getBoardId(), boardInfo.getBoardName(), gameName, iconURL);
            }
        });
    }

    @Override
    public void setSoftData(SoftData softData) {
        this.softData = softData;
        requestBoardInfo();
    }

    @Override
    public ViewGroup.LayoutParams getViewLayoutParams() {
        // The view starts at zero size so nothing shows until board data arrives;
        // applyLayoutParams then widens it.
        return new LayoutParams(0, 0);
    }

    /**
     * Edits the params object already attached to the view in place, so this must run after the
     * view has been added to a LinearLayout parent, whose param type the cast expects.
     */
    private void applyLayoutParams() {
        setVisibility(VISIBLE);
        LayoutParams params = (LayoutParams) getLayoutParams();
        params.bottomMargin = DensityUtils.dip2px(getContext(), 10);
        params.leftMargin = DensityUtils.dip2px(getContext(), 15);
        params.rightMargin = DensityUtils.dip2px(getContext(), 15);
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.WRAP_CONTENT;
    }

    private void updateContent() {
        long needScore = boardInfo.getNeedCommentCount();
        long localScore = boardInfo.getCommentCount();

        // Once the comment count reaches the needed count, the game is on the board: a positive
        // rank is shown highlighted, and any other rank gets a generic on-board text. Below the
        // threshold, the gap is shown; for example, needing 50 with 42 gives 8.
        if (localScore >= needScore) {
            if (boardInfo.getRank() > 0) {
                String content = StringUtils.format("%sNO.%d", "本期最受欢迎游戏榜 ：", boardInfo.getRank());
                // Index 11 is just past the 11-character prefix, where "NO." starts, so only the
                // rank part is highlighted and enlarged to 20sp.
                SpannableString spanStr = SpanUtils.highlight(content, 11, content.length());
                spanStr.setSpan(new AbsoluteSizeSpan((int) DensityUtils.sp2px(getContext().getResources(), 20)),
                                11,
                                spanStr.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentView.setText(spanStr);
            } else {
                contentView.setText("本期最受欢迎游戏榜，游戏已上榜");
            }
        } else {
            // The difference is positive here, because this branch runs only when localScore is
            // below needScore.
            int differenceVal = (int) (needScore - localScore);
            String content = StringUtils.format("本期还差%d个点评即可入围", differenceVal);
            contentView.setText(content);
        }
    }

    //*************************** 网络请求相关**************************************************


    private void requestBoardInfo() {
        // A false return from requestGameBoardInfo means the request was not sent; that case is
        // only logged.
        if (!BoardApi.requestGameBoardInfo(softData.getAppId(), new NetCallback() {
            @Override
            public void onSuccess(NetResult result) {
                Logger.log("GameDetailBoardView", "requestGameBordInfo succ");
                // A missing result or payload is routed to onFailure, which only logs.
                if (result == null || result.data == null) {
                    onFailure(result);
                    return;
                }

                BoardResponse responseInfo = (BoardResponse) result.data;
                // Only result code 0 is handled; any other code is dropped without a log.
                if (responseInfo.getResult() == 0) {
                    BoardList boardList = responseInfo.getBoardList();

                    if (boardList != null && boardList.getBoardsCount() > 0) {
                        boardInfo = boardList.getBoards(0);
                        applyLayoutParams();
                        updateContent();
                        EventBus.getDefault()
                           .post(new CommonEvents.BoardEvent().setBoardInfo(boardInfo));
                    } else {
                        Logger.log("GameDetailBoardView", "no GameBordInfo");
                    }
                }
            }

            @Override
            public void onFailure(NetResult result) {
                Logger.log("GameDetailBoardView", "requestGameBordInfo err");
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                //do nothing
            }
        })) {
            Logger.log("GameDetailBoardView", "net work error");
        }
    }

    //*************************** 网络请求相关 end**************************************************

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to window attachment, so comment events arrive only while the view
        // is on screen. Unregistering on detach stops the bus from keeping a reference to the
        // view.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 添加点评成功事件消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCommentSuccessEvent(CommonEvents.CommentEvent event) {
        // Each comment event fetches the board again, so the missing-comment count or the rank
        // reflects the new comment.
        if (event == null) {
            return;
        }

        requestBoardInfo();
    }

    @Override
    public View getView() {
        return this;
    }
}
