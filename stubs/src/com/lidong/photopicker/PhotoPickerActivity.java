// Replacement for PhotoPicker (com.lidong.photopicker, not served by any registry here): lists the device's images
// from MediaStore in a grid (optionally after a camera tile), lets the user pick up to the allowed number and returns
// the picked paths under "select_result". The screen is built in code.
package com.lidong.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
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

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickerActivity extends Activity {

    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_MAX_TOTAL = "max_select_count";
    public static final String EXTRA_HAS_SELECT = "has_select_count";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECTED_PATHS = "default_result";
    public static final String EXTRA_RESULT = "select_result";
    private static final int REQUEST_CAMERA = 1;
    private static final String CAMERA_TILE = "";

    private final List<String> mItems = new ArrayList<>();
    private final ArrayList<String> mPicked = new ArrayList<>();
    private List<String> mTaken;
    private boolean mSingle;
    private int mLimit;
    private TextView mDone;
    private GridView mGrid;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mSingle = SelectModel.SINGLE.name().equals(intent.getStringExtra(EXTRA_SELECT_MODE));
        int max = intent.getIntExtra(EXTRA_MAX_TOTAL, 9);
        mLimit = mSingle ? 1 : Math.min(max, intent.getIntExtra(EXTRA_HAS_SELECT, max));
        mTaken = intent.getStringArrayListExtra(EXTRA_SELECTED_PATHS);
        if (mTaken == null) {
            mTaken = new ArrayList<>();
        }
        if (intent.getBooleanExtra(EXTRA_SHOW_CAMERA, false)) {
            mItems.add(CAMERA_TILE);
        }
        mItems.addAll(queryImages());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(barText("返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = barText("选择图片", null);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mDone = barText("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(mPicked);
            }
        });
        bar.addView(mDone);
        root.addView(bar);
        mGrid = new GridView(this);
        mGrid.setNumColumns(3);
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

    private List<String> queryImages() {
        List<String> paths = new ArrayList<>();
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    paths.add(path);
                }
            }
        } catch (SecurityException e) {
            Toast.makeText(this, "没有读取图片的权限", Toast.LENGTH_SHORT).show();
        }
        return paths;
    }

    private void updateDone() {
        mDone.setText(mSingle ? "" : "完成(" + mPicked.size() + "/" + Math.max(0, mLimit) + ")");
        mDone.setEnabled(!mPicked.isEmpty());
    }

    private void onItemClick(String path) {
        if (CAMERA_TILE.equals(path)) {
            try {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            } catch (RuntimeException e) {
                Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (mTaken.contains(path)) {
            return;
        }
        if (mSingle) {
            ArrayList<String> one = new ArrayList<>();
            one.add(path);
            finishWith(one);
            return;
        }
        if (mPicked.contains(path)) {
            mPicked.remove(path);
        } else if (mPicked.size() < mLimit) {
            mPicked.add(path);
        } else {
            Toast.makeText(this, "最多只能选择" + Math.max(0, mLimit) + "张", Toast.LENGTH_SHORT).show();
        }
        updateDone();
        mAdapter.notifyDataSetChanged();
    }

    private void finishWith(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, paths));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        // Because the capture intent is started without an output URI, the camera app returns only
        // a small thumbnail Bitmap under "data", so a low-resolution JPEG of that thumbnail is
        // saved and returned here, unlike a full-size photo, which needs an output file passed to
        // the camera app.
        Object picture = data.getExtras().get("data");
        if (!(picture instanceof Bitmap)) {
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(dir != null ? dir : getFilesDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            ((Bitmap) picture).compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<String> one = new ArrayList<>();
        one.add(file.getPath());
        finishWith(one);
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
                cell = new FrameLayout(PhotoPickerActivity.this);
                int size = mGrid.getColumnWidth() > 0 ? mGrid.getColumnWidth() : getResources().getDisplayMetrics().widthPixels / 3;
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                ImageView image = new ImageView(PhotoPickerActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView mark = new TextView(PhotoPickerActivity.this);
                mark.setGravity(Gravity.CENTER);
                mark.setTextColor(Color.WHITE);
                cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView mark = (TextView) cell.getChildAt(1);
            final String path = mItems.get(position);
            if (CAMERA_TILE.equals(path)) {
                Glide.with(PhotoPickerActivity.this).clear(image);
                image.setBackgroundColor(Color.DKGRAY);
                mark.setText("拍照");
                mark.setBackgroundColor(Color.TRANSPARENT);
            } else {
                Glide.with(PhotoPickerActivity.this).load(new File(path)).centerCrop().into(image);
                int index = mPicked.indexOf(path);
                mark.setText(index >= 0 ? "✓ " + (index + 1) : (mTaken.contains(path) ? "已选" : ""));
                mark.setBackgroundColor(index >= 0 || mTaken.contains(path) ? 0x88000000 : Color.TRANSPARENT);
            }
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(path);
                }
            });
            return cell;
        }
    }
}
