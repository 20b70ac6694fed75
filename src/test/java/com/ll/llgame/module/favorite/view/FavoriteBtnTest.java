package com.ll.llgame.module.favorite.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.game.protocol.FavoriteProto;
import com.ll.llgame.account.UserInfoManager;
import com.ll.llgame.module.account.view.activity.SignIn;
import com.ll.llgame.module.favorite.manager.FavoriteManager;
import com.lib.proto.ProtoMessages;
import com.proto.model.net.ServerStandIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoriteBtnTest {
    /**
     * Every isFavorite value passed to the listener, in arrival order; the tests compare its
     * toString, such as "[true, false]".
     */
    private final List<Boolean> mChanges = new ArrayList<>();
    private FavoriteBtn mButton;

    @Before
    public void setUp() {
        ServerStandIn.reset();
        UserInfoManager.logout();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mButton = new FavoriteBtn(activity);
        activity.setContentView(mButton);
        // Item 42 of type 1 is what the sent requests and the manager lookups are checked against.
        mButton.setFavoriteData(new FavoriteBtn.FavoriteData().setItemId(42).setItemType(1));
        mButton.setClickFavoriteBtnListener(new FavoriteBtn.FavoriteChangeListener() {
            @Override
            public void onFavoriteChanged(boolean isFavorite) {
                mChanges.add(isFavorite);
            }
        });
    }

    @Test
    public void loggedOutTheButtonAsksForLoginAndSendsNothing() {
        mButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ServerStandIn.getCalls().isEmpty());
        // The listener still receives true once, even though no request was sent and the manager
        // does not mark the item.
        assertEquals("[true]", mChanges.toString());
        assertFalse(FavoriteManager.getInstance().isFavorite(42, 1));
    }

    @Test
    public void loggedInTheButtonAddsThenRemovesTheFavorite() throws Exception {
        SignIn.asNewUser("bob", 7);
        // The second reset drops whatever sign-in recorded, so getCalls holds only what the clicks
        // send.
        ServerStandIn.reset();

        // A queued reply answers the next call on command 1526; it must be queued before the click
        // that sends the request.
        ServerStandIn.queueReply(1526, ProtoMessages.FavoriteResponse.newBuilder().setResult(0).build());
        mButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Sub type 1 is the add request here; sub type 3 is the remove request checked below.
        FavoriteProto.FavoriteReq added = sent(1);
        assertEquals(42, added.getAddFavoriteReq().getId());
        assertEquals(1, added.getAddFavoriteReq().getType());
        assertTrue(FavoriteManager.getInstance().isFavorite(42, 1));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        // The item is now a favorite, so this click sends a remove, which needs its own reply.
        ServerStandIn.queueReply(1526, ProtoMessages.FavoriteResponse.newBuilder().setResult(0).build());
        mButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(42, sent(3).getRemoveFavoriteReq().getId());
        assertFalse(FavoriteManager.getInstance().isFavorite(42, 1));
        assertEquals("[true, false]", mChanges.toString());
    }

    @Test
    public void aButtonListensForChangesOnlyWhileAttached() {
        // A button that is constructed but never attached is not registered.
        assertFalse(EventBus.getDefault().isRegistered(new FavoriteBtn(mButton.getContext())));

        // Detaching the button unregisters it and re-adding registers it again; this works because
        // the set-up activity has a window.
        ViewGroup parent = (ViewGroup) mButton.getParent();
        parent.removeView(mButton);
        assertFalse(EventBus.getDefault().isRegistered(mButton));
        parent.addView(mButton);
        assertTrue(EventBus.getDefault().isRegistered(mButton));
    }

    /** The favorite request of that sub type that reached the server (other pages may send theirs). */
    private static FavoriteProto.FavoriteReq sent(int subType) throws Exception {
        // Parses the body twice: once to test the sub type, once for the result. If no call
        // matches, it throws AssertionError naming the sub type, so the test fails with a message
        // instead of a null.
        for (ServerStandIn.Call call : ServerStandIn.getCalls()) {
            if (call.command == 1526 && FavoriteProto.FavoriteReq.parseFrom(call.body).getSubType() == subType) {
                return FavoriteProto.FavoriteReq.parseFrom(call.body);
            }
        }
        throw new AssertionError("no favorite request of sub type " + subType);
    }
}
