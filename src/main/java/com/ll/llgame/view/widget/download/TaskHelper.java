package com.ll.llgame.view.widget.download;

import com.ll.llgame.account.InstalledAppManager;
import com.ll.llgame.account.NetworkStateManager;
import com.ll.llgame.account.PackageStateManager;
import com.ll.llgame.core.download.task.DownloadTaskManager;
import com.proto.model.GameProto;
import com.xxlib.utils.AppContext;

import java.io.File;

/**
 * What the download button needs to know about one game.
 */
class TaskHelper {
    private final GameProto.SoftData mSoft;

    TaskHelper(GameProto.SoftData soft) {
        mSoft = soft;
    }

    /** The game has a package file to download. */
    boolean isValid() {
        // An item with a package file but an empty URL is also not downloadable.
        return mSoft.getBase().hasPackageFile() && !getTaskKey().isEmpty();
    }

    boolean isUpdatable() {
        // Updatable when the pending-update list holds an item for this package.
        return PackageStateManager.getInstance().getNeedUpdateList().findItemByPackage(getPackageName()) != null;
    }

    boolean isInstalled() {
        return InstalledAppManager.getInstance().isInstalled(getPackageName());
    }

    /** The download's URL. */
    String getTaskKey() {
        return mSoft.getBase().getPackageFile().getUrl();
    }

    String getPackageKey() {
        return getPackageName();
    }

    /** This game's package name when the URL is its download, otherwise "". */
    String resolvePackage(String url) {
        // Any other URL gives "", so callers must read "" as "not this game".
        return getTaskKey().equals(url) ? getPackageName() : "";
    }

    /** On a mobile network with a partial file the user picks between resuming and restarting. */
    boolean requiresCellularConfirm() {
        // The partial file is <download dir>/<package name>.apk. File.length() is 0 when the file
        // is missing, so no prompt appears without it.
        File file = new File(DownloadTaskManager.getDownloadDir(), getPackageName() + ".apk");
        return NetworkStateManager.queryNetworkType(AppContext.getContext()) == 3 && file.length() > 0;
    }

    String getAppName() {
        return mSoft.getBase().getAppName();
    }

    String getPackageName() {
        return mSoft.getBase().getPackageName();
    }

    String getIconUrl() {
        return mSoft.getBase().getIcon().getUrl();
    }
}
