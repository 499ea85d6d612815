/*
 * Shows one grid entry of images, or a single video, inside a RecyclerView that consumes touches
 * only over a child. Callers pass a file type and URLs, either as a comma-separated string or as a
 * list, and setList leaves the adapter with one NineData item. That item's type selects a layout:
 * the URL count for images, a fixed value for video. convert then fills the image slots in ids
 * order, or sets up the video player with the stored playPosition. Tapping an image slot opens a
 * shared preview dialog at that slot's index, and startPlayLogic starts playback through a payload
 * rebind.
 */
package cn.vallevan.fscj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_config.FileType;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.entity.BaseMultiItemBean;
import cn.vallevan.fscj.widget.dialog.ImagePreviewDialog;
import cn.vallevan.fscj.widget.layoumanager.DisableLinearLayoutManager;
import cn.vallevan.fscj.widget.video.ListVideoView;
import cn.vallevan.fscj.widget.video.setting.VideoSetting;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 九宫格图片/视频列表
 */
public class NineRecycleView extends RecyclerView implements OnItemChildClickListener {
    /**
     * Created at field initialization so that init, which every constructor calls, can attach it;
     * each setList leaves it holding exactly one item.
     */
    private NineAdapter mNineAdapter = new NineAdapter();
    //播放位置
    private int playPosition;
    /**
     * Array order maps slot index to URL index: slot i in a layout shows url.get(i), and a tapped
     * slot's position here becomes the preview start index. The last entry, the video id, is never
     * matched because video clicks return early.
     */
    private Integer[] ids = {R.id.nine_image_id_1, R.id.nine_image_id_2, R.id.nine_image_id_3, R.id.nine_image_id_4, R.id.nine_image_id_5, R.id.nine_image_id_6, R.id.nine_image_id_7, R.id.nine_image_id_8, R.id.nine_image_id_9, R.id.nine_video_id};
    /**
     * Created on the first image tap and reused afterwards through replaceData.
     */
    private ImagePreviewDialog mImagePreviewDialog;

    public NineRecycleView(@NonNull Context context) {
        super(context);
        init();
    }

    public NineRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NineRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Returning false when no child is under the point leaves the event to the parent;
     * super.onTouchEvent is not called in either case, so RecyclerView's own touch handling is
     * skipped.
     */
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        //只有触点下有子View时才消费事件，其余交给父View处理
        View childView = findChildViewUnder(event.getX(), event.getY());
        CjLog.i("childView:" + childView);
        return childView != null;
    }

    /**
     * The child-click listener is this view, so image taps reach onItemChildClick.
     */
    private void init() {
        //禁用 嵌套滑动
        setNestedScrollingEnabled(false);
        setLayoutManager(new DisableLinearLayoutManager(getContext()));
        setAdapter(mNineAdapter);
        mNineAdapter.setOnItemChildClickListener(this);
    }


    /**
     * urls must not be null. A string without a comma becomes one URL; otherwise it is split, so
     * "a,b,c" gives three URLs. playIndex is stored before the data changes so the rebinding
     * convert reads the new value.
     */
    public void setList(FileType fileType, String urls, int playIndex) {
        List<String> lists = new ArrayList<>();
        //按","拆分
        if (!urls.contains(",")) {
            lists.add(urls);
        } else {
            List<String> strings = Arrays.asList(urls.split(","));
            lists.addAll(strings);
        }
        playPosition = playIndex;
        setList(fileType, lists);
    }

    /**
     * Both branches end with a single NineData holding the list: the first adds to an empty
     * adapter, the second replaces existing data.
     */
    public void setList(FileType fileType, List<String> lists) {
        CjLog.i("fileType:" + fileType, "lists.size:" + lists.size());
        if (mNineAdapter.getData().isEmpty()) {
            NineData nineData = new NineData();
            nineData.fileType = fileType;
            nineData.url = lists;
            mNineAdapter.addData(nineData);
        } else {
            List<NineData> nineDataList = new ArrayList<>();
            NineData nineData = new NineData();
            nineData.fileType = fileType;
            nineData.url = lists;
            nineDataList.add(nineData);
            mNineAdapter.setList(nineDataList);
        }
    }

    /**
     * 开始视频播放
     */
    public void startPlayLogic() {
        // Notifying item 0 with a payload sends the bind through the payload convert, which starts
        // playback without redoing the cover and player setup; image items ignore it.
        if (mNineAdapter != null && !mNineAdapter.getData().isEmpty()) {
            mNineAdapter.notifyItemChanged(0, NineAdapter.PAYLOAD_VIDEO_PLAY);
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Video taps are left to the player view; only image slots open the preview.
        if (view.getId() == R.id.nine_video_id) {
            return;
        }
        // Becomes the tapped id's position in ids, e.g. nine_image_id_3 gives 2, so the preview
        // opens on the third URL.
        int index = 0;
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == view.getId()) {
                index = i;
                break;
            }
        }
        NineData nineData = mNineAdapter.getData().get(position);
        List<String> urls = nineData.url;
        for (String url : urls) {
            // Starts Glide loads for every URL of the item before the dialog shows them.
            Glide.with(this).load(url).preload();
        }
        if (mImagePreviewDialog == null) {
            mImagePreviewDialog = new ImagePreviewDialog(getContext(), urls, index);
        } else {
            mImagePreviewDialog.replaceData(index, urls);
        }
        mImagePreviewDialog.show();
    }


    /**
     * Image view types equal their URL count, 1 to 9; video uses 16, outside that range, so the
     * types cannot collide.
     */
    private enum NineType {
        TYPE_IMAGE_1(1),
        TYPE_IMAGE_2(2),
        TYPE_IMAGE_3(3),
        TYPE_IMAGE_4(4),
        TYPE_IMAGE_5(5),
        TYPE_IMAGE_6(6),
        TYPE_IMAGE_7(7),
        TYPE_IMAGE_8(8),
        TYPE_IMAGE_9(9),
        TYPE_VIDEO(16);
        public int typeValue;

        NineType(int typeValue) {
            this.typeValue = typeValue;
        }

        /**
         * Counts with no matching constant, such as 0 or 12, fall back to TYPE_IMAGE_1.
         */
        public static NineType getNineType(int typeValue) {
            for (NineType viewType : NineType.values()) {
                if (typeValue == viewType.typeValue) {
                    return viewType;
                }
            }
            return TYPE_IMAGE_1;
        }
    }

    private class NineData extends BaseMultiItemBean {
        public List<String> url;
        public FileType fileType;

        /**
         * For example, IMAGE with 4 URLs returns 4, and any non-IMAGE type returns 16.
         */
        @Override
        public int getItemType() {
            if (fileType == FileType.IMAGE) {
                return NineType.getNineType(url.size()).typeValue;
            } else {
                return NineType.TYPE_VIDEO.typeValue;
            }
        }
    }

    private class NineAdapter extends BaseMultiItemQuickAdapter<NineData, BaseViewHolder> {
        public static final int PAYLOAD_VIDEO_PLAY = 1;
        private final GSYVideoOptionBuilder gsyVideoOptionBuilder;

        /**
         * Registers one layout per type value and makes the nine image slot ids clickable; the
         * video id is not registered.
         */
        public NineAdapter() {
            addItemType(NineType.TYPE_IMAGE_1.typeValue, R.layout.comm_image_1);
            addItemType(NineType.TYPE_IMAGE_2.typeValue, R.layout.comm_image_2);
            addItemType(NineType.TYPE_IMAGE_3.typeValue, R.layout.comm_image_3);
            addItemType(NineType.TYPE_IMAGE_4.typeValue, R.layout.comm_image_4);
            addItemType(NineType.TYPE_IMAGE_5.typeValue, R.layout.comm_image_5);
            addItemType(NineType.TYPE_IMAGE_6.typeValue, R.layout.comm_image_6);
            addItemType(NineType.TYPE_IMAGE_7.typeValue, R.layout.comm_image_7);
            addItemType(NineType.TYPE_IMAGE_8.typeValue, R.layout.comm_image_8);
            addItemType(NineType.TYPE_IMAGE_9.typeValue, R.layout.comm_image_9);
            addItemType(NineType.TYPE_VIDEO.typeValue, R.layout.comm_video);
            addChildClickViewIds(R.id.nine_image_id_1);
            addChildClickViewIds(R.id.nine_image_id_2);
            addChildClickViewIds(R.id.nine_image_id_3);
            addChildClickViewIds(R.id.nine_image_id_4);
            addChildClickViewIds(R.id.nine_image_id_5);
            addChildClickViewIds(R.id.nine_image_id_6);
            addChildClickViewIds(R.id.nine_image_id_7);
            addChildClickViewIds(R.id.nine_image_id_8);
            addChildClickViewIds(R.id.nine_image_id_9);

            // One builder is shared by every video bind of this adapter.
            gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, NineData item, @NonNull List<?> payloads) {
            super.convert(holder, item, payloads);
            // Each payload is cast to int, and playback starts only for PAYLOAD_VIDEO_PLAY on a
            // VIDEO item.
            for (Object o : payloads) {
                int payload = (int) o;
                if (payload == PAYLOAD_VIDEO_PLAY && item.fileType == FileType.VIDEO) {
                    ListVideoView listVideoView = holder.getView(R.id.nine_video_id);
                    listVideoView.startPlayLogic();
                }
            }
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, NineData item) {
            List<String> url = item.url;
            FileType fileType = item.fileType;
            CjLog.i("itemType:" + item.getItemType(), "size:" + url.size());
            switch (fileType) {
                case IMAGE:
                    // Binds one slot per URL in ids order, up to the number of slots the chosen
                    // layout contains.
                    for (int i = 0; i < Math.min(url.size(), item.getItemType()); i++) {
                        // With 12 URLs the type falls back to 1, so only the first URL is bound.
                        AssignImageSizeView nineImage = holder.getView(ids[i]);
                        nineImage.loadRoundedCornersAndCenterCrop(url.get(i), 8);
                    }
                    break;
                case VIDEO:
                    // Video items use only the first URL, for both the cover and the player setup.
                    ListVideoView listVideoView = holder.getView(R.id.nine_video_id);
                    listVideoView.loadCoverImage(url.get(0));
                    VideoSetting.recycleViewSetting(gsyVideoOptionBuilder, url.get(0), playPosition, listVideoView);
                    break;
                default:
                    break;
            }

        }
    }


}
