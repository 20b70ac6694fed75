package com.ll.llgame.module.main.view.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.module.main.model.RecommendGameData;
import com.proto.model.GameProto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommendModuleBannerGameTest {

    @Test
    public void theCardShowsOnlyTheLabelsTheGameHas() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecommendModuleBannerGame card = new RecommendModuleBannerGame(activity);

        card.setData(new RecommendGameData()
                .setName("仙侠传")
                .setSoftData(GameProto.SoftData.getDefaultInstance())
                .setDiscount(0.5f)
                .setCategory("角色扮演")
                .setDesc("经典仙侠"));

        assertEquals("仙侠传", text(card, R.id.recommend_module_banner_game_name));
        assertEquals(View.VISIBLE, card.findViewById(R.id.recommend_module_banner_game_discount).getVisibility());
        assertEquals("角色扮演", text(card, R.id.recommend_module_banner_game_category));
        assertEquals("经典仙侠", text(card, R.id.recommend_module_banner_game_desc));
        assertEquals(View.GONE, card.findViewById(R.id.recommend_module_banner_game_new_server).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.recommend_module_banner_game_server_time).getVisibility());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
