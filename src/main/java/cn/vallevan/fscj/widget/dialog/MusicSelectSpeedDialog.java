/*
 * Shows a bottom-sheet list of the six MusicSpeedConfig playback speeds and highlights the one
 * equal to the current multiplier. Instances come only from create. The constructor builds the
 * adapter from all enum values, initView attaches it and initListener wires its clicks. Choosing a
 * row stores the new speed, passes the chosen constant to the registered listener, redraws the
 * rows and closes the dialog.
 */
package cn.vallevan.fscj.widget.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.dialog.BaseDialog;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.base.skin.DarkModeViewColor;
import cn.vallevan.fscj.base.skin.SkinManager;
import cn.vallevan.fscj.widget.decoration.RecyclerViewLinearItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

public class MusicSelectSpeedDialog extends BaseDialog implements OnItemClickListener {
    /**
     * The highlighted speed. convert compares it exactly with each row's value, so a multiplier
     * such as 1.3 matches no row and nothing is highlighted.
     */
    private float multiple;
    private SelectSpeedAdapter selectSpeedAdapter;
    private OnSelectSpeedListener mOnSelectSpeedListener;
    @BindView(R.id.rv_select_speed)
    RecyclerView rvSelectSpeed;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.view_line)
    View viewLine;
    private int selectPosition;

    /**
     * The constructor is private, so this factory is the only way to build the dialog.
     */
    public static MusicSelectSpeedDialog create(Context context,float multiple) {
        return new MusicSelectSpeedDialog(context,multiple);
    }

    private MusicSelectSpeedDialog(Context context,float multiple) {
        super(context, Gravity.BOTTOM);
        this.multiple = multiple;
        // values() returns the constants in declaration order, so the rows run from 0.5 up to 2.
        selectSpeedAdapter = new SelectSpeedAdapter(Arrays.asList(MusicSpeedConfig.values()));
    }

    @Override
    protected Drawable getWindowBackgroundDrawable() {
        if(SkinManager.isDarkMode()){
            return CommShape.shapeBgRadius(getContext(),R.color.dark_mode_dialog_bg,10);
        }else{
            return CommShape.shapeBgRadius(getContext(),R.color.comm_white_bg,10, 10, 0, 0);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.dialog_music_select_speed;
    }

    @Override
    protected void initView() {
        // The adapter is attached only once, so a repeated initView keeps the existing adapter.
        if (rvSelectSpeed.getAdapter() == null) {
            rvSelectSpeed.setAdapter(selectSpeedAdapter);
        }
        CjLog.i("当前选择速率:" + multiple);
        rvSelectSpeed.addItemDecoration(new RecyclerViewLinearItemDecoration
                (1,1,getContext().getResources().getColor(SkinManager.isDarkMode()?R.color.dark_mode_division_1:R.color.division_color))
                .setMarginStart(25).setMarginEnd(25));
    }

    @Override
    protected void notifyNightModeChange(boolean darkMode) {
        super.notifyNightModeChange(darkMode);
        DarkModeViewColor.changeTextViewColor(darkMode,tvClose);
        DarkModeViewColor.changeDivision(darkMode,viewLine);
        // Every row is rebound so that convert reapplies the dark or light text colour to rows
        // that are not selected.
        for(int i=0,count =selectSpeedAdapter.getData().size(); i<count; i++){
            selectSpeedAdapter.notifyItemChanged(i);
        }
    }

    @Override
    protected void initListener() {
        selectSpeedAdapter.setOnItemClickListener(this);
    }

    public void setOnSelectSpeedListener(OnSelectSpeedListener onSelectSpeedListener) {
        // A null argument is ignored, so a listener that has been set cannot be cleared through
        // this method.
        if(onSelectSpeedListener!= null) {
            this.mOnSelectSpeedListener = onSelectSpeedListener;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        MusicSpeedConfig data = selectSpeedAdapter.getData().get(position);
        CjLog.i("当前选择速率:" + String.valueOf(data.speedValue));
        // multiple is updated before notifyDataSetChanged, so the redraw highlights the row that
        // was just tapped.
        multiple = data.getSpeedValue();
        if(mOnSelectSpeedListener!=null) {
            mOnSelectSpeedListener.onSelectSpeed(data);
        }
        selectSpeedAdapter.notifyDataSetChanged();
        dismiss();
    }

    @OnClick(R.id.tv_close)
    public void onViewClicked() {
        dismiss();
    }

    /**
     *  播放速度回调
     *
     */
    public interface OnSelectSpeedListener {
        void onSelectSpeed(MusicSpeedConfig musicSpeedConfig);
    }

    private class SelectSpeedAdapter extends BaseQuickAdapter<MusicSpeedConfig, BaseViewHolder> {

        public SelectSpeedAdapter(List<MusicSpeedConfig> list) {
            super(R.layout.comm_one_textview, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, MusicSpeedConfig item) {
            TextView textView = helper.getView(R.id.tv_comm);
            CjLog.i("SelectSpeedAdapter 当前选择速率:" + multiple,"speedValue:"+item.getSpeedValue());
            // The Float is unboxed and compared exactly. The listed values are exact in binary, so
            // a multiplier taken from the same constants matches its row.
            boolean selected=multiple==item.getSpeedValue();
            textView.setSelected(selected);
            int colorResId= SkinManager.isDarkMode()?R.color.color_d2d2d2:R.color.color_333333;
            // A selected row uses the same orange in both skins. Other rows take a grey chosen by
            // dark mode.
            textView.setTextColor(getContext().getResources().getColor(selected? R.color.color_FC9851:colorResId));
            textView.setText(item.getFormatSpeed());
        }
    }

    public enum MusicSpeedConfig {
        Speed_05(0.5F, R.drawable.yp_icon_bs0_5),
        Speed_0_75(0.75F,R.drawable.yp_icon_bs0_75),
        Speed_1(1F, R.drawable.yp_icon_bs1),
        Speed_1_25(1.25F, R.drawable.yp_icon_bs1_25),
        Speed_1_5(1.5F, R.drawable.yp_icon_bs1_5),
        Speed_2(2F, R.drawable.yp_icon_bs2);

        /**
         * The setters change this shared constant for every user of the enum, and that affects
         * both the labels and the matching in getCurMusicSpeedConfig.
         */
        private Float speedValue;
        private int speedIcon;

        MusicSpeedConfig(Float speedValue, int speedIcon) {
            this.speedValue = speedValue;
            this.speedIcon = speedIcon;
        }

        public Float getSpeedValue() {
            return speedValue;
        }

        public void setSpeedValue(Float speedValue) {
            this.speedValue = speedValue;
        }

        public int getSpeedIcon() {
            return speedIcon;
        }

        public void setSpeedIcon(int speedIcon) {
            this.speedIcon = speedIcon;
        }

        public String getFormatSpeed() {
            // %s uses Float.toString, so 1F displays as "1.0" and 0.75F as "0.75".
            return String.format("%s", speedValue);
        }

        /**
         * Returns the first constant whose value equals speed exactly, and Speed_1 when none does.
         * For example, 3.0 gives Speed_1.
         */
        public static MusicSpeedConfig getCurMusicSpeedConfig(float speed) {
            for (MusicSpeedConfig value : MusicSpeedConfig.values()) {
                if (value.getSpeedValue() == speed) {
                    return value;
                }
            }
            return Speed_1;
        }
    }
}
