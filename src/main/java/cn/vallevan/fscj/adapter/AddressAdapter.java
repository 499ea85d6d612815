/*
 * Shows map POI results as address rows in a RecyclerView and turns a tap into a chosen location.
 * A tap stores the row's position with setSelectPosition, which rebinds every row, and passes the
 * position to the registered listener. Rebinding the selected row then posts a LOCATION event with
 * the POI title and closes the hosting Activity. The first row is always drawn with the
 * highlighted pin and orange title, whatever is selected. setList swaps the data and clears the
 * selection.
 */
package cn.vallevan.fscj.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.OnItemClickLisenter;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.MyHolder> {


    private Context mContext;
    private List<PoiItem> mList;
    /**
     * -1 means nothing is selected: no adapter index equals it, so every row binds unchecked.
     */
    private int selectPosition = -1;

    /**
     * The context must be an Activity, because binding the selected row casts it in order to
     * finish the screen.
     */
    public AddressAdapter(Context context, List<PoiItem> poiItems) {
        mContext = context;
        mList = poiItems;
    }

    public void setList(List<PoiItem> list) {
        mList = list;
        // The old index would point at a different POI in the new list, so the selection is
        // cleared with the data.
        selectPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * 设置选中的item
     */
    public void setSelectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    /**
     * 得到选中的position
     */
    public int getSelectPositon() {
        return selectPosition;
    }

    private OnItemClickLisenter mOnItemClickLisenter;

    public void setOnItemClickLisenter(OnItemClickLisenter lisenter) {
        mOnItemClickLisenter = lisenter;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_address_info, viewGroup, false);
        return new MyHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int i) {
        // The bound position is kept as the view's tag so the click handler reads the index this
        // view was last bound at, not a captured one.
        myHolder.itemView.setTag(i);
        PoiItem poiItem = mList.get(i);
        if (i == selectPosition) {
            myHolder.mCheckBox.setChecked(true);
            // Binding the selected row delivers the result: the title goes out as a LOCATION
            // event, then the screen is finished.
            Event.sendEvent(EventId.LOCATION, mList.get(i).getTitle());
            ((Activity)mContext).finish();
        } else {
            myHolder.mCheckBox.setChecked(false);
        }
        myHolder.mTvTitle.setText(poiItem.getTitle());
        // Province, city, district and snippet are joined with no separator into one address line.
        myHolder.mTvMessage.setText(poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
        // Position 0 gets the highlighted icon and orange title on every bind, independent of
        // selectPosition.
        if (i == 0) {
            myHolder.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.oringe));
            myHolder.iv_location.setImageResource(R.mipmap.wz_icon_dzd_sel);
        } else {
            myHolder.iv_location.setImageResource(R.mipmap.wz_icon_dzd_normal);
            myHolder.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.praise_item_default));
        }

        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                // Stores the selection and requests a full rebind before the external listener is
                // told the position.
                setSelectPosition(position);
                if (mOnItemClickLisenter != null) {
                    mOnItemClickLisenter.onItemClick(position);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mList == null ? 0 : mList.size();
    }

    static class MyHolder extends RecyclerView.ViewHolder {

        TextView mTvTitle, mTvMessage;
        CheckBox mCheckBox;
        ImageView iv_location;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            iv_location = itemView.findViewById(R.id.iv_location);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvMessage = itemView.findViewById(R.id.tv_message);
            mCheckBox = itemView.findViewById(R.id.checkBox);
        }
    }
}
