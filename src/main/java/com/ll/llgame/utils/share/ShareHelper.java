/*
 * Builds the share flow: a dialog lists five channels, and a pick passes a ShareInfo and the
 * channel to shareToChannel, which sends the title, text and link to the system share chooser. The
 * chooser title is the channel's name. Each step is reported to the ShareInfo's callback and, if
 * given, to an extra callback, in the order start, then success or failure. wrapCallback lets a
 * caller hold its screen's callback weakly. Closing the dialog without a pick reports a cancel
 * with channel 0.
 */
package com.ll.llgame.utils.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

/**
 * Sharing. The social channels are a service of the host: the chosen channel is reported to the
 * callback and the text and link are handed to the host's share chooser.
 */
public class ShareHelper {

    public static final int CHANNEL_WECHAT = 1;
    public static final int CHANNEL_WECHAT_MOMENTS = 2;
    public static final int CHANNEL_QQ = 3;
    public static final int CHANNEL_QZONE = 4;
    public static final int CHANNEL_WEIBO = 5;

    /**
     * The order here is the order of the dialog's rows, and showDialog maps a tapped row index
     * straight back through this array, so both must stay in step.
     */
    private static final int[] CHANNELS = {CHANNEL_WECHAT, CHANNEL_WECHAT_MOMENTS, CHANNEL_QQ,
            CHANNEL_QZONE, CHANNEL_WEIBO};

    /** Told how a share on a channel went; a screen overrides what it reports. */
    public abstract static class ShareCallback {
        public void onShareStart(int channel) {
        }

        public void onShareSuccess(int channel) {
        }

        public void onShareFailure(int channel) {
        }

        public void onShareCancel(int channel) {
        }
    }

    public static ShareInfo createShareInfo(String title, String url, String iconUrl, String content,
                                            ShareCallback callback) {
        // The constructor of ShareInfo is package-private, so code outside this package builds one
        // here.
        return new ShareInfo(title, url, iconUrl, content, callback);
    }

    /** Holds the callback weakly, so a pending share does not keep its screen alive. */
    public static ShareCallback wrapCallback(ShareCallback callback) {
        // Only the reference is weak. Once the screen's callback has been collected, each event
        // below is dropped silently instead of being passed on.
        final WeakReference<ShareCallback> ref = new WeakReference<>(callback);
        return new ShareCallback() {
            @Override
            public void onShareStart(int channel) {
                ShareCallback target = ref.get();
                if (target != null) {
                    target.onShareStart(channel);
                }
            }

            @Override
            public void onShareSuccess(int channel) {
                ShareCallback target = ref.get();
                if (target != null) {
                    target.onShareSuccess(channel);
                }
            }

            @Override
            public void onShareFailure(int channel) {
                ShareCallback target = ref.get();
                if (target != null) {
                    target.onShareFailure(channel);
                }
            }

            @Override
            public void onShareCancel(int channel) {
                ShareCallback target = ref.get();
                if (target != null) {
                    target.onShareCancel(channel);
                }
            }
        };
    }

    /**
     * Gives the display name used for dialog rows and as the chooser title. Any value that is not
     * one of the five channels, such as the 0 used for a cancel, gives an empty string.
     */
    public static String getChannelName(int channel) {
        switch (channel) {
            case CHANNEL_WECHAT:
                return "微信";
            case CHANNEL_WECHAT_MOMENTS:
                return "朋友圈";
            case CHANNEL_QQ:
                return "QQ";
            case CHANNEL_QZONE:
                return "QQ空间";
            case CHANNEL_WEIBO:
                return "微博";
            default:
                return "";
        }
    }

    /** The channel chooser; a tap on a channel shares there, closing it cancels. */
    public static Dialog showDialog(final Activity activity, final ShareInfo info) {
        String[] names = new String[CHANNELS.length];
        for (int i = 0; i < CHANNELS.length; i++) {
            names[i] = getChannelName(CHANNELS[i]);
        }
        return new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before sharing, so it is gone when the chooser
                        // opens.
                        dialog.dismiss();
                        shareToChannel(activity, info, CHANNELS[which], null);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (info.getCallback() != null) {
                            // No channel has been picked yet, so 0 is reported, which matches none
                            // of the channel constants.
                            info.getCallback().onShareCancel(0);
                        }
                    }
                })
                .create();
    }

    /**
     * Shares on a channel: reports the start, hands the text and link to the host's chooser, and
     * reports success once handed over, failure when the host has nothing to share with.
     */
    public static void shareToChannel(Activity activity, ShareInfo info, int channel,
                                      ShareCallback extra) {
        ShareCallback callback = info.getCallback();
        if (callback != null) {
            callback.onShareStart(channel);
        }
        if (extra != null) {
            extra.onShareStart(channel);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, info.getTitle());
        // With no content, the text is just the URL. With content "abc" and URL "u", it becomes
        // "abc u".
        String text = TextUtils.isEmpty(info.getContent()) ? info.getUrl()
                : info.getContent() + " " + info.getUrl();
        send.putExtra(Intent.EXTRA_TEXT, text);
        // Success only means the chooser activity was started. What the user then does in the
        // chooser is not reported.
        boolean handedOver;
        try {
            activity.startActivity(Intent.createChooser(send, getChannelName(channel)));
            handedOver = true;
        } catch (ActivityNotFoundException e) {
            handedOver = false;
        }
        if (callback != null) {
            if (handedOver) {
                callback.onShareSuccess(channel);
            } else {
                callback.onShareFailure(channel);
            }
        }
        if (extra != null) {
            if (handedOver) {
                extra.onShareSuccess(channel);
            } else {
                extra.onShareFailure(channel);
            }
        }
    }
}
