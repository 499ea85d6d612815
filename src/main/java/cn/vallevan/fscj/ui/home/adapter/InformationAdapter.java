/*
 * Binds a list of InformationInfo items into three row layouts chosen by a numeric item type: 10
 * shows one cover image, 20 splits a comma-separated cover string into up to three thumbnails, and
 * 30 only looks up its video background view. After the type-specific part, convert always passes
 * the row to handleCommonalityData for the title, relative time and click count. Image clicks
 * refill the shared imgList and then call BigImg, which hands that list and the tapped index to
 * ImageBigActivity. dataList holds the same list reference given to super, so refresh, loadMore
 * and updataReadCount change it in place and then notify the adapter.
 */
package cn.vallevan.fscj.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.ui.home.activity.ImageBigActivity;
import cn.vallevan.fscj.ui.home.bean.InformationInfo;
import cn.vallevan.fscj.utils.CornerTransform;
import cn.vallevan.fscj.utils.DateUtil;
import cn.vallevan.fscj.view.RoundImageView;
import cn.vallevan.library.utils.DensityUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class InformationAdapter extends BaseMultiItemQuickAdapter<InformationInfo, BaseViewHolder> {
    private Context mContext;

    /**
     * These view fields are reassigned on every convert call, so they only ever point at the views
     * of the row bound most recently.
     */
    private ImageView ivRoadBrokeNewsImage, ivVadioBg, iv_head;
    private RoundImageView ivPicFirst, ivFirst, ivSecond, ivThird;
    private View linearPic;
    private TextView tvTopLine, tvTitle, tvAcceptTime, tvTime, tvBottomDot, tvCount, tvDot, tv_content;
    private CountdownView countdownView;
    private float countdownViewSize = 28;
    private String[] coverlist;


    private List<InformationInfo> dataList;
    private CornerTransform transformation;

    public InformationAdapter(List<InformationInfo> data, Context mContext) {
        super(data);
        this.dataList = data;
        this.mContext = mContext;
        transformation = new CornerTransform(mContext, DensityUtils.dip2px(mContext, 5));
        transformation.setExceptCorner(false, false, false, false);
        // The keys 10, 20 and 30 must match the item type each InformationInfo reports, because
        // the base adapter inflates the layout registered under that key.
        addItemType(10, R.layout.item_information_first); //一张图片
        addItemType(20, R.layout.item_information_second);//多张图片
        addItemType(30, R.layout.item_information_third);//有视频
    }

    @Override
    protected void convert(final BaseViewHolder helper, final InformationInfo item) {
        // The view type picks the branch, so each branch only looks up ids that exist in its own
        // layout.
        int viewType = helper.getItemViewType();
        switch (viewType) {
            case 10:
                ivPicFirst = helper.getView(R.id.ivPicFirst);
                ivPicFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A single-image row builds a one-entry list, so the viewer opens at index
                        // 0 with nothing to swipe to.
                        imgList.clear();
                        imgList.add(item.getCoverUrl());
                        BigImg(helper, 0);
                    }
                });
                Glide.with(mContext).asBitmap().load(item.getCoverUrl()).into(ivPicFirst);
                break;
            case 20:
                linearPic = helper.getView(R.id.linearPic);
                ivFirst = helper.getView(R.id.ivFirst);
                ivSecond = helper.getView(R.id.ivSecond);
                ivThird = helper.getView(R.id.ivThird);
                // A missing or empty cover string hides the whole picture strip instead of showing
                // empty thumbnails.
                if (item.getCoverUrl() == null || TextUtils.isEmpty(item.getCoverUrl())) {
                    linearPic.setVisibility(View.GONE);
                } else {
                    // A value like "a,b" gives two entries. At most three thumbnails load, but a
                    // click passes every entry to the viewer.
                    coverlist = item.getCoverUrl().split(",");//多图 使用 逗号分隔
                    // The listeners capture this local array rather than the coverlist field, so
                    // binding another row later does not change what this row's clicks open.
                    final String[] covers = coverlist;
                    linearPic.setVisibility(View.VISIBLE);
                    // Visibility is set in each branch because a recycled row can still carry GONE
                    // or VISIBLE from the item it showed before.
                    if (coverlist.length == 1) {
                        Glide.with(mContext).asBitmap().load(coverlist[0]).into(ivFirst);
                        ivSecond.setVisibility(View.GONE);
                        ivThird.setVisibility(View.GONE);
                    } else if (coverlist.length == 2) {
                        ivSecond.setVisibility(View.VISIBLE);
                        ivThird.setVisibility(View.GONE);
                        Glide.with(mContext).asBitmap().load(coverlist[0]).into(ivFirst);
                        Glide.with(mContext).asBitmap().load(coverlist[1]).into(ivSecond);
                    } else if (coverlist.length >= 3) {
                        ivSecond.setVisibility(View.VISIBLE);
                        ivThird.setVisibility(View.VISIBLE);
                        Glide.with(mContext).asBitmap().load(coverlist[0]).into(ivFirst);
                        Glide.with(mContext).asBitmap().load(coverlist[1]).into(ivSecond);
                        Glide.with(mContext).asBitmap().load(coverlist[2]).into(ivThird);
                    }
                    // Each thumbnail opens the viewer at its own index (0, 1 or 2) over the full
                    // covers list; the listeners are attached even when ivSecond or ivThird is
                    // hidden.
                    ivFirst.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imgList.clear();
                            for (int i = 0; i < covers.length; i++) {
                                imgList.add(covers[i]);
                            }
                            BigImg(helper, 0);
                        }
                    });
                    ivSecond.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imgList.clear();
                            for (int i = 0; i < covers.length; i++) {
                                imgList.add(covers[i]);
                            }
                            BigImg(helper, 1);
                        }
                    });
                    ivThird.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imgList.clear();
                            for (int i = 0; i < covers.length; i++) {
                                imgList.add(covers[i]);
                            }
                            BigImg(helper, 2);
                        }
                    });

                }
                break;
            case 30:
                // Video rows only look up the background view here; no image is loaded into it.
                ivVadioBg = helper.getView(R.id.ivVadioBg);
                break;
        }
        handleCommonalityData(helper, item);
    }
    /**
     * One list is shared by all rows; each click clears and refills it right before BigImg reads
     * it.
     */
    private ArrayList<String> imgList = new ArrayList<>();

    /**
     * mContext is cast to Activity, so the adapter must be built with an Activity context; the
     * list goes out as the "url" extra and the start index as "position".
     */
    private void BigImg(BaseViewHolder holder, int position) {
        Intent intent = new Intent();
        intent.setClass((Activity) mContext, ImageBigActivity.class);
        intent.putExtra("url", imgList);
        intent.putExtra("position", position);
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }


    /**
     * 设置公共数据
     *
     * @param helper
     */
    private void handleCommonalityData(BaseViewHolder helper, InformationInfo item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        // With single-letter m and s the parse accepts minutes and seconds of one or two digits;
        // DateUtil.getInvitationTime then turns the Date into the display text.
        String time = DateUtil.getInvitationTime(DateUtil.string2Date(item.getCreateDate(), "yyyy-MM-dd HH:m:s"));
        helper.setText(R.id.tvTime, time);
        // Appending "" turns the count into a String, so the text overload of setText is used
        // rather than one taking a number.
        helper.setText(R.id.tvCount, item.getShowClick() + "");
    }


    public void updataReadCount(int position) {
        // The count on the item at this position goes up by one (7 becomes 8), and
        // notifyItemChanged rebinds only that row so tvCount shows it; position must lie inside
        // dataList.
        dataList.get(position).showClick += 1;
        notifyItemChanged(position);
    }

    /**
     * A null or empty batch changes nothing and sends no notification.
     */
    public void loadMore(List<InformationInfo> data) {
        if (data != null && data.size() != 0) {
            ArrayList<String> ids = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                if (!TextUtils.isEmpty(dataList.get(i).getId())) {
                    ids.add(dataList.get(i).getId());
                }
            }
            // Items without an id are never appended, and each added id joins ids, so duplicates
            // inside the batch are skipped too: with existing ids [a, b], an incoming [b, c, c]
            // appends only one c.
            for (int i = 0; i < data.size(); i++) {
                if (!TextUtils.isEmpty(data.get(i).getId())) {
                    if (!ids.contains(data.get(i).getId())) {
                        dataList.add(data.get(i));
                        ids.add(data.get(i).getId());
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * The contents are replaced inside the same list object the base adapter holds; data must not
     * be null, since addAll rejects a null collection.
     */
    public void refresh(List<InformationInfo> data) {
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }
}
