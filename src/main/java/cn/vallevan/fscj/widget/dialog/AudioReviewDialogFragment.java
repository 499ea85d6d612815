/*
 * Full-height bottom dialog that searches the replays of one program by keyword and month, and
 * shows the results in a child ProgramReviewListFragment. initView reads the constructor arguments
 * back, adds the child fragment and schedules the first load. Typing, the keyboard search key,
 * picking a month and pull-to-refresh all go through refreshData, which builds the filters and
 * forwards them to the child; load-more is forwarded directly. The navigation bar colour is set
 * when the view is built and again on dismiss.
 */
package cn.vallevan.fscj.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.listener.impl.TextWatcherImpl;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.dialog.BaseDialogFragment;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.ui.program.ProgramReviewListFragment;
import cn.vallevan.fscj.widget.WeconexClearEditText;
import cn.vallevan.fscj.widget.comm.CjCommTextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Date;

/**
 * @Description: 节目回看列表
 */
public class AudioReviewDialogFragment extends BaseDialogFragment implements OnRefreshLoadMoreListener, TextView.OnEditorActionListener {
    /**
     * Fragments need a public no-argument constructor for recreation. This one sets no arguments,
     * so requireArguments in initView throws unless arguments were set another way.
     */
    public AudioReviewDialogFragment(){
        super(Gravity.BOTTOM);
    }

    /**
     * defChooseDate may be null. The dialog then shows "全部" and sends an empty date filter. The
     * values are kept in the arguments, so a recreated dialog has them too.
     */
    public AudioReviewDialogFragment(Date defChooseDate, String programName, String compereName, String programId){
        super(Gravity.BOTTOM);
        Bundle args = new Bundle();
        args.putSerializable("defChooseDate", defChooseDate);
        args.putString("programName", programName);
        args.putString("compereName", compereName);
        args.putString("programId", programId);
        setArguments(args);
    }
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.etSearch)
    WeconexClearEditText etSearch;
    @BindView(R.id.tvSelectTime)
    CjCommTextView tvSelectTime;
    private SelectTimeDialog mSelectTimeDialog;
    private Date mSelectDate; //当前选中搜索日期
    private String mProgramName;
    private String mCompereName;
    private String mProgramId;
    private ProgramReviewListFragment mProgramReviewListFragment;

    @Override
    protected int getWindowHeight() {
        return ScreenUtils.getScreenHeight();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.dialog_audio_review;
    }

    @Override
    protected void initView() {
        // Throws when no arguments were set. A null defChooseDate stays null, which means no month
        // filter.
        mSelectDate = (Date) requireArguments().getSerializable("defChooseDate");
        mProgramName = requireArguments().getString("programName");
        mCompereName = requireArguments().getString("compereName");
        mProgramId = requireArguments().getString("programId");
        setNavBarColor();
        etSearch.setBackground(CommShape.shapeBgRadius(requireContext(), R.color.color_4_white,4));
        tvSelectTime.setBackground(CommShape.shapeBgRadius(requireContext(),R.color.color_99FFFFFF,4));
        // The child fragment must exist before any refreshData call, because refreshData does
        // nothing while this field is null.
        mProgramReviewListFragment = ProgramReviewListFragment.getInstance();
        FragmentUtils.add(getChildFragmentManager(), mProgramReviewListFragment, R.id.flContainer);

        // The first load runs 100 ms after initView and is the only call that passes
        // isFirstRequest true.
        tvSelectTime.postDelayed(() -> refreshData(true,null),100);
    }

    @Override
    protected void initListener() {
        super.initListener();
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        etSearch.setOnEditorActionListener(this);
        // Every text change refreshes, so each keystroke sends a new query.
        etSearch.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable editable) {
                refreshData(false,null);
            }
        });
    }

    @OnClick({R.id.ivClose,R.id.tvSelectTime})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ivClose: dismiss();
            break;
            case R.id.tvSelectTime:
                // The picker is created on the first tap and reused after that. Its callback
                // stores the chosen date, reloads, then closes the picker.
                if(mSelectTimeDialog == null){
                    mSelectTimeDialog = new SelectTimeDialog(requireContext(), "确定", (date, v) -> {
                        mSelectDate = date;
                        refreshData(false, null);
                        mSelectTimeDialog.dismiss();
                    });
                }
                mSelectTimeDialog.show();
                break;
            default:break;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mProgramReviewListFragment.onLoadMore(mProgramId, refreshLayout);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if(mProgramReviewListFragment != null){
            refreshData(false, refreshLayout);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_SEARCH is consumed by returning true; other actions return false so the
        // editor keeps its default handling.
        boolean result = false;
        switch (actionId){
            case EditorInfo.IME_ACTION_SEARCH:
                //键盘搜索触发
                result = true;
                refreshData(false,null);
                break;
        }
        return result;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Reapplies the colour on dismiss. The activity is captured now, and the colour is set 20
        // ms later.
        setNavBarColor();
        super.onDismiss(dialog);
    }

    public void setNavBarColor(){
        final Activity activity = getActivity();
        // Skipped when unbind has cleared etSearch or the fragment has no activity. The colour is
        // posted on etSearch's queue and applied only on API 21 or higher.
        if(etSearch != null && activity != null){
            etSearch.postDelayed(() -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    BarUtils.setNavBarColor(activity, ColorUtils.getColor(R.color.color_221F2F));
                }
            },20);
        }
    }

    /**
     * The label shows "全部" when no month is chosen, otherwise the month string. The keyword,
     * month, compere name and program id go to the child. refreshLayout is passed through and is
     * null unless the load came from pull-to-refresh.
     */
    private void refreshData(boolean isFirstRequest, @Nullable RefreshLayout refreshLayout){
        if(mProgramReviewListFragment != null){
            String dateStr = getFormatTime();
            tvSelectTime.setText(StringUtils.isEmpty(dateStr)?"全部":dateStr);
            mProgramReviewListFragment.onRefresh(isFirstRequest,true, mProgramId, getKeyboard(), dateStr, mCompereName, refreshLayout);
        }
    }

    /**
     * Returns "" instead of null when the field has no text, so the child always gets a string.
     */
    private String getKeyboard(){
        Editable editable = etSearch.getText();
        if(editable == null){
            return "";
        }
        return editable.toString();
    }

    /**
     * Keeps only the year and month, as a four-digit year, a dash and a two-digit month; "" means
     * no date filter.
     */
    private String getFormatTime(){
        if(mSelectDate == null){
            return "";
        }else{
            return TimeUtils.date2String(mSelectDate, "yyyy-MM");
        }
    }
}
