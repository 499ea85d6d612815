/*
 * Fills a car-info screen. It binds its views and shows or hides the brand block from the fragment
 * arguments. It then writes violation, points, fine and reminder text, with part of each string
 * coloured. Each count is formatted from a literal 0. setTextColor wraps a string in a
 * SpannableString with one foreground-colour span over the given range.
 */
package cn.vallevan.fscj.ui.personal.fragment;

import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.ColorInt;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.library.base.fragment.BaseFragment;

/**
 * 爱车
 */
public class CarInfoFragment extends BaseFragment {


    /**
     * Argument key read in initData; an empty or missing value hides the brand block.
     */
    public static final String Intent_CarBrand = "carBrand";

    private TextView tvBigViolationNumber;
    private TextView tvCurViolationNumber;
    private TextView tvPoints;
    private TextView tvPenalty;
    private ConstraintLayout  clCarBrand ;
    private ImageView ivCarBrandLogo;
    private TextView tvCarBrandName;

    private TextView tvAnnualSurveyRemind;
    private TextView tvInsuranceRemind;

    private View viewPlaceholder;


    /**
     * Templates for String.format, each with one %s slot that initData fills with a number.
     */
    private String violationNumberText = "当前违章%s条";
    private String pointsText = "扣分  %s  分";
    private String penaltyText = "罚款  %s  元";
    private String annualSurveyRemindText = "%s天 年检提醒";
    private String insuranceRemindText = "%s天 保险提醒";

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_car_info;
    }

    @Override
    protected void initData() {
        tvBigViolationNumber = getView(R.id.tvBigViolationNumber);
        tvCurViolationNumber = getView(R.id.tvCurViolationNumber);
        tvPoints = getView(R.id.tvPoints);
        tvPenalty = getView(R.id.tvPenalty);
        clCarBrand = getView(R.id.clCarBrand);
        ivCarBrandLogo = getView(R.id.ivCarBrandLogo);
        tvCarBrandName = getView(R.id.tvCarBrandName);
        tvAnnualSurveyRemind = getView(R.id.tvAnnualSurveyRemind);
        tvInsuranceRemind = getView(R.id.tvInsuranceRemind);
        viewPlaceholder = getView(R.id.viewPlaceholder);

        // Tapping this view only shows a toast; it starts nothing.
        viewPlaceholder.setOnClickListener(v -> showShortToast("敬请期待查违章上线"));

        Bundle arguments = getArguments();
        // Without arguments, the brand block keeps its layout visibility and the name text is left
        // untouched.
        if (arguments != null) {
            String carBrand = arguments.getString(Intent_CarBrand);
            clCarBrand.setVisibility(TextUtils.isEmpty(carBrand) ? View.GONE : View.VISIBLE);
            tvCarBrandName.setText(carBrand == null ? "" : carBrand);
        }

        String violationNumber = String.format(violationNumberText, "0");
        tvCurViolationNumber.setText(violationNumber);
        tvBigViolationNumber.setText("?");

        int mustTextColor = Color.parseColor("#F0463A");
        String points = String.format(pointsText, 0);
        // The span skips the two-character label and the last two characters. For 0 the text is 8
        // chars, so span 2..6 covers the spaces and the digit. A wider number stays inside the
        // span because the suffix length is fixed.
        tvPoints.setText(setTextColor(points, mustTextColor, 2, points.length() - 2));
        String penalty = String.format(penaltyText, 0);
        tvPenalty.setText(setTextColor(penalty, mustTextColor, 2, penalty.length() - 2));

        int reminderTextColor = Color.parseColor("#FC9851");
        String annualSurveyRemind = String.format(annualSurveyRemindText, 0);
        // For 0 the text is 7 chars, and end 7-4=3 colours the number, the day unit and the
        // following space. The four-character label stays plain.
        tvAnnualSurveyRemind.setText(
                setTextColor(annualSurveyRemind, reminderTextColor, 0, annualSurveyRemind.length() - 4));
        String insuranceRemind = String.format(insuranceRemindText, 0);
        tvInsuranceRemind.setText(
                setTextColor(insuranceRemind, reminderTextColor, 0, insuranceRemind.length() - 4));

    }

    @Override
    public void onClick(View v) {

    }


    /**
     * start and end must satisfy 0 <= start <= end <= content length or setSpan throws.
     * EXCLUSIVE_EXCLUSIVE leaves text inserted at either edge uncoloured.
     */
    private SpannableString setTextColor(String content, @ColorInt int color, int start, int end) {
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
