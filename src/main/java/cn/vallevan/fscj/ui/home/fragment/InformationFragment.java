/*
 * Loads articles page by page into a list, either as a recommended feed (position 0) or for the
 * subject id passed through newInstance. getInformation builds the matching request, and its
 * callback sets each item's display type. It then replaces or appends to the shared
 * informationList, which the adapter displays. Refresh and load-more differ only in the
 * refreshOrLoadMore flag and the page they request. The last-page fields make sure a short final
 * page is appended only once. Clicking an item opens its link in a web view for writer "30", and
 * the article detail screen otherwise.
 */
package cn.vallevan.fscj.ui.home.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.WebViewActivity;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.ui.home.activity.InformationInfoActivity;
import cn.vallevan.fscj.ui.home.adapter.InformationAdapter;
import cn.vallevan.fscj.ui.home.bean.InformationInfo;
import cn.vallevan.fscj.ui.home.upload.InformationRecommendUpload;
import cn.vallevan.fscj.ui.home.upload.InformationUpload;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.base.fragment.MyFragment;
import cn.vallevan.library.utils.PLog;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：        文章Fragment
 */
@SuppressLint("ValidFragment")
public class InformationFragment  extends MyFragment {
    private RecyclerView recyclerView;
    private List<InformationInfo> informationList = new ArrayList<>();
    private InformationAdapter informationAdapter;

    private int pageCount = 1;
    private int limit = 10;
    private String id;
    private int position;
    private Uri uri;

    /**
     * 0 means the response replaces the list, and 1 means it appends.
     */
    private int refreshOrLoadMore;
    /**
     * Page number of the short page that was appended, so that page is not appended again.
     */
    private int isLastPage;   //最后一页的页数
    private int lastPageCount;//最后一页的个数
    private boolean isLoadLastPage; //是否已经加载过最后一页


    /**
     * 刷新
     */
    public void ProgramInteractionRefresh() {
        // Resetting the last-page tracking lets a short page be appended again after the list is
        // rebuilt.
        refreshOrLoadMore = 0;
        pageCount = 1;
        isLoadLastPage = false;
        isLastPage = 0;
        lastPageCount = 0;
        getInformation(1);
    }

    /**
     * 加载更多
     */
    public void ProgramInteractionLoadmore() {
        refreshOrLoadMore = 1;
        getInformation(pageCount);
    }

    @Override
    protected void initData() {
        // The arguments come from newInstance. Position 0 selects the recommended request, and
        // other positions use id as the subject.
        Bundle bundle = getArguments();
        position = bundle.getInt("position", 0);
        id = bundle.getString("id");

        recyclerView = (RecyclerView) getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        informationAdapter = new InformationAdapter(informationList,getContext());
        recyclerView.setAdapter(informationAdapter);

        informationAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The read count is updated before branching, so both link articles and normal
                // articles count the click.
                informationAdapter.updataReadCount(position);
                if ("30".equals(informationList.get(position).getWriter())) {
                    String link = informationList.get(position).getUrl();
                    // The web view is opened only for a non-empty link that matches the platform's
                    // web-URL pattern. Otherwise the click does nothing more.
                    if (!TextUtils.isEmpty(link) && Patterns.WEB_URL.matcher(link.toString()).matches()) {
                        WebViewActivity.skipWebViewActivity(getContext(), "", link, false);
                    }
                    return;
                }
                // Passes the article's id, introduction and cover URL to the detail activity.
                Intent intent = new Intent();
                intent.putExtra("id", informationList.get(position).getId());
                intent.putExtra("introduce", informationList.get(position).getIntroduce());
                intent.putExtra("coverUrl", informationList.get(position).getCoverUrl());
                intent.setClass(getActivity(), InformationInfoActivity.class);
                startActivity(intent);
            }
        });
        getInformation(1);
    }

    public static InformationFragment  newInstance(int position,String id ) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("id", id);
        InformationFragment  fragment = new InformationFragment ();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_information;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setData(ArrayList<InformationInfo> mTagItems) {
    }

    private void getInformation(final int page) {
        String json = null;
        // Position 0 asks for the recommended feed with the home-page flag 20, and other positions
        // ask for the subject's articles. Both use the same code, URL and limit.
        if (this.position == 0) {
            InformationRecommendUpload upload = new InformationRecommendUpload();
            upload.setCode(RequestCode.CODE_Infomation.code + "");
            upload.setLimit(limit);
            upload.setPage(page);
            upload.data.setHomePage(20);
            json = upload.toJson();
        } else {
            InformationUpload upload = new InformationUpload();
            upload.setCode(RequestCode.CODE_Infomation.code + "");
            upload.setLimit(limit);
            upload.setPage(page);
            upload.data.setSubjectId(id);
            json = upload.toJson();
        }

        HttpUtils.getInstance().postString(RequestCode.CODE_Infomation.url, json, new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String err) {
                // A failure resets the mode to replace, and shows the error only when it is
                // non-empty.
                refreshOrLoadMore = 0;
                PLog.out(err);
                if (!TextUtils.isEmpty(err)){
                    Toast.makeText(getActivity(), err, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPostResponse(String json) {
                PLog.out("获取资讯成功", json);
                Type type = new TypeToken<BasicResult<ArrayList<InformationInfo>>>() {
                }.getType();
                BasicResult<ArrayList<InformationInfo>> listBasicResult = new Gson().fromJson(json, type);

                ArrayList<InformationInfo> data = listBasicResult.getData();
                if ("true".equals(listBasicResult.isSuccess() + "")) {
                    for (int i = 0; i < data.size(); i++) {
                        InformationInfo item = data.get(i);
                        // Type 30 keeps its own item type. Otherwise, a single cover URL gives
                        // type 10, while several comma-separated URLs or none give type 20. For
                        // example, "a.jpg,b.jpg" splits into 2 parts, giving 20.
                        if (data.get(i).getType() == 30) {
                            item.setItemType(30);
                        } else {
                            if (data.get(i).getCoverUrl() != null) {
                                if (data.get(i).getCoverUrl().split(",").length == 1) {
                                    item.setItemType(10);
                                } else {
                                    item.setItemType(20);
                                }
                            } else {
                                item.setItemType(20);
                            }
                        }
                    }

                    if (data.size() > 0) {
                        // Replaces the list on refresh, or whenever the current page is still 1,
                        // whatever the flag says.
                        if (refreshOrLoadMore == 0 || pageCount == 1) {
                            informationList.clear();
                            informationList.addAll(data);
                            informationAdapter.notifyDataSetChanged();
                        } else {
                            // Full pages are appended. A shorter page is appended at most once,
                            // because isLoadLastPage stays true after that until a refresh.
                            if (data.size() >= limit) {
                                informationList.addAll(data);
                                informationAdapter.notifyDataSetChanged();
                            } else {
                                // The short page is also skipped when its page number or size
                                // matches the recorded last page. For example, after page 3
                                // returns 4 items, isLastPage is 3 and lastPageCount is 4.
                                if (!isLoadLastPage && pageCount != isLastPage && lastPageCount != data.size()) {
                                    isLoadLastPage = true;
                                    isLastPage = pageCount;
                                    lastPageCount = data.size();
                                    informationList.addAll(data);
                                    informationAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    if (data.size() > 0) {
                        // The page advances only after a full page of 10 or more. After a short
                        // page, the next load-more requests the same page again, and the checks
                        // above keep it from being appended twice.
                        if (data.size() >= limit) {
                            pageCount++;
                        }
                    }
                } else {
                    refreshOrLoadMore = 0;
                    Toast.makeText(getActivity(), listBasicResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

        });
    }
}
