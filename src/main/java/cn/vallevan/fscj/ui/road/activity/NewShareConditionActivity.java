/*
 * Shows a post as a shareable card and opens a bottom share sheet over it. initData reads the
 * post's text, avatar, QR code and media URLs from the launching Intent and fills the views. It
 * hands the media to initNineGridView, which turns a video URL or a comma-separated image list
 * into entries of shareImageLists and inflates a grid layout sized to that count. The share sheet
 * opens once the grid is built, and its buttons route back to onClick, which screenshots clMain
 * and either saves it to the gallery or passes it to UMShare for the chosen platform. Saving and
 * QQ sharing first check a permission and can resume in onRequestPermissionsResult, while any
 * dismissal of the sheet finishes the activity.
 */
package cn.vallevan.fscj.ui.road.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.vallevan.fscj.BaseLoadingDialogActivity;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.dialog.BottomShareDialog;
import cn.vallevan.fscj.model.ReleaseIssueImageBean;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.ImgUtils;
import cn.vallevan.fscj.utils.LogUtils;
import cn.vallevan.fscj.utils.PermissionUtil;
import cn.vallevan.fscj.utils.share.UMShare;
import cn.vallevan.fscj.view.RoundImageView;
import cn.vallevan.fscj.view.transformation.CornerTransform;
import cn.vallevan.fscj.view.transformation.GlideCircleTransform;
import cn.vallevan.library.utils.DensityUtils;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.GridSpanSizeLookup;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wikikii.bannerlib.banner.util.DensityUtil;
import com.zhangke.websocket.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for every share-sheet button and as the sheet's dismiss listener,
 * so both onClick and onDismiss are driven by the dialog.
 */
public class NewShareConditionActivity extends BaseLoadingDialogActivity implements View.OnClickListener, DialogInterface.OnDismissListener {

    private RecyclerView rvShareImage;
    private static final String Tag = "NewShareConditionActivity_AAA";
    private BottomShareDialog bottomShareDialog;
    private ImageView ivHead;
    private CornerTransform transformation;
    private TextView tvName;
    private String date;
    private String content;
    private String location;
    private String userName;
    private String userPhoto;
    private TextView tvDate;
    private TextView tvContent;
    private TextView tvLocation;
    private View clMain;
    private TextView tvTopUser;
    private LinearLayout linearPic;
    private String videoUrl;
    private FrameLayout llNineGrid;
    /**
     * First frame taken from the video; it stays null when frame extraction throws.
     */
    private Bitmap bitmap;
    private ImageView ivQrCode;
    private String qrCode;
    private String id;
    private String subjectId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_share_condition;
    }

    @Override
    protected void initData() {
        transformation = new CornerTransform(this, DensityUtils.dip2px(this, 8));
        transformation.setExceptCorner(false, false, true, true);
        Intent intent = getIntent();
        // imgUrl may hold several URLs joined by commas, which initNineGridView splits.
        imgUrl = intent.getStringExtra("imgUrl");
        date = intent.getStringExtra("date");
        content = intent.getStringExtra("content");
        userPhoto = intent.getStringExtra("userPhoto");
        userName = intent.getStringExtra("userName");
        location = intent.getStringExtra("location");
        id = intent.getStringExtra("id");
        subjectId = intent.getStringExtra("subjectId");
        videoUrl = intent.getStringExtra("videoUrl");
        qrCode = intent.getStringExtra("qrCode");
        clMain = findViewById(R.id.clMain);
        linearPic = findViewById(R.id.linearPic);
        rvShareImage = findViewById(R.id.rvShareImage);
        ivHead = findViewById(R.id.ivHead);
        tvName = findViewById(R.id.tvName);
        tvDate = findViewById(R.id.tvDate);
        tvContent = findViewById(R.id.tvContent);
        tvLocation = findViewById(R.id.tvLocation);
        tvTopUser = findViewById(R.id.tvTopUser);
        llNineGrid = findViewById(R.id.llNineGrid);
        ivQrCode = findViewById(R.id.ivQrCode);
        // initNineGridView also opens the share sheet, so it runs before the text views below are
        // filled; screenshots read those views later, at click time.
        initNineGridView();
        if (!TextUtils.isEmpty(qrCode)) {
            Glide.with(this).load(qrCode).into(ivQrCode);
        }
        if (!TextUtils.isEmpty(userPhoto)) {
            Glide.with(this).asBitmap().load(userPhoto).transform(new GlideCircleTransform(this, 2, R.color.white))
                    .error(R.mipmap.grzx_img_mrtx)
                    .into(ivHead);
        } else {
            ivHead.setImageResource(R.mipmap.grzx_img_mrtx);
        }
        tvName.setText(userName);
        String s;
        // Drops the last colon-separated part only when the string has at least two colons, so
        // "12:30:45" becomes "12:30" while "12:30" is shown unchanged.
        if (!TextUtils.isEmpty(date) && date.contains(":") && date.indexOf(":") != date.lastIndexOf(":")) {
            s = date.substring(0, date.lastIndexOf(":"));
            tvDate.setText(s);
        } else {
            tvDate.setText(date);
        }
        tvTopUser.setText("畅驾车友:" + userName);
        tvContent.setText(content);
        tvLocation.setText(location);
    }

    /**
     * Index n-1 is the layout for n media items, so it covers one to nine items; a longer list
     * would index past its end.
     */
    @LayoutRes
    private Integer[] layoutResArray = new Integer[]{R.layout.item_share_image_list_type_0, R.layout.item_ninegrid_2, R.layout.item_ninegrid_3
            , R.layout.item_ninegrid_4, R.layout.item_ninegrid_5, R.layout.item_ninegrid_6, R.layout.item_ninegrid_7,
            R.layout.item_ninegrid_8, R.layout.item_ninegrid_9};

    /**
     * Image slot ids inside the inflated grid layout; the i-th list entry is loaded into slot i.
     */
    @IdRes
    private Integer[] idResArray = new Integer[]{R.id.ivShareImage1, R.id.ivShareImage2, R.id.ivShareImage3, R.id.ivShareImage4, R.id.ivShareImage5, R.id.ivShareImage6
            , R.id.ivShareImage7, R.id.ivShareImage8, R.id.ivShareImage9};

    private void initNineGridView() {
        // With no media, the grid frame shows a placeholder background and moves up to the
        // parent's top, and topToBottom is cleared. The dialog is opened here
        // because initNineGridImage returns early on an empty list.
        if (TextUtils.isEmpty(videoUrl) && TextUtils.isEmpty(imgUrl)) {
            llNineGrid.setBackgroundResource(R.mipmap.blk_img_mrt);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) llNineGrid.getLayoutParams();
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            initBottomShareDialog();
        } else if (!TextUtils.isEmpty(videoUrl)) {
            // When both a video and images are present, only the video is used because this branch
            // is tested first.
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            try {
                media.setDataSource(videoUrl);
                // Takes the sync frame closest to 1 microsecond, which is the video's opening
                // frame; a failure is only logged and leaves bitmap unchanged.
                bitmap = media.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            } catch (RuntimeException e) {
                LogUtils.i(Tag, "getFrameAtTime failed:" + e.getMessage());
            } finally {
                try {
                    // release is wrapped separately so an error there cannot escape, and the media
                    // entry is still added below.
                    media.release();
                } catch (Exception e) {
                }
            }
            // Type 1 marks a video entry; the image entries added below use type 2.
            addImageData(1, videoUrl, bitmap);
        } else if (!TextUtils.isEmpty(imgUrl)) {
            if (imgUrl.contains(",")) {
                // String.split drops trailing empty parts, so "a,b," yields two entries, but
                // "a,,b" keeps an empty middle URL.
                String[] urls = imgUrl.split(",");
                for (String s : urls) {
                    addImageData(2, s, null);
                }
            } else {
                addImageData(2, imgUrl, null);
            }
        }
        initNineGridImage();
    }

    /**
     * Appends one entry to shareImageLists with span 1; the span matters only to the deprecated
     * grid path, which overwrites it.
     */
    private void addImageData(int fileType, String url, Bitmap bitmap) {
        ReleaseIssueImageBean bean = new ReleaseIssueImageBean();
        bean.setBitmap(bitmap);
        bean.setReleasePath(url);
        bean.setFileType(fileType);
        bean.setSpanSize(1);
        shareImageLists.add(bean);
    }

    private void initNineGridImage() {
        if (shareImageLists.size() == 0) {
            return;
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) llNineGrid.getLayoutParams();
        // Several items keep their existing top anchor and get an 8dp margin; a single item is
        // pinned to the parent's top, like the no-media placeholder.
        if (shareImageLists.size() != 1) {
            layoutParams.topMargin = DensityUtil.dp2px(8f);
        } else  {
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
        }
        // For 3 items this inflates item_ninegrid_3 and fills ivShareImage1 through ivShareImage3.
        View view = getLayoutInflater().inflate(layoutResArray[shareImageLists.size() - 1], null);
        llNineGrid.addView(view);
        for (int i = 0; i < shareImageLists.size(); i++) {
            RoundImageView roundImageView = view.findViewById(idResArray[i]);
            Glide.with(this).load(shareImageLists.get(i).getReleasePath()).dontAnimate().centerCrop().into(roundImageView);
        }
        initBottomShareDialog();
    }

    private void initBottomShareDialog() {
        // All share buttons and the close button route to onClick, and any dismissal reaches
        // onDismiss, which finishes the activity.
        bottomShareDialog = BottomShareDialog.create(this, false, true);
        bottomShareDialog.show();
        bottomShareDialog.setOnSaveOnClickListener(this);
        bottomShareDialog.setOnWXOnClickListener(this);
        bottomShareDialog.setOnWxFriendsOnClickListener(this);
        bottomShareDialog.setOnQQFriendsOnClickListener(this);
        bottomShareDialog.setOnWBOnClickListener(this);
        bottomShareDialog.setOnCloseClickListener(this);
        bottomShareDialog.setOnDismissListener(this);
    }

    /**
     * 过期代码
     */
    @Deprecated
    private void setSpanSize() {
        // A single item uses view type 0, and any other count uses type 1.
        if (shareImageLists.size() == 1) {
            shareImageLists.get(0).setItemType(0);
        } else {
            for (ReleaseIssueImageBean shareImageList : shareImageLists) {
                shareImageList.setItemType(1);
            }
        }
        // With spanCount 6 the spans in each row sum to 6. For example, 5 items get 3,3 and then
        // 2,2,2 (two rows), and 7 items get four 3s and then three 2s (three rows). Counts above 9
        // keep the span of 1 set by addImageData.
        switch (shareImageLists.size()) {
            case 1:
                shareImageLists.get(0).setItemType(0);
                break;
            case 2:
                shareImageLists.get(0).setSpanSize(spanCount);
                shareImageLists.get(1).setSpanSize(spanCount);
                break;
            case 3:
                shareImageLists.get(0).setSpanSize(spanCount);
                shareImageLists.get(1).setSpanSize(spanCount / 2);
                shareImageLists.get(2).setSpanSize(spanCount / 2);
                break;
            case 4:
                for (int i = 0; i < shareImageLists.size(); i++) {
                    shareImageLists.get(i).setSpanSize(spanCount / 2);
                }
                break;
            case 5:
                for (int i = 0; i < shareImageLists.size(); i++) {
                    if (i <= 1) {
                        shareImageLists.get(i).setSpanSize(spanCount / 2);
                    } else {
                        shareImageLists.get(i).setSpanSize(spanCount / 3);
                    }
                }
                break;
            case 6:
            case 9:
                for (int i = 0; i < shareImageLists.size(); i++) {
                    shareImageLists.get(i).setSpanSize(spanCount / 3);
                }
                break;
            case 7:
                for (int i = 0; i < shareImageLists.size(); i++) {
                    if (i <= 3) {
                        shareImageLists.get(i).setSpanSize(spanCount / 2);
                    } else {
                        shareImageLists.get(i).setSpanSize(spanCount / 3);
                    }
                }
                break;
            case 8:
                for (int i = 0; i < shareImageLists.size(); i++) {
                    if (i <= 1) {
                        shareImageLists.get(i).setSpanSize(spanCount / 2);
                    } else {
                        shareImageLists.get(i).setSpanSize(spanCount / 3);
                    }
                }
                break;
        }
    }

    /**
     * Media entries in display order, filled by addImageData; the list size selects the grid
     * layout and the slot ids used.
     */
    private List<ReleaseIssueImageBean> shareImageLists = new ArrayList<>();
    /**
     * Column count for the deprecated grid; 6 lets spans of 3 (halves) and 2 (thirds) divide
     * evenly.
     */
    private int spanCount = 6;
    private ShareImageAdapter shareImageAdapter;
    private String imgUrl;

    @Deprecated
    private void initRecycleView () {
        // Spans must be set before the adapter is attached, because the lookup below reads them
        // per position.
        setSpanSize();
        if (shareImageLists.size() == 0) {
            return;
        }
        shareImageAdapter = new ShareImageAdapter(shareImageLists);
        rvShareImage.setAdapter(shareImageAdapter);
        // One item gets a plain vertical list; more items get a 6-column grid anchored below
        // tvLocation.
        if (shareImageLists.size() == 1) {
            rvShareImage.setLayoutManager(new LinearLayoutManager(this));
        }else{
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
            rvShareImage.setLayoutManager(gridLayoutManager);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rvShareImage.getLayoutParams();
            layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.topToBottom = tvLocation.getId();
        }
        shareImageAdapter.setGridSpanSizeLookup(new GridSpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int viewType, int position) {
                LogUtil.i(Tag, "getSpanSize position:" + position);
                // Returns the span that setSpanSize stored for this position.
                return shareImageLists.get(position).getSpanSize();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Stays null for close and save, so the shareBitmapImage call at the end does nothing for
        // those buttons.
        SHARE_MEDIA shareMedia = null;
        switch (v.getId()) {
            case R.id.ivCloseDailog:
                // The back key sends the same event before leaving.
                Event.sendEvent(EventId.SWITCHROAD);
                if(bottomShareDialog != null) {
                    // Dismissing also triggers onDismiss, which calls finish as well.
                    bottomShareDialog.dismiss();
                }
                finish();
                break;
            case R.id.llSave:
                // When checkPermission returns false, the save happens only if
                // onRequestPermissionsResult later sees this request code granted.
                if (ImgUtils.checkPermission(this, Save_Screenshot_Request_Code)) {
                    screenshotViewSaveToGallery();
                }
                break;
            case R.id.llWX:
                shareMedia = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.llWxFriends:
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.llQQ:
                // As with saving, a QQ share that is not permitted yet is resumed from
                // onRequestPermissionsResult under its own request code.
                if (ImgUtils.checkPermission(this, QQ_Share_Request_Code)) {
                    shareMedia = SHARE_MEDIA.QQ;
                }
                break;
            case R.id.llWB:
                shareMedia = SHARE_MEDIA.SINA;
                break;
        }
        shareBitmapImage(shareMedia);
    }

    private void shareBitmapImage(SHARE_MEDIA shareMedia) {
        if (shareMedia != null) {
            // Captures the whole card in clMain as it looks at click time.
            Bitmap bitmap = screenshotWithView();
            new UMShare(this, shareMedia).shareBitmapImage(bitmap).share();
        }
    }

    private Bitmap screenshotWithView() {
        return ImgUtils.screenshotWithView(clMain);
    }

    private Bitmap screenshotViewSaveToGallery() {
        Bitmap bitmap = screenshotWithView();
        ImgUtils.saveImageToGallery(this, bitmap);
        Toast.makeText(this, "图片成功保存到相册!", Toast.LENGTH_SHORT).show();
        return bitmap;
    }

    /**
     * Separate request codes let onRequestPermissionsResult tell a pending save apart from a
     * pending QQ share.
     */
    private static final int Save_Screenshot_Request_Code = 1111;
    private static final int QQ_Share_Request_Code = 1112;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.i(Tag, "onRequestPermissionsResult requestCode:" + requestCode);
        // Retries the save once every requested permission is granted; otherwise tells the user to
        // enable storage permission in system settings.
        if (requestCode == Save_Screenshot_Request_Code) {
            if (PermissionUtil.hasAllPermissionsGranted(grantResults)) {
                screenshotViewSaveToGallery();
            } else {
                Toast.makeText(this, "授权失败!请到系统设置界面开启存储权限", Toast.LENGTH_SHORT).show();
            }
        } else if(requestCode == QQ_Share_Request_Code){
            // Shares the screenshot to QQ once the permission is granted.
            if (PermissionUtil.hasAllPermissionsGranted(grantResults)) {
                shareBitmapImage(SHARE_MEDIA.QQ);
            }
        }
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the same event as the close button and dismisses the sheet before super
        // handles the key.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            Event.sendEvent(EventId.SWITCHROAD);
            if(bottomShareDialog != null) {
                bottomShareDialog.dismiss();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Every dismissal of the share sheet, whether from its close button, the back key or the
        // dialog itself, ends the activity.
        finish();
    }

    @Deprecated
    private class ShareImageAdapter extends BaseMultiItemQuickAdapter<ReleaseIssueImageBean, BaseViewHolder> {
        public ShareImageAdapter(@Nullable List<ReleaseIssueImageBean> data) {
            super(data);
            // Type 0 is the single-image layout and type 1 the grid cell; setSpanSize chooses
            // between them.
            addItemType(0, R.layout.item_share_image_list_type_0);
            addItemType(1, R.layout.item_share_image_list_type_1);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ReleaseIssueImageBean item) {
            ImageView ivShareImage1 = helper.getView(R.id.ivShareImage1);
            LinearLayout llMain = helper.getView(R.id.llMain);
            // Both item layouts must contain ivShareImage1, because every item loads into it.
            Glide.with(mContext).asBitmap().load(item.getReleasePath()).centerCrop().into(ivShareImage1);
        }
    }
}
