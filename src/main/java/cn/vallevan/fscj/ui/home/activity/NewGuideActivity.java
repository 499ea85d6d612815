/*
 * Builds a tap-through guide. initData reads the guideType extra, picks that type's image
 * resources and clears a matching SharedPreferences flag. It then decodes each image, scales it to
 * screen width and puts it in an inflated page for the ViewPager adapter. Taps on the parent
 * layout advance currentIndex and the pager until they pass the last page, when EnterHome finishes
 * the activity; the cancel text and back press finish it at once. The scaled bitmaps are kept in
 * bitmapList and handed to GlideBitmapPool in onDestroy.
 */
package cn.vallevan.fscj.ui.home.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.adapter.NewGuideViewPagerAdapter;
import cn.vallevan.fscj.utils.BitmapUtil;
import cn.vallevan.fscj.utils.SpUtils.SharePreferenceUtil;
import cn.vallevan.fscj.widget.NoScrollViewPager;
import cn.vallevan.library.base.activity.BaseActivity;

import com.glidebitmappool.GlideBitmapFactory;
import com.glidebitmappool.GlideBitmapPool;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导界面，按 guideType (0,1,2) 显示不同的引导图片
 */

public class NewGuideActivity extends BaseActivity implements
		View.OnClickListener {


	private NoScrollViewPager viewPager;
	private NewGuideViewPagerAdapter adapter;
	/**
	 * Pages handed to the adapter, one per entry in imgList, in the same order.
	 */
	private List<View> viewList = new ArrayList<>();
	private View layout; // ViewPager的父布局
	private TextView tvCancel; // 取消按钮

	/**
	 * Index of the page shown. Only taps on layout advance it; the pager's page-change callbacks
	 * never update it.
	 */
	private int currentIndex = 0; // page当前下标
	/**
	 * Set by EnterHome so that finish and the exit transition run at most once.
	 */
	private boolean enterHome = false;// 是否已经进入过Main
	private int guideType = 0; // 引导页类别
	private List<Integer> imgList = new ArrayList<>();
	/**
	 * Scaled bitmaps shown on the pages, kept so onDestroy can hand them back to GlideBitmapPool.
	 */
	private List<Bitmap> bitmapList = new ArrayList<>();

	@Override
	public void getNetworkRequest() {
		super.getNetworkRequest();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_newguide;
	}

	@Override
	protected View getTitleBar() {
		// 设置无标题栏
		return null;
	}

	@Override
	protected void initData() {

		// Defaults to 0 when the extra is absent. Any value other than 0, 1 or 2 leaves imgList
		// empty, so no pages are built and the first tap closes the screen.
		guideType = getIntent().getIntExtra("guideType", 0);

		// Each branch clears its own preference flag before queuing that type's images.
		if (guideType == 0) {
			SharePreferenceUtil.setBoolean(NewGuideActivity.this,
					"enterNewguideZero", false);
			imgList.add(R.mipmap.bg_feature01);
			imgList.add(R.mipmap.bg_feature02);
		} else if (guideType == 1) {
			SharePreferenceUtil.setBoolean(NewGuideActivity.this,
					"enterNewguideOne", false);
			imgList.add(R.mipmap.bg_feature03);
			imgList.add(R.mipmap.bg_feature04);
			imgList.add(R.mipmap.bg_feature05);
			imgList.add(R.mipmap.bg_feature06);
		} else if (guideType == 2) {
			SharePreferenceUtil.setBoolean(NewGuideActivity.this,
					"enterNewguideTwo", false);
			imgList.add(R.mipmap.bg_feature07);
			imgList.add(R.mipmap.bg_feature08);
			imgList.add(R.mipmap.bg_feature09);
		}
		viewPager = (NoScrollViewPager) getView(R.id.viewPager);

		tvCancel = (TextView) getView(R.id.tvCancel);
		tvCancel.setOnClickListener(this);
		layout = getView(R.id.layout);
		layout.setOnClickListener(this);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int displayWidth = displayMetrics.widthPixels;
		// 引导页格式：全屏宽度，根据图片比例自适应高度。
		for (int i = 0; i < imgList.size(); i++) {
			View view = null;
			// For type 2 the first page uses the top layout and the next two use the middle
			// layout; every other page of any type uses the bottom layout.
			if (guideType == 2 && i == 0) {
				view = LayoutInflater.from(this).inflate(R.layout.item_newguide_top, null);
			} else if (guideType == 2 && (i == 1 || i == 2)) {
				view = LayoutInflater.from(this).inflate(R.layout.item_newguide_middle, null);
			} else {
				view = LayoutInflater.from(this).inflate(R.layout.item_newguide_bottom, null);
			}

			ImageView img = (ImageView) view.findViewById(R.id.img);

			BitmapFactory.Options options = new BitmapFactory.Options();
			// Here the decode only serves to fill options with the resource's pixel width and
			// height.
			BitmapFactory.decodeResource(getResources(), imgList.get(i),options);
			int tempH = options.outHeight;
			int tempW = options.outWidth;
			Bitmap bitmap = GlideBitmapFactory.decodeResource(getResources(), imgList.get(i));
			// The target height keeps the aspect ratio at full screen width: a 720x1280 image on a
			// 1080-pixel-wide screen gives 1080 / 720 * 1280 = 1920.
			Bitmap thumbBitmap=BitmapUtil.zoomImage(bitmap, displayWidth, (int)(displayWidth / (float) tempW * tempH));
			// When zoomImage returns a different bitmap, the full-size decode is no longer shown,
			// so it is handed to the pool.
			if ( bitmap!=null && !bitmap.equals(thumbBitmap) && !bitmap.isRecycled()){
				// 如果有缩略图，则回收
				GlideBitmapPool.putBitmap(bitmap);//释放压缩后的引用
			}
			bitmapList.add(thumbBitmap);
			img.setImageBitmap(thumbBitmap);
			viewList.add(view);
		}

		adapter = new NewGuideViewPagerAdapter(viewList);
		viewPager.setAdapter(adapter);
		// The listener's callbacks are all empty, so swipes do not change currentIndex.
		viewPager.setOnPageChangeListener(new PageChangeListener());

	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int index) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvCancel:
			EnterHome();
			break;

		// A tap on the parent layout steps forward one page, and a tap on the last page closes the
		// guide. With four images, the fourth tap makes the index 4, past the last index 3.
		case R.id.layout:
			currentIndex = ++currentIndex;
			if (currentIndex <= imgList.size() - 1) {
				setCurView(currentIndex);
			} else {
				EnterHome();
			}

			break;
		default:
			break;
		}

	}

	/**
	 * Closes the guide with a fade transition; back press, cancel and the final tap all go through
	 * here.
	 */
	private void EnterHome() {
		if (enterHome) {
			return;
		}
		enterHome = true;
		finish();
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	}

	/**
	 * 设置当前页
	 */
	private void setCurView(int position) {
		// Ignores positions outside imgList.
		if (position < 0 || position >= imgList.size()) {
			return;
		}
		viewPager.setCurrentItem(position);
	}

	@Override
	public void onBackPressed() {

		EnterHome();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Returns every kept bitmap that is not recycled to the pool. The full-size decodes were
		// already returned in initData whenever scaling produced a new bitmap.
		for (int i = 0; i < bitmapList.size(); i++) {
			if (bitmapList.get(i) != null && !bitmapList.get(i).isRecycled()) {
				GlideBitmapPool.putBitmap(bitmapList.get(i));
			}
		}

	}

}
