/*
 * Binds item_everybody rows with a cover image rounded by one shared CornerTransform, a title and
 * a source line. The row at adapter position 2 replaces its source with the fixed text 查看详情 in
 * blue. Every other row shows the item's origin in the layout's original text colours, which are
 * captured on the first bind.
 */
package cn.vallevan.fscj.ui.home.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.ui.home.bean.EveryBodyWatchingInfo;
import cn.vallevan.fscj.view.transformation.CornerTransform;
import cn.vallevan.library.utils.DensityUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

public class EveryBodyWatchingAdapter extends BaseQuickAdapter<EveryBodyWatchingInfo, BaseViewHolder> {
	private Context mContext;

	/**
	 * Overwritten on every bind, so these hold only the views of the most recently bound row.
	 */
	private ImageView ivPic;
	private TextView tvTitle;
	private TextView tvName;
	private CornerTransform transformation;
	/**
	 * Captured before any recolouring on the first bind, then restored on other rows so that a
	 * recycled third row does not stay blue.
	 */
	private ColorStateList defaultNameColors;
	private ArrayList<EveryBodyWatchingInfo> data;

	public EveryBodyWatchingAdapter(Context mContext, ArrayList<EveryBodyWatchingInfo> data) {
		super(R.layout.item_everybody,data);
		this.data = data;
		this.mContext=mContext;
		// One transform instance, with a radius from DensityUtils.dip2px of 5, is reused for every
		// cover.
		transformation = new CornerTransform(mContext,  DensityUtils.dip2px(mContext, 5));
		transformation.setExceptCorner(false, false, false, false);
	}

	@Override
	protected void convert(BaseViewHolder baseViewHolder, EveryBodyWatchingInfo item) {
		ivPic = (ImageView) baseViewHolder.getView(R.id.ivPic);
		tvTitle = (TextView) baseViewHolder.getView(R.id.tvTitle);
		tvName = (TextView) baseViewHolder.getView(R.id.tvName);
		// A null cover clears the image, so a recycled row does not keep the previous cover.
		if(item.getCoverUrl()!=null){
			Glide.with(mContext).asBitmap().load(item.getCoverUrl()).transform(transformation).into(ivPic);
		}else{
			Glide.with(mContext).clear(ivPic);
			ivPic.setImageDrawable(null);
		}
		tvTitle.setText(item.getTitle());
		if (defaultNameColors == null) {
			defaultNameColors = tvName.getTextColors();
		}
		if (baseViewHolder.getAdapterPosition()==2){//第三个显示为查看详情
			tvName.setText("查看详情");
			tvName.setTextColor(Color.parseColor("#FF3278CE"));
		}else{
			tvName.setText(item.getOrigin());
			tvName.setTextColor(defaultNameColors);
		}

	}
}
