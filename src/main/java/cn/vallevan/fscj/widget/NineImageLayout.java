/*
 * Lays out between one and nine images in an arrangement chosen by how many there are, and opens a
 * preview dialog when one is tapped. Nine ImageViews are built once at construction and reused.
 * Either setImageList overload fills the URL list, then initImageView detaches all children,
 * re-adds the first N views in order, starts loading each URL and calls refreshLayout.
 * refreshLayout picks an arrangement by child count and gives each child new ConstraintLayout
 * params sized in dp, linking neighbours through the ids array. The same URL list is handed to the
 * dialog together with the index of the tapped view.
 */
package cn.vallevan.fscj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.dialog.ImagePreviewDialog;

import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The layout is itself the click listener, so one instance serves all nine image views.
 */
public class NineImageLayout extends ConstraintLayout implements View.OnClickListener {


    /**
     * URLs currently shown; entry i belongs to child i and is the index the preview opens at.
     */
    private List<String> mImageUrlLists = new ArrayList<>();

    /**
     * Created on the first tap and kept, so later taps reuse the same dialog instead of building a
     * new one.
     */
    private ImagePreviewDialog mImagePreviewDialog;

    /**
     * 10 dp converted to pixels once at construction; used as the left margin between columns and
     * the top margin between rows, e.g. 30 px on a 3.0 density screen.
     */
    private int space = SizeUtils.dp2px(10);

    /**
     * Passed unchanged as the corner radius to the image loader.
     */
    private int roundRadius = 5;

    /**
     * Id given to each reusable view by position; refreshLayout anchors constraints to these, so
     * ids[i] must stay the id of child i.
     */
    private Integer[] ids = new Integer[]{
            R.id.nine_image_id_1, R.id.nine_image_id_2, R.id.nine_image_id_3, R.id.nine_image_id_4
            , R.id.nine_image_id_5, R.id.nine_image_id_6, R.id.nine_image_id_7, R.id.nine_image_id_8
            , R.id.nine_image_id_9
    };

    /**
     * Keyed 0 to 8 by position; the same view objects are re-added on every refresh, which keeps
     * their ids and click listeners.
     */
    private SparseArray<ImageView> mImageViewList = new SparseArray<>();

    private int PARENT_ID = ConstraintSet.PARENT_ID;


    public NineImageLayout(Context context) {
        super(context);
        init();
    }

    public NineImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NineImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Each view gets its position's id here so constraints can refer to it before any layout pass.
     */
    private void init() {
        for (int i = 0; i < ids.length; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setId(ids[i]);

            mImageViewList.put(i, imageView);
        }
    }

    /**
     * A comma-separated string is split into one entry per URL, e.g. "a.jpg,b.jpg" gives two; a
     * string with no comma is kept whole as a single entry. String.split drops trailing empty
     * pieces, so "a.jpg,b.jpg," also gives two.
     */
    public void setImageList(String imageUrls) {
        mImageUrlLists.clear();
        if (!imageUrls.contains(",")) {
            mImageUrlLists.add(imageUrls);
        } else {
            String[] split = imageUrls.split(",");
            mImageUrlLists.addAll(Arrays.asList(split));
        }
        initImageView();
    }

    /**
     * A null or empty list returns before clearing, so the images already shown stay as they are.
     */
    public void setImageList(List<String> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        mImageUrlLists.clear();
        mImageUrlLists.addAll(list);
        initImageView();

    }

    private void initImageView() {

        // Read only for logging; the layout decision uses the count after views are re-added.
        int childCount = getChildCount();
        int urlSize = mImageUrlLists.size();
        CjLog.i("childCount:" + childCount, "urlSize:" + urlSize);

        // GONE rather than INVISIBLE, so an empty grid takes no space.
        if (urlSize == 0) {
            setVisibility(View.GONE);
            return;
        } else if (urlSize > 0) {
            setVisibility(View.VISIBLE);
        }


        // The reused views may still be attached from the last call, and adding a view that
        // already has a parent throws, so everything is detached first; this also drops views
        // beyond the new count.
        removeAllViews();
        for (int i = 0; i < urlSize; i++) {
            ImageView imageView = mImageViewList.get(i);
            CjLog.i("imageView:" + imageView);
            addView(imageView);
            // Loading starts right after attaching, so child i shows URL i.
            loadImage(mImageUrlLists.get(i), imageView);

            // The listener is set the first time a view is shown and kept across refreshes.
            if (!imageView.hasOnClickListeners()) {
                imageView.setOnClickListener(this);
            }

        }
        // Must run after the views are added, because it reads getChildCount and getChildAt.
        refreshLayout();
    }

    /**
     * Chooses an arrangement by child count and rebuilds every child's params; sizes are in dp and
     * a size of 0 lets the view stretch between its anchors.
     */
    private void refreshLayout() {
        int childCount = getChildCount();
        CjLog.i("childCount:" + childCount);
        switch (childCount) {
            // One image at a fixed 200 by 210 dp, pinned to the top left.
            case 1:
                LayoutParams params1 = getLayoutParamsSettingWH(0, 200, 210);
                params1.leftToLeft = PARENT_ID;
                params1.topToTop = PARENT_ID;
                break;
            case 2:
            // Two and four share the first row: fixed 120 dp squares, two per row, spaced by the
            // margin.
            case 4:
                LayoutParams params2_1 = getLayoutParamsSettingWH(0, 120, 120);
                params2_1.leftToLeft = PARENT_ID;
                params2_1.topToTop = PARENT_ID;

                LayoutParams params2_2 = getLayoutParamsSettingWH(1, 120, 120);
                params2_2.leftToRight = getChildAt(0).getId();
                params2_2.topToTop = getChildAt(0).getId();
                params2_2.leftMargin = space;

                // The second row hangs below child 0 and repeats the first row's pattern.
                if (childCount == 4) {
                    LayoutParams params2_3 = getLayoutParamsSettingWH(2, 120, 120);
                    params2_3.leftToLeft = ids[0];
                    params2_3.topToBottom = ids[0];
                    params2_3.topMargin = space;

                    LayoutParams params2_4 = getLayoutParamsSettingWH(3, 120, 120);
                    params2_4.leftToRight = ids[2];
                    params2_4.topToTop = ids[2];
                    params2_4.leftMargin = space;
                }
                break;
            // Child 0 is a tall 200 dp image stretching from the parent's left to child 1;
            // children 1 and 2 form a 95 dp wide column on the right, stacked between child 0's
            // top and bottom, so their heights are set by child 0.
            case 3:
                LayoutParams params3_1 = getLayoutParamsSettingWH(0, 0, 200);
                params3_1.leftToLeft = PARENT_ID;
                params3_1.rightToLeft = ids[1];
                params3_1.topToTop = PARENT_ID;

                LayoutParams params3_2 = getLayoutParamsSettingWH(1, 95, 0);
                params3_2.leftToRight = ids[0];
                params3_2.rightToRight = PARENT_ID;
                params3_2.topToTop = ids[0];
                params3_2.bottomToTop = ids[2];
                params3_2.leftMargin = space;

                LayoutParams params3_3 = getLayoutParamsSettingWH(2, 95, 0);
                params3_3.topToBottom = ids[1];
                params3_3.bottomToBottom = ids[0];
                params3_3.leftToLeft = ids[1];
                params3_3.topMargin = space;
                break;
            // Two stretched 120 dp images on the first row, then three stretched 101 dp images on
            // the second, each row filling the width between the parent edges.
            case 5:
                LayoutParams params5_1 = getLayoutParamsSettingWH(0, 0, 120);
                params5_1.leftToLeft = PARENT_ID;
                params5_1.topToTop = PARENT_ID;
                params5_1.rightToLeft = ids[1];

                LayoutParams params5_2 = getLayoutParamsSettingWH(1, 0, 120);
                params5_2.rightToRight = PARENT_ID;
                params5_2.topToTop = ids[0];
                params5_2.leftToRight = ids[0];
                params5_2.leftMargin = space;

                LayoutParams params5_3 = getLayoutParamsSettingWH(2, 0, 101);
                params5_3.leftToLeft = ids[0];
                params5_3.rightToLeft = ids[3];
                params5_3.topToBottom = ids[0];
                params5_3.topMargin = space;

                LayoutParams params5_4 = getLayoutParamsSettingWH(3, 0, 101);
                params5_4.leftToRight = ids[2];
                params5_4.rightToLeft = ids[4];
                params5_4.topToTop = ids[2];
                params5_4.leftMargin = space;

                LayoutParams params5_5 = getLayoutParamsSettingWH(4, 0, 101);
                params5_5.leftToRight = ids[3];
                params5_5.topToTop = ids[2];
                params5_5.rightToRight = PARENT_ID;
                params5_5.leftMargin = space;
                break;
            case 6:
            // Rows of three: each view's left and right are tied to its neighbours or the parent,
            // so the three widths share the parent width minus two margins. Six gives two rows;
            // nine adds a third.
            case 9:
                LayoutParams params_1 = getLayoutParamsSettingWH(0, 0, 101);
                params_1.leftToLeft = PARENT_ID;
                params_1.topToTop = PARENT_ID;
                params_1.rightToLeft = ids[1];

                LayoutParams params_2 = getLayoutParamsSettingWH(1, 0, 101);
                params_2.leftToRight = ids[0];
                params_2.rightToLeft = ids[2];
                params_2.topToTop = ids[0];
                params_2.leftMargin = space;

                LayoutParams params_3 = getLayoutParamsSettingWH(2, 0, 101);
                params_3.leftToRight = ids[1];
                params_3.rightToRight = PARENT_ID;
                params_3.topToTop = ids[0];
                params_3.leftMargin = space;

                LayoutParams params_4 = getLayoutParamsSettingWH(3, 0, 101);
                params_4.leftToLeft = ids[0];
                params_4.rightToLeft = ids[4];
                params_4.topToBottom = ids[0];
                params_4.topMargin = space;

                LayoutParams params_5 = getLayoutParamsSettingWH(4, 0, 101);
                params_5.leftToRight = ids[3];
                params_5.rightToLeft = ids[5];
                params_5.topToTop = ids[3];
                params_5.leftMargin = space;

                LayoutParams params_6 = getLayoutParamsSettingWH(5, 0, 101);
                params_6.leftToRight = ids[4];
                params_6.rightToRight = PARENT_ID;
                params_6.topToTop = ids[3];
                params_6.leftMargin = space;

                // The third row is anchored below child 3, which heads the second row.
                if (childCount == 9) {
                    LayoutParams params_7 = getLayoutParamsSettingWH(6, 0, 101);
                    params_7.leftToLeft = ids[0];
                    params_7.rightToLeft = ids[7];
                    params_7.topToBottom = ids[3];
                    params_7.topMargin = space;

                    LayoutParams params_8 = getLayoutParamsSettingWH(7, 0, 101);
                    params_8.leftToRight = ids[6];
                    params_8.rightToLeft = ids[8];
                    params_8.topToTop = ids[6];
                    params_8.leftMargin = space;

                    LayoutParams params_9 = getLayoutParamsSettingWH(8, 0, 101);
                    params_9.leftToRight = ids[7];
                    params_9.rightToRight = PARENT_ID;
                    params_9.topToTop = ids[6];
                    params_9.leftMargin = space;

                }
                break;
            // One full-width 120 dp image on top, then two rows of three 101 dp images below it.
            case 7:
                LayoutParams params7_1 = getLayoutParamsSettingWH(0, 0, 120);
                params7_1.leftToLeft = PARENT_ID;
                params7_1.rightToRight = PARENT_ID;
                params7_1.topToTop = PARENT_ID;

                LayoutParams params7_2 = getLayoutParamsSettingWH(1, 0, 101);
                params7_2.leftToLeft = ids[0];
                params7_2.rightToLeft = ids[2];
                params7_2.topToBottom = ids[0];
                params7_2.topMargin = space;

                LayoutParams params7_3 = getLayoutParamsSettingWH(2, 0, 101);
                params7_3.leftToRight = ids[1];
                params7_3.rightToLeft = ids[3];
                params7_3.topToTop = ids[1];
                params7_3.leftMargin = space;

                LayoutParams params7_4 = getLayoutParamsSettingWH(3, 0, 101);
                params7_4.leftToRight = ids[2];
                params7_4.rightToRight = PARENT_ID;
                params7_4.topToTop = ids[1];
                params7_4.leftMargin = space;

                LayoutParams params7_5 = getLayoutParamsSettingWH(4, 0, 101);
                params7_5.leftToLeft = ids[0];
                params7_5.rightToLeft = ids[5];
                params7_5.topToBottom = ids[1];
                params7_5.topMargin = space;

                LayoutParams params7_6 = getLayoutParamsSettingWH(5, 0, 101);
                params7_6.leftToRight = ids[4];
                params7_6.rightToLeft = ids[6];
                params7_6.topToTop = ids[4];
                params7_6.leftMargin = space;

                LayoutParams params7_7 = getLayoutParamsSettingWH(6, 0, 101);
                params7_7.leftToRight = ids[5];
                params7_7.rightToRight = PARENT_ID;
                params7_7.topToTop = ids[4];
                params7_7.leftMargin = space;
                break;
            // Two 120 dp images side by side on top, then two rows of three 101 dp images; rows
            // below anchor to child 2 and child 5, which head them.
            case 8:
                LayoutParams params8_1 = getLayoutParamsSettingWH(0, 0, 120);
                params8_1.leftToLeft = PARENT_ID;
                params8_1.rightToLeft = ids[1];
                params8_1.topToTop = PARENT_ID;

                LayoutParams params8_2 = getLayoutParamsSettingWH(1, 0, 120);
                params8_2.leftToRight = ids[0];
                params8_2.rightToRight = PARENT_ID;
                params8_2.leftMargin = space;

                LayoutParams params8_3 = getLayoutParamsSettingWH(2, 0, 101);
                params8_3.leftToLeft = ids[0];
                params8_3.rightToLeft = ids[3];
                params8_3.topToBottom = ids[0];
                params8_3.topMargin = space;

                LayoutParams params8_4 = getLayoutParamsSettingWH(3, 0, 101);
                params8_4.leftToRight = ids[2];
                params8_4.rightToLeft = ids[4];
                params8_4.topToTop = ids[2];
                params8_4.leftMargin = space;

                LayoutParams params8_5 = getLayoutParamsSettingWH(4, 0, 101);
                params8_5.leftToRight = ids[3];
                params8_5.rightToRight = PARENT_ID;
                params8_5.topToTop = ids[2];
                params8_5.leftMargin = space;

                LayoutParams params8_6 = getLayoutParamsSettingWH(5, 0, 101);
                params8_6.leftToLeft = ids[0];
                params8_6.rightToLeft = ids[6];
                params8_6.topToBottom = ids[2];
                params8_6.topMargin = space;

                LayoutParams params8_7 = getLayoutParamsSettingWH(6, 0, 101);
                params8_7.leftToRight = ids[5];
                params8_7.rightToLeft = ids[7];
                params8_7.topToTop = ids[5];
                params8_7.leftMargin = space;

                LayoutParams params8_8 = getLayoutParamsSettingWH(7, 0, 101);
                params8_8.leftToRight = ids[6];
                params8_8.rightToRight = PARENT_ID;
                params8_8.topToTop = ids[5];
                params8_8.leftMargin = space;
                break;
            // Other counts keep the params each view already has.
            default:
                break;
        }
    }

    /**
     * Converts the dp sizes to pixels and attaches the new params to the child at index before the
     * caller fills in constraints. The returned object is the one the child now holds, so later
     * changes to it still apply at the next layout pass.
     */
    private LayoutParams getLayoutParamsSettingWH(int index, int wEw, int hEw) {
        LayoutParams layoutParams = new LayoutParams(SizeUtils.dp2px(wEw), SizeUtils.dp2px(hEw));
        getChildAt(index).setLayoutParams(layoutParams);
        return layoutParams;
    }

    /**
     * Takes Object, though this class only passes URL strings from the list.
     */
    private void loadImage(Object imageUrl, ImageView imageView) {
        ImageLoadUtils.loadRoundedCornersAndCenterCrop(imageView, imageUrl, roundRadius);
    }


    @Override
    public void onClick(View v) {

        // The tapped view's position in ids is the index passed to the dialog, matching the URL at
        // that index.
        for (int i = 0; i < ids.length; i++) {
            if (v.getId() == ids[i]) {
                // First tap builds the dialog with the current list and index.
                if (mImagePreviewDialog == null) {
                    mImagePreviewDialog = new ImagePreviewDialog(getContext(), mImageUrlLists, i);
                } else {
                    // Later taps refresh the existing dialog with the current list and index
                    // before showing it.
                    mImagePreviewDialog.replaceData(i, mImageUrlLists);
                }
                mImagePreviewDialog.show();
            }
        }
    }
}
