/*
 * Image picker screen built in code rather than from a layout. onCreate reads the limit, loads
 * every image path from MediaStore into mPhotos, then builds a title bar over a three-column grid.
 * A tap on a cell toggles that path in mSelected and refreshes both the grid and the "done" text.
 * The grid dims the chosen photos. mSelected is the list returned, in the order the photos were
 * picked.
 */
package com.ll.llgame.view.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.xxlib.utils.DensityUtils;
import com.xxlib.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to "maxSelectCountExtraKey" photos from the device's images, newest first; "完成"
 * returns RESULT_OK with their paths under "photoPathListExtraKey".
 */
public class PicChooseActivity extends BaseActivity {
    /**
     * All image paths, newest first. A grid position indexes straight into this list.
     */
    private final List<String> mPhotos = new ArrayList<>();
    /**
     * The chosen paths, in the order they were picked. Declared as ArrayList because
     * putStringArrayListExtra needs one.
     */
    private final ArrayList<String> mSelected = new ArrayList<>();
    /**
     * Upper bound on selections. It falls back to 1 when the extra is absent.
     */
    private int mMaxCount = 1;
    private GPGameTitleBar mTitleBar;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMaxCount = getIntent().getIntExtra("maxSelectCountExtraKey", 1);
        // The query runs synchronously on the main thread before the views are built, so the
        // adapter has data from its first layout.
        loadPhotos();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleBar = new GPGameTitleBar(this);
        mTitleBar.setTitle("选择图片");
        mTitleBar.setLeftImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(mTitleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        mAdapter = new PhotoAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(mPhotos.get(position));
            }
        });
        // Height 0 with weight 1 lets the grid take all the height left under the title bar.
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // The first call shows "(0/max)" and attaches the done handler before anything is picked.
        updateDoneText();
    }

    private void loadPhotos() {
        // The projection has one column, the file path, which is why the loop reads column 0.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the list empty and the grid blank, with no error shown.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            mPhotos.add(cursor.getString(0));
        }
        cursor.close();
    }

    private void toggle(String path) {
        // Deselecting is always allowed. Selecting is refused once the limit is reached. With a
        // limit of 3 and three picked, a fourth tap only shows the toast and changes nothing.
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() >= mMaxCount) {
            ToastUtils.show("最多只能选择" + mMaxCount + "张图片");
            return;
        } else {
            mSelected.add(path);
        }
        // Refreshing the adapter redraws the dimming, and refreshing the title updates the count.
        mAdapter.notifyDataSetChanged();
        updateDoneText();
    }

    private void updateDoneText() {
        // A new listener is set on each update. It hands over the current mSelected list, so it
        // does not matter which listener instance runs.
        mTitleBar.setRightText("完成(" + mSelected.size() + "/" + mMaxCount + ")", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra("photoPathListExtraKey", mSelected);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * The adapter reads mPhotos and mSelected directly, so any change to them needs
     * notifyDataSetChanged.
     */
    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public Object getItem(int position) {
            return mPhotos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused. Only a new one gets its scale type and size set.
            ImageView image = (ImageView) convertView;
            if (image == null) {
                image = new ImageView(PicChooseActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each cell is a third of the screen width tall, which makes the cells of the
                // three-column grid roughly square.
                image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        DensityUtils.getScreenWidth() / 3));
            }
            String path = mPhotos.get(position);
            // A chosen photo is shown dimmed.
            image.setAlpha(mSelected.contains(path) ? 0.4f : 1f);
            Glide.with(PicChooseActivity.this).load(new File(path)).centerCrop().into(image);
            return image;
        }
    }
}
