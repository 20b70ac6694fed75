package com.ll.llgame.module.game_detail.widget.bottom;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.view.activity.BaseActivity;
import com.proto.model.GameProto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameDetailBottomBarTest {

    @Test
    public void barShowsTheDownloadButtonForTheGame() {
        Activity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        GameDetailBottomBar bar = new GameDetailBottomBar(activity) {
            @Override
            protected CharSequence getDownloadConfirmContent() {
                return "";
            }
        };
        activity.setContentView(bar);

        bar.setSoftData(GameProto.SoftData.newBuilder().setAppId(9)
                .setBase(GameProto.SoftBase.newBuilder().setAppName("仙侠").setPackageName("com.test.bar")
                        .setPackageFile(GameProto.FileInfo.newBuilder().setUrl("http://localhost/bar.apk")))
                .build());

        View download = bar.findViewById(R.id.download_progress_bar_game_detail);
        assertEquals(View.VISIBLE, download.getVisibility());
        assertEquals(activity.getString(R.string.gp_game_download),
                ((TextView) download.findViewById(R.id.download_action)).getText().toString());
    }
}
