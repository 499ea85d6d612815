// Replacement for Daguerre (com.jay.daguerre, not served by any registry here): lists the device's images and/or
// videos of the asked MIME types from MediaStore in a grid drawn by the app's ImageLoader, keeps the pick limits
// (special items such as videos only on their own) and returns the paths and their MIME type. Built in code.
package com.jay.daguerre;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DaguerreActivity extends Activity {

    private final List<String[]> mItems = new ArrayList<>();
    private final ArrayList<String> mPicked = new ArrayList<>();
    private String mPickedType;
    private int mMax, mMaxSpecial;
    private String mSpecialType;
    private TextView mDone;
    private GridView mGrid;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int theme = intent.getIntExtra(Daguerre.EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        mMax = intent.getIntExtra(Daguerre.EXTRA_MAX, 1);
        mMaxSpecial = intent.getIntExtra(Daguerre.EXTRA_MAX_SPECIAL, 0);
        mSpecialType = mMaxSpecial > 0 ? intent.getStringExtra(Daguerre.EXTRA_SPECIAL_TYPE) : null;
        query(intent.getIntExtra(Daguerre.EXTRA_MEDIA_KIND, 0), intent.getStringArrayExtra(Daguerre.EXTRA_MIME_TYPES));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(barText("返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        bar.addView(barText("选择", null), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mDone = barText("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mPicked.isEmpty()) {
                    setResult(RESULT_OK, new Intent().putStringArrayListExtra(Daguerre.EXTRA_RESULT, mPicked)
                            .putExtra(Daguerre.EXTRA_RESULT_TYPE, mPickedType));
                    finish();
                }
            }
        });
        bar.addView(mDone);
        root.addView(bar);
        mGrid = new GridView(this);
        mGrid.setNumColumns(Math.max(1, intent.getIntExtra(Daguerre.EXTRA_SPAN_COUNT, 3)));
        mGrid.setHorizontalSpacing(4);
        mGrid.setVerticalSpacing(4);
        mAdapter = new GridAdapter();
        mGrid.setAdapter(mAdapter);
        root.addView(mGrid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateDone();
    }

    private TextView barText(String text, View.OnClickListener listener) {
        TextView view = new TextView(this);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setTextSize(16);
        view.setText(text);
        view.setOnClickListener(listener);
        return view;
    }

    private void query(int kind, String[] mimeTypes) {
        Uri uri = kind == 1 ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : kind == 2 ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Files.getContentUri("external");
        List<String> wanted = mimeTypes == null ? null : Arrays.asList(mimeTypes);
        try (Cursor cursor = getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE}, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                String mime = cursor.getString(1);
                boolean media = mime != null && (mime.startsWith("image/") || mime.startsWith("video/"));
                if (path != null && media && (wanted == null || wanted.contains(mime)) && new File(path).isFile()) {
                    mItems.add(new String[]{path, mime});
                }
            }
        } catch (SecurityException e) {
            Toast.makeText(this, "没有读取相册的权限", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isSpecial(String mime) {
        return mSpecialType != null && mime.startsWith(mSpecialType);
    }

    private void updateDone() {
        int limit = mPickedType != null && isSpecial(mPickedType) ? mMaxSpecial : mMax;
        mDone.setText("完成(" + mPicked.size() + "/" + limit + ")");
    }

    private void onItemClick(String path, String mime) {
        if (mPicked.remove(path)) {
            if (mPicked.isEmpty()) {
                mPickedType = null;
            }
        } else if (mPickedType != null && isSpecial(mPickedType) != isSpecial(mime)) {
            Toast.makeText(this, "不能同时选择图片和视频", Toast.LENGTH_SHORT).show();
        } else if (mPicked.size() >= (isSpecial(mime) ? mMaxSpecial : mMax)) {
            Toast.makeText(this, "已达到可选数量", Toast.LENGTH_SHORT).show();
        } else {
            mPicked.add(path);
            mPickedType = mime;
        }
        updateDone();
        mAdapter.notifyDataSetChanged();
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(DaguerreActivity.this);
                int size = mGrid.getColumnWidth() > 0 ? mGrid.getColumnWidth()
                        : getResources().getDisplayMetrics().widthPixels / mGrid.getNumColumns();
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                ImageView image = new ImageView(DaguerreActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView mark = new TextView(DaguerreActivity.this);
                mark.setGravity(Gravity.CENTER);
                mark.setTextColor(Color.WHITE);
                cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            final String[] item = mItems.get(position);
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView mark = (TextView) cell.getChildAt(1);
            if (Daguerre.sImageLoader != null) {
                Daguerre.sImageLoader.loadImage(DaguerreActivity.this, image, item[0], true, false);
            }
            int index = mPicked.indexOf(item[0]);
            String label = item[1].startsWith("video/") ? "视频" : "";
            mark.setText(index >= 0 ? "✓ " + (index + 1) : label);
            mark.setBackgroundColor(index >= 0 ? 0x88000000 : Color.TRANSPARENT);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(item[0], item[1]);
                }
            });
            return cell;
        }
    }
}
