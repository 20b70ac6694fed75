/*
 * Keeps one GameProto.SoftData and a style number and reads every display value from the game data
 * at each call, with no caching. setSoftData must run before any getter that reads the data, or
 * that getter throws a NullPointerException. The setters return this so they can be chained.
 */
package com.ll.llgame.module.main.model;

import android.view.View;

import com.ll.llgame.account.Navigator;
import com.proto.model.GameProto;

/** What a game list row shows, read off the game's data. */
public class GameListItemBuilder {
    private GameProto.SoftData softData;
    private int style;

    public GameListItemBuilder setSoftData(GameProto.SoftData softData) {
        this.softData = softData;
        return this;
    }

    public GameListItemBuilder setStyle(int style) {
        this.style = style;
        return this;
    }

    public GameProto.SoftData getSoftData() {
        return softData;
    }

    public int getStyle() {
        return style;
    }

    public String getIconUrl() {
        return softData.getBase().getIcon().getUrl();
    }

    public String getName() {
        return softData.getBase().getAppName();
    }

    /** The discount rate when the game is discounted (below 1), otherwise 0. */
    public float getDiscount() {
        // Read before hasDiscountInfo is checked; a protobuf getter on an unset field gives a
        // default instance, so this line does not fail. For example, 0.75 with discount info
        // returns 0.75, and 1.0 returns 0.
        float discount = softData.getDiscountInfo().getDiscount();
        return softData.hasDiscountInfo() && discount < 1 ? discount : 0;
    }

    public String getInfo() {
        return softData.getServerInfo().getServerDesc();
    }

    public String getServerName() {
        return softData.getServerInfo().getServerName();
    }

    public String getServerTime() {
        long openTime = softData.getServerInfo().getOpenTime();
        // openTime is in seconds and Date expects milliseconds, hence the factor of 1000. The
        // result is formatted in the device's default time zone, and zero or negative times give
        // an empty string.
        return openTime > 0 ? new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date(openTime * 1000)) : "";
    }

    public String getDescription() {
        return softData.getBase().getDescription();
    }

    /** The H5 game's button opens its web page. */
    public View.OnClickListener getH5ClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name and URL are read at click time, so a later setSoftData changes what an
                // already-created listener opens.
                Navigator.openWebPage(v.getContext(), getName(), softData.getBase().getWebInfo().getUrl());
            }
        };
    }
}
