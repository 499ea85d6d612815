/*
 * Fills rows of the item_ypl_list layout with comments: avatar, a marker for a person of type "1",
 * nickname, text with expressions rendered, up to four pictures and the date. Each row's binding
 * is kept on its root's tag, so recycled rows skip inflation. Every getView call sets each view,
 * including its visibility, so nothing carries over from the row's previous item.
 */
package cn.bravalin.trafficapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.bravalin.trafficapp.ItemYplListBinding;
import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.domain.ReplyCommentListData;
import cn.bravalin.trafficapp.util.circleImage.CircleImageDisplayer;
import cn.bravalin.trafficapp.widget.expression.ExpressionUtil;
import cn.bravalin.trafficapp.widget.photoview.DisplayImageOptionsUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 直播间听众留言列表（item_ypl_list）：头像、主播标记、昵称、带表情的内容、至多四张图片、时间。
 * 主播（type 为 "1"）的昵称后面带上节目名。
 */
public class RadioCommentListAdapter extends BaseAdapter {

    private final Context context;
    private final List<ReplyCommentListData> list;
    private final LayoutInflater inflater;
    private final String programName;
    /**
     * Passed to ExpressionUtil together with the content; this adapter does nothing else with it.
     */
    private final int densityDpi;
    private final DisplayImageOptions optionsHead;
    private final DisplayImageOptions optionsImage;

    public RadioCommentListAdapter(Context context, List<ReplyCommentListData> list, LayoutInflater inflater,
                                   String programName, int densityDpi) {
        this.context = context;
        this.list = list;
        this.inflater = inflater;
        this.programName = programName;
        this.densityDpi = densityDpi;
        optionsHead = DisplayImageOptionsUtil.getOptions(R.drawable.default_head, R.drawable.default_head,
                R.drawable.default_head, new CircleImageDisplayer());
        optionsImage = DisplayImageOptionsUtil.getOptions(R.drawable.ic_empty, R.drawable.ic_empty, R.drawable.ic_error);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemYplListBinding binding;
        if (convertView == null) {
            binding = ItemYplListBinding.inflate(inflater, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ItemYplListBinding) convertView.getTag();
        }
        ReplyCommentListData data = list.get(position);
        ImageLoader imageLoader = ImageLoader.getInstance();
        // A missing person counts as not type "1"; the avatar address, nickname and marker then
        // fall back to null, empty text and hidden.
        boolean isDj = data.getPerson() != null && "1".equals(data.getPerson().getType());
        imageLoader.displayImage(data.getPerson() == null ? null : data.getPerson().getHeadImg(), binding.ivYpl, optionsHead);
        binding.ivYplDj.setVisibility(isDj ? View.VISIBLE : View.GONE);
        String nickname = data.getPerson() == null ? "" : data.getPerson().getNickname();
        // The program name is appended only for type "1" with a non-empty programName: nickname
        // "A" and program "B" give "A · B". Otherwise the nickname is shown alone.
        binding.tvYplNickname.setText(isDj && !TextUtils.isEmpty(programName) ? nickname + " · " + programName : nickname);
        binding.tvYplContent.setText(ExpressionUtil.getExpressionString(context, data.getContent(),
                context.getString(R.string.expression_matches), densityDpi));
        binding.tvYplCreatetime.setText(data.getCreateDate());
        // This view is hidden on every row.
        binding.tvYplDeldetail.setVisibility(View.GONE);
        ImageView[] images = {binding.ivYplImg1, binding.ivYplImg2, binding.ivYplImg3, binding.ivYplImg4};
        // A leading "|" is removed so the first slot is not empty: " |a|b " trims to "|a|b",
        // becomes "a|b" and splits into "a" and "b". A null or empty photo gives no addresses.
        String[] urls = TextUtils.isEmpty(data.getPhoto()) ? new String[0] : data.getPhoto().trim().replaceFirst("^\\|", "").split("\\|");
        for (int i = 0; i < images.length; i++) {
            // Slots past the address count, or holding an empty address, are hidden, and addresses
            // beyond the fourth are never shown; with two addresses, slots 1 and 2 show and slots
            // 3 and 4 hide.
            boolean has = i < urls.length && !TextUtils.isEmpty(urls[i]);
            images[i].setVisibility(has ? View.VISIBLE : View.GONE);
            if (has) {
                imageLoader.displayImage(urls[i], images[i], optionsImage);
            }
        }
        return convertView;
    }
}
