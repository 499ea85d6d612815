/*
 * Hosts three child activities as swipeable pages under a tab strip placed in the action bar.
 * onCreate starts each child through a LocalActivityManager and hands its window's decor view to
 * MyPagerAdapter, in the same order as TITLES, so page index, title and child id line up. The tab
 * strip is bound to the pager and receives page changes. Each selection records the current child
 * id, calls that child's viewWillAppear and constructs an AppClickCount with the tab title.
 * onResume repeats the viewWillAppear call for whichever page is current.
 */
package cn.bravalin.trafficapp.ui.activity.quanzi;

import android.app.ActionBar;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.ui.activity.BaseBackActivity;
import cn.bravalin.trafficapp.util.AppClickCount;
import cn.bravalin.trafficapp.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class CircleActivity extends BaseBackActivity {
	/**
	 * Ids under which the children are registered with the LocalActivityManager; ACTIVITY_CURRENT
	 * holds the id of the shown page and starts on the first one.
	 */
	private static String ACTIVITY_RECOMEND = "recomend";
	private static String ACTIVITY_ALL = "all";
	private static String ACTIVITY_MINE = "mine";
	private static String ACTIVITY_CURRENT = "recomend";
	
	private LocalActivityManager      localActivityManager = null;
	private PagerSlidingTabStrip 	  tabs;
	private ViewPager 				  pager;
	private MyPagerAdapter 			  adapter;
	
	/**
	 * Tab titles indexed by page position; their order must match the order the views are added in
	 * onCreate.
	 */
	private final String[] TITLES = {"    精选    ","    圈子    ","我的圈子"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pages_notitle);
		View titleView = LayoutInflater.from(this).inflate(R.layout.layout_pages_title, null);
		setupTabTitle(titleView);
		
		// The second argument puts the manager in single mode, and dispatchCreate has to run
		// before getContentView starts any child.
		localActivityManager = new LocalActivityManager(this, true);
		localActivityManager.dispatchCreate(savedInstanceState);
		
		ArrayList<View> views = new ArrayList<View>();
		Intent intentRecomend = new Intent(this, CircleRecomendActivity.class);
		views.add(getContentView(ACTIVITY_RECOMEND, intentRecomend));
		Intent intentAll = new Intent(this, CircleAllActivity.class);
		views.add(getContentView(ACTIVITY_ALL, intentAll));
		Intent intentMine = new Intent(this, CircleMineActivity.class);
		views.add(getContentView(ACTIVITY_MINE, intentMine));
		
		// The tabs live in the custom action bar view, not in the content layout, so they are
		// looked up on titleView.
		tabs = (PagerSlidingTabStrip) titleView.findViewById(R.id.tabs);
		tabs.setOnPageChangeListener(new MyOnPageChangeListener());
		tabs.setTextSize(16);
		tabs.setTextColor(this.getResources().getColor(R.color.white));
		tabs.setIndicatorColor(this.getResources().getColor(R.color.white));
		pager = (ViewPager) findViewById(R.id.pager);
		adapter = new MyPagerAdapter(views);
		pager.setAdapter(adapter);
		tabs.setViewPager(pager);
		
		// Records the first tab once on creation, because ViewPager does not call onPageSelected
		// for the initial page.
		new AppClickCount(this, TITLES[0]);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This also runs right after onCreate, so the first page gets its viewWillAppear call here
		// as well as on every later return to the foreground.
		contentWillResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	//点击ACtionBar左侧返回键触发
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}else {
			return super.onOptionsItemSelected(item);
		}
	}
	
	/**
	 * Serves the pre-built child decor views; pages are added to and removed from the pager, but
	 * list keeps every view, so a returning page reuses the same view.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		List<View> list = new ArrayList<View>();
		
		public MyPagerAdapter(ArrayList<View> list) {
			this.list = list;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ViewPager pViewPager = ((ViewPager) container);
			pViewPager.removeView(list.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so an identity comparison
			// is enough.
			return view == object;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			ViewPager pViewPager = ((ViewPager) container);
			pViewPager.addView(list.get(position));
			return list.get(position);
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}
	}
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int arg0) {
			// Positions 0 and 1 map to their own ids, and any other position falls to the mine
			// page.
			ACTIVITY_CURRENT = (arg0==0?ACTIVITY_RECOMEND:(arg0==1?ACTIVITY_ALL:ACTIVITY_MINE));
			contentWillResume();
			
			new AppClickCount(CircleActivity.this, TITLES[arg0]);
		}
		
	}
	
	/**
	 * Starts the child under id and returns its window's decor view, which is embedded as a page.
	 */
	private View getContentView(String id , Intent intent) {
		return localActivityManager.startActivity(id, intent).getDecorView();
	}
	
	private void setupTabTitle(View customView) {
		//设置自定义Title、ActionBar左侧返回按钮
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(customView);
		//customView中有自定义的返回键时，为其添加点击事件
		if (customView.findViewById(R.id.image_customback) != null) {
			customView.findViewById(R.id.image_customback).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finishActivity();
				}
			});
		}
	}
	
	/**
	 * Looks up the child for the current id and calls viewWillAppear on whichever of the three
	 * types it is; an id with no started child yields null, which fails every instanceof test, so
	 * nothing is called.
	 */
	private void contentWillResume() {
		if(localActivityManager.getActivity(ACTIVITY_CURRENT) instanceof CircleRecomendActivity) {
			CircleRecomendActivity currentActivity = (CircleRecomendActivity)localActivityManager.getActivity(ACTIVITY_CURRENT);
			currentActivity.viewWillAppear();
		} 
		else if(localActivityManager.getActivity(ACTIVITY_CURRENT) instanceof CircleAllActivity) {
			CircleAllActivity currentActivity = (CircleAllActivity)localActivityManager.getActivity(ACTIVITY_CURRENT);
			currentActivity.viewWillAppear();
		}
		else if(localActivityManager.getActivity(ACTIVITY_CURRENT) instanceof CircleMineActivity) {
			CircleMineActivity currentActivity = (CircleMineActivity)localActivityManager.getActivity(ACTIVITY_CURRENT);
			currentActivity.viewWillAppear();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
}
