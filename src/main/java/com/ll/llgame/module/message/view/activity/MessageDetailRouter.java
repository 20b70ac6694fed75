package com.ll.llgame.module.message.view.activity;

import android.app.Activity;
import android.content.Intent;

import com.game.proto.MessageProto;

/**
 * Opens the detail page of a message that has no link of its own. The jump info carries only a
 * type and no target, so the page shows the params' title on the text and picture page.
 */
public class MessageDetailRouter {

    public static class Launcher {
        public static void start(Activity activity, MessageProto.DetailParams params) {
            Intent intent = new Intent(activity, TextAndPictureActivity.class);
            // Only the title is passed. The key must match the one TextAndPictureActivity reads
            // the title under.
            intent.putExtra("INTENT_KEY_OF_TITLE", params.getTitle());
            activity.startActivity(intent);
        }
    }
}
