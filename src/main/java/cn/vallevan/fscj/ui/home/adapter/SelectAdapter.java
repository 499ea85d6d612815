/*
 * Shows a list of program resources, one row per program: a rounded cover image, a "name|title"
 * label, a date and a nested list of that program's articles. Tapping the cover opens
 * MusicActivity with the tapped program's details plus the whole list as JSON, and tapping an
 * article opens InformationInfoActivity with its id. The adapter works on the caller's list:
 * loadMore grows it while skipping known ids, refresh replaces its contents, and setShowFoot shows
 * a footer under the last row. Binding row 0 also sends a MUSIC event for the first program's
 * audio.
 */
package cn.vallevan.fscj.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.ui.home.activity.InformationInfoActivity;
import cn.vallevan.fscj.ui.home.bean.SelectListInfo;
import cn.vallevan.fscj.ui.program.activity.MusicActivity;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.view.transformation.CornerTransform;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.ViewHolder> {
    private Context context;
    /**
     * The caller's list is stored as is, so loadMore and refresh change the caller's list too.
     */
    private List<SelectListInfo.ProgramResources> dataList;
    private RecyclerView listView;
    private LinearLayoutManager manager;
    /**
     * Overwritten by each bound row, so this and manager only ever hold the ones made for the row
     * bound last.
     */
    private SelectListNewAdapter myAdapter;
    /**
     * When true, the last row shows its footer; it changes only through setShowFoot.
     */
    private boolean showFoot = false;
    private CornerTransform transformation;

    public SelectAdapter(Context context, List<SelectListInfo.ProgramResources> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public SelectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Visibility is set both ways because holders are reused; with showFoot true and 5 items,
        // only position 4 shows the footer.
        if (showFoot && position == dataList.size() - 1) {
            holder.footLayout.setVisibility(View.VISIBLE);
        } else {
            holder.footLayout.setVisibility(View.GONE);
        }
        holder.bind(dataList.get(position));

        // Fires every time row 0 is bound, which can happen more than once as the list scrolls or
        // is notified, always with the first item's audio path.
        if (position == 0) {
             Event.sendEvent(EventId.MUSIC,dataList.get(0).getNewAudioPath(),1);
        }
        // The listener keeps the position of this bind and reads that item from dataList at tap
        // time.
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, MusicActivity.class);
                intent.putExtra("mp3", dataList.get(position).getNewAudioPath());
                intent.putExtra("mp3Img", dataList.get(position).getImageUrl());
                intent.putExtra("programId",dataList.get(position).getProgramId());
                intent.putExtra("programName",dataList.get(position).getProgramName());
                intent.putExtra("id",dataList.get(position).getId());
                // The whole current list goes along as JSON with clickPosition, so the opened
                // screen can find the tapped item within it.
                intent.putExtra("musicList",new Gson().toJson(dataList));
                intent.putExtra("clickPosition",position);
                context.startActivity(intent);
            }
        });

        // A new transform with an 8 dp corner radius is built on every bind and stored in the
        // field.
        transformation = new CornerTransform(context, dip2px(context, 8));
        //只是绘制左上角和右上角圆角
        transformation.setExceptCorner(false, false, true, true);
        Glide.with(context)
                .asBitmap()
                .load(dataList.get(position).getImageUrl())
                .transform(transformation)
                .into(holder.iv);

        // Joins name and title with a bar, e.g. name "News" and title "Ep 3" give "News|Ep 3".
        holder.tv_program_name.setText(dataList.get(position).getProgramName()+"|"+dataList.get(position).getTitle());


    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Appends only items whose id is non-empty and not already present, then sends a MORE event
     * with the grown list and redraws everything. Example: existing ids a and b, with incoming b,
     * c and one item with an empty id, add just c. Ids are collected before the loop, so two
     * incoming items that share a new id are both added. A null or empty list returns without an
     * event.
     */
    public void loadMore(List<SelectListInfo.ProgramResources> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        ArrayList<String> idList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            if (!TextUtils.isEmpty(dataList.get(i).getId())) {
                idList.add(dataList.get(i).getId());
            }
        }
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i).getId())) {
                if (!idList.contains(list.get(i).getId())) {
                    dataList.add(list.get(i));
                }
            }
        }
        Event.sendEvent(EventId.MORE, dataList);
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents in place and keeps the same list object; list must not be null, since
     * addAll would throw.
     */
    public void refresh(List<SelectListInfo.ProgramResources> list) {
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Redraws only when the flag actually changes.
     */
    public void setShowFoot(boolean isShow) {
        if (isShow != showFoot) {
            showFoot = isShow;
            notifyDataSetChanged();
        }
    }
    /**
     * Rounds dp to the nearest pixel: 3 dp at density 1.5 is 4.5, plus 0.5 is 5.0, which truncates
     * to 5.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * Each position gets its own view type, so a holder is only reused at the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * An inner class, so bind can reach the adapter's context and fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv;
        private TextView tv_date,tv_program_name;
        private LinearLayout footLayout;
        private RecyclerView listView;

        public ViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            tv_program_name = (TextView) itemView.findViewById(R.id.tv_program_name);
           footLayout = (LinearLayout) itemView.findViewById(R.id.footLayout);
            listView = (RecyclerView) itemView.findViewById(R.id.listView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
        }


        /**
         * On every bind, sets the date and gives the nested list a fresh layout manager and a
         * fresh SelectListNewAdapter over this program's articles.
         */
        public void bind(final SelectListInfo.ProgramResources selectListInfo) {
            tv_date.setText(selectListInfo.operateDate);

            manager = new LinearLayoutManager(context);
            listView.setLayoutManager(manager);

            myAdapter = new SelectListNewAdapter(context, selectListInfo.articleList);
            myAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent();
                    intent.putExtra("id",selectListInfo.articleList.get(position).getId());
                    intent.setClass(context, InformationInfoActivity.class);
                    context.startActivity(intent);

                }
            });

            listView.setAdapter(myAdapter);

        }
    }
}
