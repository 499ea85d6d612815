package cn.vallevan.fscj.adapter;

import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.dialog.DeletePostsDialog;
import cn.vallevan.fscj.listener.OnCancelListener;
import cn.vallevan.fscj.ui.invitation.bean.DeletePosts;
import cn.vallevan.fscj.ui.personal.bean.MyMessageListResult;
import cn.vallevan.fscj.view.swipemenu.EasySwipeMenuLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Message list with an unread dot and a swipe-to-delete action that asks for confirmation first.
 */
public class MyMessageAdapter extends BaseQuickAdapter<MyMessageListResult.DataBean, BaseViewHolder> {

    /**
     * Payload that hides the unread dot without a full rebind.
     */
    public static final int Refresh_Message_State=1111;
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance.
     */
    private ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();

    public MyMessageAdapter(List<MyMessageListResult.DataBean> data) {
        super(R.layout.item_my_message, data);
        addChildClickViewIds(R.id.content);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyMessageListResult.DataBean item, @NonNull List<?> payloads) {
        super.convert(helper, item, payloads);
        // Payloads must be non-null Integers; the == comparison unboxes them.
        for (Integer payload :(List<Integer>) (List) payloads) {
            if (payload==Refresh_Message_State){
                // Only the view changes. A later full bind redraws from item.getStatus(), so that
                // status must be updated too.
                helper.setVisible(R.id.viewDot,false);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MyMessageListResult.DataBean item) {
        TextView tvMessageTitle = helper.getView(R.id.tvMessageTitle); //标题
        TextView tvMessageContent = helper.getView(R.id.tvMessageContent); //内容
        TextView tvMessageDate = helper.getView(R.id.tvMessageDate); //时间
        View viewDot = helper.getView(R.id.viewDot); //小红点
        // Only "10" shows the dot; any other value, including null, hides it.
        String status = item.getStatus(); //阅读状态 10 未阅读
        if ("10".equals(status)){
            viewDot.setVisibility(View.VISIBLE);
        }else {
            viewDot.setVisibility(View.GONE);
        }
        //标题
        String title = item.getTitle();
        tvMessageTitle.setText(TextUtils.isEmpty(title)?"":title);
        //内容
        String content = item.getContent();
        tvMessageContent.setText(TextUtils.isEmpty(content)?"":content);
        //时间
        String showDate = handlerDate(item.getCreateDate());
        tvMessageDate.setText(TextUtils.isEmpty(showDate)?"":showDate);
        ImageView ivSwipeDelete = helper.getView(R.id.ivSwipeDelete);
        ivSwipeDelete.setOnClickListener((v)->{
            //底部删除弹出框
            DeletePostsDialog dialog = new DeletePostsDialog(getContext());
            // The order is significant: index 0 is "删除" and index 1 is "取消", which the position ==
            // 0 check below relies on.
            List<DeletePosts> datas=new ArrayList<>();
            DeletePosts deletePostsRed=new DeletePosts();
            deletePostsRed.setTitle("删除");
            deletePostsRed.setRed(true);
            datas.add(deletePostsRed);
            DeletePosts deletePostsBlack=new DeletePosts();
            deletePostsBlack.setTitle("取消");
            deletePostsBlack.setRed(false);
            datas.add(deletePostsBlack);
            dialog.setDatas(datas);
            dialog.show();
            dialog.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The dialog closes for either choice; only index 0 deletes.
                    dialog.dismiss();
                    if (position==0){
                        EasySwipeMenuLayout easySwipeMenuLayout = helper.getView(R.id.easySwipeMenuLayout);
                        if (onCancelListener!=null){
                            // Uses the position at click time. The listener is optional, and the
                            // swipe menu is reset either way.
                            onCancelListener.onCancel(helper.getAdapterPosition(),item.getId());
                        }
                        easySwipeMenuLayout.resetStatus();
                    }
                }
            });
        });
    }

    /**
     * 处理消息列表时间
     * @param timeStr
     * @return
     */
    private String handlerDate(String timeStr) {
        try {
            if (isToday(timeStr)) {
                return "今天";
            } else {
                return splitDate(timeStr);
            }


        } catch (ParseException e) {
            e.printStackTrace();
            return splitDate(timeStr);
        }

    }

    /**
     * 取出月日
     * @param s
     * @return
     */
    private String splitDate(String s) {
        // Expects "yyyy-MM-dd HH:mm:ss" and returns "MM-dd". Input with no space, or with fewer
        // than three dash parts, is returned unchanged. Null or empty input gives "".
        if (!TextUtils.isEmpty(s)) {
            String[] split = s.split(" ");
            if (split.length>=2){
                String[] split1 = split[0].split("-");
                if (split1.length>2){
                    s= (split1[1]+"-"+split1[2]);
                }
            }
            return s;
        }
        return "";
    }

    /**
     * 判断是否是今天
     *
     * @param day 传入的日期字符串
     * @return true今天 ,false:不是
     */
    private boolean isToday(String day) throws ParseException {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        // Parses only the leading "yyyy-MM-dd", so any trailing time text is ignored.
        Date date = getDateFormat().parse(day);
        cal.setTime(date);

        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);
            if (diffDay == 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Created lazily, once per thread.
     */
    public SimpleDateFormat getDateFormat() {
        if (null == DateLocal.get()) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return DateLocal.get();
    }

    /**
     * Null means deletions are not reported.
     */
    OnCancelListener onCancelListener;

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }
}
