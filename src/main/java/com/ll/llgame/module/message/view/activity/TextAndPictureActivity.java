/*
 * Shows a title, optional text and an optional image passed in through the launching Intent.
 * onCreate binds the views, reads the three extras, then fills the title bar and content. The
 * image is loaded asynchronously and scaled to fit the screen width, keeping its aspect ratio.
 * onDestroy releases the view binding.
 */
package com.ll.llgame.module.message.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltevio.basic_lib.image.DisplayOptions;
import com.veltevio.basic_lib.image.callback.BitmapLoadCallback;
import com.veltevio.basic_lib.image.loader.ImageLoader;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.xxlib.utils.DensityUtils;

public class TextAndPictureActivity extends BaseActivity {

    GPGameTitleBar mTitleBar;
    TextView mContent;
    CommonImageView mImage;

    /**
     * Binding handle kept so onDestroy can release the views bound in onCreate.
     */
    private Unbinder unbinder;
    private String title;
    private String content;
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_and_picture);
        unbinder = ButterKnife.bind(this);
        // The extras must be read before setupViews, which uses title, content and imageUrl.
        parseIntent();
        setupViews();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        // A missing extra leaves its field null, which setupContent treats the same as an empty
        // string.
        if (intent.hasExtra("INTENT_KEY_OF_TITLE")) {
            title = intent.getStringExtra("INTENT_KEY_OF_TITLE");
        }
        if (intent.hasExtra("INTENT_KEY_OF_CONTENT")) {
            content = intent.getStringExtra("INTENT_KEY_OF_CONTENT");
        }
        if (intent.hasExtra("INTENT_KEY_OF_IMAGE_URL")) {
            imageUrl = intent.getStringExtra("INTENT_KEY_OF_IMAGE_URL");
        }
    }

    private void setupViews() {
        setupTitleBar();
        setupContent();
    }

    private void setupTitleBar() {
        mTitleBar.setTitle(title);
        mTitleBar.setLeftImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setupContent() {
        // Empty or null content hides the text view instead of showing a blank line.
        if (!TextUtils.isEmpty(content)) {
            mContent.setText(content);
        } else {
            mContent.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            // The default image resource is shown as the background while the bitmap loads.
            mImage.setBackgroundResource(DisplayOptions.getDefaultImageRes());
            ImageLoader.getInstance().loadBitmap(imageUrl, new BitmapLoadCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    // A load that ends after onDestroy has unbound the views is dropped.
                    if (mImage == null) {
                        return;
                    }
                    // A failed load that returns null hides the image view.
                    if (bitmap == null) {
                        mImage.setVisibility(View.GONE);
                    } else {
                        mImage.setVisibility(View.VISIBLE);
                        // scale the image to the screen width minus the side paddings
                        int width =
                                DensityUtils.getScreenWidth()
                                        - getResources().getDimensionPixelSize(R.dimen.common_padding) * 2;
                        // The height-to-width ratio keeps the aspect: for a 1020 px target width
                        // and an 800x400 bitmap, the ratio is 0.5 and the height becomes 510 px.
                        float widthperHeight = ((float) bitmap.getHeight() / bitmap.getWidth());
                        mImage.getLayoutParams().height = (int) (width * widthperHeight);
                        mImage.requestLayout();
                        mImage.setImageBitmap(bitmap);
                    }
                }
            });
        } else {
            mImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before the views were bound.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
