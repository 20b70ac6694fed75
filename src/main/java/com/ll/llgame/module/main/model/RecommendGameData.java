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

    public RecommendGameData setName(String name) {
        mName = name;
        return this;
    }

    public String getName() {
        return mName;
    }

    public RecommendGameData setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
        return this;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public RecommendGameData setSoftData(GameProto.SoftData softData) {
        mSoftData = softData;
        return this;
    }

    public GameProto.SoftData getSoftData() {
        return mSoftData;
    }

    public RecommendGameData setDownloadProgressCallback(DownloadProgressBar.StateListener callback) {
        mDownloadProgressCallback = callback;
        return this;
    }

    public DownloadProgressBar.StateListener getDownloadProgressCallback() {
        return mDownloadProgressCallback;
    }

    public RecommendGameData setDiscount(float discount) {
        mDiscount = discount;
        return this;
    }

    public float getDiscount() {
        return mDiscount;
    }

    public RecommendGameData setCategory(String category) {
        mCategory = category;
        return this;
    }

    public String getCategory() {
        return mCategory;
    }

    public RecommendGameData setNewServer(String newServer) {
        mNewServer = newServer;
        return this;
    }

    public String getNewServer() {
        return mNewServer;
    }

    public RecommendGameData setServerTime(String serverTime) {
        mServerTime = serverTime;
        return this;
    }

    public String getServerTime() {
        return mServerTime;
    }

    public RecommendGameData setDesc(String desc) {
        mDesc = desc;
        return this;
    }

    public String getDesc() {
        return mDesc;
    }

    public RecommendGameData setBannerUrl(String bannerUrl) {
        mBannerUrl = bannerUrl;
        return this;
    }

    public String getBannerUrl() {
        return mBannerUrl;
    }
}
