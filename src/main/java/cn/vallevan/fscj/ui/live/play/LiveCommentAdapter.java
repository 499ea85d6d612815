/*
 * Feeds a live-room comment list: the constructor maps three item types to row layouts, the add
 * methods build rows, and convert draws them. Notices show only their text, in their own layout.
 * Entry and check-in rows share a layout with message rows and differ only in text colour. For
 * those rows the user's tag URLs and name are put before the message in a highlight colour. The
 * user-row add methods append and then scroll the list to its last item, while notices are
 * appended without scrolling.
 */
package cn.vallevan.fscj.ui.live.play;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.data_model.live.LiveCommentBean;
import cn.vallevan.fscj.widget.expandabletextview.ExpandableTextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class LiveCommentAdapter extends BaseMultiItemQuickAdapter<LiveCommentBean, BaseViewHolder> {

    /**
     * 直播通知
     */
    public static final int TYPE_LIVE_NOTICE = 0;
    /**
     * 用户进入直播
     */
    public static final int TYPE_USER_INTO = 1;
    /**
     * 用户发送弹幕
     */
    public static final int TYPE_USER_POSTS = 2;

    /**
     * Horizontal padding in pixels for each row, converted from dp once when the adapter is built;
     * 8dp becomes 24px on a density-3 screen.
     */
    private final int mHorSpace = SizeUtils.dp2px(8);

    /**
     * Entry and message types both use the posts layout, so convert can look up tvContent for
     * either; only the notice layout holds tvNoticeInfo.
     */
    public LiveCommentAdapter() {
        addItemType(TYPE_LIVE_NOTICE, R.layout.item_live_comment_notice);
        addItemType(TYPE_USER_INTO, R.layout.item_live_comment_posts);
        addItemType(TYPE_USER_POSTS, R.layout.item_live_comment_posts);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveCommentBean item) {

        // Every row layout needs a view with id clItemLayout, because it is styled before the type
        // switch; the background is a CommShape with the black_70 colour and radius 4.
        View covenant = holder.getView(R.id.clItemLayout);
        covenant.setBackground(CommShape.shapeBgRadius(getContext(), R.color.black_70, 4));
        covenant.setPadding(mHorSpace, 0, mHorSpace, 0);

        String userName, message;
        ExpandableTextView textView;
        // A type outside the three constants matches no case, leaving only the background and
        // padding set.
        switch (item.getItemType()) {
            case TYPE_LIVE_NOTICE:
                holder.setText(R.id.tvNoticeInfo, item.getContent());
                break;
            case TYPE_USER_INTO:
                textView = holder.getView(R.id.tvContent);
                userName = item.getUserName();
                message = item.getContent();

                // The text colour is set on every bind because holders are reused across rows;
                // entry rows use color_4E9DFF and message rows white, so a reused holder never
                // keeps the other type's colour.
                textView.setTextColor(getContext().getResources().getColor(R.color.color_4E9DFF));
                // Tag URLs and the name, which already ends in a full-width colon, go before the
                // message in color_FCCD74.
                textView.setAppendContent(item.getUserTagUrl(), getContext().getResources().getColor(R.color.color_FCCD74), userName);
                textView.setContent(message);
                break;
            case TYPE_USER_POSTS:
                textView = holder.getView(R.id.tvContent);
                userName = item.getUserName();
                message = item.getContent();

                textView.setTextColor(getContext().getResources().getColor(R.color.white));
                textView.setAppendContent(item.getUserTagUrl(), getContext().getResources().getColor(R.color.color_FCCD74), userName);
                textView.setContent(message);
                break;
        }
    }

    /**
     * Null or empty notices are dropped, and a notice is appended without scrolling, unlike the
     * user rows.
     */
    public void addLiveNotice(String content) {
        if (StringUtils.isEmpty(content)) {
            return;
        }
        LiveCommentBean item = new LiveCommentBean(TYPE_LIVE_NOTICE);
        item.setContent(content);
        addData(item);
    }

    /**
     * 用户发送进入消息
     *
     * @param userTagUrl 标签
     * @param userName   用户昵称
     */
    public void addUserIntoLiveMessage(List<String> userTagUrl, String userName) {
        LiveCommentBean item = new LiveCommentBean(TYPE_USER_INTO);
        // The full-width colon is added here, so a name "abc" is shown as "abc：" before the fixed
        // text.
        item.setUserName(userName + "：");
        item.setContent("来了");
        item.setUserTagUrl(userTagUrl);
        addSmoothScrollData(item);
    }

    /**
     * 用户发送打卡消息
     *
     * @param userTagUrl 标签
     * @param userName   用户昵称
     */
    public void addUserPunch(List<String> userTagUrl, String userName) {
        // Check-ins reuse the entry type, so they are drawn in the same blue text colour as entry
        // rows.
        LiveCommentBean item = new LiveCommentBean(TYPE_USER_INTO);
        item.setUserName(userName + "：");
        item.setContent("打卡");
        item.setUserTagUrl(userTagUrl);
        addSmoothScrollData(item);
    }

    /**
     * 用户发送弹幕
     *
     * @param userTagUrl 标签
     * @param userName   用户昵称
     */
    public void addDanMuMessage(List<String> userTagUrl, String userName, String content) {
        // Unlike addLiveNotice, the content is not checked, so an empty message still adds a row.
        LiveCommentBean item = new LiveCommentBean(TYPE_USER_POSTS);
        item.setUserName(userName + "：");
        item.setContent(content);
        item.setUserTagUrl(userTagUrl);
        addSmoothScrollData(item);
    }

    /**
     * 添加数据并自动滑动至全部展示的地方
     *
     * @param item item
     */
    public void addSmoothScrollData(LiveCommentBean item) {
        addData(item);
        autoSmoothScrollToEnd();
    }

    /**
     * 滚动至底部
     */
    public void autoSmoothScrollToEnd() {
        RecyclerView recyclerView = getRecyclerView();

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The position is read once, before posting; when called from addSmoothScrollData the list
        // holds at least the new item, so five items give position 4.
        int position = getData().size() - 1;
        if (layoutManager instanceof LinearLayoutManager) {
            // The scroll is posted to the view's queue so it runs after the insertion has been
            // handed to the RecyclerView; with any layout manager other than LinearLayoutManager
            // nothing scrolls.
            recyclerView.post(() -> ((LinearLayoutManager) layoutManager).smoothScrollToPosition(recyclerView, null, position));
        }
    }

}
