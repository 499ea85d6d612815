/*
 * Drop-down popup whose three buttons choose ALL, INCOME or EXPEND. showPopupWindow toggles it
 * under a header, shows a dimming view and swaps the drawable at the end of a label; onDismiss
 * hides the dimming view and restores the other drawable. A click records the choice, marks its
 * button, copies the button text into the label, reports both to the callback and closes.
 * showPopupWindow must run before any click or dismissal, since those paths use the views it
 * stores.
 */
package cn.vallevan.fscj.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.vallevan.fscj.R;

import com.wikikii.bannerlib.banner.util.DensityUtil;

/**
 * 账单查询类型筛选
 */

public class SelectQueryBillTypePopupwindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    /**
     * position indexes btnArrays, so it must match the order the constructor stores the buttons
     * in. state is a separate value (0, 10, 20) carried with each choice.
     */
    public enum SelectStateEnum {
        ALL(0, 0), INCOME(1, 10), EXPEND(2, 20);

        public int position;
        public int state;

        SelectStateEnum(int position, int state) {
            this.state = state;
            this.position = position;
        }
    }

    private Button[] btnArrays = new Button[3];
    private View halfTransparentBg;
    private TextView tvSelectQueryType;
    private final Resources resources;
    private SelectStateEnum selectStateEnum;

    public SelectQueryBillTypePopupwindow(Activity context) {
        super(context);
        resources = context.getResources();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popwindow_select_query_bill_type, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Fixed 80 dp height converted to pixels; the width spans the parent.
        setHeight(DensityUtil.dp2px( 80));
        // Being focusable and outside-touchable lets a tap outside or a back press close the
        // popup, and that close triggers onDismiss.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // Fully transparent background, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setOnDismissListener(this);

        btnArrays[0] = view.findViewById(R.id.btnAll);
        btnArrays[0].setOnClickListener(this);
        btnArrays[1] = view.findViewById(R.id.btnIncome);
        btnArrays[1].setOnClickListener(this);
        btnArrays[2] = view.findViewById(R.id.btnSpend);
        btnArrays[2].setOnClickListener(this);

    }

    public void showPopupWindow(ConstraintLayout header, View halfTransparentBg, TextView tvSelectQueryType) {
        this.halfTransparentBg = halfTransparentBg;
        this.tvSelectQueryType = tvSelectQueryType;
        // Calling this again while the popup is shown closes it instead, so the header acts as a
        // toggle.
        if (!isShowing()) {
            showAsDropDown(header);
            if (this.halfTransparentBg.getVisibility() == View.GONE)
                this.halfTransparentBg.setVisibility(View.VISIBLE);
            this.tvSelectQueryType.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.ft_icon_zk), null);
        } else {
            this.dismiss();
        }
    }

    private OnCurSelectCallback onCurSelectCallback;

    public void setOnCurSelectCallback(OnCurSelectCallback onCurSelectCallback) {
        this.onCurSelectCallback = onCurSelectCallback;
    }

    /**
     * Only marks the button; it neither changes the label text nor calls the callback.
     */
    public void setDefaultSelect (SelectStateEnum defualtSelectState){
        this.selectStateEnum = defualtSelectState;
        setCurSelect(defualtSelectState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAll:
                selectStateEnum = SelectStateEnum.ALL;
                break;
            case R.id.btnIncome:
                selectStateEnum = SelectStateEnum.INCOME;
                break;
            case R.id.btnSpend:
                selectStateEnum = SelectStateEnum.EXPEND;
                break;
            default:
                break;
        }


        // With no callback registered, a click stores the choice but leaves the buttons, the label
        // and the popup unchanged.
        if (onCurSelectCallback != null) {
            setCurSelect(selectStateEnum);
            this.tvSelectQueryType.setText(btnArrays[selectStateEnum.position].getText());
            onCurSelectCallback.onCurSelect(this.selectStateEnum, btnArrays[this.selectStateEnum.position].getText().toString());
            this.dismiss();
        }

    }

    private void setCurSelect(SelectStateEnum selectStateEnum) {
        for (Button button : btnArrays) {
            // Exactly one button ends up selected: for EXPEND, position 2 selects btnSpend and
            // clears the other two.
            button.setSelected(button == btnArrays[selectStateEnum.position]);
        }
    }

    @Override
    public void onDismiss() {
        // Runs on every dismissal, including after a selection, so the dimming view is hidden and
        // the label's drawable is switched back.
        if(halfTransparentBg.getVisibility()==View.VISIBLE)
        halfTransparentBg.setVisibility(View.GONE);
        tvSelectQueryType.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.ft_icon_xl), null);
    }

    public interface OnCurSelectCallback {
        void onCurSelect(SelectStateEnum selectStateEnum, String querType);
    }
}
