/*
 * Shows the string list passed in the "list" extra and returns the tapped row's position to the
 * caller. Each row's root view is tagged with its index when bound, and the click listener reads
 * that tag back, then finishes with result code 101 and an "index" extra. The action bar's home
 * button finishes without setting a result.
 */
package cn.bravalin.trafficapp.ui.activity.zhuye.jingxuanshiting;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import cn.bravalin.trafficapp.ItemCommTextViewBinding;
import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.adapter.CommListAdapter;
import cn.bravalin.trafficapp.databinding.ActivityHAudioTitleListBinding;
import cn.bravalin.trafficapp.ui.activity.BaseBackActivity;
import cn.bravalin.trafficapp.util.newmethod.ListItemOnClickListener;

import java.util.List;

public class HAudioTitleListActivity extends BaseBackActivity {

    private ActivityHAudioTitleListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActionBar().setTitle("栏目列表");
        getActionBar().setDisplayHomeAsUpEnabled(true);

        getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.titlebar)));

        binding = DataBindingUtil.setContentView(this, R.layout.activity_h_audio_title_list);

        // Must be read before the adapter is built, since the adapter gets this list and
        // OnBindData reads rows from it.
        list = getIntent().getStringArrayListExtra("list");

        adapter = new CommListAdapter<String>(this, list, R.layout.item_comm_text_view) {
            @Override
            protected int SelectTypeIndex(int i, String o) {
                // Every row uses the same layout, so the type index is always 0.
                return 0;
            }

            @Override
            protected void OnBindData(ViewHolder holder) {
                ItemCommTextViewBinding viewBinding = (ItemCommTextViewBinding) holder.viewDataBinding;
                // The index is stored on the row because the click callback receives only the item
                // and its binding, not the position.
                viewBinding.getRoot().setTag(R.string.tag_index_value, holder.index);
                viewBinding.tvItemContent.setText(list.get(holder.index));
            }
        };
        adapter.SetItemClickListener(new ListItemOnClickListener<String>() {
            @Override
            public void onItemClickListener(String o, ViewDataBinding binding) {
                Intent intent = new Intent();
                // Reads back the index stored in OnBindData; the tag is unboxed from an Integer.
                int index = (int) binding.getRoot().getTag(R.string.tag_index_value);
                intent.putExtra("index", index);
                // The caller reads the position from the "index" extra of a result with code 101.
                setResult(101, intent);
                finish();
            }
        });

        InitView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Going up through the action bar finishes without calling setResult.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private ListView ltv_data;
    private List<String> list;
    private CommListAdapter<String> adapter;

    /**
     * The adapter is created in onCreate before this runs, so the list view gets a ready adapter.
     */
    private void InitView() {
        ltv_data = binding.ltvData;

        ltv_data.setAdapter(adapter);
    }
}
