/*
 * Immutable holder of what is shared and which callback hears about it.
 * ShareHelper.createShareInfo is its only public way in. shareToChannel reads the title, URL,
 * content and callback. The icon URL is stored but not used by the share intent.
 */
package com.ll.llgame.utils.share;

/**
 * What is shared: title, link, icon and text, and who is told how the share went.
 */
public class ShareInfo {
    private final String title;
    private final String url;
    private final String iconUrl;
    private final String content;
    private final ShareHelper.ShareCallback callback;

    ShareInfo(String title, String url, String iconUrl, String content,
              ShareHelper.ShareCallback callback) {
        this.title = title;
        this.url = url;
        this.iconUrl = iconUrl;
        this.content = content;
        this.callback = callback;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getContent() {
        return content;
    }

    public ShareHelper.ShareCallback getCallback() {
        return callback;
    }
}
