/*
 * Builds a black full-screen ViewPager in code. Its adapter makes one ImageView per address, loads
 * it through Universal Image Loader, and removes it when the pager drops that page. A tap on any
 * image finishes the activity. The start index is applied only after the adapter is set.
 */
package cn.bravalin.trafficapp.widget.photoview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.bravalin.trafficapp.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 看大图：左右翻看 extra "imgurl"（图片地址数组）里的图片，从第 "ID" 张开始；点图片关闭。
 */
public class ViewPagerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the extra is missing; getCount then returns 0 and the pager stays empty.
        final String[] urls = getIntent().getStringArrayExtra("imgurl");
        final DisplayImageOptions options = DisplayImageOptionsUtil.getOptions(R.drawable.ic_empty, R.drawable.ic_empty,
                R.drawable.ic_error);
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls == null ? 0 : urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the key, so identity is the
                // match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ViewPagerActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // ic_empty shows while loading and for an empty address; ic_error shows when
                // loading fails.
                ImageLoader.getInstance().displayImage(urls[position], imageView, options);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setContentView(pager);
        // Ignored while the adapter has no pages. ViewPager clamps an index past the end to the
        // last page.
        pager.setCurrentItem(getIntent().getIntExtra("ID", 0));
    }
}
