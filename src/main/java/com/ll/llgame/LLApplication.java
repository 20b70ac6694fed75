package com.ll.llgame;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.ll.llgame.account.InstalledAppManager;
import com.ll.llgame.account.NetworkStateManager;
import com.ll.llgame.account.UserInfoManager;
import com.ll.llgame.config.AppPathConfig;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.favorite.manager.FavoriteManager;
import com.ll.llgame.module.game_detail.manager.LikeManager;
import com.ll.llgame.module.game_detail.manager.PriceProtectionManager;
import com.ll.llgame.module.reservation.manager.ReservationManager;
import com.ll.llgame.receiver.DownloadNetworkMonitor;
import com.ll.llgame.receiver.WifiDownloadReceiver;
import com.ll.llgame.utils.AlarmUtils;
import com.xxlib.utils.AppContext;
import com.veltevio.SubscriberIndex;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/** Sets up what the code reads globally. */
public class LLApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // This must run before any EventBus.getDefault() call in the process, including any
            // the managers below make. Once a default bus exists, installing one throws
            // EventBusException.
            EventBus.builder().addIndex(new SubscriberIndex()).installDefaultEventBus();
        } catch (EventBusException e) {
            // An earlier Application of this process (a test) already installed it.
        }
        // This is set before the managers below, because the InstalledAppManager constructor reads
        // AppContext.getContext().
        AppContext.setContext(this);
        AppPathConfig.init(this);
        UserInfoManager.init(this);
        ReservationManager.getInstance().register();
        FavoriteManager.getInstance().init();
        LikeManager.getInstance().init();
        PriceProtectionManager.getInstance().init();
        // Filled now, so that a game installed later is not in it yet when its install broadcast comes.
        InstalledAppManager.getInstance();
        // The nightly automatic update: started at 03:00, paused at 06:00.
        AlarmUtils.setDailyAlarm(this, WifiDownloadReceiver.class, 3,
                "com.ll.llgame.receiver.WifiDownloadReceiver.ACTION_START");
        AlarmUtils.setDailyAlarm(this, WifiDownloadReceiver.class, 6,
                "com.ll.llgame.receiver.WifiDownloadReceiver.ACTION_STOP");

        // Seeds the monitor with the current type (1 none, 2 Wi-Fi, 3 mobile), so the first
        // broadcast has a state to compare against.
        new DownloadNetworkMonitor().init(NetworkStateManager.queryNetworkType(this));
        // Tells the subscribers of NetworkChangeEvent each change of the network type.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                CommonEvents.NetworkChangeEvent event = new CommonEvents.NetworkChangeEvent();
                // The type is queried again rather than read from the intent's extras, so
                // subscribers always get the same 1/2/3 scale as NetworkStateManager.
                event.networkType = NetworkStateManager.queryNetworkType(context);
                EventBus.getDefault().post(event);
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
