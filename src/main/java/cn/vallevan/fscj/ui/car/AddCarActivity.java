/*
 * Shows a form for adding a car, or for amending or deleting a stored one, and sends the result to
 * the server. initData binds the views, reads the screen type and any stored car from the
 * launching Intent, and fills the form through initCarData. Scanning a driving licence runs from
 * the camera permission check, through openCamera and onActivityResult, to scanDrivingLicense; the
 * recognised fields come back through initCarData. Submitting runs checkArguments and then bindCar
 * or updateOrDeteleCar. All requests reuse one baseRequest, whose code and data are overwritten
 * before it is serialised with Gson, and each request closes the screen only when the server
 * reports success.
 */
package cn.vallevan.fscj.ui.car;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.StrictMode;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.vallevan.fscj.BaseLoadingDialogActivity;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.WebViewActivity;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.dialog.SelectInitalCarNumberDialog;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.ui.home.bean.LoveCarListResult;
import cn.vallevan.fscj.ui.home.bean.ScanDrivingLicenseResult;
import cn.vallevan.fscj.utils.BitmapUtil;
import cn.vallevan.fscj.utils.BitmapUtils;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.HiddenAnimUtils;
import cn.vallevan.fscj.view.pickview.CustomDatePicker;
import cn.vallevan.fscj.view.pickview.DateFormatUtils;
import cn.vallevan.library.base.bean.BaseResult;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the click handler for every clickable view on the form, and as the listener that
 * receives the province chosen in the plate-initial dialog.
 */
public class AddCarActivity extends BaseLoadingDialogActivity implements View.OnClickListener, SelectInitalCarNumberDialog.OnCurSelectProvinceListener {

    private LinearLayout llMoreInfoText, llInitial;
    private View clMoreInfo, ivMoreInfoIcon;
    /**
     * Stays 0 until the post in initData runs after layout; the collapse animation in onClick is
     * given this measured height.
     */
    private int clMoreInfoHeight;
    private TextView tvTipText, tvSelectRegisterDate, tvScanDrivingLicense, tvShowCarInfoAddCar
            , tvToolbarTitle, tvDeteleCar;
    private TextView tvInitial;
    private String tipTitle = "畅驾用户协议";
    /**
     * The link spans in setTipText start at the first "《", so the agreement title and both of its
     * brackets become coloured and clickable.
     */
    private String tip = String.format("所填写信息为交管局所需，我们将严格保密，请您放心填写！点击添加即视为您同意 《%s》", tipTitle);
    /**
     * Created on the first tap of llInitial and reused for later taps.
     */
    private SelectInitalCarNumberDialog selectInitalCarNumberDialog;
    private EditText etInputCardNumber, etInputEngineNumber, etInputFrameNumber, etInputBrand, etRunMileage;
    private String tag = AddCarActivity.class.getSimpleName() + ".AAA";
    /**
     * checkArguments walks this array in order and reports only the first empty required field, so
     * the plate initial is checked first and the frame number last.
     */
    private TextView[] textViews;
    private Gson mGson;
    private CustomDatePicker mDatePicker;
    /**
     * Shared by the scan, bind, update and delete requests; each one sets the code and data just
     * before serialising, so the earlier payload never leaks into the next request.
     */
    private BaseRequest<Object> baseRequest;

    /**
     * Extra keys that skipActivity writes and initData reads back.
     */
    public static final String Intent_Skip_Type = "type";
    public static final String Intent_Car_Data = "carData";
    //添加车辆
    public static final int TYPE_ADD_CAR = 1;
    //修改 | 删除车辆
    public static final int TYPE_AMEND_CAR = 2;
    /**
     * Falls back to TYPE_ADD_CAR when the Intent carries no type.
     */
    private int skipType;
    /**
     * Set once a photo is returned from the picker and never cleared, so later submits carry the
     * obtain field even if recognition failed.
     */
    private boolean isScanType;
    /**
     * Only assigned in amend mode; getRequestParam writes the edited values into this bean and
     * sends the bean itself as the request body.
     */
    private LoveCarListResult.DataBean carData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_car;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }
        llMoreInfoText = findViewById(R.id.llMoreInfoText);
        ivMoreInfoIcon = findViewById(R.id.ivMoreInfoIcon);
        clMoreInfo = findViewById(R.id.clMoreInfo);
        tvTipText = findViewById(R.id.tvTipText);
        tvSelectRegisterDate = findViewById(R.id.tvSelectRegisterDate);
        tvScanDrivingLicense = findViewById(R.id.tvScanDrivingLicense);
        tvInitial = findViewById(R.id.tvInitial);
        llInitial = findViewById(R.id.llInitial);
        etInputCardNumber = findViewById(R.id.etInputCardNumber);
        etInputEngineNumber = findViewById(R.id.etInputEngineNumber);
        etInputFrameNumber = findViewById(R.id.etInputFrameNumber);
        etInputBrand = findViewById(R.id.etInputBrand);
        etRunMileage = findViewById(R.id.etRunMileage);
        tvShowCarInfoAddCar = findViewById(R.id.tvShowCarInfoAddCar);
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        tvDeteleCar = findViewById(R.id.tvDeteleCar);
        // Holds the required and optional inputs in the order used for validation messages.
        textViews = new TextView[]{tvInitial, etInputCardNumber, etInputEngineNumber, etInputFrameNumber, etInputBrand
                , tvSelectRegisterDate, etRunMileage};
        baseRequest = new BaseRequest<>();
        mGson = new Gson();
        // Read inside post so the height is measured after layout; reading it directly here would
        // give 0.
        clMoreInfo.post(() -> clMoreInfoHeight = clMoreInfo.getHeight());
        setTipText();
        initDatePicker();
        llMoreInfoText.setOnClickListener(this);
        llInitial.setOnClickListener(this);
        tvSelectRegisterDate.setOnClickListener(this);
        tvScanDrivingLicense.setOnClickListener(this);
        tvShowCarInfoAddCar.setOnClickListener(this);
        etInputCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Forces the plate number to upper case as it is typed; for example "ab12" becomes
            // "AB12" with the cursor at 4.
            @Override
            public void afterTextChanged(Editable editable) {
                // The listener is removed first because setText would otherwise call
                // afterTextChanged again and recurse without end.
                etInputCardNumber.removeTextChangedListener(this);
                String cardNumber = etInputCardNumber.getText().toString().toUpperCase();
                etInputCardNumber.setText(cardNumber);
                // setText resets the cursor, so it is moved back to the end of the text.
                etInputCardNumber.setSelection(cardNumber.length());
                etInputCardNumber.addTextChangedListener(this);
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            // Only amend mode reads the stored car and wires the delete button; add mode keeps the
            // delete button hidden and never registers a listener for it.
            skipType = intent.getIntExtra(Intent_Skip_Type, TYPE_ADD_CAR);
            if (skipType == TYPE_AMEND_CAR) {
                carData = (LoveCarListResult.DataBean) intent.getSerializableExtra(Intent_Car_Data);
                tvDeteleCar.setOnClickListener(this);
            }
            tvDeteleCar.setVisibility(skipType == TYPE_ADD_CAR ? View.GONE : View.VISIBLE);
            tvToolbarTitle.setText(skipType == TYPE_ADD_CAR ? "添加车辆" : "修改爱车信息");
            tvShowCarInfoAddCar.setText(skipType == TYPE_ADD_CAR ? "添加" : "确认修改");
        }
        // This runs after initDatePicker has shown today's date. In amend mode the stored
        // registerDate then replaces it, or clears it when null. In add mode carData is null and
        // nothing changes.
        initCarData(carData);
    }

    //初始化数据
    private void initCarData(LoveCarListResult.DataBean oldCarData) {
        // A null bean, as in add mode, leaves every field unchanged.
        if (oldCarData != null) {
            String carCard = oldCarData.getHphm();
            // The first character goes to the initial view and the rest to the number field; for
            // example "AB123" gives "A" and "B123". An empty or null plate leaves both views as
            // they were, and a one-character plate leaves the number field unchanged.
            if (carCard != null && carCard.length() > 0) {
                String cuntryPrivated = (String) carCard.subSequence(0, 1);
                tvInitial.setText(cuntryPrivated);
                if (carCard.length() > 1) {
                    carCard = (String) carCard.subSequence(1, carCard.length());
                    etInputCardNumber.setText(carCard);
                }
            }
            etInputEngineNumber.setText(oldCarData.getFdjh() != null ? oldCarData.getFdjh() : "");
            etInputFrameNumber.setText(oldCarData.getCjh() != null ? oldCarData.getCjh() : "");
            // A null date clears the field, replacing the date initDatePicker showed.
            tvSelectRegisterDate.setText(oldCarData.getRegisterDate() != null ? oldCarData.getRegisterDate() : "");
            etRunMileage.setText(oldCarData.getMileage());
            etInputBrand.setText(oldCarData.getVehicle() != null ? oldCarData.getVehicle() : "");
        }

    }

    /**
     * 设置提示文本
     */
    private void setTipText() {
        SpannableString spannableString = new SpannableString(tip);
        int color = getResources().getColor(R.color.color_FC9851);
        // The colour and click spans both run from the opening bracket to the end of the text.
        spannableString.setSpan(new ForegroundColorSpan(color), tip.indexOf("《"), tip.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the agreement page, built from Configure.getH5Link() plus "agreement", in
                // WebViewActivity.
                WebViewActivity.skipWebViewActivity(AddCarActivity.this, "", Configure.getH5Link() + "agreement", false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the link drawn in the same colour as the foreground span and removes the
                // default link underline.
                super.updateDrawState(ds);
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, tip.indexOf("《"), tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTipText.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the text view from drawing a press background over the
        // link.
        tvTipText.setHighlightColor(Color.TRANSPARENT);
        tvTipText.setText(spannableString);
    }

    /**
     * 初始化时间选择器
     */
    private void initDatePicker() {
        // The picker range runs from this fixed start date to the current time, so no future date
        // can be chosen; the field is preset to today's date.
        String beginTimestr = "2009-05-01";
        long beginTimestamp = DateFormatUtils.str2Long(beginTimestr, false);
        long endTimestamp = System.currentTimeMillis();
        tvSelectRegisterDate.setText(DateFormatUtils.long2Str(endTimestamp, false));
        // Each date the user confirms is written back to the field as formatted text.
        mDatePicker = new CustomDatePicker(this, timestamp -> {
            String time = DateFormatUtils.long2Str(timestamp, false);
            tvSelectRegisterDate.setText(time);
        }, beginTimestamp, endTimestamp);
        mDatePicker.setCancelable(true);
        mDatePicker.setCanShowPreciseTime(false);
        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llInitial:
                if (selectInitalCarNumberDialog == null) {
                    selectInitalCarNumberDialog = new SelectInitalCarNumberDialog(this);
                    selectInitalCarNumberDialog.setOnCurSelectProvinceListener(this);
                }
                selectInitalCarNumberDialog.show();
                break;
            case R.id.llMoreInfoText:
                // A new animator is built on every tap from the height measured after layout;
                // toggle expands or collapses the extra-information block.
                HiddenAnimUtils.newInstance(this, clMoreInfo, ivMoreInfoIcon, clMoreInfoHeight).toggle();
                break;
            case R.id.tvScanDrivingLicense:
                // Both the camera and storage permissions are required; when the user denies them,
                // nothing happens.
                if (PermissionsUtil.hasPermission(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    openCamera();
                } else {
                    PermissionsUtil.requestPermission(this, new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {
                            openCamera();
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {

                        }
                    }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
            case R.id.tvSelectRegisterDate:
                // The picker opens on the date currently shown, whether it came from today's
                // default, stored data or a scan.
                mDatePicker.show(tvSelectRegisterDate.getText().toString());
                break;
            case R.id.tvShowCarInfoAddCar:
                // Validation runs before either submit path, so an empty required field blocks
                // both adding and amending.
                boolean isPassed = checkArguments();
                if (skipType == TYPE_ADD_CAR) {
                    if (isPassed) {
                        bindCar();
                    }
                } else {
                    if (isPassed) {
                        updateOrDeteleCar(true);
                    }
                }
                break;
            case R.id.tvDeteleCar:
                // Deleting skips validation and sends only the car id.
                updateOrDeteleCar(false);
                break;
        }
    }

    //检查必传参数
    private boolean checkArguments() {
        String text;
        for (TextView textView : textViews) {
            text = textView.getText().toString();
            //除了品牌信息 ,注册时间，行驶里程  不必填，如果其他参数为空
            if (!textView.equals(etInputBrand) && !textView.equals(tvSelectRegisterDate) && !textView.equals(etRunMileage) && TextUtils.isEmpty(text)) {
                String hint = textView.getHint().toString();
                // The field's hint becomes the toast text, with "请" prefixed when it does not
                // already start with it.
                if (!hint.startsWith("请")) {
                    hint = "请" + hint;
                }
                showShortToast(hint);
                return false;
            }
        }
        return true;
    }


    private void scanDrivingLicense(String imageSrc) {
        // The photo is decoded at full resolution, compressed by BitmapUtils.comp, and then
        // Base64-encoded into the request map.
        Bitmap bitmap = BitmapFactory.decodeFile(imageSrc, getBitmapOption(1));
        Bitmap picture = BitmapUtils.comp(bitmap, 1.5);
        String imgBase64 = BitmapUtil.bitmapToBase64(picture);
        Map<String, String> map = new HashMap<>();
        map.put("imgBase64", imgBase64);
        // The image and the side value are sent together as the request data.
        map.put("side", "face");
        showLoadingDialog();
        baseRequest.setData(map);
        baseRequest.setCode(RequestCode.CODE_SCAN_DRIVING_LICENSE.code);
        HttpUtils.getInstance().postString(RequestCode.CODE_SCAN_DRIVING_LICENSE.url,
                mGson.toJson(baseRequest), new PostHttp.HttpPostCallback() {
                    @Override
                    public void onPostFailure(String msg) {
                        dimissLoadingDialog();
                        showShortToast(msg);
                    }

                    @Override
                    public void onPostResponse(String data) {
                        dimissLoadingDialog();
                        ScanDrivingLicenseResult scanDrivingLicenseResult =
                                mGson.fromJson(data, ScanDrivingLicenseResult.class);
                        // An unsuccessful recognition only dismisses the loading dialog and leaves
                        // the form unchanged.
                        if (scanDrivingLicenseResult.isSuccess()) {
                            ScanDrivingLicenseResult.DataBean dataBean = scanDrivingLicenseResult.getData();
                            // Recognised fields are copied into a car bean: plate to hphm, engine
                            // number to fdjh, VIN to cjh, model to vehicle.
                            String plateNumber = dataBean.getPlate_num();
                            String registDate = dataBean.getRegister_date();
                            String engineNumber = dataBean.getEngine_num();
                            String frameNumber = dataBean.getVin();
                            String brand = dataBean.getModel();
                            LoveCarListResult.DataBean car = new LoveCarListResult.DataBean();
                            car.setHphm(plateNumber);
                            car.setFdjh(engineNumber);
                            car.setCjh(frameNumber);
                            car.setRegisterDate(registDate);
                            car.setVehicle(brand);
                            // The recognised values are written through the same path as stored
                            // car data. The registration date travels in the registerDate field
                            // because initCarData reads it from there.
                            initCarData(car);
                        }
                    }
                });

    }

    /**
     * Add mode builds a new map that includes the account id. Amend mode instead writes the form
     * into carData, marks it unbound, and returns carData as the request body. Both modes join the
     * plate from its initial and number.
     */
    private Object getRequestParam() {
        String fdjh = etInputEngineNumber.getText().toString();
        String cjh = etInputFrameNumber.getText().toString();
        String vehicle = etInputBrand.getText().toString();
        String registderDate = tvSelectRegisterDate.getText().toString();
        String mileage = etRunMileage.getText().toString();
        Object param;
        if (skipType == TYPE_ADD_CAR) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("accountId", Configure.getAccountId());
            map.put("hphm", appendCarNumber());
            map.put("fdjh", fdjh);
            map.put("cjh", cjh);
            map.put("registerDate", registderDate);
            map.put("mileage", mileage);
            map.put("vehicle", vehicle);
            //如果使用扫描行驶证需要传这个字段
            if (isScanType) {
                // Add mode sends obtain as the string "20"; amend mode stores the integer 20 on
                // the bean.
                map.put("obtain", "20");
            }
            param = map;
        } else {
            carData.setHphm(appendCarNumber());
            carData.setFdjh(fdjh);
            carData.setCjh(cjh);
            carData.setRegisterDate(registderDate);
            carData.setMileage(mileage);
            carData.setVehicle(vehicle);
            //如果使用扫描行驶证需要传这个字段
            if (isScanType) {
                carData.setObtain(20);
            }
            carData.setIsBind(false);
            param = carData;
        }
        return param;
    }

    //修改车辆信息 | 删除车辆
    //isFromAmandCar为true时修改车辆信息，否则删除车辆
    private void updateOrDeteleCar(boolean isFromAmandCar) {
        showLoadingDialog();
        // The url and code come from the same RequestCode entry, so the update and delete requests
        // never mix their endpoints.
        String url = isFromAmandCar ? RequestCode.CODE_UPDATE_CAR_INFO.url : RequestCode.CODE_DETELE_CAR.url;
        int code = isFromAmandCar ? RequestCode.CODE_UPDATE_CAR_INFO.code : RequestCode.CODE_DETELE_CAR.code;
        baseRequest.setCode(code);
        if (isFromAmandCar) {
            baseRequest.setData(getRequestParam());
        } else {
            HashMap<String, Object> mapParam = new HashMap<>();
            // Delete sends only the stored car's id.
            mapParam.put("id", carData.getId());
            baseRequest.setData(mapParam);
        }
        HttpUtils.getInstance().postString(url, mGson.toJson(baseRequest),
                new PostHttp.HttpPostCallback() {
                    @Override
                    public void onPostFailure(String msg) {
                        dimissLoadingDialog();
                        showShortToast(msg);
                    }

                    @Override
                    public void onPostResponse(String data) {
                        dimissLoadingDialog();
                        // The server's message is shown whether or not the call succeeded; the
                        // screen closes only on success, so a failed request can be retried from
                        // the same form.
                        BaseResult mBaseResult = mGson.fromJson(data, BaseResult.class);
                        showShortToast(mBaseResult.getMsg());
                        if (mBaseResult.isSuccess()) {
                            finish();
                        }
                    }
                });
    }

    //添加车辆
    private void bindCar() {
        showLoadingDialog();
        baseRequest.setData(getRequestParam());
        baseRequest.setCode(RequestCode.CODE_BIND_CAR.code);
        HttpUtils.getInstance().postString(RequestCode.CODE_BIND_CAR.url, mGson.toJson(baseRequest),
                new PostHttp.HttpPostCallback() {
                    @Override
                    public void onPostFailure(String msg) {
                        dimissLoadingDialog();
                        showShortToast(msg);
                    }

                    @Override
                    public void onPostResponse(String data) {
                        dimissLoadingDialog();
                        // Same handling as update: the message is always shown, and the screen
                        // finishes only on success.
                        BaseResult mAddCarResult = mGson.fromJson(data, BaseResult.class);
                        showShortToast(mAddCarResult.getMsg());
                        if (mAddCarResult.isSuccess()) {
                            finish();
                        }
                    }
                });
    }

    //拼接车牌号
    private String appendCarNumber() {
        String carAddress = tvInitial.getText().toString();
        String cardNumber = etInputCardNumber.getText().toString();
        // Reverses the split done in initCarData; initial "A" and number "B123" give "AB123".
        return String.format("%s%s", carAddress, cardNumber);
    }

    private BitmapFactory.Options getBitmapOption(int inSampleSize) {
        // Requests a garbage collection before the full-size decode. An inSampleSize of 1 keeps
        // every pixel of the photo.
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize;
        return options;
    }

    /**
     * 选择车牌归属地
     */
    @Override
    public void onSelectProvince(String province) {
        // The chosen province becomes the plate prefix that appendCarNumber joins to the number.
        tvInitial.setText(province);
    }

    /**
     * 打开相机扫描行驶证
     */
    private void openCamera() {
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        // Multi-select mode is capped at one picture, with a camera entry shown; onActivityResult
        // uses only the first path.
        intent.setSelectModel(SelectModel.MULTI);
        intent.setShowCarema(true);
        intent.setHasSelect(1);
        startActivityForResult(intent, CODE_CAMERA_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the picker's request code are handled; the result code is not checked,
        // so the returned selection list alone decides whether a scan starts.
        if (requestCode == CODE_CAMERA_REQUEST) {
            if (data != null) {
                ArrayList<String> result = data.getStringArrayListExtra("select_result");
                if (result.size() > 0) {
                    // Marked before the network call, so the flag stays set whatever the
                    // recognition returns.
                    isScanType = true;
                    scanDrivingLicense(result.get(0));
                }
            }
        }
    }

    /**
     * Request code shared by openCamera and onActivityResult.
     */
    private static final int CODE_CAMERA_REQUEST = 1002;

    /**
     * Starts this screen in the given mode. The car is attached only for TYPE_AMEND_CAR, so in add
     * mode the car argument is ignored and may be null.
     */
    public static void skipActivity(Context context, int skipType, LoveCarListResult.DataBean carData) {
        Intent intent = new Intent(context, AddCarActivity.class);
        intent.putExtra(Intent_Skip_Type, skipType);
        if (skipType == TYPE_AMEND_CAR) {
            intent.putExtra(Intent_Car_Data, carData);
        }
        context.startActivity(intent);
    }


}
