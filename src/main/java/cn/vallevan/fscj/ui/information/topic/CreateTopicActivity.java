/*
 * Collects a new topic's image, name, category, description and optional location in a five-row
 * list, checks the required fields and posts a create request. `initView` builds the rows and
 * hands them to the adapter, which sends child-view clicks to `onItemChildClick`. The image
 * picker, the category screen and the location callback each write their result into a fixed row
 * index and redraw that row. Submit reads rows 0 to 3 back, stops at the first missing field with
 * a toast, and otherwise posts the request and closes the screen on success.
 */
package cn.vallevan.fscj.ui.information.topic;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.bravalin.module_config.FileType;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.application.CjLocationHelper;
import cn.vallevan.fscj.base.acpect.SingleClick;
import cn.vallevan.fscj.base.activity.BaseToolbarActivity;
import cn.vallevan.fscj.base.activity.StartForResult;
import cn.vallevan.fscj.base.manager.CjUploadManager;
import cn.vallevan.fscj.data_model.LocationBean;
import cn.vallevan.fscj.data_model.information.CreateTopicDataBean;
import cn.vallevan.fscj.data_model.information.topic.request.CreateTopicRequest;
import cn.vallevan.fscj.data_model.information.topic.result.TopicClassesResult;
import cn.vallevan.fscj.ui.information.topic.adapter.CreateTopicAdapter;
import cn.vallevan.fscj.widget.decoration.RecyclerViewLinearItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建话题
 */
public class CreateTopicActivity extends BaseToolbarActivity implements OnItemChildClickListener,
        CjLocationHelper.OnLocationSuccessCallback {
    /**
     * Assigned by the binding class's constructor and set back to null on unbind.
     */
    @BindView(R.id.rv_create_topic)
    RecyclerView rvCreateTopic;

    /**
     * The adapter's data list is the form's only state; every handler reads or writes it by fixed
     * index.
     */
    private CreateTopicAdapter mCreateTopicAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.information_create_topic_activity;
    }

    @Override
    protected String getToolbarTitle() {
        return "创建话题";
    }

    @Override
    public void initView() {
        super.initView();

        // 图片、名称、类别、描述、提交按钮
        List<CreateTopicDataBean> beans = new ArrayList<>();
        // Row index equals type minus one. Index 0 holds the image, 1 the name, 2 the category,
        // and 3 both the description and the location. Reordering these lines breaks every indexed
        // read and write below.
        beans.add(new CreateTopicDataBean(1));
        beans.add(new CreateTopicDataBean(2));
        beans.add(new CreateTopicDataBean(3));
        beans.add(new CreateTopicDataBean(4));
        beans.add(new CreateTopicDataBean(5));

        mCreateTopicAdapter = new CreateTopicAdapter(beans);
        rvCreateTopic.setAdapter(mCreateTopicAdapter);
        // Adds a spacing decoration of 20 between the vertically stacked rows.
        rvCreateTopic.addItemDecoration(new RecyclerViewLinearItemDecoration(RecyclerView.VERTICAL, 20));

        // Clicks on child views inside any row are routed to `onItemChildClick` below.
        mCreateTopicAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void notifyNightModeChange(boolean nightMode) {
        super.notifyNightModeChange(nightMode);
        // Rebinds each row one by one, so all five rows redraw after the mode change.
        for (int i = 0; i < mCreateTopicAdapter.getData().size(); i++) {
            mCreateTopicAdapter.notifyItemChanged(i);
        }
    }

    @SingleClick
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_select_topic_image:
                // Lets the user pick at most one image. The listener stores the returned file path
                // in row 0, and submit later sends that path as the topic avatar.
                CjUploadManager.with()
                        .setUploadFileType(FileType.IMAGE)
                        .setSelectorMaxCount(1)
                        .setLeastCompressSize(2000)
                        .setOnUploadResultListener((requestCode, resultCode, fileType, filePath) -> {
                            mCreateTopicAdapter.getData().get(0).setTopicImage(filePath);
                            mCreateTopicAdapter.notifyItemChanged(0);
                        })
                        .build();
                break;
            case R.id.cl_select_topic_classes:
                // Opens the category screen with request code 100. The callback ignores a null
                // result and any extra that is not a `TopicClassesResult`, so row 2 keeps its
                // earlier choice in those cases.
                StartForResult.from(this)
                        .startForResult(new Intent(this, SelectTopicClassesActivity.class),
                                100,
                                (requestCode, resultCode, data) -> {
                                    if (data == null) {
                                        return;
                                    }
                                    Serializable topicClassesResult = data.getSerializableExtra("key_select_topic_classes");
                                    if (topicClassesResult instanceof TopicClassesResult) {
                                        mCreateTopicAdapter.getData().get(2).setTopicClassesResult((TopicClassesResult) topicClassesResult);
                                        mCreateTopicAdapter.notifyItemChanged(2);
                                    }
                                });
                break;
            case R.id.tv_location:
                // Requests a single location; the result arrives through `onLocationSuccess`.
                CjLocationHelper.with()
                        .isSingleLocation(true)
                        .setOnLocationSuccessCallback(this)
                        .build(this);
                break;
            case R.id.tv_submit:
                // 发布
                String topicImage = mCreateTopicAdapter.getData().get(0).getTopicImage();
                if (TextUtils.isEmpty(topicImage)) {
                    CjToast.showShort("请选择话题图片");
                    return;
                }
                String topicName = mCreateTopicAdapter.getData().get(1).getTopicName();
                if (TextUtils.isEmpty(topicName)) {
                    CjToast.showShort("请输入话题名称");
                    return;
                }
                TopicClassesResult topicClassesResult = mCreateTopicAdapter.getData().get(2).getTopicClassesResult();
                if (topicClassesResult == null) {
                    CjToast.showShort("请选择话题类别");
                    return;
                }
                // Kept as a variable because row 3 also carries the optional location read below.
                CreateTopicDataBean createTopicDataBean = mCreateTopicAdapter.getData().get(3);
                String topicIntro = createTopicDataBean.getTopicIntro();
                if (TextUtils.isEmpty(topicIntro)) {
                    CjToast.showShort("请填写话题描述");
                    return;
                }

                CreateTopicRequest request = new CreateTopicRequest(RequestUrlConfig.CREATE_LIST);
                request.setTopicAvatar(topicImage);
                request.setTopicName(topicName);
                request.setTopicCategoryId(topicClassesResult.getTopicCategoryId());
                request.setRemark(topicIntro);
                LocationBean locationBean = createTopicDataBean.getLocationBean();
                // Location is optional; without a fix, the coordinate field is left unset on the
                // request.
                if (locationBean != null) {
                    request.setLnglat(locationBean.formatLonLat());
                }
                createTopicRequest(request);
                break;
        }
    }

    private void createTopicRequest(CreateTopicRequest request) {
        // 发布
        CjHttpRequest.getInstance()
                .post(this, request, new JsonCallback<BaseResult>(true, true, false) {

                    @Override
                    public void onSuccess(BaseResult result) {
                        CjToast.showShort("小肥肥已收悉，请等待审核");
                        finish();
                    }

                });
    }

    @Override
    public void onLocationSuccess(LocationBean bean) {
        // Stores the location in row 3 next to the description; a later fix replaces an earlier
        // one.
        mCreateTopicAdapter.getData().get(3).setLocationBean(bean);
        mCreateTopicAdapter.notifyItemChanged(3);
    }

}
