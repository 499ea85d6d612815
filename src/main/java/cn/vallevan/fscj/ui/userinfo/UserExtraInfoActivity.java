/*
 * Drives the optional-profile form: it loads the user's saved extra info and fills the fields, or
 * starts an empty form, then checks the input and posts it to a save or an update endpoint.
 * initData runs the async queries: car brands for the autocomplete, the hobby list for a wrapping
 * chip grid, and the existing record, which sets the save-or-update mode. Each picker dialog is
 * built once and takes its starting value from a field (mSelectDate, mSelectEnergy,
 * mSelectAddress), so that field must be filled before the dialog is built. Back navigation can be
 * blocked by an intent extra until the form is submitted.
 */
package cn.vallevan.fscj.ui.userinfo;

import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.activity.BaseToolbarActivity;
import cn.vallevan.fscj.base.manager.UserExtraInfoManager;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.data_model.userinfo.request.BaseUserExtraInfoRequest;
import cn.vallevan.fscj.data_model.userinfo.result.CarBrandBean;
import cn.vallevan.fscj.data_model.userinfo.result.HobbiesBean;
import cn.vallevan.fscj.data_model.userinfo.result.ProvinceBean;
import cn.vallevan.fscj.data_model.userinfo.result.UserExtraInfoResult;
import cn.vallevan.fscj.ui.userinfo.adapter.AutoCompleteAdapter;
import cn.vallevan.fscj.ui.userinfo.adapter.UserExtraInfoHobbiesAdapter;
import cn.vallevan.fscj.widget.comm.CjCommConstraintLayout;
import cn.vallevan.fscj.widget.dialog.SelectAddressDialog;
import cn.vallevan.fscj.widget.dialog.SelectDateDialog;
import cn.vallevan.fscj.widget.dialog.SelectEnergyDialog;
import cn.vallevan.fscj.widget.picker.listener.OnOptionsSelectListener;
import cn.vallevan.fscj.widget.picker.utils.ResUtils;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @describe 用户个人信息：选填项 activity
 */
public class UserExtraInfoActivity extends BaseToolbarActivity implements KeyboardUtils.OnSoftInputChangedListener, OnItemChildClickListener{

    @BindView(R.id.clContent)
    ConstraintLayout clContent;
    @BindView(R.id.tvTopTips)
    TextView tvTopTips;
    @BindView(R.id.clBirthDayContent)
    CjCommConstraintLayout clBirthDayContent;
    @BindView(R.id.tvBirthDay)
    TextView tvBirthDay;
    @BindView(R.id.clEnergyContent)
    CjCommConstraintLayout clEnergyContent;
    @BindView(R.id.tvEnergy)
    TextView tvEnergy;
    @BindView(R.id.groupHasCar)
    Group groupHasCar;
    @BindView(R.id.clCarBrandContent)
    CjCommConstraintLayout clCarBrandContent;
    @BindView(R.id.tvCarBrand)
    AutoCompleteTextView tvCarBrand;
    @BindView(R.id.clCarModelContent)
    CjCommConstraintLayout clCarModelContent;
    @BindView(R.id.etCarModel)
    TextView etCarModel;
    @BindView(R.id.clPermanentAddressContent)
    CjCommConstraintLayout clPermanentAddressContent;
    @BindView(R.id.tvPermanentAddress)
    TextView tvPermanentAddress;
    @BindView(R.id.clProfessionContent)
    CjCommConstraintLayout clProfessionContent;
    @BindView(R.id.etProfession)
    EditText etProfession;
    @BindView(R.id.rvHobbies)
    RecyclerView rvHobbies;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.clSubmit)
    ConstraintLayout clSubmit;
    @BindView(R.id.clOtherHobbiesContent)
    CjCommConstraintLayout clOtherHobbiesContent;
    @BindView(R.id.etOtherHobbies)
    EditText etOtherHobbies;
    @BindView(R.id.groupOther)
    Group groupOther;
    @BindView(R.id.tvHasCar)
    TextView tvHasCar;
    @BindView(R.id.tvHasNoCar)
    TextView tvHasNoCar;
    /**
     * Built only once, in initDataPicker, with whatever mSelectDate held at that moment as its
     * starting date.
     */
    private SelectDateDialog mSelectDateDialog;
    /**
     * Birth date picked in the dialog or loaded from the saved record; getFormatTime renders it,
     * and null renders as an empty string.
     */
    private Date mSelectDate;
    private SelectEnergyDialog mSelectEnergyDialog;
    private SelectAddressDialog mSelectAddressDialog;
    /**
     * Province, city and area tree read from the manager in initData; address indices in
     * mSelectAddress and getDefaultCity point into this list.
     */
    private List<ProvinceBean> mProvinceBeans;
    /**
     * Defaults to true, so an empty form starts with the car fields shown; initHasCar keeps this
     * in step with the two toggle buttons.
     */
    private boolean hasCar = true;
    private UserExtraInfoHobbiesAdapter mUserExtraInfoHobbiesAdapter;
    /**
     * True means submit posts to the save URL, false means the update URL; dealData sets it from
     * whether a saved record with a user id exists.
     */
    private boolean isSave = true;
    /**
     * Read from the "canBack" intent extra, defaulting to true; when false, onClickBack blocks
     * leaving the screen.
     */
    private boolean canBack = true;
    private String mSelectEnergy;
    private AutoCompleteAdapter mSelectCarBrandAdapter;
    /**
     * Three indices into mProvinceBeans: province, city, area. It stays null until a saved address
     * is resolved or the user confirms the address dialog.
     */
    private int[] mSelectAddress;

    @Override
    public void init() {
        super.init();
        Intent intent = getIntent();
        if (intent!=null){
            // A missing extra keeps the default true, so back navigation is allowed unless a
            // caller passes false.
            canBack = intent.getBooleanExtra("canBack", true);
        }
    }

    @Override
    public boolean onClickBack(int menuId, KeyEvent keyCode) {
        // Returning true consumes the back action, so the user stays on the form and sees the
        // toast instead.
        if (!canBack){
            ToastUtils.showShort("请完善信息");
            return true;
        }
        return super.onClickBack(menuId, keyCode);
    }

    @Override
    public void initView() {
        super.initView();
        StateListDrawable topBg = CommShape.shapeBg(this, R.color.color_F3F3F3);
        StateListDrawable contentBg = CommShape.shapeBg(this, R.color.white);
        // One rounded background instance is shared by every field row below; radius 5 is passed
        // to CommShape.
        StateListDrawable itemBg = CommShape.shapeBgRadius(this, R.color.color_F3F3F3, 5);
        tvTopTips.setBackground(topBg);
        clContent.setBackground(contentBg);
        clBirthDayContent.setBackground(itemBg);
        clEnergyContent.setBackground(itemBg);
        clCarBrandContent.setBackground(itemBg);
        clCarModelContent.setBackground(itemBg);
        clPermanentAddressContent.setBackground(itemBg);
        clProfessionContent.setBackground(itemBg);
        clOtherHobbiesContent.setBackground(itemBg);

    }

    @Override
    public void initData() {
        super.initData();
        // Must run before dealData, because updateFormData and getDefaultCity read this list to
        // turn saved names into picker indices.
        mProvinceBeans = UserExtraInfoManager.getInstance().queryPermanentAddressList();
        // The order matters: initHobbies creates the adapter that the hobby callbacks in dealData
        // later add data to.
        initCarBrand();
        initHobbies();
        dealData();
    }

    @Override
    public void initListener() {
        KeyboardUtils.registerSoftInputChangedListener(this, this);
        // Applied per edit: when the whole inserted chunk matches one or more characters in the
        // U+4E00 to U+9FA5 range, returning null keeps it; anything else is replaced by "".
        // Pasting "ab中" is rejected entirely, not trimmed to "中". A deletion passes an empty
        // source, which also returns "" and so leaves the deletion as it is.
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            Pattern p= Pattern.compile("[\\u4e00-\\u9fa5]+");
            Matcher m = p.matcher(source.toString());
            if (!m.matches()){
                return "";
            }else{
                return null;
            }
        };
        // The character filter runs first, then the length caps: 100 characters for the profession
        // and 10 for the free-text hobby.
        etProfession.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(100)});
        etOtherHobbies.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(10)});

    }

    private void dealData() {
        // The callback runs after the query returns, so the picker dialogs are null until then;
        // onViewClicked checks for null before showing them.
        UserExtraInfoManager.getInstance().queryUserExtraInfo(result -> {
            // A record with a non-empty user id counts as already filled in, so the form switches
            // to update mode; otherwise the dialogs are built with empty defaults.
            if (result!=null && !StringUtils.isEmpty(result.getUserId())){
                //原始已填写
                isSave = false;
                updateFormData(result);
            }else{
                isSave = true;
                initDataPicker();
                initHasCar(hasCar);
                initEnergies();
                initPermanentAddress();
                // In the empty-form branch every hobby is added unselected.
                UserExtraInfoManager.getInstance().queryHobbiesList(hobbies ->
                        mUserExtraInfoHobbiesAdapter.addData(hobbies));
            }
        });
    }

    private void updateFormData(UserExtraInfoResult result) {
        // An empty saved birthday yields the current date, which is then shown in the field.
        mSelectDate = getFormatDate(result.getBirthday());
        tvBirthDay.setText(getFormatTime());
        // Called after mSelectDate is set, so the dialog opens on the saved date; the null guard
        // in initDataPicker ignores any later call.
        initDataPicker();

        // The server flag is an int; only 1 means the user has a car, and any other value hides
        // the car fields.
        hasCar = result.getHaveCar() == 1;
        initHasCar(hasCar);
        if (hasCar){
            mSelectEnergy = result.getCarEnergyType();
            tvEnergy.setText(mSelectEnergy);
            tvCarBrand.setText(result.getCarBrandName());
            etCarModel.setText(result.getCarModelName());
        }
        // Built after mSelectEnergy is assigned so the dialog starts on the saved energy type;
        // with no car, mSelectEnergy stays null.
        initEnergies();

        String province = result.getProvinceName();
        String city = result.getCityName();
        String area = result.getAreaName();
        // Without the address tree, no indices or label are set and the address dialog starts with
        // mSelectAddress still null.
        if (mProvinceBeans!=null && mProvinceBeans.size()>0){
            mSelectAddress = getDefaultCity(province, city, area);
            String selectAddress = province + "-" + city + "-" + area;
            // Only when all three parts are empty does the label become "" (which addOrUpdateData
            // treats as no address). If just one part is missing, the label still holds the joined
            // text, including "null" for a null part.
            selectAddress = StringUtils.isEmpty(province) && StringUtils.isEmpty(city) && StringUtils.isEmpty(area) ? "" : selectAddress;
            tvPermanentAddress.setText(selectAddress);
        }
        initPermanentAddress();

        etProfession.setText(result.getOccupation());

        String hobbies = result.getHobbies();
        UserExtraInfoManager.getInstance().queryHobbiesList(userHobbies -> {
            if (userHobbies!=null && userHobbies.size()>0 && !StringUtils.isEmpty(hobbies)){
                // Saved hobbies are one comma-joined string; the free text typed for "其他" is
                // stored as the element right after it, as getSelectedHobbies writes it. For
                // "A,其他,x", items A and 其他 are marked selected and "x" goes into etOtherHobbies.
                List<String> hobbiesList = Arrays.asList(hobbies.split(","));
                for (HobbiesBean always : userHobbies) {
                    String hobbiesName = always.getName();
                    for (String anAlways : hobbiesList) {
                        if (hobbiesName.equals(anAlways)){
                            always.setSelected(true);
                            break;
                        }
                    }
                }
                if (hobbiesList.contains("其他")){
                    groupOther.setVisibility(View.VISIBLE);
                    int index = hobbiesList.indexOf("其他");
                    // If "其他" is the last element, no free text was saved and the field stays
                    // empty.
                    if (index!=hobbiesList.size()-1){
                        String otherHobby = hobbiesList.get(index + 1);
                        etOtherHobbies.setText(otherHobby);
                    }
                }else {
                    groupOther.setVisibility(View.GONE);
                }
            }
            // Items are added after their selected flags are set, so the grid draws the saved
            // selection from the start.
            mUserExtraInfoHobbiesAdapter.addData(userHobbies);
        });

    }

    private void initDataPicker() {
        // Guarded so the dialog and its starting date are fixed by the first call; later changes
        // go through the dialog's own callback.
        if (mSelectDateDialog==null){
            mSelectDateDialog = new SelectDateDialog(this, "出生日期", "确定", mSelectDate,
                    (date, v) -> {
                        mSelectDate = date;
                        tvBirthDay.setText(getFormatTime());
                        mSelectDateDialog.dismiss();
                    });
        }
    }

    private void initHasCar(Boolean hasCar) {
        // Sets the field as well, so button clicks and loaded data both change what
        // addOrUpdateData validates. Both buttons are reset first, then only the chosen one is
        // selected and turned white.
        this.hasCar = hasCar;
        tvHasCar.setSelected(false);
        tvHasNoCar.setSelected(false);
        tvHasCar.setTextColor(ResUtils.getColor(R.color.color_999999));
        tvHasNoCar.setTextColor(ResUtils.getColor(R.color.color_999999));
        if (hasCar){
            tvHasCar.setSelected(true);
            tvHasCar.setTextColor(ResUtils.getColor(R.color.white));
            groupHasCar.setVisibility(View.VISIBLE);
        }else{
            tvHasNoCar.setSelected(true);
            tvHasNoCar.setTextColor(ResUtils.getColor(R.color.white));
            // Hiding the group only hides the car fields; any text already in them stays, but
            // addOrUpdateData skips them when hasCar is false.
            groupHasCar.setVisibility(View.GONE);
        }
    }

    private void initEnergies() {
        if (mSelectEnergyDialog==null){
            mSelectEnergyDialog = new SelectEnergyDialog(this, "能源类型", "确定",
                    mSelectEnergy,
                    new OnOptionsSelectListener() {
                        @Override
                        public boolean onOptionsSelect(View v, int options1, int option2, int options3) {
                            // options1 is used as an index into the manager's energy list, so the
                            // dialog's options are assumed to be listed in that same order.
                            List<String> energies = UserExtraInfoManager.getInstance().getEnergyList();
                            mSelectEnergy = energies.get(options1);
                            tvEnergy.setText(mSelectEnergy);
                            mSelectEnergyDialog.dismiss();
                            // Returning false is the value the listener gives back to the dialog
                            // after it dismisses the dialog itself.
                            return false;
                        }
                    });
        }
    }


    private void initCarBrand() {
        // The callback's result is not used; the brand names come from convertCarBrands once the
        // query finishes, and the adapter is created only once.
        UserExtraInfoManager.getInstance().queryCarBrandList(result -> {
            if (mSelectCarBrandAdapter ==null){
                List<String> brandName = UserExtraInfoManager.getInstance().convertCarBrands();
                mSelectCarBrandAdapter = new AutoCompleteAdapter(brandName, this);
                tvCarBrand.setAdapter(mSelectCarBrandAdapter);
            }
        });
    }

    private void initPermanentAddress() {
        if (mSelectAddressDialog==null){
            mSelectAddressDialog = new SelectAddressDialog(this, "常驻地址", "确定",
                    mProvinceBeans,
                    mSelectAddress,
                    (v, options1, option2, options3) -> {
                        // The array is created on first confirm when no saved address was
                        // resolved, so addOrUpdateData always reads the dialog's last picked
                        // indices.
                        if (mSelectAddress==null){
                            mSelectAddress = new int[3];
                        }
                        mSelectAddress[0] = options1;
                        mSelectAddress[1] = option2;
                        mSelectAddress[2] = options3;
                        // The label comes from the dialog for the three picked indices, so the
                        // text and mSelectAddress stay in step.
                        tvPermanentAddress.setText(mSelectAddressDialog.getProvince(options1, option2, options3));
                        mSelectAddressDialog.dismiss();
                        return false;
                    });
        }
    }

    /**
     * 初始化爱好列表
     */
    private void initHobbies() {
        mUserExtraInfoHobbiesAdapter = new UserExtraInfoHobbiesAdapter();
        rvHobbies.setAdapter(mUserExtraInfoHobbiesAdapter);
        // A row-direction, wrapping flexbox lets hobby chips flow onto new lines, aligned to the
        // start.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rvHobbies.setLayoutManager(flexboxLayoutManager);
        // Child clicks inside a chip come back to onItemChildClick, which toggles the selection.
        mUserExtraInfoHobbiesAdapter.setOnItemChildClickListener(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.user_extra_info_activity;
    }

    @Override
    protected String getToolbarTitle() {
        return "资料完善";
    }

    @Override
    protected int getTitleLocation() {
        return 1;
    }

    @OnClick({R.id.clBirthDayContent, R.id.clEnergyContent, R.id.tvHasNoCar, R.id.tvHasCar,R.id.clPermanentAddressContent, R.id.tvSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clBirthDayContent:
                // The dialogs are created only after the async profile query returns, so early
                // taps are ignored rather than crashing.
                if (mSelectDateDialog==null)return;
                mSelectDateDialog.show();
                break;
            case R.id.clEnergyContent:
                if (mSelectEnergyDialog==null)return;
                mSelectEnergyDialog.show();
                break;
            case R.id.tvHasCar:
                initHasCar(true);
                break;
            case R.id.tvHasNoCar:
                initHasCar(false);
                break;
            case R.id.clPermanentAddressContent:
                if (mSelectAddressDialog==null)return;
                mSelectAddressDialog.show();
                break;
            case R.id.tvSubmit:
                addOrUpdateData();
                break;


        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Toggles the flag on the adapter's own item, so getSelectedHobbies sees the change at
        // submit time.
        HobbiesBean userInfoAlways = mUserExtraInfoHobbiesAdapter.getData().get(position);
        userInfoAlways.setSelected(!userInfoAlways.isSelected());
        // Only the "其他" item controls the free-text group: selecting it shows the group,
        // deselecting it hides it. Other items never change the group.
        if ("其他".equals(userInfoAlways.getName()) && userInfoAlways.isSelected()){
            groupOther.setVisibility(View.VISIBLE);
        }
        if ("其他".equals(userInfoAlways.getName()) && !userInfoAlways.isSelected()){
            groupOther.setVisibility(View.GONE);
        }
        // Redraws only the tapped chip.
        mUserExtraInfoHobbiesAdapter.notifyItemChanged(position);
    }

    /**
     * Joins the selected hobby names in adapter order, with a comma after each one; right after
     * "其他" it adds the trimmed-of-nothing free text if that is not empty. Selecting A and 其他 with
     * text x gives "A,其他,x,", and the last comma is then cut off.
     */
    private String getSelectedHobbies(){
        StringBuilder builder = new StringBuilder();
        if (mUserExtraInfoHobbiesAdapter!=null){
            List<HobbiesBean> data = mUserExtraInfoHobbiesAdapter.getData();
            if (data.size()>0){
                for (HobbiesBean userInfoAlways : data) {
                    if (userInfoAlways.isSelected()) {
                        String name = userInfoAlways.getName();
                        builder.append(userInfoAlways.getName()).append(",");
                        if ("其他".equals(name)){
                            String otherHobby = etOtherHobbies.getText().toString();
                            if (!StringUtils.isEmpty(otherHobby)){
                                builder.append(otherHobby).append(",");
                            }
                        }
                    }
                }
            }
        }
        // An empty builder means nothing was selected, so it returns "" and avoids calling
        // substring with -1.
        return builder.length()>0 ? builder.substring(0, builder.length()-1) : "";
    }

    private void addOrUpdateData(){
        BaseUserExtraInfoRequest request;
        if (isSave){
            request = new BaseUserExtraInfoRequest(RequestUrlConfig.SAVE_USER_EXTRA_INFO);
        }else {
            request = new BaseUserExtraInfoRequest(RequestUrlConfig.UPDATE_USER_EXTRA_INFO);
        }

        // Checks run in form order, and the first empty required field shows a toast and stops the
        // submit: birthday, then the car fields (when the user has a car), then the address.
        String birthDay = tvBirthDay.getText().toString();
        if (StringUtils.isEmpty(birthDay)){
            CjToast.showShort("请选择出生日期");
            return;
        }
        request.setBirthday(birthDay);

        int hasCar = 0;
        if (this.hasCar){
            hasCar = 1;
            String energyType = tvEnergy.getText().toString();
            if (StringUtils.isEmpty(energyType)){
                CjToast.showShort("请选择能源类型");
                return;
            }
            request.setCarEnergyType(energyType);
            String carBrand = tvCarBrand.getText().toString();
            if (StringUtils.isEmpty(carBrand)){
                CjToast.showShort("请输入汽车品牌");
                return;
            }
            request.setCarBrandName(carBrand);
            // The brand id is sent only when the typed text exactly matches a known brand name;
            // free-typed brands go out by name only.
            CarBrandBean brand = UserExtraInfoManager.getInstance().getCarBrandByName(carBrand);
            if (brand!=null){
                request.setCarBrandId(brand.getId());
            }
            String carModel = etCarModel.getText().toString();
            if (StringUtils.isEmpty(carModel)){
                CjToast.showShort("请输入车型");
                return;
            }
            request.setCarModelName(carModel);
        }
        // hasCar is sent as 1 or 0 in every case; with no car, the energy, brand and model are
        // left off the request.
        request.setHaveCar(hasCar);

        // Only the visible label is checked here; the codes and names sent come from
        // mSelectAddress via the dialog, and each level is set only when the dialog resolves it.
        String province = tvPermanentAddress.getText().toString();
        if (StringUtils.isEmpty(province)){
            CjToast.showShort("请选址常驻城市");
            return;
        }
        ProvinceBean permanentAddress = mSelectAddressDialog.getProvinceInfo(mSelectAddress);
        if (permanentAddress!=null){
            request.setProvinceName(permanentAddress.getProvince());
            request.setProvinceCode(permanentAddress.getCode());
        }
        ProvinceBean.CityBean permanentCity = mSelectAddressDialog.getCityInfo(mSelectAddress);
        if (permanentCity!=null){
            request.setCityName(permanentCity.getCity());
            request.setCityCode(permanentCity.getCode());
        }
        ProvinceBean.CityBean.AreaBean permanentArea = mSelectAddressDialog.getAreaInfo(mSelectAddress);
        if (permanentArea!=null){
            request.setAreaName(permanentArea.getArea());
            request.setAreaCode(permanentArea.getCode());
        }

        String profession = etProfession.getText().toString();
        // Profession is optional; an empty field is sent as "".
        request.setOccupation(StringUtils.isEmpty(profession)? "" : profession);

        String hobbies = getSelectedHobbies();
        request.setHobbies(hobbies);

        // Only the success path is handled here: it shows a toast and closes the screen. On
        // failure the form stays open for another try.
        CjHttpRequest.getInstance().post(this, request, new JsonCallback<BaseResult<UserExtraInfoResult>>() {
            @Override
            public void onSuccess(BaseResult<UserExtraInfoResult> result) {
                CjToast.showShort("提交成功！");
                finish();
            }
        });


    }


    @Override
    public void onSoftInputChanged(int height) {
        LogUtils.i("onSoftInputChanged"+height);
        // A positive height means the soft keyboard is open, so the submit bar is hidden to keep
        // it from sitting above the keyboard.
        if (height > 0){
            clSubmit.setVisibility(View.GONE);
        }else {
            // Showing the bar again is delayed 300 ms after the keyboard closes.
            clSubmit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    clSubmit.setVisibility(View.VISIBLE);
                }
            }, 300);
        }

    }

    @Override
    protected void onDestroy() {
        if (getWindow()!=null){
            // Undoes the registration made in initListener before the activity is torn down.
            KeyboardUtils.unregisterSoftInputChangedListener(getWindow());
        }
        super.onDestroy();
    }

    private String getFormatTime(){
        // Formats as yyyy-MM-dd, the same text addOrUpdateData sends as the birthday.
        return mSelectDate==null ? "" : TimeUtils.date2String(mSelectDate, "yyyy-MM-dd");
    }

    private Date getFormatDate(String date){
       // An empty input gives the current date instead of null.
       return StringUtils.isEmpty(date) ? new Date() : TimeUtils.string2Date(date+ " 00:00:00", "yyyy-MM-dd");
    }


    /**
     * Finds the picker indices for saved names by walking province, city and area in turn; any
     * level that does not match stays at 0. For example, a province matched at index 2 with no
     * matching city gives [2, 0, 0]. StringUtils.equals also handles null names without throwing.
     */
    private int[] getDefaultCity(String province, String city, String area){
        int[] position = new int[3];
        for (int i = 0; i < mProvinceBeans.size(); i++) {
            ProvinceBean provinceBean = mProvinceBeans.get(i);
            String itemProvince = provinceBean.getProvince();
            if (StringUtils.equals(province, itemProvince)){
                position[0] = i;
                List<ProvinceBean.CityBean> citys = provinceBean.getCitys();
                for (int j = 0; j < citys.size(); j++) {
                    ProvinceBean.CityBean cityBean = citys.get(j);
                    String itemCity = cityBean.getCity();
                    if (StringUtils.equals(city, itemCity)){
                        position[1] = j;
                        List<ProvinceBean.CityBean.AreaBean> areas = cityBean.getAreas();
                        for (int k = 0; k < areas.size(); k++) {
                            ProvinceBean.CityBean.AreaBean areaBean = areas.get(k);
                            String itemArea = areaBean.getArea();
                            if (StringUtils.equals(area, itemArea)){
                                position[2] = k;
                                return position;
                            }
                        }
                        // The city matched but no area did, so the area index stays 0.
                        return position;
                    }
                }
                // The first matching province ends the search, even when none of its cities match.
                return position;
            }
        }
        return position;
    }



}
