/*
 * Fills exactly nine item_square rows, each labelled with its own index from 0 to 8; no data
 * source is used.
 */
package cn.vallevan.fscj.ui.home.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.R;

public class SquareAdapter extends RecyclerView.Adapter<SquareAdapter.ViewHolder> {
    private Context context;

    public SquareAdapter(Context context) {
        this.context = context;
    }

    @Override
    public SquareAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_square, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Views are found once per holder, and only the text view gets content during binding.
        viewHolder.iv = (ImageView) view.findViewById(R.id.iv);
        viewHolder.tv = (TextView) view.findViewById(R.id.tv);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Turns the index into text, so the third row shows "2".
        holder.tv.setText("" + position);
    }

    @Override
    public int getItemCount() {
        // The count is constant, so positions 0 through 8 are always the ones bound.
        return 9;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
        }


    }
}
