/*
 * Owns the single need-update list and the listeners that are told when it changes.
 * checkUpdatesWithCallback sends each package name from InstalledAppManager's cache under command
 * 1502. A successful reply replaces the list, is written to NeedUpdateGames.v2list under the data
 * path, and only then reaches the listeners and finally the caller's callback. A failed request
 * leaves the list and file as they were and only passes the failure on. refreshPackage edits the
 * list locally and tells the listeners only when an entry was actually dropped.
 */
package com.ll.llgame.account;

import com.ll.llgame.config.AppPathConfig;
import com.ll.llgame.model.DownloadInfo;
import com.ll.llgame.net.BaseApi;
import com.proto.model.Api;
import com.proto.model.GameProto;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetClient;
import com.proto.model.net.NetResult;

import java.util.ArrayList;
import java.util.List;

import config.RuleHolder;

/**
 * The update state of the installed packages: asks the server which installed games have an
 * update and keeps the answer as the need-update list.
 */
public class PackageStateManager {
    /** Command of the update check: the body lists the installed packages, the reply the games to update. */
    public static final int CMD_CHECK_UPDATES = 1502;

    private static final PackageStateManager INSTANCE = new PackageStateManager();

    private final NeedUpdateList mNeedUpdateList = new NeedUpdateList();
    private final List<UpdateListener> mListeners = new ArrayList<>();

    public interface UpdateListener {
        void onUpdated(NeedUpdateList need);
    }

    public static PackageStateManager getInstance() {
        return INSTANCE;
    }

    public NeedUpdateList getNeedUpdateList() {
        return mNeedUpdateList;
    }

    /**
     * A listener that is already registered is not added twice. With notifyNow, it gets the list
     * at once, even before any check has filled it, so it should look at isInitialized.
     */
    public void addListenerAndNotify(UpdateListener listener, boolean notifyNow) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        if (notifyNow) {
            listener.onUpdated(mNeedUpdateList);
        }
    }

    public void removeListener(UpdateListener listener) {
        mListeners.remove(listener);
    }

    public void notifyListeners() {
        // The loop walks over a copy, so a listener can remove itself inside onUpdated without a
        // ConcurrentModificationException.
        for (UpdateListener listener : new ArrayList<>(mListeners)) {
            listener.onUpdated(mNeedUpdateList);
        }
    }

    /** A package was installed again: its entry waits for the next update check. */
    public void refreshPackage(String pkg) {
        if (mNeedUpdateList.remove(pkg)) {
            notifyListeners();
        }
    }

    public void checkUpdates() {
        checkUpdatesWithCallback(null);
    }

    /** Sends the installed packages; on success the reply becomes the need-update list, saved to file. */
    public void checkUpdatesWithCallback(final NetCallback callback) {
        Api.SoftListData.Builder installed = Api.SoftListData.newBuilder();
        for (String pkg : InstalledAppManager.getInstance().getPackageNames()) {
            // Each entry carries only the package name. The server answers from names alone, with
            // no version sent.
            installed.addSofts(GameProto.SoftData.newBuilder()
                    .setBase(GameProto.SoftBase.newBuilder().setPackageName(pkg)));
        }
        NetClient.getInstance().send(RuleHolder.SERVER_URL,
                BaseApi.buildRequest(CMD_CHECK_UPDATES, installed.build().toByteArray()).toByteArray(),
                new NetCallback() {
                    @Override
                    public void onSuccess(NetResult result) {
                        // result.data is cast to ApiResponse here, which relies on NetClient
                        // having parsed the reply into one.
                        Api.ApiResponse response = (Api.ApiResponse) result.data;
                        ArrayList<GameProto.SoftData> games =
                                new ArrayList<>(response.getSoftListData().getSoftsList());
                        // The list is replaced before the file is written and before listeners
                        // run, so every listener reads the new games.
                        mNeedUpdateList.setGames(games);
                        DownloadInfo.saveNeedUpdateGamesToFile(AppPathConfig.DATA_PATH + "NeedUpdateGames.v2list", games);
                        // Listeners are told before the caller's callback, so by the time
                        // onSuccess runs they have already seen the new list.
                        notifyListeners();
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(NetResult result) {
                        if (callback != null) {
                            callback.onFailure(result);
                        }
                    }

                    @Override
                    public void onProgress(int current, int total) {
                    }
                });
    }
}
