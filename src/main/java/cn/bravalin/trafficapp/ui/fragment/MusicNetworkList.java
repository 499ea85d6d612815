/*
 * Lists network audio programmes of one type, loaded in pages of 15, and hands the list to a
 * remote player service. The type id comes from the host activity's intent. A worker thread
 * fetches and parses each page, then sends the list to a per-request Handler on the UI thread,
 * which builds or extends the adapter. Pull-down refresh reloads the first page, and load-more
 * appends the next window. Tapping an item gives the whole list to the service and starts playback
 * at that position. The service reports the playing position back through a binder stub, and the
 * adapter uses it to update its rows.
 */
package cn.bravalin.trafficapp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.adapter.MusicNetworkListAdapter;
import cn.bravalin.trafficapp.common.MusicConstant;
import cn.bravalin.trafficapp.common.MusicFactory;
import cn.bravalin.trafficapp.ui.MyApplication;
import cn.bravalin.trafficapp.ui.aidl.AudioProgrammeData;
import cn.bravalin.trafficapp.ui.aidl.NetWorkUpdateInterface;
import cn.bravalin.trafficapp.ui.aidl.PlayerControllInterface;
import cn.bravalin.trafficapp.util.HttpUtil;
import cn.bravalin.trafficapp.widget.PullDownView;
import cn.bravalin.trafficapp.widget.ScrollOverListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class MusicNetworkList extends Fragment implements AdapterView.OnItemClickListener{

	private ScrollOverListView listview;
	private Context context;
	private List<AudioProgrammeData> arrays = new ArrayList<AudioProgrammeData>();
	private ProgressBar pb_jiemulist;
	private String gethdaudiolist_url;
	private MusicNetworkListAdapter adapter;
	private String hdaudiotypeid;
	private PullDownView pullDownView;
	/**
	 * Inclusive 1-based window for the next request: 1..15 at first, then 16..30 after one
	 * load-more.
	 */
	private int startindex = 1; 
	private int endindex = 1 + 14;
	private PlayerControllInterface service;
	private Intent intent;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tab_audioprogramme, container,false);
		try {
			// The service is taken from the application object. Any exception while registering
			// the update callback, including a null service, is printed and view setup still
			// continues.
			if(service == null){
				service = MyApplication.getInstance().service;
			}
			service.setNetWorkUpdateInterface(networkInterface);
		} catch (Exception e) {
			e.printStackTrace();
		}
		initView(view);
		initData();
		// Registers this instance so other screens can reach it, for example to call updateList.
		MusicFactory.setMusicNetworkList(this);
		return view;
	}
	private void initView(View view) {
		gethdaudiolist_url = getString(R.string.server_url)	+ getString(R.string.gethdaudiolist_url);
		context = getActivity();
		intent = getActivity().getIntent();
		hdaudiotypeid = intent.getStringExtra("hdaudiotypeid");
		pb_jiemulist = (ProgressBar) view.findViewById(R.id.pb_jiemulist);
		pullDownView = (PullDownView) view.findViewById(R.id.pdv_jiemulist);
		// Auto fetch-more, load-more and pull-down are all enabled on the list.
		pullDownView.enableAutoFetchMore(true, 2);
		pullDownView.enableLoadMore(true);
		pullDownView.enablePullDown(true);
		
		listview = pullDownView.getListView();
		listview.setOnItemClickListener(this);
		pullDownView.setOnPullDownListener(new OnPullDown());
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// 30001: list type of the network audio list
			service.setPlayerListData(arrays, MusicConstant.MUSIC_TYPE_NETWORK);
			service.start(position);
			Message msg = new Message();
			// 50003: current player position update for the local list
			msg.what = MusicConstant.MUSIC_LOCALNEXT;
			// -1 is sent as the local list's position, since playback now comes from the network
			// list.
			msg.arg1 = -1;
			MusicFactory.getMusicLoaclList().handler.sendMessage(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	private void initData() {
		initArrays(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The progress bar is hidden even when loading failed, but the adapter is only
				// created when a list arrived.
				pb_jiemulist.setVisibility(View.GONE);
				arrays = (List<AudioProgrammeData>) msg.obj;
				if (arrays != null) {
					adapter = new MusicNetworkListAdapter(context,arrays, hdaudiotypeid);
					listview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					pullDownView.notifyDidDataLoad(false);
				}
			}
		});
	}
	
  
    /**
     * Relies on the adapter created by the first successful load; it re-reads download info so
     * rows can reflect newly downloaded files.
     */
    public void updateList(){
    	adapter.getAudioDownLoadInfo();
    	adapter.notifyDataSetChanged();
    }

	private void initArrays(final Handler handler) {
		new Thread(new Runnable() {
			List<AudioProgrammeData> lst = new ArrayList<AudioProgrammeData>();

			@Override
			public void run() {
				try {
					// If this throws, lst stays the empty list it was initialised with, so the
					// handler gets an empty list rather than null. Null arrives only when the HTTP
					// call returned null.
					lst = getDataFromNetwork(startindex, endindex);
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.obtainMessage(0, lst).sendToTarget();
			}
		}).start();
	}

	private List<AudioProgrammeData> getDataFromNetwork(int startindex,int endindex) throws Exception {
		List<AudioProgrammeData> lst = new ArrayList<AudioProgrammeData>();
		// Query parameters are appended to the configured URL, e.g. window 16..30 sends
		// startindex=16&endindex=30 along with the type id.
		String url_str = gethdaudiolist_url + "&startindex=" + startindex+ "&endindex=" + endindex + "&hdaudiotypeid="
				+ hdaudiotypeid;
		String jsonstring = HttpUtil.GetStringFromUrl(url_str);
		if (jsonstring != null) {
			Type listType = new TypeToken<List<AudioProgrammeData>>() {
			}.getType();
			Gson gson = new Gson();
			lst = gson.fromJson(jsonstring, listType);
		} else {
			lst = null;
		}
		return lst;
	}
	/**
	 * 下拉刷新的回调
	 * 
	 */
	class OnPullDown implements PullDownView.OnPullDownListener {
		@Override
		public void onRefresh() {
			// Refresh resets the window to the first page and replaces the list and adapter, then
			// gives the new list to the player service.
			startindex = 1;
			endindex = 1 + 14;
			initArrays(new Handler() {
				@Override
				public void handleMessage(Message msg) {
					List<AudioProgrammeData> lst = (List<AudioProgrammeData>) msg.obj;
					if (lst != null) {
						arrays = lst;
						adapter = new MusicNetworkListAdapter(context, arrays,hdaudiotypeid);
						listview.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						pullDownView.notifyDidRefresh(false);
						try {
							service.setPlayerListData(arrays, MusicConstant.MUSIC_TYPE_NETWORK);
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					} else {
						pullDownView.notifyDidRefresh(false);
					}
				}
			});
		}

		@Override
		public void onLoadMore() {
			// Both bounds move by 15 before the fetch, so each load-more requests the next window
			// of 15.
			startindex += 15;
			endindex += 15;
			initArrays(new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if ((List<AudioProgrammeData>) msg.obj != null) {
						for (AudioProgrammeData s : (List<AudioProgrammeData>) msg.obj) {
							arrays.add(s);
						}
					}
					adapter.notifyDataSetChanged();
					// true is passed only when the fetch returned null; an empty page counts as
					// not null.
					pullDownView.notifyDidLoadMore(((List<AudioProgrammeData>) msg.obj) == null);
					try {
						service.setPlayerListData(arrays, MusicConstant.MUSIC_TYPE_NETWORK);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			});
		}
		
	}
	/**
	 * Called by the player service through binder, so it only forwards the position to handler
	 * instead of touching views.
	 */
	NetWorkUpdateInterface.Stub networkInterface = new NetWorkUpdateInterface.Stub() {
		@Override
		public void setPlayerNext(int position) throws RemoteException {
			Message msg = new Message();
			msg.arg1 = position;
			handler.sendMessage(msg);
		}
	};
	/**
	 * Created on the fragment's thread, so the adapter update runs there. Position messages that
	 * arrive before the adapter exists are ignored.
	 */
	Handler handler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if(adapter != null){
				adapter.setVisibility(msg.arg1);
			}
		}
	};

}
