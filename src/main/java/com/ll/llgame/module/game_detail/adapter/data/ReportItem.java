/*
 * Plain holder for one report entry of the detail page: an icon resource, label text, and the
 * game's name and package. The icon and text setters chain; the name and package setters return
 * nothing.
 */
package com.ll.llgame.module.game_detail.adapter.data;

/**
 * One report entry of the detail page: icon, text and the game it is about.
 */
public class ReportItem {
    /**
     * Resource id of the icon; 0 until set.
     */
    private int iconRes;
    private String text;
    private String appName;
    private String packageName;

    public int getIconRes() {
        return iconRes;
    }

    public ReportItem setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public String getText() {
        return text;
    }

    public ReportItem setText(String text) {
        this.text = text;
        return this;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
