/*
 * Shows one game's action (download, pause, continue, install, open, update, detail, reservation
 * or wish) as a text button over an optional progress bar, and runs that action when the button is
 * clicked. bind stores the SoftData and a fresh TaskHelper, registers with the event bus and, for
 * a valid task, with DownloadRegistry, InstallManager and PackageStateManager, then picks a look
 * from the stored LocalTask, the install state or the reservation data. Each callback from those
 * sources picks a new look, and looks record an integer code through setState, which onClick later
 * switches on. Listeners are added again on attach and removed on detach or rebind. Test mode
 * shows the detail look instead of choosing one.
 */
package com.ll.llgame.view.widget.download;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veltevio.stats.click.ClickStatsManager;
import com.proto.model.GameProto;
import com.ll.llgame.R;
import com.ll.llgame.account.AppConfig;
import com.ll.llgame.account.Navigator;
import com.ll.llgame.account.NeedUpdateList;
import com.ll.llgame.account.PackageStateManager;
import com.ll.llgame.core.download.convert.TaskConverter;
import com.ll.llgame.core.download.listener.DownloadStateListener;
import com.ll.llgame.core.download.listener.DownloadTaskListener;
import com.ll.llgame.core.download.manager.DownloadRegistry;
import com.ll.llgame.core.download.manager.LocalTask;
import com.ll.llgame.core.download.manager.TaskManager;
import com.ll.llgame.core.download.data.DownloadEvent;
import com.ll.llgame.core.download.task.DownloadTask;
import com.ll.llgame.core.install.InstallManager;
import com.ll.llgame.model.PermissionLog;
import com.ll.llgame.model.PermissionReporter;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.reservation.manager.ReservationManager;
import com.ll.llgame.utils.ActivityStack;
import com.ll.llgame.utils.download.DownloadActions;
import com.ll.llgame.utils.download.TaskRequest;
import com.ll.llgame.utils.download.strategy.ContinueStrategy;
import com.ll.llgame.utils.download.strategy.RestartStrategy;
import com.ll.llgame.utils.download.strategy.SoftStrategy;
import com.ll.llgame.view.dialog.DialogData;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.permission.PermissionGuideDialog;
import com.ll.llgame.view.widget.permission.PermissionGuideListener;
import com.xxlib.utils.AppContext;
import com.xxlib.utils.NetworkUtils;
import com.xxlib.utils.TimeUtils;
import com.xxlib.utils.permission.PermissionCallback;
import com.xxlib.utils.permission.PermissionRequest;
import com.xxlib.utils.permission.PermissionUtils;
import com.xxlib.utils.storage.Prefs;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view is its own click, download, task, install and package-update listener, so this one
 * instance is what each manager holds and what unregisterListeners removes.
 */
public class DownloadProgressBar extends FrameLayout implements View.OnClickListener, DownloadTaskListener,
        DownloadStateListener, InstallManager.InstallStateListener, PackageStateManager.UpdateListener {

    /**
     * Holds the last code passed to setState: task states copied from a download task (1, 2, 4 and
     * 6 get their own looks), the look codes 2001 to 2008 set by the show methods, or 1002 from
     * onStateChanged. It starts at 2002, the code showDownloadState sets, so a first
     * showDownloadState fires no change callback.
     */
    private int state = 2002;

    private ProgressBar progressBar;

    private TextView actionButton;

    /**
     * Set by refreshDownloadState from DownloadActions, and by the task and event callbacks from
     * the task URL. Pause, removeTask and the install checks use it, and it stays null until one
     * of these runs.
     */
    private String pkgName;

    /**
     * The inflating context; it also builds the wifi dialog and formats the large already-wish
     * text.
     */
    private Context context;

    /**
     * Set by registerListeners and cleared only by unregisterListeners; stops the managers from
     * getting this instance twice.
     */
    private boolean listenersRegistered;

    /**
     * Tracks event bus registration apart from the other listeners, because bind and attach
     * register the bus even when the task is not valid.
     */
    private boolean eventBusRegistered;

    private GameProto.SoftData softData;

    /**
     * Rebuilt on every bind and null before the first one. registerListeners refuses to run while
     * it is null, so the task and package callbacks that use it never arrive first.
     */
    private TaskHelper taskHelper;

    /**
     * When false, the paused and continue looks hide the bar and use a filled background. It is
     * read only when a look is drawn, so set it before bind.
     */
    private boolean showProgress = true;

    /**
     * Cached from TaskManager; the install click reads its file path, and a null value makes that
     * click do nothing.
     */
    private LocalTask localTask;

    /**
     * Switches every look to the large drawables with white text. Like the progress flag, it takes
     * effect at the next look change.
     */
    private boolean largeButton = false;

    /**
     * Gets every task change with -1 as the state, or a null task with the package state from
     * onStateChanged.
     */
    private TaskListener progressListener;

    /**
     * Told the current state at the start of each click, before the click is handled.
     */
    private StateListener stateListener;

    /**
     * Called only when setState stores a new value, never for a repeat.
     */
    private DownloadStateChangeListener downloadStateChangeListener;

    public void setButtonTextSize(int textSize) {
        // Size is in scaled pixels, so it follows the user's font scale.
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public interface TaskListener {
        /**
         * The int is -1 when a task is given; it carries a package-state code when the task is
         * null.
         */
        void onTaskChanged(DownloadTask task, int state);
    }

    public interface StateListener {
        /**
         * Receives the state the button is in when clicked.
         */
        void onStateChanged(int newState);
    }

    public interface DownloadStateChangeListener {
        /**
         * Receives every new value of the state field.
         */
        void onDownloadStateChanged(int state);
    }

    public DownloadProgressBar(Context context) {
        super(context);
        initView(context);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context ctx) {
        this.context = ctx;
        // Inflated with no parent, so the layout's root loses its own layout params. addView then
        // gives it FrameLayout's default of match_parent in both directions.
        addView(LayoutInflater.from(context).inflate(R.layout.widget_download_progress_bar, null));
        progressBar = findViewById(R.id.download_progress);
        actionButton = findViewById(R.id.download_action);
        // Only the action text is clickable, not the whole frame.
        actionButton.setOnClickListener(this);
    }

    /**
     * Returns false and leaves the view untouched when softData is null; otherwise stores it,
     * creates a new TaskHelper and refreshes the button.
     */
    public boolean bind(GameProto.SoftData softData) {
        if (softData == null) {
            return false;
        }

        this.softData = softData;
        taskHelper = new TaskHelper(softData);
        // A rebind drops the listeners keyed to the previous task, so those added below follow this
        // one.
        if (listenersRegistered) {
            unregisterListeners();
        }

        // Test mode returns before the event bus and managers are registered, so this view then
        // gets no callbacks from bind.
        if (AppConfig.isTestMode) {
            showDetailState();
            return true;
        }

        // The bus is registered even for an invalid task, so the reservation and wish events can
        // still change the look.
        registerEventBus();

        // A valid task takes the download path; anything else falls back to reservation data, or
        // to the detail look when there is none.
        if (taskHelper.isValid()) {
            registerListeners();
            refreshDownloadState();
        } else {
            refreshReservationState();
        }

        return true;
    }

    public void setNeedShowProgress(boolean isNeed) {
        this.showProgress = isNeed;
    }

    private void refreshReservationState() {
        // Reservation type 1 uses the reservation looks, and any other type uses the wish looks.
        // The reserved flag from ReservationManager picks the done or not-done variant of each.
        if (softData.hasReservationInfo()) {
            boolean isReserved = ReservationManager.getInstance().isReserved(softData.getReservationInfo().getId());
            if (isReserved) {
                if (softData.getReservationInfo().getType() == 1) {
                    showHadReservationState();
                } else {
                    showAlreadyWishState();
                }
            }

            else {
                if (softData.getReservationInfo().getType() == 1) {
                    showReservationState();
                } else {
                    showWishState();
                }
            }
        } else {
            showDetailState();
        }
    }

    /**
     * Rereads the stored task by package name on every call, so localTask and pkgName reflect
     * the latest data before the state is chosen.
     */
    private void refreshDownloadState() {
        if (softData == null) {
            return;
        }

        if (AppConfig.isTestMode) {
            showDetailState();
            return;
        }

        pkgName = DownloadActions.getPackageName(softData);
        localTask = TaskManager.getInstance().getTask(pkgName);

        // Checked after the stored task is reread, so pkgName and localTask are current even on
        // the reservation path.
        if (!taskHelper.isValid()) {
            refreshReservationState();
            return;
        }

        // An install in progress outranks the stored task, so a finished download whose package is
        // installing shows the installing look.
        if (InstallManager.getInstance().getInstallingPackages().contains(pkgName)) {
            showInstallingState();
            return;
        }

        // With no stored task, update wins over installed: an installed app that can update shows
        // the update look with code 2001.
        if (localTask == null) {

            if (taskHelper.isUpdatable()) {
                showUpdateState();
            } else if (taskHelper.isInstalled()) {
                showOpenState();
            } else {
                showDownloadState();
            }

        } else {
            // The raw task state is recorded before the switch because the waiting, continue and
            // paused looks do not set a state themselves. A state outside 1, 2, 4 and 6 is
            // recorded but leaves the previous look on screen.
            setState(localTask.getState());
            switch (localTask.getState()) {
                case 4:
                    showWaitingState();
                    break;
                case 1:
                    showContinueState();
                    double current = localTask.getDownloaded();
                    double total = localTask.getTotal();
                    // Percent of the total, truncated: 30 of 120 gives 0.25 × 100 = 25. With a
                    // total of 0, a downloaded size of 0 gives NaN, which casts to 0, and a
                    // positive size gives infinity, which casts to Integer.MAX_VALUE.
                    setProgress((int) (current * 1.0 / total * 100));
                    break;
                case 6:
                    // A finished download shows the installing look while InstallManager reports
                    // the package as installing, and the install look otherwise.
                    if (InstallManager.getInstance().isInstalling(pkgName)) {
                        showInstallingState();
                    } else {
                        showInstallState();
                    }

                    break;
                case 2:
                    showPausedState();
                    current = localTask.getDownloaded();
                    total = localTask.getTotal();
                    setProgress((int) (current * 1.0 / total * 100));
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * 下载完成，等待安装
     */
    private void showInstallState() {
        // Uses code 6, the same as the finished task state, so a click goes to the install branch
        // even when this look comes from onStateChanged.
        setState(6);
        progressBar.setVisibility(GONE);
        actionButton.setText(R.string.gp_game_install);
        actionButton.setTextColor(getResources().getColor(R.color.download_btn_install_text_color));
        actionButton.setBackgroundResource(R.drawable.common_btn_selector);
    }

    /**
     * 安装中
     */
    private void showInstallingState() {
        // Does not call setState, so clicks keep acting on whatever state the caller left;
        // onStateChanged sets 1002 right after calling it.
        progressBar.setVisibility(GONE);
        actionButton.setTextColor(getResources().getColor(android.R.color.white));
        actionButton.setText(R.string.gp_game_installing);
        actionButton.setBackgroundResource(R.drawable.bg_downloading_gray);
    }

    /**
     * 显示暂停按钮
     */
    private void showPausedState() {
        actionButton.setText(R.string.gp_game_pause);
        // With the bar shown, the text sits over it on a transparent background. Without the bar,
        // a drawn pause background takes its place.
        if (showProgress) {
            progressBar.setVisibility(VISIBLE);
            actionButton.setTextColor(getResources().getColor(R.color.download_btn_pause_text_color));
            actionButton.setBackgroundResource(android.R.color.transparent);
        } else {
            progressBar.setVisibility(GONE);
            actionButton.setTextColor(getResources().getColor(R.color.font_gray_666));
            actionButton.setBackgroundResource(R.drawable.bg_download_pause);
        }

    }

    /**
     * 显示继续按钮
     */
    private void showContinueState() {
        actionButton.setTextColor(getResources().getColor(R.color.download_btn_continue_text_color));
        actionButton.setText(R.string.gp_game_continue);
        if (showProgress) {
            progressBar.setVisibility(VISIBLE);
            actionButton.setBackgroundResource(android.R.color.transparent);
        } else {
            progressBar.setVisibility(GONE);
            actionButton.setBackgroundResource(R.drawable.common_btn_selector);
        }

    }

    /**
     * 排队中，显示等待按钮
     */
    private void showWaitingState() {
        // Hides the bar whatever the progress flag says; only the button size changes the colours.
        progressBar.setVisibility(GONE);
        actionButton.setText(R.string.gp_game_wait);
        if (largeButton) {
            actionButton.setTextColor(getResources().getColor(android.R.color.white));
            actionButton.setBackgroundResource(R.drawable.bg_common_btn_press);
        } else {
            actionButton.setTextColor(getResources().getColor(R.color.download_btn_waiting_text_color));
            actionButton.setBackgroundResource(R.drawable.bg_download_waiting);
        }

    }

    /**
     * 显示打开按钮
     */
    private void showOpenState() {
        // Code 2003 makes the next click open the app by package name.
        setState(2003);
        progressBar.setVisibility(GONE);
        actionButton.setText(R.string.gp_game_open);
        if (largeButton) {
            actionButton.setTextColor(getResources().getColor(android.R.color.white));
            actionButton.setBackgroundResource(R.drawable.common_btn_selector);
        } else {
            actionButton.setTextColor(getResources().getColor(R.color.download_btn_open_text_color));
            actionButton.setBackgroundResource(R.drawable.selector_btn_download);
        }

    }

    /**
     * 显示下载按钮
     */
    private void showDownloadState() {
        // Code 2002, like update's 2001, sends a click through the permission and network checks
        // in handleDownloadClick.
        setState(2002);
        progressBar.setVisibility(GONE);
        actionButton.setText(R.string.gp_game_download);
        if (largeButton) {
            actionButton.setTextColor(getResources().getColor(android.R.color.white));
            actionButton.setBackgroundResource(R.drawable.common_btn_selector);
        } else {
            actionButton.setTextColor(getResources().getColor(R.color.download_btn_text_color));
            actionButton.setBackgroundResource(R.drawable.selector_btn_download);
        }
    }

    /**
     * 显示更新按钮
     */
    private void showUpdateState() {
        progressBar.setVisibility(GONE);
        actionButton.setText(R.string.gp_game_update);
        setState(2001);
        if (largeButton) {
            actionButton.setTextColor(getResources().getColor(android.R.color.white));
            actionButton.setBackgroundResource(R.drawable.bg_download_progress_large_update);
        } else {
            actionButton.setTextColor(getResources().getColor(R.color.download_btn_update_text_color));
            actionButton.setBackgroundResource(R.drawable.bg_download_update);
        }
    }

    /**
     * 显示详情按钮
     */
    private void showDetailState() {
        progressBar.setVisibility(GONE);
        // Code 2004 makes a click open the detail page. Test mode and data with no valid task or
        // reservation end up here.
        setState(2004);
        actionButton.setText(R.string.gp_game_detail);
        if (largeButton) {
            actionButton.setTextColor(getResources().getColor(android.R.color.white));
            actionButton.setBackgroundResource(R.drawable.common_btn_selector);
        } else {
            actionButton.setTextColor(getResources().getColor(R.color.download_btn_detail_text_color));
            actionButton.setBackgroundResource(R.drawable.selector_btn_download);
        }

    }

    private void showReservationState() {
        progressBar.setVisibility(GONE);
        // Code 2005 makes a click reserve by the reservation id.
        setState(2005);
        actionButton.setText(R.string.common_reservation);
        if (largeButton) {
            actionButton.setTextColor(getResources().getColor(android.R.color.white));
            actionButton.setBackgroundResource(R.drawable.selector_large_btn_reservation);
        } else {
            actionButton.setTextColor(getResources().getColor(R.color.download_btn_reservation_text_color));
            actionButton.setBackgroundResource(R.drawable.bg_reservation_btn);
        }
    }

    private void showHadReservationState() {
        progressBar.setVisibility(GONE);
        // Code 2006 has no click branch, so a click only notifies the state listener.
        setState(2006);
        actionButton.setText(R.string.common_had_reservation);
        if (largeButton)  {
            actionButton.setTextColor(getResources().getColor(android.R.color.white));
            actionButton.setBackgroundResource(R.drawable.bg_large_btn_reservation_press);
        } else {
            actionButton.setTextColor(getResources().getColor(R.color.download_btn_had_reservation_text_color));
            actionButton.setBackgroundResource(R.drawable.bg_had_reservation_btn);
        }
    }

    private void showWishState() {
        progressBar.setVisibility(GONE);
        // Code 2007 makes a click add a wish with the reservation id and type. The large button
        // also uses different text.
        setState(2007);
        if (largeButton)  {
            actionButton.setText(R.string.wish_in_detail);
            actionButton.setTextColor(getResources().getColor(android.R.color.white));
            actionButton.setBackgroundResource(R.drawable.selector_large_btn_wish);
        } else {
            actionButton.setText(R.string.wish);
            actionButton.setTextColor(getResources().getColor(R.color.wish_text_color));
            actionButton.setBackgroundResource(R.drawable.bg_wish_btn);
        }

    }

    private void showAlreadyWishState() {
        progressBar.setVisibility(GONE);
        // Code 2008 has no click branch, like 2006.
        setState(2008);

        if (largeButton) {
            // Reservation type 2 picks the first literal and any other type picks the second. The
            // result fills the placeholder of the large already-wish string.
            String type = softData.getReservationInfo().getType() == 2 ? "待接入" : "接入中";
            actionButton.setText(context.getString(R.string.already_wish_with_state, type));
            // An ARGB string: white at alpha 0xB2, which is 178 of 255.
            actionButton.setTextColor(Color.parseColor("#b2ffffff"));
            actionButton.setBackgroundResource(R.drawable.bg_large_btn_wish_press);
        } else {
            actionButton.setText(context.getString(R.string.already_wish));
            actionButton.setTextColor(getResources().getColor(R.color.already_wish_text_color));
            actionButton.setBackgroundResource(R.drawable.bg_already_wish_btn);
        }
    }

    private void setProgress(int progress) {
        // ProgressBar clamps the value to its range, so the Integer.MAX_VALUE from a zero total
        // shows as a full bar.
        progressBar.setProgress(progress);
    }

    public void setIsLargeBtn(boolean isLargeBtn) {
        this.largeButton = isLargeBtn;
    }

    public void showPressedState() {
        // Disables the button. None of the show methods here call setEnabled, so it stays disabled
        // through later look changes.
        actionButton.setEnabled(false);
        if (largeButton) {
            actionButton.setBackgroundResource(R.drawable.bg_common_btn_press);
            actionButton.setTextColor(getResources().getColor(android.R.color.white));
        } else {
            actionButton.setBackgroundResource(R.drawable.bg_download_press);
            actionButton.setTextColor(context.getResources().getColor(R.color.download_btn_download_text_press_color));
        }
    }

    private void setState(int state) {
        // Skipping repeats means the change listener fires once per distinct value. Two refreshes
        // that both choose 2002 give only one callback.
        if (this.state == state) {
            return;
        }

        this.state = state;

        if (downloadStateChangeListener != null) {
            downloadStateChangeListener.onDownloadStateChanged(this.state);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Everything is removed, the event bus included, so a detached view gets no callbacks
        // until the next attach registers it again.
        unregisterListeners();
        super.onDetachedFromWindow();
    }

    private void registerListeners() {
        // Test mode and an unbound view register nothing; the flag makes repeated attach and bind
        // calls add nothing twice.
        if (taskHelper == null || listenersRegistered || AppConfig.isTestMode) {
            return;
        }

        // The view is keyed by both the task key and the package key, so events filed under either
        // one reach it.
        DownloadRegistry.getInstance().addListener(taskHelper.getTaskKey(), this);
        DownloadRegistry.getInstance().addListener(taskHelper.getPackageKey(), this);
        DownloadRegistry.getInstance().addTaskListener(this);
        InstallManager.getInstance().addListener(this);
        PackageStateManager.getInstance().addListenerAndNotify(this, false);

        listenersRegistered = true;
    }

    private void registerEventBus() {
        // The flag avoids a second EventBus.register for the same subscriber, which EventBus
        // rejects with an exception.
        if (!eventBusRegistered) {
            EventBus.getDefault().register(this);
            eventBusRegistered = true;
        }
    }

    public void unregisterListeners() {
        // Runs whatever the flags say, then clears both, so the next register call adds everything
        // again.
        DownloadRegistry.getInstance().removeListener(this);
        DownloadRegistry.getInstance().removeTaskListener(this);
        InstallManager.getInstance().removeListener(this);
        PackageStateManager.getInstance().removeListener(this);
        EventBus.getDefault().unregister(this);
        eventBusRegistered = false;
        listenersRegistered = false;
    }

    @Override
    protected void onAttachedToWindow() {
        // Re-adds what detach removed before refreshing, so changes that happen after this refresh
        // are not lost.
        registerListeners();
        registerEventBus();
        // Only when an earlier refresh or callback has set pkgName: the stored task is reread and
        // pushed to the progress listener with -1.
        if (progressListener != null && !TextUtils.isEmpty(pkgName)) {
            localTask = TaskManager.getInstance().getTask(pkgName);
            progressListener.onTaskChanged(TaskConverter.toDownloadTask(localTask), -1);
        }


        // An exception from the refresh is printed and swallowed, so super.onAttachedToWindow
        // still runs.
        try {
            refreshDownloadState();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onTaskChanged(DownloadTask task) {
        // An empty package from the helper ends the handling, so a task this helper does not
        // resolve changes neither pkgName nor the look.
        String pkg = taskHelper.resolvePackage(task.getUrl());
        if (TextUtils.isEmpty(pkg)) {
            return;
        }

        pkgName = pkg;

        if (progressListener != null) {
            progressListener.onTaskChanged(task, -1);
        }

        double current;
        double total;
        // Same task-state mapping as refreshDownloadState, with sizes taken from the DownloadTask.
        // Here the state is recorded after the look is drawn.
        switch (task.getState()) {
            case 4:
                showWaitingState();
                break;
            case 1:
                showContinueState();
                current = task.getDownloadedSize();
                total = task.getTotalSize();
                setProgress((int) (current * 1.0 / total * 100));
                break;
            case 6:
                if (InstallManager.getInstance().isInstalling(pkgName)) {
                    showInstallingState();
                } else {
                    showInstallState();
                }

                break;
            case 2:
                showPausedState();
                current = task.getDownloadedSize();
                total = task.getTotalSize();
                setProgress((int) (current * 1.0 / total * 100));
                break;
            default:
                break;
        }

        setState(task.getState());

    }

    private void handleDownloadClick() {
        // Every start from the update or download look runs inside the permission check. That
        // check may first show a guide dialog and ask for permissions.
        checkPermission(() -> {
            // When confirmation is required, a WifiDialog asks whether to resume or restart. On a
            // mobile network the choice is passed to the no-wifi dialog instead of starting at
            // once.
            if (taskHelper.requiresCellularConfirm()) {
                new WifiDialog.Builder(this.context)
                        .setListener(new WifiDialog.Listener() {
                            @Override
                            public void onChoice(boolean resume) {
                                if (isMobileNetwork()) {
                                    showNoWifiDialog(softData, false, resume);
                                } else {
                                    DownloadActions.startDownload(
                                            new TaskRequest.Builder(softData)
                                                    .setStrategy(resume
                                                            ? new ContinueStrategy()
                                                            : new RestartStrategy())
                                                    .build());
                                }
                                // Stats id 1037 is sent for resume and 1038 for restart, after
                                // whichever start path ran.
                                int numId = resume ? 1037 : 1038;
                                ClickStatsManager.getInstance().newEvent()
                                        .put("appName", taskHelper.getAppName())
                                        .put("pkgName", taskHelper.getPackageName())
                                        .send(numId);
                            }

                            @Override
                            public void onCancel() {
                            }
                        })
                        .build()
                        .show();

                // Sent as soon as the dialog is shown, before the user chooses.
                ClickStatsManager.getInstance().newEvent()
                        .put("appName", taskHelper.getAppName())
                        .put("pkgName", taskHelper.getPackageName())
                        .send(1036);
            } else {
                // Without confirmation the download always restarts, unless a mobile network sends
                // it to the no-wifi dialog first.
                if (isMobileNetwork()) {
                    showNoWifiDialog(softData, false, false);
                } else {
                    DownloadActions.startDownload(
                            new TaskRequest.Builder(softData)
                                    .setStrategy(new RestartStrategy())
                                    .build()
                    );
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        // The listener and the stats see the state from before this click, which may change it.
        notifyState(state);

        switch (state) {
            // State 1 is a task state copied by setState. A click starts the download with the
            // default strategy from TaskRequest.Builder.
            case 1:
                if (isMobileNetwork()) {
                    showNoWifiDialog(softData, false, false);
                } else {
                    DownloadActions.startDownload(new TaskRequest.Builder(softData).build());
                }
                break;
            // Both the paused look (task state 2) and the waiting look (task state 4) pause
            // through pkgName.
            case 2:
            case 4:
                DownloadActions.pause(pkgName, true);
                break;
            case 2001:
            case 2002:
                handleDownloadClick();
                break;
            case 6: {
                // Needs the cached task for its file path; with none cached, the click ends after
                // notifyState.
                if (localTask == null) {
                    return;
                }
                File file = new File(localTask.getFileInfo().getFilePath());
                // When the downloaded file has gone, the delete dialog offers to download again or
                // remove the task, and nothing is installed.
                if (!file.exists()) {
                    showDeleteDialog();
                    return;
                }
                boolean ok = InstallManager.getInstance().install(TaskConverter.toDownloadTask(localTask), true);
                // The state stays 6 after a successful install starts, because showInstallingState
                // does not change it.
                if (ok) {
                    showInstallingState();
                }
                break;
            }
            case 2003:
                DownloadActions.openApp(taskHelper.getPackageName());
                break;
            case 2004:
                Navigator.openDetail(context, taskHelper.getAppName(), taskHelper.getPackageName(), taskHelper.getIconUrl());
                break;
            case 2005:
                ReservationManager.getInstance().reserve(softData.getReservationInfo().getId());
                break;
            case 2007:
                ReservationManager.getInstance().makeWish(softData.getReservationInfo().getId(), softData.getReservationInfo().getType());
                break;
            // Codes 2006 and 2008, 1002 and any other state do nothing beyond notifyState.
            default:
                break;
        }
    }

    /**
     * Only states 2001 and 2002 send a click event, with ids 1005 and 1001; the event is sent only
     * when softData has base data for the app and package names.
     */
    private void notifyState(int state) {
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }

        // Zero means no stats event; only the update and download codes map to an id.
        int numid = 0;
        switch (state) {
            case 2001:
                numid = 1005;
                break;
            case 2002:
                numid = 1001;
                break;
            default:
                break;
        }

        if (numid > 0) {
            ClickStatsManager.Builder builder = ClickStatsManager.getInstance().newEvent();
            // Only the download-click builder is cleared before the names are added.
            if (state == 2002) {
                builder.clear();
            }
            // The state listener is still told even when no event is sent for lack of base data.
            if (softData != null && softData.getBase() != null) {
                builder.put("appName", softData.getBase().getAppName())
                        .put("pkgName", softData.getBase().getPackageName())
                        .send(numid);
            }
        }
    }

    private boolean isMobileNetwork() {
        return NetworkUtils.isMobileNetwork(AppContext.getContext());
    }

    private void showNoWifiDialog(final GameProto.SoftData softData, final boolean needCancel, final boolean resume) {
        DialogData dialogData = new DialogData();
        Context ctx = AppContext.getContext();
        // Not cancelable, so only the two buttons close it and one of their actions always runs.
        dialogData.cancelable = false;
        dialogData.content = ctx.getString(R.string.gp_game_download_download_no_wifi_confirm);
        dialogData.positiveText = ctx.getString(R.string.continuation);
        dialogData.negativeText = ctx.getString(R.string.cancel);
        dialogData.listener = new DialogData.CaptchaListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context ctx) {
                // needCancel is true only from the delete dialog. Continue then downloads again,
                // while cancel removes the stored task.
                if (needCancel) {
                    DownloadActions.redownload(new TaskRequest.Builder(softData).build());
                } else {
                    // Otherwise the start wraps the continue-or-restart choice in a SoftStrategy
                    // built from the bound field, not the softData parameter.
                    DownloadActions.startDownload(
                            new TaskRequest.Builder(softData)
                                    .setStrategy(new SoftStrategy(DownloadProgressBar.this.softData, resume ? new ContinueStrategy() : new RestartStrategy()))
                                    .build()
                    );
                }
                dialog.dismiss();
                ((Activity) ctx).finish();
            }

            @Override
            public void onNegativeClick(Dialog dialog, Context ctx) {
                if (needCancel) {
                    DownloadActions.removeTask(pkgName);
                }
                dialog.dismiss();
                ((Activity) ctx).finish();
            }
        };
        DialogHelper.show(dialogData);
    }

    /**
     * Shown when a finished task's file no longer exists. It offers to download again or drop the
     * task.
     */
    private void showDeleteDialog() {
        DialogData dialogData = new DialogData();
        Context ctx = AppContext.getContext();

        dialogData.cancelable = false;
        dialogData.content = ctx.getString(R.string.gp_game_download_dialog_delete_content);
        dialogData.positiveText = ctx.getString(R.string.gp_game_download_dialog_delete_confirm);
        dialogData.negativeText = ctx.getString(R.string.cancel);
        dialogData.listener = new DialogData.CaptchaListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context ctx) {
                // On a mobile network the no-wifi dialog is posted through this view 500 ms later
                // with needCancel set. Its continue button then downloads again and its cancel
                // button removes the task.
                if (isMobileNetwork()) {
                    postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showNoWifiDialog(softData, true, false);
                                    }
                                },
                            500L
                    );
                } else {
                    DownloadActions.redownload(
                            new TaskRequest.Builder(softData).build()
                    );
                }
                dialog.dismiss();
                ((Activity) ctx).finish();
            }

            @Override
            public void onNegativeClick(Dialog dialog, Context ctx) {
                // Cancel removes the stored task for pkgName.
                DownloadActions.removeTask(pkgName);
                dialog.dismiss();
                ((Activity) ctx).finish();
            }
        };
        DialogHelper.show(dialogData);
    }

    @Override
    public void onEventChanged(DownloadEvent e) {
        // Same package filter as onTaskChanged, applied to the event's task.
        String pkg = taskHelper.resolvePackage(e.getTask().getUrl());
        if (TextUtils.isEmpty(pkg)) {
            return;
        }

        pkgName = pkg;
        // The event's state is recorded first. The refresh then rereads the stored task and may
        // record that task's state over it.
        setState(e.getTask().getState());
        refreshDownloadState();
        if (progressListener != null) {
            progressListener.onTaskChanged(e.getTask(), -1);
        }
    }

    @Override
    public void onUpdated(NeedUpdateList need) {
        // This local pkgName hides the field and comes from the helper, not from the last task
        // callback.
        String pkgName = taskHelper.getPackageName();

        if (TextUtils.isEmpty(pkgName)) {
            return;
        }

        // Refreshes only when the update list holds an item for this package; other packages'
        // updates are ignored.
        if (need.findItemByPackage(pkgName) == null) {
            return;
        }

        refreshDownloadState();

    }

    public DownloadProgressBar setProgressListener(TaskListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    public DownloadProgressBar setStateListener(StateListener listener) {
        this.stateListener = listener;
        return this;
    }

    public int getState() {
        return state;
    }

    public void setDownloadStateChangeListener(DownloadStateChangeListener listener) {
        this.downloadStateChangeListener = listener;
    }

    @Override
    public void onStateChanged(String packageName, int state) {
        // Only this helper's package is handled. A null packageName would throw here.
        if (!packageName.equals(taskHelper.getPackageName())) {
            return;
        }

        // Here the progress listener gets a null task and the package-state code instead of -1.
        if (progressListener != null) {
            progressListener.onTaskChanged(null, state);
        }

        switch (state) {
            // The only package state stored as is; the other cases let their show method or the
            // refresh set the state.
            case 1002: {
                showInstallingState();
                setState(1002);
                break;
            }
            // Both codes give the open look and code 2003.
            case 1001:
            case 1004:
                showOpenState();
                break;
            // This code rebuilds the look from the stored task and install data.
            case 1003:
                refreshDownloadState();
                break;
            // Gives the install look with code 6, so a click tries to install the cached task.
            case 1005:
                showInstallState();
                break;
            default:
                break;
        }
    }


    private void checkPermission(Runnable r) {
        // A missing timestamp reads as 0, so the elapsed-time test passes the first time a
        // permission is missing.
        long ts = Prefs.getLong("KEY_PERMISSION_GUIDE_DOWNLOAD", 0L);

        // The guide appears only when READ_PHONE_STATE or WRITE_EXTERNAL_STORAGE is missing, and
        // at least 86400000 TimeUtils units have passed since the last answer. Both answers store
        // the time, so it appears at most once in that interval.
        if (!PermissionUtils.hasPermissions(ActivityStack.getTopActivity(), Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && TimeUtils.now() - ts >= 86400000L) {
            // Stats ids: 1030 when the guide is shown, 1032 for allow and 1031 for deny.
            ClickStatsManager.getInstance().newEvent().put("source", "下载").send(1030);
            new PermissionGuideDialog(ActivityStack.getTopActivity()).setListener(new PermissionGuideListener() {
                @Override
                public void onAllow() {
                    ClickStatsManager.getInstance().newEvent().put("source", "下载").send(1032);
                    Prefs.putLong("KEY_PERMISSION_GUIDE_DOWNLOAD", TimeUtils.now());
                    // Allow requests the permissions and runs the action only after the result.
                    // Deny runs it at once without asking.
                    requestPermission(r);
                }

                @Override
                public void onDeny() {
                    ClickStatsManager.getInstance().newEvent().put("source", "下载").send(1031);
                    Prefs.putLong("KEY_PERMISSION_GUIDE_DOWNLOAD", TimeUtils.now());
                    r.run();
                }
            }).show();
        } else {
            // With both permissions held, or inside the interval, the action runs at once.
            r.run();
        }
    }

    private void requestPermission(Runnable r) {
        PermissionRequest request = new PermissionRequest()
                .withGroups(new String[0])
                .add(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The denied list is taken before the request, so the result can be compared with what was
        // missing beforehand.
        List reported = PermissionReporter.getDeniedPermissions(request.getPermissions());

        PermissionUtils.request(ActivityStack.getTopActivity(), request, new PermissionCallback() {
            @Override
            public void onResult(String[] grantedPermissions, String[] deniedPermissions) {
                PermissionLog.record(reported, grantedPermissions);
                PermissionReporter.report("下载按钮", reported, grantedPermissions);
                // The action runs whatever was granted; the stats follow it.
                r.run();

                for (String perm : grantedPermissions) {
                    // A granted permission that was in the earlier denied list is sent as 1034,
                    // any other granted one as 1033.
                    if (reported.contains(perm)) {
                        ClickStatsManager.getInstance().newEvent().put("source", "下载按钮").put("TypesID", perm).send(1034);
                    } else {
                        ClickStatsManager.getInstance().newEvent().put("source", "下载按钮").put("TypesID", perm).send(1033);
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReservationSuccessEvent(CommonEvents.ReservationSuccessEvent event) {
        // A matching reservation id switches straight to the had-reservation look without checking
        // the reservation type.
        if (event != null && softData != null && softData.hasReservationInfo() && event.id == softData.getReservationInfo().getId()) {
            showHadReservationState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReservationChangeEvent(CommonEvents.ReservationChangeEvent event) {
        // Only views showing one of the four reservation or wish looks refresh, so download-state
        // looks ignore reservation changes.
        if (state == 2005
                || state == 2006
                || state == 2007
                || state == 2008) {
            refreshDownloadState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddWishSuccessEvent(CommonEvents.AddWishSuccessEvent event) {
        // A matching id switches straight to the already-wish look; the large variant takes its
        // text from the reservation type.
        if (event != null && softData != null && softData.hasReservationInfo() && event.getReservationId() == softData.getReservationInfo().getId()) {
            showAlreadyWishState();
        }
    }
}
