/*
 * Fragment that lists downloaded audio items for the hdaudiotypeid taken from the host activity's
 * intent, reading them from the database. It gives the player service localInterface, so the
 * service can report the position to mark as next. It gives the application its handler, so other
 * code can ask for a reload or a delete. All of these arrive as Messages handled on the main
 * thread. Tapping an item hands the whole list to the service, starts playback at that position
 * and sends a message to the network list fragment.
 */
package cn.bravalin.trafficapp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.adapter.MusicLocalListAdapter;
import cn.bravalin.trafficapp.common.MusicConstant;
import cn.bravalin.trafficapp.common.MusicFactory;
import cn.bravalin.trafficapp.db.DBManager;
import cn.bravalin.trafficapp.ui.MyApplication;
import cn.bravalin.trafficapp.ui.aidl.AudioProgrammeData;
import cn.bravalin.trafficapp.ui.aidl.LoaclUpdateInterface;
import cn.bravalin.trafficapp.ui.aidl.PlayerControllInterface;

import java.util.List;

@SuppressLint("HandlerLeak")
public class MusicLocalList extends Fragment implements AdapterView.OnItemClickListener{
	private Context context;
	private PlayerControllInterface service;
	private ListView listView;
	private MusicLocalListAdapter adapter;
	private String hdaudiotypeid;
	private DBManager mgr;
	private List<AudioProgrammeData> sql_arrays;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.tab_musicdownload, container,false);
		try {
			if (service==null) {
				service=MyApplication.getInstance().service;
			}
			// Registers this fragment's callback stub with the service each time the view is
			// created.
			service.setLoaclUpdateInterface(localInterface);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		listView=(ListView) view.findViewById(R.id.music_download);
		listView.setOnItemClickListener(this);
		context=getActivity();
		mgr=new DBManager(getActivity());
		hdaudiotypeid=getActivity().getIntent().getStringExtra("hdaudiotypeid");
		MyApplication.getInstance().setMusicHandler(handler);
		initData();
		MusicFactory.setMusicLoaclList(this);
		return view;
	}
	private void initData(){
		sql_arrays=mgr.queryAudioDownLoadByHdaudiotypeid(hdaudiotypeid);
		adapter=new MusicLocalListAdapter(context, sql_arrays);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	LoaclUpdateInterface.Stub localInterface = new LoaclUpdateInterface.Stub() {
		@Override
		public void setPlayerNext(int position) throws RemoteException {
			// A Binder call may arrive on a binder thread, so the position is passed as a message
			// and applied to the adapter on the handler's thread.
			Message msg=new Message();
			msg.what=MusicConstant.MUSIC_LOCALNEXT;
			msg.arg1=position;
			handler.sendMessage(msg);	
		}
	};
	Handler handler=new Handler(){
		public void dispatchMessage(android.os.Message msg) {
			// The super call runs the normal callback and handleMessage dispatch first, and the
			// switch runs afterwards.
			super.dispatchMessage(msg);
			try {
				switch (msg.what) {
				case MusicConstant.MUSIC_LOCALNEXT:
					adapter.setVisibility(msg.arg1);
					break;
				case MusicConstant.UPDATE_LOCALBYDOWNLOAD:
					// UPDATE_LOCALBYDOWNLOAD only re-queries the database; UPDATE_LOCALBYDELETE
					// expects msg.obj to carry the item key, asks the service to delete it, then
					// re-queries.
					initData();
					break;
				case MusicConstant.UPDATE_LOCALBYDELETE:
					service.deleteMusic(msg.obj.toString());
					initData();
					break;
				default:
					break;
			}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		};
	};
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// Passes the same list the adapter shows, so position selects the same item in the
			// service.
			service.setPlayerListData(sql_arrays, MusicConstant.MUSIC_TYPE_LOCAL);
			service.start(position);
			Message msg=new Message();
			// The message keeps what 0 and sets arg1 to -1 before it goes to the network list's
			// handler.
			msg.arg1=-1;
			MusicFactory.getMusicNetworkList().handler.sendMessage(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
