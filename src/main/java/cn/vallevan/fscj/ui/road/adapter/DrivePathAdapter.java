/*
 * Shows a driving route as a list: a start row, one row per route step, and an arrival row built
 * from the start and end names. The constructor puts an empty DriveStep at index 0 for the start
 * row, and the last entry in the list, which is the last real step, is drawn as the arrival row.
 * Middle rows show a maneuver icon, the road name and the instruction. The road name and checkbox
 * are hidden when the road is empty or equals the previous entry's road. Checking a row adds its
 * road name to a shared list and posts a ROADLIST event with that list; unchecking removes it and
 * posts again.
 */
package cn.vallevan.fscj.ui.road.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.utils.AMapUtil;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;

import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteSearchCity;
import com.amap.api.services.route.TMC;
import com.zhangke.websocket.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车导航步骤列表适配器
 *
 */
public class DrivePathAdapter extends RecyclerView.Adapter {
	private Context mContext;
	/**
	 * driveStep中包含导航信息
	 */
	List<DriveStep> mItemList = new ArrayList<DriveStep>();
	private String start;
    private String end;
	private View view;
	private int isFirst;
	private int isSecond;
	/**
	 * Road names currently checked, shared by all rows; this same list instance is sent with every
	 * ROADLIST event.
	 */
	private ArrayList<String> roadList=new ArrayList<>();
	/**
	 * Overwritten on each middle-row bind, so this field and the next hold data from the most
	 * recently bound step.
	 */
	private List<TMC> myList;
	private List<RouteSearchCity> list;
	private String TAG = "DrivePathAdapter_AAA";


	/**
	 * With three steps the list has four entries: 0 is the start row, 1 and 2 are middle rows, and
	 * 3 is the arrival row, which reads the third step.
	 */
	public DrivePathAdapter(Context context, List<DriveStep> driveStepList, String start, String end) {
		mContext = context;
		this.start = start;
        this.end = end;
        mItemList.add(new DriveStep());
		mItemList.addAll(driveStepList);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		view = LayoutInflater.from(mContext).inflate(R.layout.item_bus_segment, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ViewHolder viewHolder = (ViewHolder) holder;

		DriveStep item = mItemList.get(position);
		View itemView = viewHolder.itemView;
		// Views are looked up on every bind, not when the holder is created.
		viewHolder.driveDirIcon = itemView.findViewById(R.id.bus_dir_icon);
		viewHolder.driveLineName = itemView.findViewById(R.id.bus_line_name);
		viewHolder.splitLine = itemView.findViewById(R.id.bus_seg_split_line);
		viewHolder.checkBox=itemView.findViewById(R.id.checkBox);
		viewHolder.tvRoadInfo=itemView.findViewById(R.id.tvRoadInfo);
		viewHolder.itemLayout=itemView.findViewById(R.id.itemLayout);
		//开始位置
		if (position == 0) {
			viewHolder.driveDirIcon.setImageResource(R.mipmap.wlk_icon_qd);
			viewHolder.driveLineName.setText(Html.fromHtml(String.format("从<b>%s</b>出发", start)));
			viewHolder.splitLine.setVisibility(View.GONE);
			viewHolder.checkBox.setVisibility(View.GONE);
			viewHolder.checkBox.setClickable(false);
			viewHolder.tvRoadInfo.setVisibility(View.GONE);
			isFirst=1;
		} else if (position == mItemList.size() - 1) {//结束位置
			viewHolder.driveDirIcon.setImageResource(R.mipmap.wlk_icon_zd);
			viewHolder.driveLineName.setText(Html.fromHtml(String.format("到达终点<b>%s</b>", end)));
			viewHolder.driveLineName.setVisibility(View.VISIBLE);
			viewHolder.splitLine.setVisibility(View.GONE);
			viewHolder.checkBox.setVisibility(View.GONE);
			viewHolder.checkBox.setClickable(false);
			viewHolder.tvRoadInfo.setVisibility(View.GONE);
			isSecond=1;
		} else {

			viewHolder.checkBox.setVisibility(View.VISIBLE);
			viewHolder.tvRoadInfo.setVisibility(View.VISIBLE);

            //获取城市对象
			list = item.getRouteSearchCityList();
			//获取TMC对象
			myList = item.getTMCs();

			item.getOrientation();
			//获取是否收费
			item.getTollRoad();
			//获取当前步骤信息的后续路线动作
			item.getAssistantAction();
			//获取导航详情
			String instruction = item.getInstruction();
			//获取道路名
			item.getRoad();
			// AMapUtil maps the step's action string to a drawable resource id for the icon.
			int dirId = AMapUtil.getDriveActionID(item.getAction());
			viewHolder.driveDirIcon.setImageResource(dirId);
			if (TextUtils.isEmpty(item.getRoad())) {
				viewHolder.driveLineName.setVisibility(View.GONE);
				viewHolder.checkBox.setVisibility(View.GONE);
				viewHolder.tvRoadInfo.setVisibility(View.GONE);
			} else {
				viewHolder.driveLineName.setVisibility(View.VISIBLE);
				viewHolder.checkBox.setVisibility(View.VISIBLE);
				viewHolder.tvRoadInfo.setVisibility(View.VISIBLE);
			}
			// Always true in this branch, so this block makes the final visibility decision and
			// overrides the one above.
			if (position!=0){
				// 若道路名称相同，则不再显示
				if (TextUtils.equals(mItemList.get(position).getRoad(), mItemList.get(position-1).getRoad())){
					viewHolder.driveLineName.setVisibility(View.GONE);
					viewHolder.checkBox.setVisibility(View.GONE);
					viewHolder.tvRoadInfo.setVisibility(View.GONE);
				}else {
					if ("".equals(mItemList.get(position).getRoad()) || mItemList.get(position).getRoad()==null){
						viewHolder.driveLineName.setVisibility(View.GONE);
						viewHolder.checkBox.setVisibility(View.GONE);
						viewHolder.tvRoadInfo.setVisibility(View.GONE);
					}else {
						viewHolder.driveLineName.setVisibility(View.VISIBLE);
						viewHolder.checkBox.setVisibility(View.VISIBLE);
						viewHolder.tvRoadInfo.setVisibility(View.VISIBLE);
					}
				}
			}
			// The text is set even when the views are hidden, so the checkbox listener can still
			// read the road name.
			viewHolder.driveLineName.setText(item.getRoad());
			viewHolder.tvRoadInfo.setText(instruction);
			viewHolder.splitLine.setVisibility(View.GONE);

			// Tapping the row or the road name only toggles the checkbox, and that toggle fires
			// the change listener below.
			viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (viewHolder.checkBox.isChecked()){
						viewHolder.checkBox.setChecked(false);
					}else {
						viewHolder.checkBox.setChecked(true);
					}
				}
			});
			viewHolder.driveLineName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (viewHolder.checkBox.isChecked()){
						viewHolder.checkBox.setChecked(false);
					}else {
						viewHolder.checkBox.setChecked(true);
					}
				}
			});

			// The road name is read from the TextView at the moment of the change; the contains
			// checks keep one entry per name, so two non-adjacent steps on the same road share a
			// single entry.
			viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
					if (b){
						LogUtil.i(TAG,"准备添加路线1:"+viewHolder.driveLineName.getText());
						// Appending an empty string turns the CharSequence into a String so it
						// matches stored entries by equals.
						if (!roadList.contains(viewHolder.driveLineName.getText()+"")){
							LogUtil.i(TAG,"添加路线2:"+viewHolder.driveLineName.getText());
							roadList.add(viewHolder.driveLineName.getText()+"");
							Event.sendEvent(EventId.ROADLIST,roadList);
						}
					}else {
						LogUtil.i(TAG,"准备删除路线1:"+viewHolder.driveLineName.getText());
						if (roadList.contains(viewHolder.driveLineName.getText()+"")){
							LogUtil.i(TAG,"删除路线2:"+viewHolder.driveLineName.getText());
							roadList.remove(viewHolder.driveLineName.getText()+"");
							Event.sendEvent(EventId.ROADLIST,roadList);
						}
					}
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		return mItemList.size();
	}

	/**
	 * Giving each position its own view type keeps a holder, and the checked state of its
	 * checkbox, with one row.
	 */
	@Override
	public int getItemViewType(int position) {
		return position;
	}

	/**
	 * The fields stay null until onBindViewHolder fills them.
	 */
	class ViewHolder extends RecyclerView.ViewHolder {
		ImageView driveDirIcon;
		TextView driveLineName;
		TextView tvRoadInfo;
		ImageView splitLine;
		CheckBox checkBox;
		View itemLayout;

		public ViewHolder(View itemView) {
			super(itemView);
		}
	}


}
