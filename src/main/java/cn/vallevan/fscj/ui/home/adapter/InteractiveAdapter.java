/*
 * Shows a list of Post items with one of two row layouts, fixed for the whole list by showStyle at
 * construction. Each PostViewHolder fills a pile layout with avatars from the five urls entries
 * when it is created, and on bind hands the post's image list to a nine-grid view. Tapping a grid
 * image stores each grid child's on-screen bounds in the matching UserViewInfo, collects the urls
 * and opens ImageBigActivity at the tapped index. The cornerTransform built in the constructor is
 * applied to every grid thumbnail.
 */
package cn.vallevan.fscj.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.model.Post;
import cn.vallevan.fscj.model.UserViewInfo;
import cn.vallevan.fscj.ui.home.activity.ImageBigActivity;
import cn.vallevan.fscj.view.CircleImageView;
import cn.vallevan.fscj.view.PileLayout;
import cn.vallevan.fscj.view.transformation.CornerTransform;

import com.bumptech.glide.Glide;
import com.jaeger.ninegridimageview.ItemImageClickListener;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class InteractiveAdapter extends RecyclerView.Adapter<InteractiveAdapter.PostViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<Post> mPostList;
    private CornerTransform cornerTransform;
    private String urls[];
    /**
     * onCreateViewHolder ignores viewType; this value alone picks the layout for every row, 1 for
     * one layout and any other value for the other.
     */
    private int mShowStyle;

    public InteractiveAdapter(Context context, List<Post> postList, int showStyle) {
        mContext = context;
        mPostList = postList;
        mInflater = LayoutInflater.from(context);
        mShowStyle = showStyle;
        cornerTransform = new CornerTransform(context, 5f);
        cornerTransform.setExceptCorner(false, false, false, false);
        // These avatars are the same for every row; they do not come from the Post being shown.
        urls = new String[]{
                "http://img2.imgtn.bdimg.com/it/u=1939271907,257307689&fm=21&gp=0.jpg",
                "http://img0.imgtn.bdimg.com/it/u=2263418180,3668836868&fm=206&gp=0.jpg",
                "http://img0.imgtn.bdimg.com/it/u=2263418180,3668836868&fm=206&gp=0.jpg",
                "http://img2.imgtn.bdimg.com/it/u=1939271907,257307689&fm=21&gp=0.jpg",
                "http://img0.imgtn.bdimg.com/it/u=2263418180,3668836868&fm=206&gp=0.jpg"
        };
    }

    @Override
    public void onBindViewHolder(PostViewHolder holder, int position) {
        // Binding only sets the grid images; the avatar pile was filled once when the holder was
        // created.
        holder.bind(mPostList.get(position));
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //两种互动话题的布局
        if (mShowStyle == 1) {
            return new PostViewHolder(mInflater.inflate(R.layout.item_home_popular3, parent, false));
        } else {
            return new PostViewHolder(mInflater.inflate(R.layout.item_home_popular4, parent, false));
        }
    }

    @Override
    public int getItemCount() {
        return mPostList.size();
    }

    public class PostViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvContent;
        private NineGridImageView<UserViewInfo> mNglContent;

        /**
         * Each holder gets its own grid adapter; it loads every thumbnail with a placeholder and
         * the shared cornerTransform, while clicks are handled by the listener set in the
         * constructor.
         */
        private NineGridImageViewAdapter<UserViewInfo> mAdapter = new NineGridImageViewAdapter<UserViewInfo>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, UserViewInfo t) {
                Glide.with(context)
                        .asBitmap().load(t.getUrl())
                        .placeholder(R.drawable.ic_default_image)  //加载的时候是默认的图片
                       .transform(cornerTransform)
                        .into(imageView);
            }

            @Override
            protected ImageView generateImageView(Context context) {
                return super.generateImageView(context);
            }

            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<UserViewInfo> list) {
            }
        };

        public PostViewHolder(View itemView) {
            super(itemView);
            //头像
            PileLayout pileLayout = (PileLayout) itemView.findViewById(R.id.pile_layout);
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            // Avatars load once per holder, so a recycled holder keeps them without reloading; the
            // inflated root of item_home_praise must be a CircleImageView for this cast to
            // succeed.
            for (int i = 0; i < urls.length; i++) {
                CircleImageView view = (CircleImageView) layoutInflater.inflate(R.layout.item_home_praise, pileLayout, false);
                Glide.with(mContext).load(urls[i]).into(view);
                pileLayout.addView(view);
            }
            mNglContent = (NineGridImageView<UserViewInfo>) itemView.findViewById(R.id.ngl_images);
            // The library uses this size when a post has exactly one image.
            mNglContent.setSingleImgSize(400);
            mNglContent.setAdapter(mAdapter);
            mNglContent.setItemImageClickListener(new ItemImageClickListener<UserViewInfo>() {
                @Override
                public void onItemImageClick(Context context, ImageView imageView, int index, List<UserViewInfo> list) {
                    Log.d("onItemImageClick",list.get(index).getUrl());
                    // Bounds are written onto the UserViewInfo objects themselves; only the url
                    // strings travel in the intent.
                    computeBoundsBackward(list);
                    ArrayList<String> imgList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        imgList.add(list.get(i).getUrl());
                    }
                    Intent intent = new Intent();
                    intent.setClass((Activity) mContext, ImageBigActivity.class);
                    intent.putExtra("url", imgList);
                    intent.putExtra("position", index);
                    // mContext must be an Activity, since it is cast for the intent and for the
                    // fade transition that follows startActivity.
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                }
            });
        }

        /**
         * Child i is matched with entry i, so urlList needs at least as many entries as the grid
         * has children; a null child leaves an empty Rect stored for that entry.
         */
        private void computeBoundsBackward(List<UserViewInfo> urlList) {
            for (int i = 0; i < mNglContent.getChildCount(); i++) {
                View itemView = mNglContent.getChildAt(i);
                Rect bounds = new Rect();
                if (itemView != null) {
                    ImageView thumbView = (ImageView) itemView;
                    thumbView.getGlobalVisibleRect(bounds);
                }
                urlList.get(i).setBounds(bounds);
                urlList.get(i).setUrl(urlList.get(i).getUrl());
            }
        }


        public void bind(Post post) {
            // setImagesData replaces whatever images the recycled holder showed for its previous
            // post.
            mNglContent.setImagesData(post.getImgUrlList());
        }
    }
}
