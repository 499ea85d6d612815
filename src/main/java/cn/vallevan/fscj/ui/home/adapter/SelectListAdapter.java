/*
 * Displays groups of articles, one row per inner list, by joining the content of every article in
 * a group into one text block. The caller's list of groups is kept by reference, so changes to it
 * show after a notify call. Only each row's content text is filled in here; the click, comment and
 * picture views are looked up but left as the layout provides them.
 */
package cn.vallevan.fscj.ui.home.adapter;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.ui.home.bean.SelectListInfo;
import cn.vallevan.fscj.view.transformation.CornerTransform;

import java.util.ArrayList;
import java.util.List;

public class SelectListAdapter extends RecyclerView.Adapter<SelectListAdapter.ViewHolder>
{
    private CornerTransform transformation;
    private List<List<SelectListInfo.ArticleList>> list = new ArrayList<>();
    private Context context;
    /**
     * The outer list gives the rows, and each inner list gives the lines of one row.
     */
    private List<List<SelectListInfo.ArticleList>> dataList;
    private SelectListAdapter selectListAdapter;
    private LinearLayoutManager manager;

    public SelectListAdapter(List<List<SelectListInfo.ArticleList>> dataList, Context context)
    {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public SelectListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Views are looked up once per holder here, so binding only has to set text.
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tv_list_contents = (TextView) view.findViewById(R.id.tv_list_contents);
        viewHolder.tv_click = (TextView) view.findViewById(R.id.tv_click);
        viewHolder.tv_comments = (TextView) view.findViewById(R.id.tv_comments);
        viewHolder.iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // Every article's content of the group is shown, one per line. An empty group shows no
        // text, so nothing of a recycled row stays.
        StringBuilder contents = new StringBuilder();
        // Example: a group with contents "A" and "B" gives "A\nB", because the separator goes
        // before every line but the first.
        for (int j = 0; j <dataList.get(position).size(); j++) {
            if (j > 0) {
                contents.append("\n");
            }
            contents.append(dataList.get(position).get(j).getContent());
        }
        holder.tv_list_contents.setText(contents);



    }

    @Override
    public int getItemCount()
    {
        // One row per group, empty groups included.
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView tv_list_contents,tv_click,tv_comments;
        ImageView iv_pic;

        public ViewHolder(View itemView)
        {
            super(itemView);
        }
    }
}
