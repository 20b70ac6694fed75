/*
 * Shows a sort bar with a sort-type label, a search box and a search icon, all inflated from one
 * layout. Tapping the label turns its arrow up, hides the keyboard and passes the click to the
 * sort-type listener. A popup dismiss event posted on the EventBus turns the arrow back down. The
 * search box cannot be typed into until it is tapped. The keyboard's search action or the icon
 * locks it again, hides the keyboard and passes the box to the search listener, which reads the
 * text through getSearchKey. setSortTitle swaps the label for a plain title.
 */
package com.ll.llgame.module.main.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.main.model.config.SortTypeConfig;
import com.xxlib.utils.AppContext;
import com.xxlib.utils.activity.ActivityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExchangeSortTitle extends FrameLayout {

    /**
     * Both arrow drawables are static and loaded once through the application context. Every
     * instance of this bar shares the same two Drawable objects.
     */
    private static final Drawable arrowUpDrawable = AppContext.getContext().getResources()
            .getDrawable(R.drawable.sort_arrow_up);
    private static final Drawable arrowDownDrawable = AppContext.getContext().getResources()
            .getDrawable(R.drawable.sort_arrow_down);
    private Context context;
    private TextView typeText;
    private EditText searchEdit;
    private ImageView searchIcon;
    private TextView titleText;
    private OnClickListener sortTypeListener;
    private OnClickListener sortSearchListener;
    private int sortTitleTypeSize;
    private int sortTitleSize;

    public ExchangeSortTitle(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ExchangeSortTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ExchangeSortTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * The layout must be inflated before the findViewById lookups, because they search this view's
     * own children.
     */
    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.holder_exchange_sort_title, this);

        typeText = (TextView) findViewById(R.id.holder_sort_title_type);
        searchEdit = (EditText) findViewById(R.id.holder_sort_title_edit);
        searchIcon = (ImageView) findViewById(R.id.holder_sort_title_search);
        titleText = (TextView) findViewById(R.id.holder_sort_title);

        // Registers on the EventBus at construction, so the arrow resets whenever a popup dismiss
        // event is posted; leaving the window unregisters it and coming back registers it again.
        EventBus.getDefault().register(this);

        refresh();
    }

    /**
     * Sets the label to the sort type currently stored in SortTypeConfig. It then attaches every
     * click, editor and text listener. Because it is public, callers can call it again to reload
     * the stored sort type.
     */
    public void refresh() {
        //设置当前默认的排序方式
        typeText.setText(getSortTypeName(SortTypeConfig.get().getSortType()));
        typeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow shows that the sort choice is open. It stays until
                // onPopupWindowDismissEvent sets the down arrow.
                typeText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        arrowUpDrawable, null);
                // The keyboard is closed before the sort listener runs, so it does not stay over
                // whatever that listener opens.
                if (ActivityUtils.isSoftInputVisible(context, searchEdit)) {
                    ActivityUtils.hideSoftInput(context, searchEdit);
                }
                if (sortTypeListener != null) {
                    sortTypeListener.onClick(v);
                }
            }
        });

        // TYPE_NULL stops a keyboard from opening on focus. The box can then take focus here
        // without showing a keyboard until the user taps it.
        searchEdit.setInputType(InputType.TYPE_NULL);
        searchEdit.requestFocus();
        searchEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to plain text input on tap lets the box take typing. The caret is
                // moved to the end of any existing text. With "abc" present, the selection becomes
                // index 3.
                searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                searchEdit.setCursorVisible(true);
                if (searchEdit.getText().length() > 0) {
                    searchEdit.setSelection(searchEdit.getText().length());
                }
                ActivityUtils.showSoftInput(context, searchEdit);
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Any other action returns false,
                // so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    finishSearch();
                    return true;
                }
                return false;
            }
        });
        searchIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishSearch();
            }
        });
    }

    /**
     * Reverses the tap setup: no input type, hidden cursor and closed keyboard. The search
     * listener gets the EditText itself as its view.
     */
    private void finishSearch() {
        searchEdit.setInputType(InputType.TYPE_NULL);
        searchEdit.setCursorVisible(false);
        ActivityUtils.hideSoftInput(context, searchEdit);
        if (sortSearchListener != null) {
            sortSearchListener.onClick(searchEdit);
        }
    }


    public void setSortTypeListener(OnClickListener listener) {
        sortTypeListener = listener;
    }

    public void setSortSearchListener(OnClickListener listener) {
        sortSearchListener = listener;
    }

    /**
     * Changes only the label text. It does not write the value back to SortTypeConfig.
     */
    public void setSortType(int sortType) {
        typeText.setText(getSortTypeName(sortType));
    }

    public void setSearchKey(String key) {
        searchEdit.setText(key);
        searchEdit.setCursorVisible(false);
    }

    /**
     * Returns the trimmed search text, or "" when the box has not been found. For example, "
     * sword " becomes "sword".
     */
    public String getSearchKey() {
        return searchEdit != null ? searchEdit.getText().toString().trim() : "";
    }


    /**
     * Maps a sort code to its label text. The codes are 2 for latest, 3 for price ascending, 4 for
     * price descending and 6 for benefit descending. Any other code, such as 1 or 5, falls to the
     * default and shows the same benefit-descending text as 6.
     */
    private String getSortTypeName(int sortType) {
        switch (sortType) {
            case 2:
                return context.getString(R.string.sort_type_of_latest);
            case 4:
                return context.getString(R.string.sort_type_of_price_des);
            case 3:
                return context.getString(R.string.sort_type_of_price_asc);
            case 6:
                return context.getString(R.string.sort_type_of_benefit_des);
            default:
                return context.getString(R.string.sort_type_of_benefit_des);
        }
    }

    /**
     * Shows the plain title and removes the sort label from layout with GONE. No shown method
     * makes the label visible again.
     */
    public void setSortTitle(String title) {
        titleText.setText(title);
        titleText.setVisibility(VISIBLE);
        typeText.setVisibility(GONE);
    }

    /**
     * Runs on the main thread, so it can change the label's drawable whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPopupWindowDismissEvent(CommonEvents.PopupDismissEvent event) {
        if (event == null) {
            return;
        }
        typeText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                arrowDownDrawable, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered check matters because construction already registered this view.
        // Registering the same subscriber twice makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Skips the call when the size is unchanged. The cached size starts at 0, so a first call with
     * 0 does nothing. TextView.setTextSize(float) reads the value in sp.
     */
    public void setSortTitleTypeSize(int size) {
        if (sortTitleTypeSize == size) {
            return;
        }
        sortTitleTypeSize = size;
        typeText.setTextSize(size);
    }

    public void setSortTitleSize(int size) {
        if (sortTitleSize == size) {
            return;
        }
        sortTitleSize = size;
        titleText.setTextSize(size);
    }
}
