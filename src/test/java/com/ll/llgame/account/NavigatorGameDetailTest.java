package com.ll.llgame.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigatorGameDetailTest {

    @Test
    public void gameDetailOpensWithItsExtrasFromRowsAndCards() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        Navigator.openGameDetail(from, null, "Test Game", "com.example.game", 5L, 1);
        Intent row = shadowOf(from).getNextStartedActivity();
        Navigator.openGameDetail(from, "Test Game", "com.example.game", 6L);
        Intent card = shadowOf(from).getNextStartedActivity();
        Navigator.openDetail(from, "Test Game", "com.example.game", "http://icon");
        Intent download = shadowOf(from).getNextStartedActivity();

        assertEquals("module.game_detail.GameDetailActivity", row.getComponent().getClassName());
        assertEquals(5L, row.getLongExtra("INTENT_KEY_ID", 0));
        assertEquals("com.example.game", row.getStringExtra("INTENT_KEY_PKG_NAME"));
        assertEquals("Test Game", row.getStringExtra("INTENT_KEY_APP_NAME"));
        assertEquals(1, row.getIntExtra("INTENT_KEY_TAB", -1));
        assertEquals(6L, card.getLongExtra("INTENT_KEY_ID", 0));
        assertEquals(false, card.hasExtra("INTENT_KEY_TAB"));
        assertEquals("module.game_detail.GameDetailActivity", download.getComponent().getClassName());
        assertEquals("com.example.game", download.getStringExtra("INTENT_KEY_PKG_NAME"));
        assertEquals(0L, download.getLongExtra("INTENT_KEY_ID", -1));
    }
}
