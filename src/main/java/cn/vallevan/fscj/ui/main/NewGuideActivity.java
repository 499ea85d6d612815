/*
 * Shows a paged run of full-width guide images for one of three guide kinds, chosen by an int
 * extra. initData marks that kind in shared preferences, picks its drawables, scales each one to
 * the screen width and wraps it in an inflated page view that the pager adapter serves. A tap on
 * the page area advances one page and leaves after the last page, and the cancel text leaves at
 * once. Scaled bitmaps are kept in bitmapList so onDestroy can return them to the bitmap pool.
 */
package cn.vallevan.fscj.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.activity.BaseActivity;
import cn.vallevan.fscj.widget.NoScrollViewPager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SPUtils;
import com.glidebitmappool.GlideBitmapFactory;
import com.glidebitmappool.GlideBitmapPool;

import java.util.ArrayList;
import java.util.List;

public class NewGuideActivity extends BaseActivity {
    /**
     * Read from the "keyGuideType" extra in init. It stays 0 (GUIDE_TYPE_HOME) when the extra is
     * absent.
     */
    private int guideType;
    public static final int GUIDE_TYPE_HOME=0;
    public static final int GUIDE_TYPE_PLUS=1;//加号引导
    public static final int GUIDE_TYPE_PROGRAM=2;//节目引导
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.layout)
    View layout;
    private NewGuideViewPagerAdapter adapter;
    private List<View> viewList = new ArrayList<> ();
    private List<Integer> imgList = new ArrayList<Integer> ();
    private List<Bitmap> bitmapList = new ArrayList<Bitmap>();
    /**
     * Index of the page shown by taps. It starts at 0 and only onViewClicked increases it.
     */
    private int currentIndex;
    /**
     * Set on the first exit so that later taps do not call finish a second time.
     */
    private boolean enterHome;

    public static void toNewGuideActivity(Context context, int guideType) {
        Intent intent = new Intent(context, NewGuideActivity.class);
        intent.putExtra("keyGuideType", guideType);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_new_guide_activity;
    }

    @Override
    public void init() {
        Intent intent=getIntent ();
        if(intent!=null){
            guideType=intent.getIntExtra("keyGuideType",0);
        }
        BarUtils.setStatusBarVisibility (this , false);
        BarUtils.setNavBarVisibility (this , false);
    }

    @Override
    public void initData() {
        // The preference flag is written as soon as the guide starts, so it is stored even if the
        // user cancels at once. An unknown type adds no images and leaves the pager empty.
        if(guideType==GUIDE_TYPE_HOME){
            SPUtils.getInstance ().put ("guide_type_home",false);
            imgList.add (R.drawable.bg_feature01);
            imgList.add (R.drawable.bg_feature02);
        }else if(guideType==GUIDE_TYPE_PLUS){
            SPUtils.getInstance ().put ("guide_type_plus",false);
            imgList.add (R.drawable.bg_feature03);
            imgList.add (R.drawable.bg_feature04);
            imgList.add (R.drawable.bg_feature05);
            imgList.add (R.drawable.bg_feature06);
        }else if(guideType==GUIDE_TYPE_PROGRAM){
            SPUtils.getInstance ().put ("guide_type_program",false);
            imgList.add (R.drawable.bg_feature07);
            imgList.add (R.drawable.bg_feature08);
            imgList.add (R.drawable.bg_feature09);
        }
        DisplayMetrics dm = new DisplayMetrics ();
        //获取窗口信息
        getWindowManager ().getDefaultDisplay ().getMetrics (dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        for (int i = 0; i < imgList.size (); i++) {
            View view;
            // Program guides use the top layout for page 0 and the middle layout for pages 1 and
            // 2. Home and plus pages always use the bottom layout.
            if(guideType==GUIDE_TYPE_PROGRAM&&i==0){
                view = LayoutInflater.from (this).inflate (R.layout.main_new_guide_top_item,null);
            }else if(guideType==GUIDE_TYPE_PROGRAM&&(i==1||i==2)){
                view = LayoutInflater.from (this).inflate (R.layout.main_new_guide_middle_item,null);
            }else{
                view = LayoutInflater.from (this).inflate (R.layout.main_new_guide_bottom_item,null);
            }
            ImageView img = view.findViewById (R.id.img);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // The outWidth and outHeight filled in by this decode give the source size used for
            // the aspect ratio.
            BitmapFactory.decodeResource(getResources(), imgList.get(i), options);
            int height = options.outHeight;
            int width = options.outWidth;
            Bitmap src = GlideBitmapFactory.decodeResource(getResources(), imgList.get(i));
            int targetWidth = screenW;
            // Keeps the aspect ratio at screen width. A 750x1334 drawable on a 1080-pixel screen
            // gives 1080 / 750 * 1334 = 1920.96, which is truncated to 1920.
            int targetHeight = (int) ((float) screenW / width * height);
            Bitmap afterZoomImage = zoomImage(src, targetWidth, targetHeight);
            // createBitmap can return the source itself when the scale is 1, so the source is
            // pooled only when a new bitmap was made. Otherwise the bitmap being shown would be
            // handed back.
            if(src != null && !src.equals(afterZoomImage) && !src.isRecycled()) {
                //回收源图
                GlideBitmapPool.putBitmap(src);
            }
            bitmapList.add(afterZoomImage);
            img.setImageBitmap (afterZoomImage);
            viewList.add (view);
        }
        adapter = new NewGuideViewPagerAdapter (viewList);
        viewPager.setAdapter(adapter);
    }

    /**
     * Scales the whole bitmap to newWidth by newHeight with separate x and y factors and
     * filtering. For example, 750x1334 to 1080x1920 uses factors 1.44 and about 1.439.
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth,
                                   double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bgimage, 0, 0, (int) width,(int) height, matrix, true);
    }

    @OnClick({R.id.tvCancel, R.id.layout})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.layout) {
            // 点击翻到下一页，最后一页时退出
            currentIndex++;
            // With three pages, taps move the index to 1 and then 2. The third tap makes it 3,
            // which is past size - 1 = 2, so the guide closes.
            if (currentIndex <= imgList.size() - 1) {
                viewPager.setCurrentItem(currentIndex);
            } else {
                enterHome();
            }
        } else if (id == R.id.tvCancel) {
            enterHome();
        }
    }

    @Override
    protected void doOnBackPressed() {
        super.doOnBackPressed();
    }

    private void enterHome() {
        if (enterHome) {
            return;
        }
        enterHome = true;
        finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each scaled bitmap that is not yet recycled is returned to the pool for reuse.
        for (int i = 0; i < bitmapList.size(); i++) {
            if (bitmapList.get(i) != null && !bitmapList.get(i).isRecycled()) {
                GlideBitmapPool.putBitmap(bitmapList.get(i));
            }
        }
    }

    /**
     * Serves the prebuilt page views directly. The same View object is both the page key and the
     * child, which isViewFromObject checks by identity.
     */
    class NewGuideViewPagerAdapter extends PagerAdapter {
        private List<View> views;

        public NewGuideViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            if (views != null) {
                return views.size();
            }
            return 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == (View) object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }
    }
}
