/*
 * Binds the text-and-picture page's title bar, content text and image by view id, and nulls them
 * again on unbind, which can be called only once.
 */
package com.ll.llgame.module.message.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;

public class TextAndPictureActivity_ViewBinding implements Unbinder {
    private TextAndPictureActivity target;

    /**
     * A missing id or a view of the wrong type throws here, naming the field.
     */
    public TextAndPictureActivity_ViewBinding(TextAndPictureActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.text_and_picture_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.text_and_picture_content, "field 'mContent'", TextView.class);
        target.mImage = Utils.findRequiredViewAsType(source, R.id.text_and_picture_image, "field 'mImage'", CommonImageView.class);
    }

    @Override
    public void unbind() {
        TextAndPictureActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared first, so a second unbind throws instead of nulling again.
        this.target = null;

        target.mTitleBar = null;
        target.mContent = null;
        target.mImage = null;
    }
}
