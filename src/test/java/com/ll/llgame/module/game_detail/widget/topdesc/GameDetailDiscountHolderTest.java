/*
 * Robolectric tests of the discount row in the game-detail header. setUp registers DialogEvents on
 * the default EventBus, clears the protected ids in PriceProtectionManager so an earlier join
 * cannot show the done icon, and attaches a fresh holder to a BaseActivity. The game helper builds
 * data whose first and other recharge rates decide what shows. Rates of 1 and 1 show the price
 * protection icon, which opens a dialog and turns to its done image after a join. Rates that
 * differ hide the icon and show both discount labels.
 */
package com.ll.llgame.module.game_detail.widget.topdesc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.game_detail.manager.PriceProtectionManager;
import com.ll.llgame.view.activity.BaseActivity;
import com.proto.model.GameProto;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameDetailDiscountHolderTest {
    /**
     * Records each ShowDialogEvent as "gameId forceShow", for example "12 true".
     */
    public static class DialogEvents {
        final List<String> shown = new ArrayList<>();

        @Subscribe
        public void onShowDialogEvent(CommonEvents.ShowDialogEvent event) {
            shown.add(event.getGameId() + " " + event.isForceShow());
        }
    }

    private final DialogEvents mEvents = new DialogEvents();
    private GameDetailDiscountHolder mHolder;

    @Before
    public void setUp() {
        EventBus.getDefault().register(mEvents);
        PriceProtectionManager.getInstance().clearProtected();
        Activity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        mHolder = new GameDetailDiscountHolder(activity);
        activity.setContentView(mHolder);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(mEvents);
    }

    private static GameProto.SoftData game(long id, float first, float other) {
        return GameProto.SoftData.newBuilder().setAppId(id)
                .setBase(GameProto.SoftBase.newBuilder().setAppName("仙侠").setPackageName("com.test.xx"))
                .setDiscount(GameProto.RechargeDiscount.newBuilder().setFirstRecharge(first).setOtherRecharge(other))
                .build();
    }

    /**
     * Robolectric's shadow drawable keeps the resource id it was loaded from, so icons are
     * compared by resource rather than by instance.
     */
    private int iconRes(ImageView icon) {
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void protectionIconOpensTheDialogAndTurnsDoneOnJoining() {
        mHolder.setSoftData(game(12, 1f, 1f));
        ImageView icon = (ImageView) mHolder.findViewById(R.id.iv_discount_10);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(R.drawable.pic_detail_price, iconRes(icon));

        icon.performClick();
        assertEquals("[12 true]", mEvents.shown.toString());

        // Both steps are needed: the manager holds the joined id, and the event makes the holder
        // redraw, after which the icon is the done image.
        PriceProtectionManager.getInstance().addProtectedId(12);
        EventBus.getDefault().post(new CommonEvents.HasJoinPriceProtectionEvent().setAppId(12));
        assertEquals(R.drawable.icon_price_protection_done, iconRes(icon));
    }

    @Test
    public void differentRechargesShowBothDiscounts() {
        // Each rate is shown multiplied by ten: 0.5 gives "5折" and 0.75 gives "续充7.5折".
        mHolder.setSoftData(game(13, 0.5f, 0.75f));

        assertEquals(View.GONE, mHolder.findViewById(R.id.iv_discount_10).getVisibility());
        assertEquals("5折", ((TextView) mHolder.findViewById(R.id.tv_discount_first_recharge)).getText().toString());
        assertEquals("续充7.5折", ((TextView) mHolder.findViewById(R.id.tv_discount_other_recharge)).getText().toString());
    }
}
