/*
 * Shows exactly one row whose layout is chosen by the random value given at construction.
 * getItemViewType turns that value into the view type regardless of position, and
 * onCreateViewHolder maps the type onto one of four layouts, with several types sharing a layout.
 * Nothing is bound to the row, so it shows whatever the inflated layout holds.
 */
package cn.vallevan.fscj.ui.home.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.ui.home.bean.HotInfo;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.PostViewHolder> {
    private List<HotInfo> mPostList;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Fixed at construction with no setter; values 1 to 9 pick a layout, and any other value falls
     * back to type 0.
     */
    private int random;




    /**
     * Keeps no view references; it only wraps the inflated row for RecyclerView.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder {
        public PostViewHolder(View itemView) {
            super(itemView);
        }
    }

    public ImageAdapter(Context context,int random) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.random = random;
    }

    @Override
    public int getItemViewType(int position) {
        switch (random){
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            case 8:
                return 8;
            case 9:
                return 9;
        }
        return 0;
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1, 8 and any unlisted type use popular1; 2 and 9 use popular2; 3, 5 and 7 use
        // pic3; 4 and 6 use pic4. inflate is called with attachToRoot false because RecyclerView
        // attaches the row itself.
        if (1 == viewType){
            return new PostViewHolder(mInflater.inflate(R.layout.item_home_popular1_img,
                    parent,
                    false));
        }else if (2 == viewType){
            return new PostViewHolder(mInflater.inflate(R.layout.item_home_popular2_img,
                    parent,
                    false));
        }else if (3 == viewType){
            return new PostViewHolder(mInflater.inflate(R.layout.item_home_popular_pic3_img,
                    parent,
                    false));
        }else if (4 == viewType){
            return new PostViewHolder(mInflater.inflate(R.layout.item_home_popular_pic4_img,
                    parent,
                    false));
        }else if (5 == viewType){
            return new PostViewHolder(mInflater.inflate(R.layout.item_home_popular_pic3_img,
                    parent,
                    false));
        }else if (6 == viewType){
            return new PostViewHolder(mInflater.inflate(R.layout.item_home_popular_pic4_img,
                    parent,
                    false));
        }else if (7 == viewType){
            return new PostViewHolder(mInflater.inflate(R.layout.item_home_popular_pic3_img,
                    parent,
                    false));
        }else if (8 == viewType){
            return new PostViewHolder(mInflater.inflate(R.layout.item_home_popular1_img,
                    parent,
                    false));
        }else if (9 == viewType){
            return new PostViewHolder(mInflater.inflate(R.layout.item_home_popular2_img,
                    parent,
                    false));
        }else {
            return new PostViewHolder(mInflater.inflate(R.layout.item_home_popular1_img,
                    parent,
                    false));
        }
    }

    @Override
    public int getItemCount() {
        // Always one row, whatever the list field holds.
        return 1;
    }

    @Override
    public void onBindViewHolder(PostViewHolder holder, int position) {
    }

}
