/*
 * A plain holder of one recommended game's display values: name, icon URL, the full SoftData
 * record, a download state listener, a discount as a float, category, new-server text, server time
 * as text, description and banner URL. Each getter returns its field unchanged and does no
 * conversion or formatting. Unlike GameListItemBuilder, nothing here is worked out from the
 * SoftData record on demand. Unset string and object fields read as null, and mDiscount reads as
 * 0.
 */
package com.ll.llgame.module.main.model;

import com.ll.llgame.view.widget.download.DownloadProgressBar;
import com.proto.model.GameProto;

/**
 * A recommended game as RecommendModuleBannerGame shows it: name, icon, download button, labels
 * and banner.
 */
public class RecommendGameData {
    private String mName;
    private String mIconUrl;
    private GameProto.SoftData mSoftData;
    private DownloadProgressBar.StateListener mDownloadProgressCallback;
    private float mDiscount;
    private String mCategory;
    private String mNewServer;
    private String mServerTime;
    private String mDesc;
    private String mBannerUrl;

    public String getName() {
        return mName;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public GameProto.SoftData getSoftData() {
        return mSoftData;
    }

    public DownloadProgressBar.StateListener getDownloadProgressCallback() {
        return mDownloadProgressCallback;
    }

    public float getDiscount() {
        return mDiscount;
    }

    public String getCategory() {
        return mCategory;
    }

    public String getNewServer() {
        return mNewServer;
    }

    public String getServerTime() {
        return mServerTime;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getBannerUrl() {
        return mBannerUrl;
    }
}
