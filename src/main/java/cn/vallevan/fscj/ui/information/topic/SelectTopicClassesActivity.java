/*
 * Lets the user pick one topic category: initView sets up a vertical list with
 * SelectTopicClassesAdapter, initData fetches the categories over HTTP and fills the adapter, and
 * a row tap returns the chosen item as the activity result and closes the screen.
 */
package cn.vallevan.fscj.ui.information.topic;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.activity.BaseToolbarActivity;
import cn.vallevan.fscj.data_model.information.topic.request.QueryTopicClassesRequest;
import cn.vallevan.fscj.data_model.information.topic.result.TopicClassesResult;
import cn.vallevan.fscj.ui.information.topic.adapter.SelectTopicClassesAdapter;

import java.util.List;

/**
 * 选择话题类别（创建话题时），选中后把 TopicClassesResult 放在 key_select_topic_classes 里返回
 */
public class SelectTopicClassesActivity extends BaseToolbarActivity {

    private SelectTopicClassesAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.information_select_topic_classes_activity;
    }

    @Override
    protected String getToolbarTitle() {
        return "选择话题类别";
    }

    @Override
    public void initView() {
        super.initView();
        RecyclerView recyclerView = findViewById(R.id.rv_topic_classes);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SelectTopicClassesAdapter(this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        // mAdapter must already exist here, since it is created only in initView.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            // The chosen row's TopicClassesResult is put under a literal key, which the screen
            // reading the result must match exactly.
            intent.putExtra("key_select_topic_classes", mAdapter.getData().get(position));
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    public void initData() {
        // 社区话题的分类
        QueryTopicClassesRequest request = new QueryTopicClassesRequest(RequestUrlConfig.TOPIC_CLASS_LIST);
        // The type is hard-coded at 10, so every opening of this screen requests the same category
        // list.
        request.setCategoryType(10);
        request.queryAll();
        CjHttpRequest.getInstance().get(this, request, new JsonCallback<BaseResult<List<TopicClassesResult>>>() {
            @Override
            public void onSuccess(BaseResult<List<TopicClassesResult>> result) {
                // Only onSuccess is handled; setList replaces the adapter's contents with the
                // returned data.
                mAdapter.setList(result.getData());
            }
        });
    }
}
