/*
 * The second step of asking about road conditions. The user types a road location, picks one
 * question from a list whose last row takes free text, and picks one of four integral options and
 * one of four limit-time options before releasing. initView styles the views, groups the option
 * buttons into two arrays and fills the question adapter. onViewClicked toggles the option groups
 * and validates the form on release. releaseAasRoad posts the request and, on success, broadcasts
 * an event and finishes the host activity.
 */
package cn.vallevan.fscj.ui.roadcondition.ask_road.fragment;

import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.event.EventBusUtils;
import cn.bravalin.module_base.event.EventId;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.fragment.BaseFragment;
import cn.vallevan.fscj.base.shadow.CommShadow;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.base.skin.DarkModeViewColor;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.base.tracker.SourceType;
import cn.vallevan.fscj.data_model.road.ReleaseAskRoadRequest;
import cn.vallevan.fscj.data_model.road.RoadQuestionBean;
import cn.vallevan.fscj.ui.roadcondition.ask_road.adapter.RoadQuestionAdapter;
import cn.vallevan.fscj.widget.WeconexClearEditText;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class ReleaseRouteFragment extends BaseFragment implements OnItemClickListener{
    @BindView(R.id.tv_label)
    TextView tvDiscussType;
    @BindView(R.id.tv_start_address)
    TextView tvStartAddress;
    @BindView(R.id.iv_line)
    ImageView ivLine;
    @BindView(R.id.tv_end_address)
    TextView tvEndAddress;
    @BindView(R.id.tv_release)
    TextView tvRelease;
    @BindView(R.id.rv_road_question)
    RecyclerView rvRoadQuestion;
    @BindView(R.id.cl_condition_setting)
    ConstraintLayout clConditionSetting;
    @BindView(R.id.tv_gold_number)
    TextView tvGoldNumber;
    @BindView(R.id.iv_integral_icon)
    ImageView ivIntegralIcon;
    @BindView(R.id.tv_integral_text)
    TextView tvIntegralText;
    @BindView(R.id.rb_integral_1)
    RadioButton rbIntegral1;
    @BindView(R.id.rb_integral_2)
    RadioButton rbIntegral2;
    @BindView(R.id.rb_integral_3)
    RadioButton rbIntegral3;
    @BindView(R.id.rb_integral_4)
    RadioButton rbIntegral4;
    @BindView(R.id.tv_limit_time_text)
    TextView tvLimitTimeText;
    @BindView(R.id.rb_limit_time_1)
    RadioButton rbLimitTime1;
    @BindView(R.id.rb_limit_time_2)
    RadioButton rbLimitTime2;
    @BindView(R.id.rb_limit_time_3)
    RadioButton rbLimitTime3;
    @BindView(R.id.rb_limit_time_4)
    RadioButton rbLimitTime4;
    @BindView(R.id.et_road_address)
    WeconexClearEditText etRoadAddress;

    private RoadQuestionAdapter roadQuestionAdapter;
    /**
     * The four integral buttons in display order. Release sends the index of the selected one, so
     * this order defines the value sent. The array is filled in initView and nulled in onDestroy.
     */
    private RadioButton[] mRBIntegralArray = new RadioButton[4];
    /**
     * The four limit-time buttons, with the same rules as mRBIntegralArray. The selected index is
     * sent as the reply time.
     */
    private RadioButton[] mRBLimitTimeArray = new RadioButton[4];

    public static ReleaseRouteFragment getInstance() {
        return new ReleaseRouteFragment();
    }


    @Override
    public int getLayoutId() {
        return R.layout.roadcondition_release_route_fragment;
    }

    /**
     * This must run before initListener and before any click reaches onViewClicked, because both
     * use the adapter and the arrays created here.
     */
    @Override
    public void initView(View rootView) {
        CommShadow.shadowOrangeBg(requireContext(),tvRelease);

        tvDiscussType.setBackground(CommShape.shapeBgRadius(requireContext(), R.color.color_11_EDF6FF,0,999,0,999));

        tvGoldNumber.setBackground(CommShape.shapeBgRadius(requireContext(),R.color.comm_bg,999,0,999,0));

        // Only the first button of each group starts selected. An untouched form therefore
        // releases index 0 for both integral and limit time.
        rbIntegral1.setSelected(true);
        mRBIntegralArray[0] = rbIntegral1;
        mRBIntegralArray[1] = rbIntegral2;
        mRBIntegralArray[2] = rbIntegral3;
        mRBIntegralArray[3] = rbIntegral4;

        rbLimitTime1.setSelected(true);
        mRBLimitTimeArray[0] = rbLimitTime1;
        mRBLimitTimeArray[1] = rbLimitTime2;
        mRBLimitTimeArray[2] = rbLimitTime3;
        mRBLimitTimeArray[3] = rbLimitTime4;

        // One loop styles both groups because each array holds four buttons. Each button gets its
        // own drawable and color list, since a StateListDrawable tracks state for a single view.
        for (int i = 0; i < mRBIntegralArray.length; i++) {
            StateListDrawable drawable = CommShape.selectorBgRadius(getContext(),
                    R.color.color_F3F5F9,
                    R.color.color_FC9851,2);
            ColorStateList colorStateList = CommShape.selectorTextColor(requireContext(), R.color.color_333333_to_d2d2d2, R.color.white);
            mRBIntegralArray[i].setBackground(drawable);
            mRBIntegralArray[i].setTextColor(colorStateList);

            StateListDrawable drawable2 = CommShape.selectorBgRadius(getContext(),
                    R.color.color_F3F5F9,
                    R.color.color_FC9851,2);
            ColorStateList colorStateList2 = CommShape.selectorTextColor(requireContext(), R.color.color_333333_to_d2d2d2, R.color.white);
            mRBLimitTimeArray[i].setBackground(drawable2);
            mRBLimitTimeArray[i].setTextColor(colorStateList2);
        }

        // The adapter is created here and gets its item listener in initListener. Calling
        // initListener first would dereference a null adapter.
        roadQuestionAdapter = new RoadQuestionAdapter();
        rvRoadQuestion.setAdapter(roadQuestionAdapter);
        roadQuestionAdapter.addData(RoadQuestionBean.getQuestionData());
    }

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }

    /**
     * Routes row taps to onItemClick on this fragment.
     */
    @Override
    public void initListener() {
        roadQuestionAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void notifyNightModeChange(boolean isNightMode) {
        super.notifyNightModeChange(isNightMode);
        DarkModeViewColor.changeShadowViewBg(rvRoadQuestion);
        DarkModeViewColor.changeShadowViewBg(clConditionSetting);
        DarkModeViewColor.changeShadowViewBg(etRoadAddress);
        DarkModeViewColor.changeEditTextColor(isNightMode,etRoadAddress);

        DarkModeViewColor.changeTextViewColor(isNightMode,tvLimitTimeText);

        // Each row is notified in turn so it is rebound with the new mode's colors. With an empty
        // list nothing is refreshed.
        for(int i=0;i<roadQuestionAdapter.getData().size();i++){
            roadQuestionAdapter.notifyItemChanged(i);
        }
    }

    /**
     * Handles two kinds of click. The release button validates the form and sends it. Each option
     * button changes the selection within its own group.
     */
    @OnClick({R.id.tv_release, R.id.rb_integral_1, R.id.rb_integral_2, R.id.rb_integral_3, R.id.rb_integral_4,
            R.id.rb_limit_time_1, R.id.rb_limit_time_2, R.id.rb_limit_time_3, R.id.rb_limit_time_4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_release:
                // An empty address stops the release and shows the field's own hint as the
                // message.
                String roadAddress = etRoadAddress.getText().toString();
                if(StringUtils.isEmpty(roadAddress)){
                    CjToast.showShort(etRoadAddress.getHint());
                    return;
                }
                // The free-text row supplies its typed content, and if that is empty the release
                // stops with a prompt. Any other row supplies its fixed description.
                String question = "";
                // the last item is the user's own question
                if (roadQuestionAdapter.getCurSelectPosition() == roadQuestionAdapter.getData().size() - 1) {
                    question = roadQuestionAdapter.getData().get(roadQuestionAdapter.getData().size() - 1).getContent();
                    if(StringUtils.isEmpty(question)){
                        CjToast.showShort("请输入您的问题");
                        return;
                    }
                } else {
                    question = roadQuestionAdapter.getData().get(roadQuestionAdapter.getCurSelectPosition()).getRoadQuestionDesc();
                }
                // The first selected button's index is used, and it stays 0 if none is selected.
                // For example, after tapping rb_integral_3 the loop stops at i = 2 and 2 is sent.
                int integralPosition=0;
                for (int i = 0; i < mRBIntegralArray.length; i++) {
                    if(mRBIntegralArray[i].isSelected()){
                        integralPosition=i;
                        break;
                    }
                }

                int limitTimePosition = 0;
                for(int j=0;j<mRBLimitTimeArray.length;j++){
                    if(mRBLimitTimeArray[j].isSelected()){
                        limitTimePosition=j;
                        break;
                    }
                }
                // The button is disabled before the request so repeated taps cannot post twice.
                // The callback's onFinish enables it again.
                tvRelease.setEnabled(false);
                // The address and question are joined with two dashes, so "X" and "Y" become
                // "X--Y".
                releaseAasRoad(String.format("%s--%s",roadAddress,question),integralPosition,limitTimePosition);
                break;
            case R.id.rb_integral_1:
            case R.id.rb_integral_2:
            case R.id.rb_integral_3:
            case R.id.rb_integral_4:
                // Only the tapped button's selected flag becomes true and the other three are
                // cleared, so one button per group stays selected. Release reads this selected
                // flag, not the checked state.
                for (RadioButton radioButton : mRBIntegralArray) {
                    radioButton.setSelected(view.getId() == radioButton.getId());
                }
                break;
            case R.id.rb_limit_time_1:
            case R.id.rb_limit_time_2:
            case R.id.rb_limit_time_3:
            case R.id.rb_limit_time_4:
                for (RadioButton radioButton : mRBLimitTimeArray) {
                    radioButton.setSelected(view.getId() == radioButton.getId());
                }
                break;
        }
    }

    /**
     * Puts the joined content and the two button indices into the ask-road request as content,
     * integral and reply time, then posts it tied to this fragment.
     */
    private void releaseAasRoad(String content,int integral,int lmitTime) {
        ReleaseAskRoadRequest request=new ReleaseAskRoadRequest(RequestUrlConfig.POST_ASK_ROAD_SEND);
        request.setContent(content);
        request.setIntegral(integral);
        request.setReplyTime(lmitTime);
        CjHttpRequest.getInstance().post(this, request, new JsonCallback<BaseResult>(true,true,false) {
            @Override
            public void onFinish() {
                tvRelease.setEnabled(true);
            }

            // On success the publish is tracked, a toast is shown, TYPE_ASK_ROAD_SEND_SUCCESS is
            // sent through EventBusUtils, and the hosting activity is finished.
            @Override
            public void onSuccess(BaseResult responseData) {
                AliQtTracker.trackPostPublishSuccess(SourceType.EDITOR_PAGE,"问路况","","");
                CjToast.showShort("问路况发布成功");
                EventBusUtils.sendEvent(new EventMessage<>(EventId.TYPE_ASK_ROAD_SEND_SUCCESS));
                requireActivity().finish();
            }
        });
    }



    /**
     * Drops both button arrays. After this point, initView and any release or option click would
     * index a null array.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mRBIntegralArray = null;
        mRBLimitTimeArray = null;
    }

    /**
     * Stores the tapped row as the current selection, then redraws every row so the previously
     * selected row also loses its selected look.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        roadQuestionAdapter.setCurSelectPosition(position);
        roadQuestionAdapter.notifyDataSetChanged();
    }
}
