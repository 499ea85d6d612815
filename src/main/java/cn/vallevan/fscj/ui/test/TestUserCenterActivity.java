/*
 * Personal-center test screen with a horizontal list of seven daily sign-in slots and a two-page
 * pager whose row of dots marks the current page. initData inflates both pages, binds the list
 * adapter to the SignEnum values, sets the pager adapter, builds one dot per page, enables the
 * first dot and then listens for page changes. The datas list is shared state: the pager adapter
 * serves its views and the dot builder makes one dot per entry. Three entries on the first page
 * open other screens through onClick.
 */
package cn.vallevan.fscj.ui.test;

import android.content.Intent;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.ui.car.AddCarActivity;
import cn.vallevan.fscj.ui.personal.activity.list.MyInteractionActivity;
import cn.vallevan.fscj.ui.personal.activity.list.NewMyMessageActivity;
import cn.vallevan.library.base.activity.BaseActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TestUserCenterActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView  rvSign;
    private ViewPager     viewPager;
    private LinearLayout  llDot;
    private LinearLayout  ll_interaction;
    private LinearLayout  ll_message;
    private LinearLayout  ll_collect;
    private LinearLayout  ll_attention;
    /**
     * Page views in pager order; filled in initData before the adapter or the dots read it.
     */
    private List<View>    datas=new ArrayList<>();
    @Override
    protected void initData() {
        // Inflated without a parent; PersonPagerAdapter attaches them to the pager when a page is
        // instantiated.
        View view=LayoutInflater.from(this).inflate(R.layout.layout_person1,null);
        View view2=LayoutInflater.from(this).inflate(R.layout.layout_person2,null);
        rvSign = findViewById(R.id.rvSign);
        viewPager = findViewById(R.id.viewPager);
        llDot = findViewById(R.id.llDot);
        // These views are on the first page, so they are looked up in its inflated view, not the
        // activity layout; ll_attention gets no click listener.
        ll_interaction = view.findViewById(R.id.ll_interaction);
        ll_message = view.findViewById(R.id.ll_message);
        ll_collect = view.findViewById(R.id.ll_collect);
        ll_attention = view.findViewById(R.id.ll_attention);

        rvSign.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        // One list item per enum constant, in declaration order from Day1 to Day7.
        SignAdaper signAdaper = new SignAdaper(Arrays.asList(SignEnum.values()));
        rvSign.setAdapter(signAdaper);
        datas.add(view);
        datas.add(view2);
        PersonPagerAdapter personPagerAdapter = new PersonPagerAdapter();
        viewPager.setAdapter(personPagerAdapter);
        // Must run after datas is filled and before the next line, which enables dot 0; this
        // matches the page listener's starting index of 0.
        getData();//动态生成Dot;
        llDot.getChildAt(0).setEnabled(true);
        viewPager.addOnPageChangeListener(new PersonOnPageChangeListener());

        //点击事件
        ll_interaction.setOnClickListener(this);
        ll_message.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_interaction:
                startActivity(new Intent(this,MyInteractionActivity.class));
                break;

            case R.id.ll_collect:
                startActivity(new Intent(this,AddCarActivity.class));
                break;

            case R.id.ll_message:
                startActivity(new Intent(this, NewMyMessageActivity.class));
                break;
        }
    }

    /**
     * Fixed sign-in data: each constant holds its item type, icon, award text and whether that day
     * is signed. Type 1 uses the NomerType layout and type 2 the KacType layout of SignAdaper;
     * only Day1 starts signed.
     */
    enum SignEnum implements MultiItemEntity{
        //第一个参数是RecyclerView的View类型，目前有两种

        Day1(1,R.mipmap.grzxwzb_icon_wdl,"10",true),
        Day2(1,R.mipmap.grzxwzb_icon_wdl,"20",false),
        Day3(1,R.mipmap.grzxwzb_icon_wdl,"60",false),
        Day4(1,R.mipmap.grzxwzb_icon_wdl,"120",false),
        Day5(1,R.mipmap.grzxwzb_icon_wdl,"180",false),
        Day6(1,R.mipmap.grzxwzb_icon_wdl,"280",false),
        Day7(2,R.mipmap.grzxwzb_icon_lw,"924",false);
        private int itemType;
        private String awardText;
        @DrawableRes
        private int signIcon;
        private boolean isSign;
        SignEnum(int itemType,@DrawableRes int drawableRes, String text,boolean isSign) {
            this.itemType=itemType;
            this.signIcon=drawableRes;
            this.awardText=text;
            this.isSign=isSign;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        /**
         * Returns a list over all constants, the same content initData builds for the adapter.
         */
        public List<SignEnum> getDatas(){
             return Arrays.asList(SignEnum.values());
        }
        /**
         * Background for a slot: bg_sign when signed, otherwise bg_unsign.
         */
        @DrawableRes
        public int isSignWithBg(boolean isSingn){
            return isSingn? R.drawable.bg_sign:R.drawable.bg_unsign;
        }
        @DrawableRes
        public int isSignWithIcon(boolean isSingn){
            return isSingn? R.mipmap.grzxwzb_icon_ydl:R.mipmap.grzxwzb_icon_wdl;
        }
    }

    /**
     * Chooses each item's layout from getItemType, so every constant's type must be one of the two
     * registered here, 1 or 2.
     */
    private  class SignAdaper extends BaseMultiItemQuickAdapter<SignEnum,BaseViewHolder>{
        public static final int NomerType=1;
        public static final int KacType=2;
        public SignAdaper(List<SignEnum> data) {
            super(data);
            addItemType(NomerType, R.layout.item_nomer_sign_type);
            addItemType(KacType, R.layout.item_kac_sign_type);
        }

        @Override
        protected void convert(BaseViewHolder helper, SignEnum item) {
            LinearLayout llSignBg = helper.getView(R.id.llSignBg);
            ImageView ivSignIcon = helper.getView(R.id.ivSignIcon);
            TextView tvAwardText = helper.getView(R.id.tvAwardText);
            //获取签到状态
            boolean signState = item.isSign;
            llSignBg.setBackgroundResource(item.isSignWithBg(signState));
            // Signed days show the award with a leading plus: Day1 gives "+10", while Day2 gives
            // "20".
            tvAwardText.setText(signState?"+"+item.awardText:item.awardText);
            // Type 1 icons follow the sign state; the type 2 icon is always the constant's own
            // signIcon, whatever the state.
            switch (item.itemType){
                case NomerType:
                    ivSignIcon.setImageResource(item.isSignWithIcon(signState));
                    break;
                case KacType:
                    ivSignIcon.setImageResource(item.signIcon);
                    break;
            }

        }
    }
    /**
     * 生成Dot点
     */
    private void getData() {
        // One dot per page, each starting disabled, sized 12 by 12 pixels; the first has no left
        // margin and each later dot sits 8 pixels after the one before.
        for (View view : datas) {
            View dot = new View(getBaseContext());
            dot.setBackgroundResource(R.drawable.dot_background);//设置背景图片
            dot.setEnabled(false);//将所有Dot设置为false
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(12, 12);
            // Compares by reference with the first page view, so only that view's dot skips the
            // margin.
            if (view != datas.get(0)) {
                layoutParams.leftMargin = 8;
            }
            llDot.addView(dot, layoutParams);//将点添加到线性布局种
        }
    }
    /**
     * Serves the stored page views directly: each view is its own page key, added to the container
     * when instantiated and removed when destroyed.
     */
    private class PersonPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity works here because instantiateItem returns the view itself as the key.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = datas.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(datas.get(position));
        }
    }

    private class PersonOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Index of the dot currently enabled; starts at 0 to match the dot enabled in initData.
         */
        private int mNum;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Turns off the old dot before turning on the new one: moving from page 0 to 1
            // disables dot 0, enables dot 1 and sets mNum to 1.
            llDot.getChildAt(mNum).setEnabled(false);
            llDot.getChildAt(position).setEnabled(true);
            mNum = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
    @Override
    protected int getLayoutId() {
        // Uses the same layout as TestActivity1, which holds the rvSign, viewPager and llDot views
        // looked up in initData.
        return R.layout.fragment_my_new;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }
}
