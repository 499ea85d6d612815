/*
 * Shows a three-column grid of programs loaded from GET_MORE_PROGRAM and lets the user pick one.
 * Tapping an item asks GET_OPEN_MORE_PROGRAM for that program's id. On success the returned
 * ProgramListResult goes back to the caller under keySelectProgram, and the activity finishes.
 * toMoreProgramActivity starts the activity through StartForResult with the same code that is
 * later used as the result code.
 */
package cn.vallevan.fscj.ui.program;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bravalin.module_base.listener.StartForResultListener;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.activity.BaseToolbarActivity;
import cn.vallevan.fscj.base.activity.StartForResult;
import cn.vallevan.fscj.data_model.program.request.BaseProgramRequest;
import cn.vallevan.fscj.data_model.program.result.ProgramListResult;
import cn.vallevan.fscj.ui.program.adapter.ProgramListAdapter;
import cn.vallevan.fscj.widget.decoration.RecycleGridDivider;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

public class MoreProgramActivity extends BaseToolbarActivity implements OnItemClickListener {

    /**
     * This value is both the request code used when launching and the result code passed to
     * setResult.
     */
    public static final int CODE_REQUEST_SELECT_PROGRAM = 1003;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private ProgramListAdapter mProgramListAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.comm_one_recycleview_match;
    }

    @Override
    protected String getToolbarTitle() {
        return "更多节目";
    }

    @Override
    protected boolean isShowBottomDivision() {
        return true;
    }

    @Override
    public void initView() {
        // Sides get 15dp of padding and the top 10dp, with no bottom padding, and the decoration
        // adds 10dp gaps between grid cells.
        recyclerView.setPadding(SizeUtils.dp2px(15), SizeUtils.dp2px(10), SizeUtils.dp2px(15), 0);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new RecycleGridDivider(SizeUtils.dp2px(10)));
        mProgramListAdapter = new ProgramListAdapter();
        recyclerView.setAdapter(mProgramListAdapter);
        // The query runs after the adapter is attached, because its success callback appends to
        // mProgramListAdapter.
        queryMoreProgramList();
    }

    @Override
    public void initListener() {
        // Relies on initView having already created the adapter, since a null adapter here throws
        // a NullPointerException.
        mProgramListAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The position indexes the adapter's current data list, so only the tapped item's
        // programId is sent.
        openMoreProgram(mProgramListAdapter.getData().get(position).getProgramId());
    }

    private void queryMoreProgramList() {
        BaseRequest baseRequest = new BaseRequest(RequestUrlConfig.GET_MORE_PROGRAM);
        CjHttpRequest.getInstance().get(this, baseRequest, new JsonCallback<BaseResult<List<ProgramListResult>>>() {
            @Override
            public void onSuccess(BaseResult<List<ProgramListResult>> ret) {
                List<ProgramListResult> data = ret.getData();
                // Each item is marked with item type 1 before it is appended, and a null data list
                // throws here.
                for (ProgramListResult programListResult : data) {
                    programListResult.setItemType(1);
                }
                // addData appends, so a second call would add the same programs again rather than
                // replace them.
                mProgramListAdapter.addData(data);
            }
        });
    }

    private void openMoreProgram(String programId) {
        BaseProgramRequest baseRequest = new BaseProgramRequest();
        baseRequest.setRequestUrlConfig(RequestUrlConfig.GET_OPEN_MORE_PROGRAM);
        baseRequest.setProgramId(programId);
        CjHttpRequest.getInstance().get(this, baseRequest, new JsonCallback<BaseResult<ProgramListResult>>() {
            @Override
            public void onSuccess(BaseResult<ProgramListResult> ret) {
                ProgramListResult data = ret.getData();
                Intent intent = new Intent();
                intent.putExtra("keySelectProgram", data);
                // Finishing happens only from this success callback, so the grid stays open until
                // a selection has been loaded.
                setResult(CODE_REQUEST_SELECT_PROGRAM, intent);
                finish();
            }
        });
    }

    public static void toMoreProgramActivity(AppCompatActivity appCompatActivity, StartForResultListener startForResultListener) {
        Intent moreProgramActivityIntent = new Intent(appCompatActivity, MoreProgramActivity.class);
        StartForResult.from(appCompatActivity).startForResult(moreProgramActivityIntent,
                CODE_REQUEST_SELECT_PROGRAM,
                startForResultListener);
    }

}
