/*
 * Builds the bottom action bar of a game detail page, with a download progress bar and comment,
 * recycle, favorite and group-join buttons. The constructor inflates the layout and attaches every
 * listener once. The listeners read softData and boardInfo only when they fire, so setSoftData
 * must run before the comment, recycle or download handlers are used. setSoftData also binds the
 * download bar and sets the favorite item, and it may show a one-time download guide dialog whose
 * text comes from the subclass. The recycle button also needs setHost to have been called first.
 */
package com.ll.llgame.module.game_detail.widget.bottom;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import global.Globals;
import config.RuleHolder;

import com.veltevio.stats.click.ClickStatsManager;
import com.ll.llgame.R;
import com.ll.llgame.account.AppConfig;
import com.ll.llgame.account.Navigator;
import com.ll.llgame.module.favorite.view.FavoriteBtn;
import com.ll.llgame.module.game_detail.widget.GameDetailWidget;
import com.ll.llgame.view.dialog.DialogData;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.download.DownloadProgressBar;
import com.proto.model.BoardProto;
import com.proto.model.GameProto;
import com.xxlib.utils.StringUtils;
import com.xxlib.utils.storage.Prefs;

/**
 * Abstract only in getDownloadConfirmContent, so a subclass supplies the guide dialog text and
 * inherits all view wiring and stats reporting.
 */
public abstract class GameDetailBottomBar extends LinearLayout implements GameDetailWidget.BottomView {
    /**
     * Provides the activity used to open the recycle web page.
     */
    protected GameDetailWidget.PopupHost host;
    protected DownloadProgressBar downloadBar;
    protected TextView commentBtn;
    protected TextView recycleBtn;
    protected FavoriteBtn favoriteBtn;
    protected TextView qqGroupBtn;
    /**
     * Not assigned in this class; the comment handler falls back to defaults while it is null.
     */
    protected BoardProto.BoardInfo boardInfo;
    /**
     * Holds the last non-null data passed to setSoftData; every listener reads it at click time.
     */
    protected GameProto.SoftData softData;

    public GameDetailBottomBar(Context context) {
        this(context, null);
    }

    public GameDetailBottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameDetailBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attaching to this view makes the inflated buttons its children, so the findViewById
        // calls below resolve against this bar.
        LayoutInflater.from(context).inflate(R.layout.view_game_detail_bottom, this, true);

        recycleBtn = findViewById(R.id.game_detail_recycle);

        downloadBar = findViewById(R.id.download_progress_bar_game_detail);
        commentBtn = findViewById(R.id.game_detail_comment);
        favoriteBtn = findViewById(R.id.game_detail_favorite);
        qqGroupBtn = findViewById(R.id.game_detail_connect_qq_group);

        downloadBar.setIsLargeBtn(true);
        downloadBar.setButtonTextSize(17);

        // Listeners are set once here and read boardInfo and softData only when they fire, so later
        // setSoftData calls need no rebinding.
        initListeners();
    }

    private void initListeners() {
        commentBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // boardInfo may be unset; an empty icon URL and qa id 0 are passed in that case.
                String commentIconUrl = boardInfo == null ? "" : boardInfo.getIconUrl();
                long qaid = boardInfo == null ? 0 : boardInfo.getQaId();
                // Arguments go in this order: app id, qa id, board icon URL, app name, then the
                // app icon URL.
                Navigator.jumpToComment(softData.getAppId(), qaid, commentIconUrl, softData.getBase().getAppName(),softData.getBase().getIcon().getUrl());

                ClickStatsManager.getInstance().newEvent()
                        .put("appName", softData.getBase().getAppName())
                        .put("pkgName", softData.getBase().getPackageName())
                        .send(1734);
            }
        });

        recycleBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the page at RuleHolder.RECYCLE_PAGE with an empty title; host must already
                // be set.
                Navigator.openWebPage(host.getActivity(), "", RuleHolder.RECYCLE_PAGE);
                ClickStatsManager.getInstance().newEvent()
                        .put("appName", softData.getBase().getAppName())
                        .put("pkgName", softData.getBase().getPackageName())
                        .send(1725);
            }
        });

        downloadBar.setStateListener(new DownloadProgressBar.StateListener() {
            @Override
            public void onStateChanged(int state) {
                // Only these four state codes send a stats event, and any other state is ignored.
                // The first two report only the app name, while the last two also report the
                // package name.
                switch (state) {
                    case 2007:
                        ClickStatsManager.getInstance().newEvent()
                                .put("appName", softData.getBase().getAppName())
                                .send(1770);
                        break;
                    case 2005:
                        ClickStatsManager.getInstance().newEvent()
                                .put("appName", softData.getBase().getAppName())
                                .send(1756);
                        break;
                    case 2001:
                        ClickStatsManager.getInstance().newEvent()
                                .put("appName", softData.getBase().getAppName())
                                .put("pkgName", softData.getBase().getPackageName())
                                .send(1718);

                        break;
                    case 2002:
                        ClickStatsManager.getInstance().newEvent()
                                .put("appName", softData.getBase().getAppName())
                                .put("pkgName", softData.getBase().getPackageName())
                                .send(1717);
                        break;
                }
            }
        });
        qqGroupBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The group key comes from the same string resource that the debug label in
                // setSoftData displays.
                Navigator.joinQQGroup(getContext().getString(R.string.game_detail_guide_qq_group), 2);
            }
        });

        favoriteBtn.setClickFavoriteBtnListener(new FavoriteBtn.FavoriteChangeListener() {
            @Override
            public void onFavoriteChanged(boolean isAdded) {
                // The direction of the toggle picks the event id: adding sends 1778 and removing
                // sends 1779.
                int statsId;
                if (isAdded) {
                    statsId = 1778;
                } else {
                    statsId = 1779;
                }

                // A toggle that happens before setSoftData, or with no base data, sends nothing.
                if (softData != null && softData.getBase() != null) {
                    ClickStatsManager.getInstance().newEvent()
                            .put("appName", softData.getBase().getAppName())
                            .send(statsId);
                }
            }
        });
    }

    @Override
    public void setSoftData(GameProto.SoftData data) {
        // Null input is ignored, so the previous data and binding stay in place.
        if (null == data) {
            return;
        }

        softData = data;
        // The bar is bound before its state is read below, so that check sees this game's state.
        downloadBar.bind(softData);

        // Debug builds hide the download bar and show the group label, made of a fixed prefix plus
        // the group key. Only non-debug builds consider the guide dialog.
        if (AppConfig.isDebug) {
            downloadBar.setVisibility(GONE);
            qqGroupBtn.setText(StringUtils.format("%s%s", "有问题加Q群:",
                    getContext().getString(R.string.game_detail_guide_qq_group)));
            qqGroupBtn.setVisibility(VISIBLE);
        } else {
            // Either dialog button stores the preference flag, so once the user answers, the
            // dialog is not shown again.
            if (shouldShowApkTailGuide()) {
                showApkTailGuideDialog();
            }
        }

        // 该状态下显示按下效果
        if (2004 == downloadBar.getState()) {
            downloadBar.showPressedState();
        }
        // The favorite item is keyed by the app id with item type 1.
        favoriteBtn.setFavoriteData(
                new FavoriteBtn.FavoriteData()
                        .setItemId(softData.getAppId())
                        .setItemType(1)
        );
    }

    @Override
    public void setHost(GameDetailWidget.PopupHost host) {
        this.host = host;
    }

    @Override
    public ViewGroup.LayoutParams getViewLayoutParams() {
        // Full width and wrapped height, for the parent to use when adding this bar.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * All three conditions must hold: the global package name is non-empty, it equals this game's
     * package, and the flag is unset. For example, with "a.b" on both sides and no flag, this
     * returns true; after either button is pressed it returns false.
     */
    private boolean shouldShowApkTailGuide() {
        return !TextUtils.isEmpty(Globals.lastApkTailPkgName)
                && Globals.lastApkTailPkgName.equals(softData.getBase().getPackageName())
                && !Prefs.getBoolean("KEY_HAS_SHOW_GUIDE_DOWNLOAD_BY_APK_TAIL_PKG", false);
    }

    private void showApkTailGuideDialog() {
        CharSequence dialogContent = getDownloadConfirmContent();
        DialogData dialogData = new DialogData();
        // Not cancelable, so the dialog closes only through a button, and both buttons write the
        // flag.
        dialogData.setCancelable(false);
        dialogData.setContent(dialogContent);
        dialogData.setPositiveText(getContext().getString(R.string.detail_apk_tail_guide_dialog_pos));
        dialogData.setNegativeText(getContext().getString(R.string.cancel));
        dialogData.setListener(new DialogData.CaptchaListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context context) {
                dialog.dismiss();
                Prefs.putBoolean("KEY_HAS_SHOW_GUIDE_DOWNLOAD_BY_APK_TAIL_PKG", true);
                // The positive button taps the download bar in code, which is the same action as
                // start().
                downloadBar.onClick(downloadBar);
            }

            @Override
            public void onNegativeClick(Dialog dialog, Context context) {
                dialog.dismiss();
                Prefs.putBoolean("KEY_HAS_SHOW_GUIDE_DOWNLOAD_BY_APK_TAIL_PKG", true);
            }
        });
        DialogHelper.showDialog(getContext(), dialogData);
        // The package name is recorded as soon as the dialog is shown, whichever button is pressed
        // later.
        Prefs.putString("KEY_APK_TAIL_LAST_TIME_PKG_NAME", Globals.lastApkTailPkgName);
    }

    /**
     * Supplies the body text of the download guide dialog.
     */
    protected abstract CharSequence getDownloadConfirmContent();

    @Override
    public void start() {
        // Starts the download bar's action as if the user had tapped it.
        downloadBar.onClick(downloadBar);
    }

    /**
     * Returns true for 1 or more. For example, 0.99 gives false while 1.0 and 1.5 give true. NaN
     * also gives true, because the comparison with 1 is false.
     */
    protected boolean isFullProgress(float p) {
        return !(p < 1f);
    }

    @Override
    public View getView() {
        return this;
    }
}
