package com.ll.llgame.module.main.view.widget;

import android.content.Context;

import com.ll.llgame.account.Navigator;

/**
 * Opens the targets of the home-page cells.
 */
public class JumpUtils {

    public static class BannerJumper {
        /** Opens the banner's page. */
        public static void jump(Context context, BannerData.Banner banner) {
            // The banner must be non-null. Its title and URL go to the web page.
            Navigator.openWebPage(context, banner.getTitle(), banner.getUrl());
        }
    }
}
