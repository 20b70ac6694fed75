package com.ll.llgame.module.main.view.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.game.proto.NoticeProto;
import com.ll.llgame.R;
import com.ll.llgame.module.main.model.NotificationData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationViewHolderTest {

    @Test
    public void aHolderBoundAgainShowsOnlyTheNewNotices() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = LayoutInflater.from(activity).inflate(R.layout.holder_main_notification, null);
        NotificationViewHolder holder = new NotificationViewHolder(view);
        holder.a(notices("停服维护"));
        holder.a(notices("新服开启"));

        ViewFlipper flipper = (ViewFlipper) view.findViewById(R.id.notification);
        assertEquals(1, flipper.getChildCount());
        assertEquals("新服开启", ((TextView) flipper.getChildAt(0)).getText().toString());
    }

    private static NotificationData notices(String content) {
        NotificationData data = new NotificationData();
        data.getNotices().add(NoticeProto.Notice.newBuilder().setContent(content).build());
        return data;
    }
}
