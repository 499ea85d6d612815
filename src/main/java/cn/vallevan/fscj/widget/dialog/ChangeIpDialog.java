/*
 * Bottom dialog that lists every HostConfig value. Tapping a row stores that row's host through
 * CjSpUtils under "keyHost" and closes the dialog. initView builds the list, and initListener
 * attaches the click handler to the adapter that initView created.
 */
package cn.vallevan.fscj.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bravalin.module_base.network.HostConfig;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.dialog.BaseDialog;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.widget.decoration.RecyclerViewLinearItemDecoration;
import cn.vallevan.fscj.widget.dialog.adapter.ChangeIpAdapter;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.Arrays;

public class ChangeIpDialog extends BaseDialog implements OnItemClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    public ChangeIpDialog(Context context) {
        super(context, Gravity.BOTTOM);
    }

    private ChangeIpAdapter mChangeIpAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.comm_one_recycleview_match;
    }

    @Override
    protected void initView() {
        recyclerView.setBackground(CommShape.shapeBgRadius(getContext(), R.color.color_92_white,10,10,0,0));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Vertical dividers 1 dp thick in colour 999999, inset 15 at the start and the end.
        RecyclerViewLinearItemDecoration dividerItemDecoration = new RecyclerViewLinearItemDecoration(RecyclerView.VERTICAL, SizeUtils.dp2px(1f), getContext().getResources().getColor(R.color.color_999999));
        dividerItemDecoration.setMarginStart(15).setMarginEnd(15);
        recyclerView.addItemDecoration(dividerItemDecoration);
        mChangeIpAdapter = new ChangeIpAdapter();
        recyclerView.setAdapter(mChangeIpAdapter);
        // Arrays.asList wraps the enum array in a fixed-size list, giving one row per HostConfig
        // constant in declaration order.
        mChangeIpAdapter.setList(Arrays.asList(HostConfig.values()));
    }

    @Override
    protected void initListener() {
        // Needs mChangeIpAdapter, so this must run after initView.
        mChangeIpAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int i) {
        // Index i reads the adapter's data, which is the HostConfig list set in initView. Only the
        // host string is saved.
        CjSpUtils.put("keyHost",mChangeIpAdapter.getData().get(i).getHost());
        mChangeIpAdapter.notifyDataSetChanged();
        dismiss();
    }
}
