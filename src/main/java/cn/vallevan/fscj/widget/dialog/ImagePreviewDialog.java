/*
 * Shows a full-screen, horizontally paged gallery of image URLs with a position indicator,
 * starting at an index the caller chooses. initView hides the status bar, builds the adapter and
 * layout manager, and attaches a snap helper so each swipe settles on one page. A scroll listener
 * then updates the indicator from the snapped page. replaceData swaps the list after setup, and
 * tapping any item child closes the dialog.
 */
package cn.vallevan.fscj.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.dialog.BaseDialog;
import cn.vallevan.fscj.widget.dialog.adapter.ImagePreviewAdapter;

import com.blankj.utilcode.util.BarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.huantansheng.easyphotos.ui.widget.PreviewRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ImagePreviewDialog extends BaseDialog implements OnItemChildClickListener {
    @BindView(R.id.rv_photos)
    PreviewRecyclerView rvPhotos;
    @BindView(R.id.tv_indicator)
    TextView tvIndicator;

    private ImagePreviewAdapter adapter;
    /**
     * Filled in the constructor and refilled by replaceData; initView builds the adapter from this
     * list.
     */
    private List<String> datas = new ArrayList<>();
    private LinearLayoutManager lm;
    private PagerSnapHelper snapHelper;
    /**
     * Not checked against the list size.
     */
    private int scrollToPosition;

    public ImagePreviewDialog(Context context, List<String> previewUrls, int scrollToPosition) {
        super(context);
        // A null or empty list leaves datas empty instead of failing.
        if (previewUrls != null && !previewUrls.isEmpty()) {
            datas.addAll(previewUrls);
        }
        this.scrollToPosition = scrollToPosition;
    }

    @Override
    protected int getWindowHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getWindowWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void initView() {
        //隐藏状态栏
        BarUtils.setStatusBarVisibility(Objects.requireNonNull(getWindow()), false);
        BarUtils.setNavBarColor(Objects.requireNonNull(getWindow()), getContext().getResources().getColor(R.color.black_75));
        adapter = new ImagePreviewAdapter(datas);
        lm = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvPhotos.setLayoutManager(lm);
        rvPhotos.setAdapter(adapter);
        // The indicator is set directly here so it is correct before any swipe happens.
        rvPhotos.scrollToPosition(scrollToPosition);
        refreshIndicator(scrollToPosition);
        //用于每次滑动时，只滑动一个Item的距离
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvPhotos);
        rvPhotos.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Can be null when no child view is laid out, in which case the indicator is left
                // unchanged.
                View snapView = snapHelper.findSnapView(lm);//用于滑动时采用类似ViewPager的效果，停下来时选中整行的view，而不是部分。
                if (snapView == null)
                    return;
                int position = lm.getPosition(snapView);
                refreshIndicator(position);
            }
        });

        adapter.setOnItemChildClickListener(this);
    }

    public void replaceData(int position, List<String> previewUrls) {
        // Does nothing before initView has created the adapter, or when the new list is null or
        // empty, so the old images stay on screen.
        if (adapter == null || previewUrls == null || previewUrls.isEmpty()) {
            return;
        }
        if (!datas.isEmpty()) {
            datas.clear();
        }
        datas.addAll(previewUrls);
        adapter.notifyDataSetChanged();
        // position is applied as given; the indicator then reads the new size from the adapter.
        rvPhotos.scrollToPosition(position);
        refreshIndicator(position);
    }

    private void refreshIndicator(int position) {
        // Formats a one-based index and the adapter's item count; for example, page index 2 out of
        // 5 images passes 3 and 5 to the string resource.
        tvIndicator.setText(getContext().getResources().
                getString(R.string.preview_current_number_easy_photos,
                        position + 1, adapter.getData().size()));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        dismiss();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.dialog_image_preview;
    }
}
