/*
 * A small text button labelled 收藏 whose top icon shows whether one item is a favorite, and which
 * toggles that state when clicked. setFavoriteData stores the item's id and type and sets the icon
 * from FavoriteManager. A click either opens login when the user is not logged in, or adds or
 * removes the favorite through FavoriteManager and reports the new state to the optional listener.
 * The click does not repaint the icon itself; it changes only when a FavoriteChangeEvent for the
 * same id and type arrives on the main thread while the button is attached.
 */
package com.ll.llgame.module.favorite.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.ll.llgame.R;
import com.ll.llgame.account.UserInfoManager;
import com.ll.llgame.core.listener.ListenerRegistry;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.favorite.manager.FavoriteManager;
import com.xxlib.utils.DensityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收藏按钮
 */

public class FavoriteBtn extends AppCompatTextView implements View.OnClickListener {
    /**
     * Kept for reading colors and converting dp in initView.
     */
    private Context context;
    /**
     * Stays null until setFavoriteData runs. A logged-in click reads it without a null check, so
     * it must be set first.
     */
    private FavoriteData favoriteData;
    /**
     * Optional; every call to it is guarded against null.
     */
    private FavoriteChangeListener listener;

    public interface FavoriteChangeListener{
        //如果用户未登录无法收藏时 isFavorite 会返回 true
        void onFavoriteChanged(boolean isFavorite);
    }
    public FavoriteBtn(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public FavoriteBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public FavoriteBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Every constructor ends here, so each instance starts with the "off" icon until
     * setFavoriteData runs.
     */
    private void initView() {
        setGravity(Gravity.CENTER);
        setText("收藏");
        setTextColor(context.getResources().getColor(R.color.font_gray_666));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setCompoundDrawablePadding(DensityUtils.dip2px(context, 4));
        setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_favorite_off, 0, 0);
        setOnClickListener(this);
    }

    /**
     * The data is dereferenced right away, so it must not be null. The icon is synced immediately
     * rather than waiting for an event.
     */
    public void setFavoriteData(FavoriteData data) {
        favoriteData = data;
        updateFavoriteIcon(data.getItemId(), data.getItemType());
    }

    private void showFavoriteIcon() {
        this.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_favorite_on, 0, 0);
    }

    private void showUnfavoriteIcon() {
        this.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_favorite_off, 0, 0);
    }

    /**
     * The state is read from FavoriteManager each time rather than cached here, so every button
     * for the same item shows the same state.
     */
    private void updateFavoriteIcon(long id, int type) {
        if (FavoriteManager.getInstance().isFavorite(id, type)) {
            showFavoriteIcon();
        } else {
            showUnfavoriteIcon();
        }
    }

    @Override
    public void onClick(View v) {
        // When the user is not logged in, the listener is still told true before login opens. The
        // return stops any favorite change.
        if (!UserInfoManager.getUserInfo().isLogined()) {
            if (listener != null) {
                listener.onFavoriteChanged(true);
            }
            ListenerRegistry.getInstance().login(v.getContext(), null);
            return;
        }
        // The branch follows the manager's state at the moment of the click. If the item is a
        // favorite it is removed and the listener gets false; otherwise it is added and gets true.
        if (FavoriteManager.getInstance().isFavorite(favoriteData.getItemId(), favoriteData.getItemType())) {
            FavoriteManager.getInstance().removeFavorite(favoriteData.getItemId(), favoriteData.getItemType());
            if (listener != null) {
                listener.onFavoriteChanged(false);
            }
        } else {
            FavoriteManager.getInstance().addFavorite(favoriteData.getItemId(), favoriteData.getItemType());
            if (listener != null) {
                listener.onFavoriteChanged(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoriteChangeEvent(CommonEvents.FavoriteChangeEvent event) {
        // Both id and type must match, so a game and an account that share an id do not affect
        // each other. The null check ignores events that arrive before setFavoriteData.
        if (event != null && favoriteData != null && favoriteData.getItemId() == event.getItemId() && favoriteData.getItemType() == event.getItemType()) {
            updateFavoriteIcon(event.getItemId(), event.getItemType());
        }
    }

    /**
     * The button listens on the EventBus only while attached, so a detached button is let go and a
     * reattached one receives events again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public void setClickFavoriteBtnListener(FavoriteChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The setters return this so calls can chain, for example new
     * FavoriteData().setItemId(5).setItemType(1).
     */
    public static class FavoriteData {
        private long itemId;
        private int itemType;

        public long getItemId() {
            return itemId;
        }

        public FavoriteData setItemId(long itemId) {
            this.itemId = itemId;
            return this;
        }

        public int getItemType() {
            return itemType;
        }

        public FavoriteData setItemType(int itemType) {
            this.itemType = itemType;
            return this;
        }
    }
}
