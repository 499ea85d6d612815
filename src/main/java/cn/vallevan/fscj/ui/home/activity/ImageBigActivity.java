/*
 * A full-screen image viewer that pages through image URLs passed in the launching Intent.
 * initData reads the "url" string list and the starting "position", attaches ViewPagerAdapter and
 * shows an "n/total" counter, which onPageSelected keeps current. Each page is a PinchImageView
 * that Glide loads. Tapping an image calls clickExit, which finishes with the same fade animation
 * as the back key.
 */
package cn.vallevan.fscj.ui.home.activity;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.view.PinchImageView;
import cn.vallevan.library.base.activity.BaseActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ImageBigActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Replaced in initData by the Intent's "url" extra, which may be null.
     */
    private ArrayList<String> imgList=new ArrayList<>();
    /**
     * Zero-based index of the first page shown; it defaults to 0 when the Intent has no "position"
     * extra.
     */
    private int position=0;

    private LinearLayout pageSizeLayout;
    private TextView pageSize;

    private ViewPager viewPager;
    @Override
    public void getNetworkRequest() {
        super.getNetworkRequest();
    }


    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_imagebig;
    }

    @Override
    protected void initData() {

        pageSizeLayout=(LinearLayout)findViewById(R.id.pageSizeLayout);
        pageSize=(TextView)findViewById(R.id.pageSize);

        viewPager = findViewById(R.id.view_pager);
        imgList = getIntent().getStringArrayListExtra("url");
        position = getIntent().getIntExtra("position",0);


        // With a null or empty list no adapter is attached and the counter is never set. The
        // page-change listener is registered only here, so onPageSelected always has a non-empty
        // imgList.
        if(imgList!=null  && imgList.size()>0){
            ViewPagerAdapter wpAdapter = new ViewPagerAdapter(imgList);
            viewPager.setAdapter(wpAdapter);
            viewPager.setCurrentItem(position);
            viewPager.setOnPageChangeListener(this);
            viewPager.setEnabled(false);

            // The counter is one-based: starting at position 2 of 5 shows "3/5".
            pageSize.setText((position+1)+"/"+imgList.size());
            // A single image hides the counter, since "1/1" adds nothing.
            if(imgList.size()==1){
                pageSizeLayout.setVisibility(View.GONE);
            }else{
                pageSizeLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Builds each page on demand from the URL list.
     */
    class ViewPagerAdapter extends PagerAdapter {
        ArrayList<String> list;

        public  ViewPagerAdapter(ArrayList<String> list){
            this.list=list;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String url =list.get(position);
            // Inflated with a null parent because the view is added to the container explicitly
            // below.
            View layout = LayoutInflater.from(ImageBigActivity.this).inflate(R.layout.item_imagebig, null);
            PinchImageView pinchImageView = layout.findViewById(R.id.pinchImage);
            // The same placeholder image is shown while loading and when loading fails;
            // dontAnimate skips Glide's transition.
            Glide.with(ImageBigActivity.this).
                    load(url).
                    placeholder(R.mipmap.kby_img_wjztp).
                    error(R.mipmap.kby_img_wjztp).
                    dontAnimate().
                    into(pinchImageView);

            pinchImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickExit(null);
                }
            });

            container.addView(layout);
            // The page view itself is the key object, which is why isViewFromObject compares by
            // identity and destroyItem casts it back to a View.
            return layout;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Keeps the counter one-based for the newly selected page.
        pageSize.setText((i+1)+"/"+imgList.size());
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Also serves as a click handler taking a View; the argument is unused, so the image tap
     * passes null.
     */
    public void clickExit(View view){
        finish();
        // Called after finish so the fade replaces the default exit animation.
        overridePendingTransition(R.anim.alpha_in,R.anim.alpha_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.alpha_in,R.anim.alpha_out);
    }
}
