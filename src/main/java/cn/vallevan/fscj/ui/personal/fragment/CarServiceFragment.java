/*
 * Shows a grid of car-service entries passed to newInstance, which stores the list as JSON in the
 * arguments; initData decodes it into a new list and builds the adapter. Clicking the "more" entry
 * opens the management screen. In normal mode other entries open a web page; in manager mode the
 * host listener decides whether to mark them selected. setIsManagerState may run before or after
 * initData, and refresh later syncs selection by entry name.
 */
package cn.vallevan.fscj.ui.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.WebViewActivity;
import cn.vallevan.fscj.adapter.CarServiceGridViewAdapter;
import cn.vallevan.fscj.ui.car.ManagerMyServiceActivity;
import cn.vallevan.fscj.ui.home.bean.CarServiceListBean;
import cn.vallevan.fscj.utils.LogUtils;
import cn.vallevan.library.base.fragment.BaseFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class CarServiceFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = "CarServiceFragment.AAA";
    public static final String BundleKey_Type = "type";
    public static final String BundleKey_Data = "data";
    public int mType = 0;
    private GridView        gridView;
    private List<CarServiceListBean>      datas;
    private CarServiceGridViewAdapter carServiceGridViewAdapter;

    public static final int Type_NewOwnerServices = 0;
    public static final int Type_ManagerServices = 1;


    private boolean       isManagerState;
    private OnCarServiceFragmentItemClickListener onCarServiceFragmentItemClickListener;

    /**
     * 管理我的服务按钮被点击
     * <p>
     * @param isManagerState       true: 管理我的服务， false:正常状态
     * @param onCarServiceFragmentItemClickListener 其它点击
     */
    public void setIsManagerState(boolean isManagerState, OnCarServiceFragmentItemClickListener onCarServiceFragmentItemClickListener) {
        this.isManagerState = isManagerState;
        // The listener is kept only in manager mode, so leaving that mode drops it and the manager
        // branch of onItemClick finds null.
        this.onCarServiceFragmentItemClickListener = isManagerState ? onCarServiceFragmentItemClickListener : null;
        // Before initData the adapter is null, so only the flag is stored; initData then applies
        // it to the new adapter.
        if (null != carServiceGridViewAdapter) {
            carServiceGridViewAdapter.setIsManagerState(isManagerState);
            carServiceGridViewAdapter.notifyDataSetChanged();
        }
    }

    public static CarServiceFragment newInstance(List<CarServiceListBean> datas, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(BundleKey_Type, type);
        // Encoding the list as JSON lets it travel in the Bundle; a null list encodes as "null"
        // and decodes back to null.
        bundle.putString(BundleKey_Data, new Gson().toJson(datas));
        CarServiceFragment fragment = new CarServiceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_car_service;
    }

    @Override
    protected void initData() {
        LogUtils.i(TAG, "initData");
        // The grid is looked up once and reused if initData runs again.
        if (null == gridView) {
            gridView = getView(R.id.gridView);
        }
        Bundle arguments = getArguments();
        if (null != arguments) {
            String json = arguments.getString(BundleKey_Data);
            mType = arguments.getInt(BundleKey_Type);
            // TypeToken keeps the List element type, which would otherwise be lost to erasure.
            Type dataType = new TypeToken<List<CarServiceListBean>>() {}.getType();
            datas = new Gson().fromJson(json, dataType);

            carServiceGridViewAdapter = new CarServiceGridViewAdapter(getContext(), datas,0);
            carServiceGridViewAdapter.setIsManagerState(isManagerState);
            gridView.setAdapter(carServiceGridViewAdapter);
            gridView.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final CarServiceListBean item = datas.get(position);
        // The "more" entry opens the management screen in either mode.
        if ("more".equals(item.getLog())) {

            startActivity(new Intent(getContext(), ManagerMyServiceActivity.class));
        }else {

            if (!isManagerState) {
                WebViewActivity.skipWebViewActivity(getContext(),item.getName(),item.getUrl(),true);
            }else{
                // The listener gets this fragment's hashCode so it can tell which instance sent
                // the click. A false result or no listener leaves the item unselected, and nothing
                // here clears a selection.
                if (null != onCarServiceFragmentItemClickListener && onCarServiceFragmentItemClickListener.onCarServiceFragmentItemClick(hashCode(), item)) {
                    item.setSelect(true);
                    carServiceGridViewAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * Entries are objects rebuilt from JSON, not the caller's instances, so matching is by name;
     * serviceListBean and its name must be non-null. Every entry with that name is updated, and
     * the call does nothing before initData or when the list is empty.
     */
    public void refresh(CarServiceListBean serviceListBean, boolean isSelect) {
        if (null != carServiceGridViewAdapter && null != datas && datas.size() > 0) {
            for (CarServiceListBean data : datas) {
                if (serviceListBean.getName().equals(data.getName())) {
                    data.setSelect(isSelect);
                    carServiceGridViewAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

    }



    public interface OnCarServiceFragmentItemClickListener{
        /**
         * item 被点击
         * @param hashCode 当前 fragment 的 hashCode
         * @param item     item
         * @return true 将该 item 设为选中
         */
        boolean onCarServiceFragmentItemClick(int hashCode,CarServiceListBean item);
    }
}
