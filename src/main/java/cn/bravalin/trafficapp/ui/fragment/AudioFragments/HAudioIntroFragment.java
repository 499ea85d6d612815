/*
 * Shows the intro text for one audio item and lets the user download its audio file. The host
 * calls SetData with an item, and the fields id, style, img, title, currentUrl and callBack are
 * expected to be set before it. SetData reads the already-downloaded files for the type id from
 * the database into map, which decides whether the download icon is shown. Clicking the icon
 * queues a Wi-Fi-only system download. Its completion broadcast stores a database record and an
 * entry in map, then hides the icon. When style is 0, creating the view also starts a background
 * live-room request whose failure message is shown on the UI thread.
 */
package cn.bravalin.trafficapp.ui.fragment.AudioFragments;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.bravalin.trafficapp.FragmentHAudioIntroBinding;
import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.db.DBManager;
import cn.bravalin.trafficapp.domain.BaseData;
import cn.bravalin.trafficapp.domain.HAudioItemIntroData;
import cn.bravalin.trafficapp.domain.HAudioListItemData;
import cn.bravalin.trafficapp.ui.aidl.AudioProgrammeData;
import cn.bravalin.trafficapp.util.HttpUtil;
import cn.bravalin.trafficapp.util.newmethod.AudioPlayCallBack;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HAudioIntroFragment extends Fragment {

    /**
     * Type/section id, sent as section.id in the live request and used as the hdaudiotypeid both
     * to query and to store download records.
     */
    public String id;
    private List<AudioProgrammeData> sql_arrays;
    private FragmentHAudioIntroBinding binding;
    private DBManager mgr;
    /**
     * Maps an audio item id to the local file path of its download; it is filled from the database
     * and by completed downloads, and never cleared.
     */
    public Map<String, String> map = new HashMap<String, String>();
    public AudioPlayCallBack callBack;
    /**
     * Created on the fragment's thread, so runnables posted from timer threads touch views and the
     * callback on that thread.
     */
    private Handler handler = new Handler();
    /**
     * When 0, creating the view triggers the live-room request.
     */
    public int style;
    public String img;
    public String title;
    private HAudioItemIntroData.BodyBean.DataBean introReply;

    private HAudioListItemData.BodyBean.DataBean.ListBean introData;
    private String dirStr;
    private MyDownLoadManager myDownLoadManager;

    /**
     * Remote address of the current item's audio; used to derive the saved file's extension and
     * stored as voicepath.
     */
    public String currentUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = (FragmentHAudioIntroBinding) DataBindingUtil.inflate(
                inflater, R.layout.fragment_h_audio_intro, container, false);
        // Public-storage subdirectory that downloads are written into; it is joined directly with
        // the file name when the local path is built.
        dirStr = getActivity().getResources().getString(R.string.audio_dir);
        myDownLoadManager = new MyDownLoadManager(getActivity());
        mgr = new DBManager(getActivity());
        // GetData runs before InitView, but the request is on a timer thread and only posts
        // results later, so the binding is already set up by then.
        GetData();
        InitView();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A download still in progress keeps its receiver registered, so it is removed here;
        // nulling the field lets the completion path and this path avoid unregistering it twice.
        if (myDownLoadManager != null && myDownLoadManager.broadcastReceiver != null) {
            myDownLoadManager.context.unregisterReceiver(myDownLoadManager.broadcastReceiver);
            myDownLoadManager.broadcastReceiver = null;
        }
    }

    public void InitView() {
        binding.ivDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs SetData and currentUrl first. The file name is the item id plus everything
                // from the last dot, e.g. id "12" and ".../a.mp3" gives "12.mp3".
                if (introData != null && !TextUtils.isEmpty(currentUrl)) {
                    int index = currentUrl.lastIndexOf(".");
                    String name = introData.getId() + currentUrl.substring(index);
                    myDownLoadManager.StartDown(title, "正在下载" + introData.getTitle(), currentUrl, name, dirStr);
                }
            }
        });
    }

    public void GetData() {
        if (style == 0) {
            GetLiveData();//表示直播
        }
    }

    /**
     * Binds the item's texts and refreshes the download state, then returns the local file path
     * when the icon is hidden (a downloaded file exists), otherwise "".
     */
    public String SetData(HAudioListItemData.BodyBean.DataBean.ListBean item) {
        introData = item;
        getAlreadyDownLoadAudio();
        binding.tvTitle.setText(item.getTitle());
        binding.tvDetail.setText(item.getIntro());
        binding.tvTime.setText(item.getUpdateDateNew());
        binding.tvReadCount.setText(item.getCountPlayStr());
        audioIsDown();
        return binding.ivDown.getVisibility() == View.INVISIBLE ? map.get(introData.getId()) : "";
    }

    /**
     * 查询直播回看介绍
     */
    private void GetLiveData() {
        // A one-shot Timer is used only to get a background thread; cancelling it inside run ends
        // that thread once the single task has started.
        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                if (!TextUtils.isEmpty(id)) {
                    List<NameValuePair> params = new ArrayList<>();
                    params.add(new BasicNameValuePair("section.id", id));
                    String str = HttpUtil.PostStringFromUrl("http://api.example/app/rest/app/live/liveRoom/info", params);
                    ParseLiveData(str);
                }
            }
        };
        timer.schedule(timerTask, 0);
    }

    /**
     * 处理直播回看
     */
    private void ParseLiveData(String resultString) {
        if (!TextUtils.isEmpty(resultString)) {
            BaseData bean = new Gson().fromJson(resultString, BaseData.class);
            // Success means isSuccess and error code "-1"; only the failure branch has a visible
            // effect, which shows the server message.
            if (bean.isSuccess() && bean.getErrorCode().equals("-1")) {
            } else {
                ShowToast(bean.getMsg());
            }
        }
    }

    private void ShowToast(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                // Passing null tells the callback the request failed.
                if (callBack != null)
                    callBack.UpdateReplyData(null);
            }
        });
    }

    /**
     * 查询点播回看介绍
     */
    private void GetReplyData() {
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(id)) {
                    List<NameValuePair> params = new ArrayList<>();
                    params.add(new BasicNameValuePair("id", id));
                    String resultString = HttpUtil.PostStringFromUrl("http://api.example/app/rest/app/section/sectionReplay/info", params);
                    ParseReplyData(resultString);
                }
            }
        };
        timer.schedule(timerTask, 0);
    }

    /**
     * 处理点播
     */
    private void ParseReplyData(String resultString) {
        if (!TextUtils.isEmpty(resultString)) {
            HAudioItemIntroData bean = new Gson().fromJson(resultString, HAudioItemIntroData.class);
            if (bean.isSuccess() && bean.getErrorCode().equals("-1")) {
                // The data is kept in a field so the posted runnable can read it on the UI thread.
                introReply = bean.getBody().getData();
                InitIntroDataRelpyHandle();
            }
        }
    }

    private void InitIntroDataRelpyHandle() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (introReply != null) {
                    binding.tvReadCount.setText(introReply.getCountPlayStr());
                    binding.tvTitle.setText(introReply.getTitle());
                    binding.tvTime.setText(introReply.getUpdateDateNew());
                    binding.tvDetail.setText(introReply.getIntro());
                    if (callBack != null) {
                        callBack.UpdateReplyData(introReply);
                    }
                }
            }
        });
    }

    private void getAlreadyDownLoadAudio() {
        // The query is made by type id, so map receives every downloaded item of this type, not
        // only the one being shown.
        sql_arrays = mgr.queryAudioDownLoadByHdaudiotypeid(id);
        if (sql_arrays.size() > 0) {
            for (int i = 0; i < sql_arrays.size(); i++) {
                map.put(sql_arrays.get(i).getHdaudioid(), sql_arrays.get(i).getFilepath());
            }
        }
    }

    /**
     * The icon is hidden only when map has a path for the current item and that file still exists
     * on disk. A deleted file brings the icon back.
     */
    public void audioIsDown() {
        if (map.size() > 0) {
            if (map.containsKey(introData.getId())) {
                File f = new File(map.get(introData.getId()));
                if (f.exists()) {
                    binding.ivDown.setVisibility(View.INVISIBLE);
                } else {
                    binding.ivDown.setVisibility(View.VISIBLE);
                }
            } else {
                binding.ivDown.setVisibility(View.VISIBLE);
            }
        } else {
            binding.ivDown.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Wraps the system DownloadManager for one download at a time. It holds the single pending
     * completion receiver, which onDestroyView also uses.
     */
    class MyDownLoadManager {
        private DownloadManager dm;
        private Context context;
        /**
         * Local path of the latest queued download, made from external storage root, separator,
         * dir and file name; it is read when the completion broadcast arrives.
         */
        private String current_file = "";
        private BroadcastReceiver broadcastReceiver;

        public MyDownLoadManager(Context context) {
            super();
            dm = (DownloadManager) context
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            this.context = context;
        }

        public void StartDown(String title, String content, String url, String filename, String dir) {
            Toast.makeText(getActivity(), "正在下载...", Toast.LENGTH_LONG)
                    .show();
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // The download is limited to Wi-Fi and is not allowed over roaming.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setTitle(title);
            request.setDescription(content);
            request.setAllowedOverRoaming(false);
            request.setDestinationInExternalPublicDir(dir, filename);
            current_file = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + dir + filename;
            long Id = dm.enqueue(request);
            listener(Id);
            // Disabling the icon until completion keeps a second click from replacing
            // broadcastReceiver while a download is pending.
            binding.ivDown.setEnabled(false);
        }

        private void listener(final long Id) {
            // Item and URL are captured at enqueue time, so if SetData switches to another item
            // before completion, the record is still saved for the one downloaded.
            final HAudioListItemData.BodyBean.DataBean.ListBean item = introData;
            final String url = currentUrl;
            IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    long ID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    // Completion broadcasts arrive for every system download, so only the one
                    // whose id matches the enqueued one is handled.
                    if (ID == Id) {
                        Toast.makeText(getActivity(), "下载完成", Toast.LENGTH_LONG).show();
                        context.unregisterReceiver(broadcastReceiver);
                        broadcastReceiver = null;
                        AudioProgrammeData audio = new AudioProgrammeData();
                        audio.setHdaudioid(item.getId());
                        audio.setHdaudiotypeid(id);
                        audio.setCreatedate(item.getCreateDate());
                        audio.setImagepath(img);
                        audio.setTitle(item.getTitle());
                        audio.setVoicepath(url);
                        audio.setFilepath(current_file);
                        mgr.addAudioDownLoad(audio);
                        map.put(item.getId(), current_file);
                        // The icon is hidden only if the fragment still shows the downloaded item.
                        if (introData == item) {
                            binding.ivDown.setVisibility(View.INVISIBLE);
                        }
                        binding.ivDown.setEnabled(true);
                    }
                }
            };
            context.registerReceiver(broadcastReceiver, intentFilter);
        }
    }
}
