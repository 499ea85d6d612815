/*
 * Lists topic cards with a background image, follower and post counts, and a follow toggle. Follow
 * state comes from ConstantData.myAttentionTopicList, a static list of topic ids that rendering
 * reads to pick the followed or unfollowed icon. A tap on the icon posts a follow or unfollow
 * request. On success it sets the icon, updates that shared list and requests a redraw. Rank
 * badges appear on the first three rows only when menuIndex is 0, and selectTopic hides the follow
 * icon on every row.
 */
package cn.vallevan.fscj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.ConstantData;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.ui.home.upload.AttentionUpload;
import cn.vallevan.fscj.ui.release.bean.ClassificationInfo;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.view.transformation.CornerTransform;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.utils.DensityUtils;
import cn.vallevan.library.utils.PLog;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ClassificationItemAdapter extends BaseAdapter {
    private Context context;
    private List<ClassificationInfo.Topics> topicDatas;

    /**
     * When true, the follow icon is hidden on every row.
     */
    private boolean selectTopic;

    /**
     * Only 0 makes getView set the rank badges on positions 0 to 2.
     */
    private int menuIndex = 0;

    public ClassificationItemAdapter(Context context, List<ClassificationInfo.Topics> topicDatas, boolean selectTopic, int menuIndex) {
        this.context = context;
        this.topicDatas = topicDatas;
        this.selectTopic = selectTopic;
        this.menuIndex = menuIndex;
    }

    @Override
    public int getCount() {
        // A null topic list is treated as empty.
        if (topicDatas != null) {
            return topicDatas.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return topicDatas.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ClassificationInfo.Topics subcategory = topicDatas.get(position);

        final ViewHold hold;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_home_category, null);
            hold = new ViewHold();
            hold.tv_name = (TextView) convertView.findViewById(R.id.item_home_name);
            hold.tv_click_count = (TextView) convertView.findViewById(R.id.tv_click_count);
            hold.tv_comments = (TextView) convertView.findViewById(R.id.tv_comments);
            hold.iv_icon = convertView.findViewById(R.id.item_album);
            hold.iv_attention = (ImageView)convertView.findViewById(R.id.iv_attention);
            hold.item_type = (ImageView) convertView.findViewById(R.id.item_type);
            hold.item_type_zd = (ImageView) convertView.findViewById(R.id.item_type_zd);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        hold.tv_name.setText(subcategory.getTitle());
        // The counts are turned into strings first, because setText with an int would treat it as
        // a string resource id.
        hold.tv_click_count.setText(subcategory.getFollow()+"");
        hold.tv_comments.setText(subcategory.getForumCount()+"");
        // Loads the background as a bitmap and rounds its corners by 5dp, converted to pixels for
        // this screen.
        Glide.with(context)
                .asBitmap()
                .load(subcategory.getBackground())
                .transform(new CornerTransform(context, DensityUtils.dip2px(context, 5)))
                .into(hold.iv_icon);
        // A null or empty shared list means no topic is followed. A topic with an empty id never
        // counts as followed.
        if(ConstantData.myAttentionTopicList != null && ConstantData.myAttentionTopicList.size() > 0){

            if(!TextUtils.isEmpty(subcategory.getId()) && ConstantData.myAttentionTopicList.contains(subcategory.getId()))
            {
                hold.iv_attention.setImageResource(R.mipmap.icon_info_alreadyattention);
            }else{
                hold.iv_attention.setImageResource(R.mipmap.htfl_icon_gz);
            }
        }else{
            hold.iv_attention.setImageResource(R.mipmap.htfl_icon_gz);
        }

        // Positions 0, 1 and 2 each get their own badge image, and later rows have the badge
        // removed.
        if (menuIndex == 0) {
            if (position == 0) {
                hold.item_type.setVisibility(View.VISIBLE);
                hold.item_type.setImageResource(R.mipmap.ft_icon_zr);
            } else if (position == 1) {
                hold.item_type.setVisibility(View.VISIBLE);
                hold.item_type.setImageResource(R.mipmap.ft_icon_zx);
            } else if (position == 2) {
                hold.item_type.setVisibility(View.VISIBLE);
                hold.item_type.setImageResource(R.mipmap.ht_icon_tj);
            } else {
                hold.item_type.setVisibility(View.GONE);
            }
        }

        if (selectTopic) {
            hold.iv_attention.setVisibility(View.GONE);
        } else {
            hold.iv_attention.setVisibility(View.VISIBLE);
        }

        // isTop alone controls the item_type_zd marker, independent of position and menuIndex.
        if (subcategory.isTop) {
            hold.item_type_zd.setVisibility(View.VISIBLE);
            hold.item_type_zd.setBackgroundResource(R.mipmap.htfl_icon_zd);
        } else {
            hold.item_type_zd.setVisibility(View.GONE);
        }

        // Final copy so the click listener can update this row's icon when the request returns.
        final ImageView imageView = hold.iv_attention;

        hold.iv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps less than 500 ms after the last accepted tap are dropped. lastClickTime is
                // one field for the whole adapter, so the window covers every row. Example: with a
                // tap accepted at 1000 ms, one at 1300 ms is ignored and one at 1600 ms is
                // accepted.
                if(System.currentTimeMillis() - lastClickTime < 500){
                    return;
                }

                lastClickTime = System.currentTimeMillis();

                // Follow or unfollow is decided from the shared list as it stands at tap time, not
                // from the icon on screen.
                if(ConstantData.myAttentionTopicList != null && ConstantData.myAttentionTopicList.size() > 0){

                    if(!TextUtils.isEmpty(subcategory.getId()) && ConstantData.myAttentionTopicList.contains(subcategory.getId()))
                    {
                        cancleAttention(imageView,subcategory.getId());
                    }else{
                        attention(imageView,subcategory.getId());
                    }
                }else{
                    attention(imageView,subcategory.getId());
                }
            }
        });

        return convertView;
    }

    /**
     * 点击防止快速点击
     */
    private long lastClickTime;

    /***
     * 关注话题
     */
    private void attention(final ImageView imageView, final String topicId) {
        // The request carries the follow action code as a string, the topic id and the current
        // user id, sent as JSON to the action's URL.
        final AttentionUpload upload = new AttentionUpload();
        upload.setCode(RequestCode.CODE_Attention_HomePage.code + "");
        upload.data.setTopicId(topicId);
        upload.data.setUserinfoId(Configure.getUserId());
        HttpUtils.getInstance().postString(RequestCode.CODE_Attention_HomePage.url,upload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String error) {
                // On failure the icon and shared list stay unchanged; a toast appears only for a
                // non-empty error message.
                PLog.out(error);
                if(!TextUtils.isEmpty(error)) {
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPostResponse(String response) {
                PLog.out("关注成功",response);
                Type type = new TypeToken<BasicResult>() {
                }.getType();
                // The response is parsed as a BasicResult through Gson.
                BasicResult result = new Gson().fromJson(response, type);
                // The success value is turned into a string and compared with "true", so any other
                // value takes the error-toast branch.
                if("true".equals(result.isSuccess()+"")) {
                    // The tapped icon is set at once, and the redraw then repaints every row from
                    // the shared list.
                    imageView.setImageResource(R.mipmap.icon_info_alreadyattention);
                    notifyDataSetChanged();
                    // The shared list is created on first use, so a null list is not an error.
                    if(ConstantData.myAttentionTopicList == null){
                        ConstantData.myAttentionTopicList = new ArrayList<>();
                    }
                    // The id is appended on each successful follow.
                    ConstantData.myAttentionTopicList.add(topicId);
                }else{
                    Toast.makeText(context, result.getMsg() + "", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /***
     * 取消关注话题
     */
    private void cancleAttention(final ImageView imageView, final String topicId){
        // Same request body as attention, but with the unfollow code and URL.
        final AttentionUpload upload = new AttentionUpload();
        upload.setCode(RequestCode.CODE_Attention_HomePage_Delete.code + "");
        upload.data.setTopicId(topicId);
        upload.data.setUserinfoId(Configure.getUserId());

        HttpUtils.getInstance().postString(RequestCode.CODE_Attention_HomePage_Delete.url, upload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String error) {
                PLog.out(error);
                if (!TextUtils.isEmpty(error)) {
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPostResponse(String response) {
                PLog.out("取消关注成功", response);
                Type type = new TypeToken<BasicResult>() {
                }.getType();
                BasicResult result = new Gson().fromJson(response, type);
                if ("true".equals(result.isSuccess() + "")) {
                    imageView.setImageResource(R.mipmap.htfl_icon_gz);
                    notifyDataSetChanged();
                    // remove(Object) drops the first entry equal to topicId. A null or empty list
                    // is left as is.
                    if(ConstantData.myAttentionTopicList != null && ConstantData.myAttentionTopicList.size() > 0){
                        ConstantData.myAttentionTopicList.remove(topicId);
                    }
                } else {
                    Toast.makeText(context, result.getMsg() + "", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }



    /**
     * Holds the row's views in the view tag so recycled rows skip the lookups.
     */
    private static class ViewHold {
        private TextView tv_name, tv_click_count, tv_comments;
        private ImageView iv_attention;
        private ImageView item_type,item_type_zd;

         private ImageView iv_icon;

    }
}
