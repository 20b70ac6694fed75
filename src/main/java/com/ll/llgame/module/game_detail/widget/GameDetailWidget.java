package com.ll.llgame.module.game_detail.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.proto.model.GameProto;

/**
 * The sections of the game detail page (header, content widgets, bottom bar, popups) and the page
 * that hosts them.
 */
public interface GameDetailWidget {

    /** The page hosting the sections: popups open on its activity. */
    interface PopupHost {
        /**
         * Popups need an Activity to attach their window.
         */
        Activity getActivity();
    }

    /** A section of the page: the page hands it the loaded game and lays out its view. */
    interface ItemView {
        void setSoftData(GameProto.SoftData softData);

        /**
         * The page lays out getView() with these params.
         */
        ViewGroup.LayoutParams getViewLayoutParams();

        View getView();

        /** Sections that open popups keep the host; the others need none. */
        default void setHost(PopupHost host) {
        }
    }

    /** A section that shows a popup over the page. */
    interface PopupView extends ItemView {
        void handlePopupClick();

        /**
         * Tells the page whether this section's popup is currently open.
         */
        boolean isPopupShowing();
    }

    /** The bottom bar: start() starts the game's download. */
    interface BottomView extends ItemView {
        void start();
    }

    /** A section that can expand: it is offered the back key first and told of stop and destroy. */
    interface ExpandableView extends ItemView {
        boolean handleBack();

        void onStop();

        void onDestroy();
    }
}
