/*
 * Shows a program's segment list with paged loading, the program's header info and a collapsible
 * list of its hosts. setProgramId starts both server requests. ProgramInteractionRefresh and
 * ProgramInteractionLoadmore each set a flag before requesting again, and the response callback in
 * getSelectList reads that flag to choose how the page reaches the adapter, then clears it.
 * pageCount holds the next page to request and grows only when a page brings rows. Each successful
 * segment response also rebuilds the audio path and title lists and posts the program's collection
 * data on the Event bus.
 */
package cn.vallevan.fscj.ui.home.fragment;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.adapter.CompereListAdapter;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.ui.home.adapter.SelectAdapter;
import cn.vallevan.fscj.ui.home.bean.CompereListInfo;
import cn.vallevan.fscj.ui.home.bean.SelectListInfo;
import cn.vallevan.fscj.ui.home.bean.ShowInfo;
import cn.vallevan.fscj.ui.home.upload.CompereListUpload;
import cn.vallevan.fscj.ui.home.upload.SelectListUpload;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.view.CircleImageView;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.base.fragment.BaseFragment;
import cn.vallevan.library.utils.PLog;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SelectFragment extends BaseFragment {

    private RecyclerView recyclerView, compereRecyclerView;
    private LinearLayoutManager manager;
    /**
     * Backing list for a SelectAdapter built on a first load; it stays null until the first page
     * with data arrives.
     */
    List<SelectListInfo.ProgramResources> selectList;
    private SelectAdapter selectAdapter;
    /**
     * Last host list from the server; onClick toggles the host area only while this list has
     * entries.
     */
    List<CompereListInfo> compereList;
    private CircleImageView iv_head;
    //页码
    private int pageCount = 1;
    private String programId;
    //是否为临时节目
    private boolean iTemporary;
    //主持人id
    private String compereId;
    //主持人展开图片
    private ImageView iv_showcompere;
    /**
     * Header row that toggles the host list; it is hidden whenever the host request fails or
     * returns no hosts.
     */
    private LinearLayout showCompereLayout;
    //刷新、加载更多标记
    private int refresh, loadMore;
    //布局
    private TextView tv_title, tv_content;
    //播放音乐列表
    private ArrayList<String> musicList;
    //音乐名称列表
    private ArrayList<String> musicNameList;
    //空布局
    private LinearLayout emptyLayout;
    //是否为空数据
    private boolean emptyData = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_select;
    }

    @Override
    protected void initData() {
        recyclerView = (RecyclerView) getView(R.id.recyclerView);
        manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        iv_head = (CircleImageView) getView(R.id.iv_head);
        tv_title = (TextView) getView(R.id.tv_title);
        tv_content = (TextView) getView(R.id.tv_content);

        iv_showcompere = (ImageView) getView(R.id.iv_showcompere);
        showCompereLayout = (LinearLayout) getView(R.id.showCompereLayout);
        // Clicks on both views go to onClick, whose only case is this toggle row.
        showCompereLayout.setOnClickListener(this);
        emptyLayout = (LinearLayout) getView(R.id.emptyLayout);
        iv_head.setOnClickListener(this);

        compereRecyclerView = (RecyclerView) getView(R.id.compereRecyclerView);
        // Hosts scroll sideways in a single row.
        compereRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

    }

    @Override
    protected void getNetworkRequest() {
        super.getNetworkRequest();
    }

    //是否为空数据
    public boolean isEmptyData(){
        // Set by the last successful response for page 1: true when it carried no segments. Any
        // later page, even an empty one, sets it back to false.
        return emptyData;
    }

    //获取节目选段
    private void getSelectList(String programId, int pages) {

        SelectListUpload upload = new SelectListUpload();
        upload.setCode(RequestCode.CODE_Select.code + "");
        upload.data.setProgramId(programId);
        upload.data.setOrigin(0);
        upload.setPage(pages);
        // Each request asks for ten rows, and the footer logic below treats a shorter page as the
        // last one.
        upload.setLimit(10);


        HttpUtils.getInstance().postString(RequestCode.CODE_Select.url, upload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String msg) {
               // Clearing both flags means the next request without a new flag rebuilds the
               // adapter from scratch. The footer is shown after a failure.
               refresh = 0;
               loadMore = 0;
                PLog.out(msg);
                showShortToast(msg);
                if (selectAdapter != null) {
                    selectAdapter.setShowFoot(true);
                }
            }

            @Override
            public void onPostResponse(String msg) {
                PLog.out("获取节目重温成功", msg);

                Type type = new TypeToken<BasicResult<SelectListInfo>>() {
                }.getType();
                BasicResult<SelectListInfo> infoBasicResult = new Gson().fromJson(msg, type);

                // Success is compared as text, so a value whose text is neither "true" nor "false"
                // runs neither branch and leaves both flags set.
                if ("false".equals(infoBasicResult.isSuccess() + "")) {
                    refresh = 0;
                    loadMore = 0;
                    Toast.makeText(getContext(), infoBasicResult.getMsg(), Toast.LENGTH_SHORT).show();
                } else if ("true".equals(infoBasicResult.isSuccess() + "")) {

                    if(musicList == null){
                        musicList = new ArrayList<>();
                    }

                    if(musicNameList == null){
                        musicNameList = new ArrayList<>();
                    }

                    // Page 1 starts the audio lists over; later pages add to them.
                    if(pages == 1){
                        musicList.clear();
                        musicNameList.clear();
                    }

                    // Only an empty first page counts as no data; an empty later page keeps the
                    // list visible.
                    if(pages == 1 &&
                            (infoBasicResult.getData().programResources == null ||
                                    infoBasicResult.getData().programResources.size() <= 0)){
                        emptyData = true;
                        if(emptyLayout != null){
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                        recyclerView.setVisibility(View.GONE);
                    }else{
                        emptyData = false;
                        if(emptyLayout != null){
                            emptyLayout.setVisibility(View.GONE);
                        }
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                    if (infoBasicResult.getData().programResources != null) {
                        List<SelectListInfo.ProgramResources> temp = infoBasicResult.getData().programResources;
                        // There are three paths. A refresh hands the page to the existing adapter,
                        // a load-more appends, and anything else is a first load that builds a new
                        // adapter. With no adapter yet, a refresh or load-more builds one too.
                        if (refresh == 1 && selectAdapter != null) {
                            refresh = 0;
                            selectList.clear();
                            selectAdapter.refresh(temp);
                        } else if (loadMore == 1 && selectAdapter != null) {
                            loadMore = 0;
                            if (temp != null && temp.size() > 0) {
                                selectAdapter.loadMore(temp);
                            }
                        } else {
                            refresh = 0;
                            loadMore = 0;

                            selectList = new ArrayList<>();
                            selectList.addAll(temp);

                            selectAdapter = new SelectAdapter(getContext(), selectList);
                            if (recyclerView != null) {
                                recyclerView.setAdapter(selectAdapter);
                            }
                        }
                        // Example: a page of 10 rows raises pageCount by one and hides the footer;
                        // a following page of 4 rows raises it again and shows the footer. An
                        // empty page leaves pageCount unchanged and shows the footer.
                        if (temp.size() > 0) {
                            pageCount++;
                        }
                        if (temp.size() < 10) {
                            selectAdapter.setShowFoot(true);
                        } else {
                            selectAdapter.setShowFoot(false);
                        }

                        //把播放音乐列表给播放
                        for (int i = 0; i < temp.size(); i++) {
                            // Only rows with an audio path are added, and each path is added
                            // together with its title, so both lists keep the same index for each
                            // track.
                            if(temp.get(i).getNewAudioPath() != null){
                                musicList.add(temp.get(i).getNewAudioPath());
                                musicNameList.add(temp.get(i).getTitle());
                            }
                        }

                    } else {
                        refresh = 0;
                        loadMore = 0;
                    }
                    // Sent on every successful response, including one with no segments.
                    Event.sendEvent(EventId.COLLECT, infoBasicResult.getData().programCollections);
                }
            }
        });
    }

    //展开或收起主持人列表
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();

        switch (v.getId()) {

            case R.id.showCompereLayout:
                // With no hosts loaded the click does nothing. Otherwise it shows or hides the
                // host list and the introduction together and swaps the arrow icon to match.
                if (compereList != null && compereList.size() > 0) {
                    if (compereRecyclerView.getVisibility() == View.VISIBLE) {
                        compereRecyclerView.setVisibility(View.GONE);
                        tv_content.setVisibility(View.GONE);
                        iv_showcompere.setBackgroundResource(R.mipmap.jmhd_icon_sq);
                    } else {
                        compereRecyclerView.setVisibility(View.VISIBLE);
                        tv_content.setVisibility(View.VISIBLE);
                        iv_showcompere.setBackgroundResource(R.mipmap.jmhd_icon_zk);
                    }
                }
                break;
        }
    }

    //获取主持人列表
    private void getCompereList(String compereId) {
        CompereListUpload upload = new CompereListUpload();
        upload.setCode(RequestCode.CODE_CompereList.code + "");
        upload.data.setCompereId(compereId);

        HttpUtils.getInstance().postString(RequestCode.CODE_CompereList.url, upload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String msg) {
                PLog.out("主持人列表获取失败");
                showShortToast(msg);
                compereRecyclerView.setVisibility(View.GONE);
                showCompereLayout.setVisibility(View.GONE);
            }

            @Override
            public void onPostResponse(String msg) {
                PLog.out("主持人列表获取成功", msg);
                Type type = new TypeToken<BasicResult<List<CompereListInfo>>>() {
                }.getType();
                BasicResult<List<CompereListInfo>> infoBasicResult = new Gson().fromJson(msg, type);
                // The response is used without checking its success field; whatever data it holds
                // becomes compereList.
                compereList = infoBasicResult.getData();

                // A new adapter is built on every response, even when the host list is null.
                CompereListAdapter adapter = new CompereListAdapter(compereList, getActivity());
                if (compereRecyclerView != null) {
                    compereRecyclerView.setAdapter(adapter);
                    // The header row is shown only when at least one host came back.
                    if (compereList != null && compereList.size() > 0) {
                        showCompereLayout.setVisibility(View.VISIBLE);
                        compereRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        showCompereLayout.setVisibility(View.GONE);
                        compereRecyclerView.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    //设置节目Id
    public void setProgramId(String programId, boolean iTemporary, String compereId) {
        this.programId = programId;
        this.iTemporary = iTemporary;
        this.compereId = compereId;
        // No flag is set, so this response builds a new adapter. The request uses page 1 directly,
        // and pageCount is reset only after the request has been issued.
        getSelectList(programId, 1);
        pageCount = 1;

        getCompereList(compereId);
    }

    //显示节目信息
    public void setShowInfo(BasicResult<ShowInfo> data) {
        // A missing logo URL leaves the current image in place, while a missing title or
        // introduction clears its text.
        if (data != null) {
            if (data.getData() != null) {
                if(!TextUtils.isEmpty(data.getData().getLogoUrl())){
                    Glide.with(getActivity()).load(data.getData().getLogoUrl()).into(iv_head);
                }
                tv_title.setText(!TextUtils.isEmpty(data.getData().getTitle()) ? data.getData().getTitle() : "");
                tv_content.setText(!TextUtils.isEmpty(data.getData().getIntroduction()) ? data.getData().getIntroduction() : "");
            }
        }
    }
    /**
     * Does the same as the overload above, but takes the values directly.
     */
    public void setShowInfo(String logoUrl,String title,String introduction){
        if(!TextUtils.isEmpty(logoUrl)){
            Glide.with(getActivity()).load(logoUrl).into(iv_head);
        }
        tv_title.setText(TextUtils.isEmpty(title) ? "" : title);
        tv_content.setText(TextUtils.isEmpty(introduction) ? "" : introduction);
    }

    //刷新
    public void ProgramInteractionRefresh() {
        // The flag makes the response reuse the existing adapter, and the host list is reloaded as
        // well.
        refresh = 1;
        pageCount = 1;
        getSelectList(programId, 1);
        getCompereList(compereId);
    }

    //加载更多
    public void ProgramInteractionLoadmore() {
        // Requests the page that pageCount points at. The refresh flag is checked before this one,
        // so while a refresh is still pending the response is handled as a refresh.
        loadMore = 1;
        getSelectList(programId, pageCount);
    }
}
