/*
 * Keeps one shared copy of the user's supplementary profile and of the car brand list, both
 * fetched over HTTP, and turns them into display rows and lookups so that several screens read the
 * same data. queryUserExtraInfo fills mUserExtraInfoResult, or sets it to null on error, and then
 * hands that value to OnGetUserExtraInfoCallBack. getUserExtraInfoList reads that cache, so it
 * returns null until a query has stored a result that has a user id. queryCarBrandList likewise
 * fills mCarBrandBeans, which the brand conversion and lookup methods read. Energy types come from
 * a fixed list, hobbies from a request and provinces from a bundled asset, and none of these is
 * cached here.
 */
package cn.vallevan.fscj.base.manager;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;
import cn.bravalin.module_base.network.base_model.request.BaseUserIdRequest;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.vallevan.fscj.base.manager.utils.ResourceUtils;
import cn.vallevan.fscj.data_model.userinfo.result.CarBrandBean;
import cn.vallevan.fscj.data_model.userinfo.result.HobbiesBean;
import cn.vallevan.fscj.data_model.userinfo.result.ProvinceBean;
import cn.vallevan.fscj.data_model.userinfo.result.UserExtraInfoResult;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * describe：用户补充完善信息管理类
 * 这里统一管理 保证多个界面数据一致性
 */
public class UserExtraInfoManager {

    /**
     * Created lazily in getInstance; the private constructor means this is the only instance
     * handed out.
     */
    private static UserExtraInfoManager instance;
    /**
     * Last brand list stored by queryCarBrandList. It is null before the first success and after
     * any failed request, and the lookup methods treat null as "no brands".
     */
    private List<CarBrandBean> mCarBrandBeans;
    //上次获取的个人补充信息数据——本地缓存
    private UserExtraInfoResult mUserExtraInfoResult;

    private UserExtraInfoManager() {
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot each create and publish
     * their own instance.
     */
    public synchronized static UserExtraInfoManager getInstance() {
        if (null == instance) {
            instance = new UserExtraInfoManager();
        }
        return instance;
    }

    /**
     * describe：查询并缓存用户个人补充完善信息
     */
    public void queryUserExtraInfo(OnGetUserExtraInfoCallBack onGetUserExtraInfoCallback) {
        String token = UserInfoCacheManager.getToken();
        String userId = UserInfoCacheManager.getUserId();

        // Without a token or user id nothing is requested. The callback gets null at once, and the
        // cached result is left as it was rather than cleared.
        if (StringUtils.isEmpty(token) || StringUtils.isEmpty(userId)) {
            try {
                if (onGetUserExtraInfoCallback != null) {
                    onGetUserExtraInfoCallback.onFinish(null);
                }
            } catch (Throwable throwable) {
                // onFinish is declared to throw Throwable, so any failure inside the caller's
                // callback is rethrown here as an unchecked exception.
                throw new RuntimeException(throwable);
            }
            return;
        }

        BaseUserIdRequest baseRequest = new BaseUserIdRequest(RequestUrlConfig.QUERY_USER_EXTRA_INFO);

        // The caller is told in onFinish, not onSuccess, so it hears back on both outcomes. It
        // receives whatever onSuccess or onError has just stored in the shared field, not a value
        // local to this request.
        CjHttpRequest.getInstance().get(this, baseRequest, new JsonCallback<BaseResult<UserExtraInfoResult>>(false, false) {
            @Override
            public void onSuccess(BaseResult<UserExtraInfoResult> baseResult) {
                mUserExtraInfoResult = baseResult.getData();
            }

            @Override
            public void onError(Response<BaseResult<UserExtraInfoResult>> response) {
                super.onError(response);
                // A failed request clears the cache, so getUserExtraInfoList returns null
                // afterwards instead of showing stale data.
                mUserExtraInfoResult = null;
            }

            @Override
            public void onFinish() {
                super.onFinish();

                try {
                    if (onGetUserExtraInfoCallback != null) {
                        onGetUserExtraInfoCallback.onFinish(mUserExtraInfoResult);
                    }
                } catch (Throwable throwable) {
                    throw new RuntimeException(throwable);
                }
            }
        });

    }

    /**
     * 实体类转成列表数据
     */
    public List<UserExtraInfoResult.ListItemBean> getUserExtraInfoList() {
        List<UserExtraInfoResult.ListItemBean> userExtraInfoList = null;
        // Returns null, not an empty list, when nothing is cached or the cached result has no user
        // id. Otherwise rows come in a fixed order: birthday, car, address, occupation, hobbies.
        // Each row is added only when its data is present, so the list can be empty.
        if (mUserExtraInfoResult != null && !StringUtils.isEmpty(mUserExtraInfoResult.getUserId())) {
            userExtraInfoList = new ArrayList<>();

            if (!StringUtils.isEmpty(mUserExtraInfoResult.getBirthday())) {
                UserExtraInfoResult.ListItemBean birthdayBean = new UserExtraInfoResult.ListItemBean();
                birthdayBean.setType("birthday");
                birthdayBean.setKey("出生日期");
                birthdayBean.setValue(mUserExtraInfoResult.getBirthday());
                userExtraInfoList.add(birthdayBean);
            }

            // haveCar 1 adds a "yes" row followed by optional energy type, brand and model rows.
            // haveCar 0 adds only a "no" row. Any other value adds no car rows at all.
            if (mUserExtraInfoResult.getHaveCar() == 1) {

                UserExtraInfoResult.ListItemBean haveCar1Bean = new UserExtraInfoResult.ListItemBean();
                haveCar1Bean.setType("haveCar");
                haveCar1Bean.setKey("是否有车");
                haveCar1Bean.setValue("是");
                userExtraInfoList.add(haveCar1Bean);

                if (!StringUtils.isEmpty(mUserExtraInfoResult.getCarEnergyType())) {
                    UserExtraInfoResult.ListItemBean carEnergyTypeBean = new UserExtraInfoResult.ListItemBean();
                    carEnergyTypeBean.setType("carEnergyType");
                    carEnergyTypeBean.setKey("能源类型");
                    carEnergyTypeBean.setValue(mUserExtraInfoResult.getCarEnergyType());
                    userExtraInfoList.add(carEnergyTypeBean);
                }

                if (!StringUtils.isEmpty(mUserExtraInfoResult.getCarBrandName())) {
                    UserExtraInfoResult.ListItemBean carBrandNameBean = new UserExtraInfoResult.ListItemBean();
                    carBrandNameBean.setType("carBrand");
                    carBrandNameBean.setKey("汽车品牌");
                    carBrandNameBean.setValue(mUserExtraInfoResult.getCarBrandName());
                    userExtraInfoList.add(carBrandNameBean);
                }

                if (!StringUtils.isEmpty(mUserExtraInfoResult.getCarModelName())) {
                    UserExtraInfoResult.ListItemBean carModelNameBean = new UserExtraInfoResult.ListItemBean();
                    carModelNameBean.setType("carModel");
                    carModelNameBean.setKey("车型");
                    carModelNameBean.setValue(mUserExtraInfoResult.getCarModelName());
                    userExtraInfoList.add(carModelNameBean);
                }
            } else if (mUserExtraInfoResult.getHaveCar() == 0) {
                UserExtraInfoResult.ListItemBean haveCar0Bean = new UserExtraInfoResult.ListItemBean();
                haveCar0Bean.setType("haveCar");
                haveCar0Bean.setKey("是否有车");
                haveCar0Bean.setValue("否");
                userExtraInfoList.add(haveCar0Bean);
            }

            String provinceName = mUserExtraInfoResult.getProvinceName();
            String cityName = mUserExtraInfoResult.getCityName();
            String areaName = mUserExtraInfoResult.getAreaName();

            // The address row needs all three parts to be non-empty; for example, province A, city
            // B and area C become the value "A-B-C".
            if (!StringUtils.isEmpty(provinceName)
                    && !StringUtils.isEmpty(cityName)
                    && !StringUtils.isEmpty(areaName)) {
                UserExtraInfoResult.ListItemBean permanentAddressBean = new UserExtraInfoResult.ListItemBean();
                permanentAddressBean.setType("address");
                permanentAddressBean.setKey("常驻城市");
                permanentAddressBean.setValue(provinceName + "-" + cityName + "-" + areaName);
                userExtraInfoList.add(permanentAddressBean);
            }

            if (!StringUtils.isEmpty(mUserExtraInfoResult.getOccupation())) {
                UserExtraInfoResult.ListItemBean occupationBean = new UserExtraInfoResult.ListItemBean();
                occupationBean.setType("occupation");
                occupationBean.setKey("职业");
                occupationBean.setValue(mUserExtraInfoResult.getOccupation());
                userExtraInfoList.add(occupationBean);
            }

            if (!StringUtils.isEmpty(mUserExtraInfoResult.getHobbies())) {
                String hobbies = mUserExtraInfoResult.getHobbies();
                // Hobbies are stored as one comma-separated string.
                List<String> stringList = Arrays.asList(hobbies.split(","));

                // Arrays.asList gives a fixed-size list whose remove throws
                // UnsupportedOperationException, so the entries are first copied into an
                // ArrayList.
                List<String> copyStringList = new ArrayList<>(stringList);
                // remove(Object) drops only the first "其他" entry; any later ones stay in the list.
                copyStringList.remove("其他");

                StringBuilder builder = new StringBuilder();
                for (String s : copyStringList) {
                    builder.append(s).append(",");
                }

                // The join leaves a trailing comma, which is cut off here. For example, "a,其他,b"
                // becomes [a, b], then "a,b,", then "a,b". If "其他" was the only hobby, the row is
                // still added, with an empty value.
                String selectHobbies = "";
                if (builder.length() > 0) {
                    selectHobbies = builder.substring(0, builder.length() - 1);
                }

                UserExtraInfoResult.ListItemBean favoritesBean = new UserExtraInfoResult.ListItemBean();
                favoritesBean.setType("hobbies");
                favoritesBean.setKey("兴趣爱好");
                favoritesBean.setValue(selectHobbies);
                userExtraInfoList.add(favoritesBean);
            }
        }
        return userExtraInfoList;
    }

    /**
     * describe：能源类型
     */
    public List<String> getEnergyList() {
        // Builds a new list on each call, so callers may change it freely. Its order defines the
        // indexes that getEnergyIndex returns.
        List<String> energyList = new ArrayList<>();
        energyList.add("油车");
        energyList.add("纯电车");
        energyList.add("插电混合");
        energyList.add("增程");
        return energyList;
    }

    public int getEnergyIndex(List<String> energyList, String energyType) {
        // Returns the first matching index. It falls back to 0 when nothing matches, including a
        // null energyType or an empty list, so an unknown type selects the first entry; for
        // example, "增程" gives 3 and "abc" gives 0.
        int energyIndex = 0;
        for (int i = 0; i < energyList.size(); i++) {
            if (energyList.get(i).equals(energyType)) {
                energyIndex = i;
                break;
            }
        }
        return energyIndex;
    }

    /**
     * describe：车类品牌
     */
    public interface OnGetCarBrandCallBack {
        /**
         * Called only when the request succeeds; a failure produces no callback.
         */
        void onSuccess(List<CarBrandBean> carBrandBeans);
    }

    public void queryCarBrandList(OnGetCarBrandCallBack onGetCarBrandCallback) {
        //获取车类品牌
        BaseRequest carBrandRequest = new BaseRequest(RequestUrlConfig.QUERY_USER_EXTRA_INFO_CAR_BRAND);

        // On success the list is cached and then passed on. On error the cache is cleared, but the
        // caller's callback is not invoked.
        CjHttpRequest.getInstance().get(this, carBrandRequest, new JsonCallback<BaseResult<List<CarBrandBean>>>(false, false) {
            @Override
            public void onSuccess(BaseResult<List<CarBrandBean>> baseResult) {
                mCarBrandBeans = baseResult.getData();
                if (onGetCarBrandCallback != null) {
                    onGetCarBrandCallback.onSuccess(baseResult.getData());
                }
            }

            @Override
            public void onError(Response<BaseResult<List<CarBrandBean>>> response) {
                super.onError(response);
                mCarBrandBeans = null;
            }
        });
    }

    /**
     * 转成List<String>
     */
    public List<String> convertCarBrands() {
        // Brand names in cached order; the list is empty when no brands are cached.
        List<String> carBrandList = new ArrayList<>();
        if (mCarBrandBeans != null && mCarBrandBeans.size() > 0) {
            for (int i = 0; i < mCarBrandBeans.size(); i++) {
                carBrandList.add(mCarBrandBeans.get(i).getName());
            }
        }
        return carBrandList;
    }

    //根据汽车名称 获取汽车信息实体类
    public CarBrandBean getCarBrandBeanByName(String brandBeanName) {
        // Scans the whole list and keeps the last bean whose name matches. brandBeanName must not
        // be null, because equals is called on it.
        CarBrandBean carBrandBean = null;
        if (mCarBrandBeans != null && mCarBrandBeans.size() > 0) {
            for (int i = 0; i < mCarBrandBeans.size(); i++) {
                if (brandBeanName.equals(mCarBrandBeans.get(i).getName())) {
                    carBrandBean = mCarBrandBeans.get(i);
                }
            }
        }
        return carBrandBean;
    }

    /**
     * describe：获取汽车品牌实体类
     */
    public CarBrandBean getCarBrandByName(String brandName) {
        // Returns the first bean whose name matches, or null. equals is called on each bean's
        // name, so a null brandName simply finds nothing.
        if (mCarBrandBeans != null && mCarBrandBeans.size() > 0) {
            for (int i = 0; i < mCarBrandBeans.size(); i++) {
                CarBrandBean carBrandBean = mCarBrandBeans.get(i);
                if (carBrandBean.getName().equals(brandName)) {
                    return carBrandBean;
                }
            }
        }
        return null;
    }

    /**
     * describe：常驻地址——本地读取json数据
     */
    public List<ProvinceBean> queryPermanentAddressList() {
        // Reads and parses province.json from assets on every call; the result is not kept in this
        // class.
        String json = ResourceUtils.readStringFromAssert("province.json");
        return new Gson().fromJson(json, new TypeToken<List<ProvinceBean>>() {
        }.getType());
    }

    /**
     * describe：兴趣爱好列表请求
     */
    public interface OnGetHobbiesCallBack {
        void onSuccess(List<HobbiesBean> hobbies);
    }
    /**
     * The hobby list is passed straight to the caller without being cached, and only on success.
     */
    public void queryHobbiesList(OnGetHobbiesCallBack onGetCarBrandCallback) {
        //获取兴趣爱好列表
        BaseRequest carBrandRequest = new BaseRequest(RequestUrlConfig.QUERY_USER_EXTRA_INFO_HOBBIES);

        CjHttpRequest.getInstance().get(this, carBrandRequest, new JsonCallback<BaseResult<List<HobbiesBean>>>(false, false) {
            @Override
            public void onSuccess(BaseResult<List<HobbiesBean>> baseResult) {
                if (onGetCarBrandCallback != null) {
                    onGetCarBrandCallback.onSuccess(baseResult.getData());
                }
            }
        });
    }

    /**
     * describe：用户补充信息查询结束回调
     */
    public interface OnGetUserExtraInfoCallBack {
        /**
         * Receives null when the user is not logged in or the request failed. Anything thrown here
         * is wrapped in a RuntimeException by queryUserExtraInfo.
         */
        void onFinish(UserExtraInfoResult userExtraInfoResult) throws Throwable;
    }
}
