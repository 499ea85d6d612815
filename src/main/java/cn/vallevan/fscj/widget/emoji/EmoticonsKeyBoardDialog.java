/*
 * Shows the emoticon pager with its page indicator as a bottom dialog, full width and as tall as
 * the default keyboard. Once the pager's listener is registered in initListener, page-set and
 * scroll events from it only update the indicator's count and position; setAdapter supplies the
 * content.
 */
package cn.vallevan.fscj.widget.emoji;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.dialog.BaseDialog;
import cn.vallevan.fscj.widget.emoji.adpater.PageSetAdapter;
import cn.vallevan.fscj.widget.emoji.data.PageSetEntity;
import cn.vallevan.fscj.widget.emoji.utils.EmoticonsKeyboardUtils;
import cn.vallevan.fscj.widget.emoji.widget.EmoticonsFuncView;

/**
 * 表情键盘弹窗
 */
public class EmoticonsKeyBoardDialog extends BaseDialog implements EmoticonsFuncView.OnEmoticonsPageViewListener {

    @BindView(R.id.view_eiv)
    IndicatorView viewEiv;
    @BindView(R.id.view_epv)
    EmoticonsFuncView viewEpv;

    public EmoticonsKeyBoardDialog(Context context) {
        // Uses a no-dim style and bottom gravity so the page behind stays visible above the panel.
        super(context, R.style.dialog_no_dim, Gravity.BOTTOM);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.view_func_emoticon;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected int getWindowWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getWindowHeight() {
        // Matches the default soft keyboard height, so the panel takes the keyboard's place.
        return EmoticonsKeyboardUtils.getDefKeyboardHeight(getContext());
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Registered after super.initListener.
        viewEpv.setOnIndicatorListener(this);
    }

    @Override
    public void playTo(int position, PageSetEntity pageSetEntity) {
        // The indicator dot count is rebuilt for the page set being shown.
        viewEiv.initIndicatorCount(pageSetEntity.getPageCount());
    }

    @Override
    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
        viewEiv.initIndicatorCount(pageSetEntity.getPageCount());
    }

    @Override
    public void emoticonSetChanged(PageSetEntity pageSetEntity) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        viewEiv.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        viewEiv.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        viewEiv.onPageScrollStateChanged(state);
    }

    public void setAdapter(PageSetAdapter pageSetAdapter) {
        // Does nothing if the pager has not been bound yet.
        if (viewEpv != null) {
            viewEpv.setAdapter(pageSetAdapter);
        }
    }
}
