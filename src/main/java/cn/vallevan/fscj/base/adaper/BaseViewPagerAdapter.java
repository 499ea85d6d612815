/*
 * A PagerAdapter over a fixed list of prebuilt views. Each page is the view at its position, added
 * to the container on demand and removed again when the pager discards it.
 */
package cn.vallevan.fscj.base.adaper;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 封装 viewpager 的基类，只对 PagerAdapter 中的方法进行重写
 */
public class BaseViewPagerAdapter extends PagerAdapter {

    private List<View> datas;

    public BaseViewPagerAdapter(List<View> datas) {
        this.datas = datas;
    }

    /**
     * 计算数据总数
     */
    @Override
    public int getCount() {
        return datas.size();
    }

    /**
     * 判断对象是否生成了页卡视图
     */
    @Override
    public boolean isViewFromObject(View view, Object arg1) {
        // The page key returned by instantiateItem is the view itself, so identity comparison is
        // enough.
        return view == arg1;
    }

    /**
     * 滑动页面时被销毁掉的页面
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the stored view for the position; the view stays in the list and is reused if
        // the page comes back.
        container.removeView(datas.get(position));
    }

    /**
     * 向容器中添加 View
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = datas.get(position);

        // Each view must be free of any parent when added here, which holds as long as destroyItem
        // removed it before.
        container.addView(view);
        return view;
    }
}
