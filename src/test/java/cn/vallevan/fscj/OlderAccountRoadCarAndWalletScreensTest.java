/*
 * Opens the older account, map, road, car and wallet screens under Robolectric with the extras
 * their callers put in, and checks that each reaches RESUMED without finishing. Some tests go
 * further. They follow clicks by reading the next started intent and opening that screen. They
 * drive the agreement page's JavaScript bridge on its own site and on a foreign one. They feed the
 * withdrawal amount field one character at a time to check its input rules.
 */
package cn.vallevan.fscj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import cn.vallevan.fscj.ui.car.AddCarActivity;
import cn.vallevan.fscj.ui.car.ManagerMyServiceActivity;
import cn.vallevan.fscj.ui.car.MyLoveCarListActivity;
import cn.vallevan.fscj.ui.home.bean.CarServiceListBean;
import cn.vallevan.fscj.ui.home.bean.LoveCarListResult;
import cn.vallevan.fscj.ui.login.activity.BindCarActivity;
import cn.vallevan.fscj.ui.login.activity.ClippingPageActivity;
import cn.vallevan.fscj.ui.login.activity.LoginActivity;
import cn.vallevan.fscj.ui.login.activity.PerfectingInformationActivity;
import cn.vallevan.fscj.ui.login.activity.SendMessageActivity;
import cn.vallevan.fscj.ui.personal.fragment.CarServiceFragment;
import cn.vallevan.fscj.ui.road.activity.PoiSearchActivity;
import cn.vallevan.fscj.ui.road.activity.ReleaseActivity;
import cn.vallevan.fscj.ui.road.activity.RouteInforActivity;
import cn.vallevan.fscj.ui.wallet.activity.ApplyActivity;
import cn.vallevan.fscj.ui.wallet.activity.WalletActivity;
import cn.vallevan.fscj.ui.wallet.alipay.AliPayAccountManagerActivity;
import cn.vallevan.fscj.utils.Configure;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/** The older account, map, road, car and wallet screens open from the intents their callers build. */
@RunWith(RobolectricTestRunner.class)
public class OlderAccountRoadCarAndWalletScreensTest {

    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        // setClass points the caller-built intent at the screen, whatever component it named
        // before.
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        // setup drives create, start and resume; the following idle runs posted work, so a screen
        // that closes itself during start-up is caught by the checks below.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getSimpleName(), Stage.RESUMED,
                ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
        assertFalse(screen.getSimpleName(), activity.isFinishing());
        return activity;
    }

    /** The words a control shows: its own text, or those of its shown children. */
    private static String words(View control) {
        // A hidden control counts as empty, so only text a user could see is compared.
        if (control.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (control instanceof TextView) {
            return ((TextView) control).getText().toString();
        }
        StringBuilder words = new StringBuilder();
        // The instanceof check in the loop condition makes a view that is neither a TextView nor a
        // ViewGroup yield an empty string.
        for (int i = 0; control instanceof ViewGroup && i < ((ViewGroup) control).getChildCount(); i++) {
            words.append(words(((ViewGroup) control).getChildAt(i)));
        }
        return words.toString();
    }

    @Test
    public void theOlderLoginScreensOpen() {
        open(LoginActivity.class, new Intent());
        // The extras copy what callers put in, such as the phone and code for SendMessageActivity
        // and the type for ClippingPageActivity.
        open(SendMessageActivity.class, new Intent().putExtra("phone", "13800000022").putExtra("code", "123456"));
        open(PerfectingInformationActivity.class, new Intent().putExtra("appAccountId", "22"));
        open(BindCarActivity.class, new Intent());
        open(ClippingPageActivity.class, new Intent().putExtra("type", "takePicture"));
    }

    @Test
    public void theAgreementPageKeepsItsBridgeToItsOwnSite() {
        // This click starts WebViewActivity with the agreement's url extra, and the test opens
        // that same intent.
        open(LoginActivity.class, new Intent()).findViewById(R.id.tv_wx).performClick();
        Intent agreement = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebView web = open(WebViewActivity.class, agreement).findViewById(R.id.v_web_view);
        WebViewClient client = shadowOf(web).getWebViewClient();
        WebViewActivity.AndroidAndJSInterface bridge = (WebViewActivity.AndroidAndJSInterface) shadowOf(web).getJavascriptInterface("android");
        // The page callbacks are driven by hand because Robolectric's WebView loads nothing on its
        // own.
        client.onPageStarted(web, agreement.getStringExtra("url"), null);
        client.onPageFinished(web, agreement.getStringExtra("url"));
        bridge.jsCallAndroidUserID();
        // On the agreement page the bridge answers by loading a getUserId JavaScript call into the
        // page.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:getUserId("));
        // the user follows a link on it to another site
        assertTrue(client.shouldOverrideUrlLoading(web, "https://www.example.com/page"));
        // Returning true above means the client takes the link itself, and the page is then
        // reported as started.
        client.onPageStarted(web, "https://www.example.com/page", null);
        bridge.jsCallAndroidUserID();
        // On the other site the bridge call loads nothing, so the last loaded URL is still the
        // page and not a JavaScript call.
        assertEquals("https://www.example.com/page", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theMapAndTheRoadReportOpen() throws Exception {
        open(MapActivity.class, new Intent().putExtra("isVis", "1"));
        // An 8 by 8 PNG written to the cache gives ReleaseActivity a real image file at the path
        // it receives.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "road.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> pictures = new ArrayList<>();
        pictures.add(picture.getPath());
        open(ReleaseActivity.class, new Intent().putExtra(ReleaseActivity.KEY_FILE_TYPE, 2)
                .putExtra(ReleaseActivity.KEY_IMAGE_PATH_ARRAY, pictures));
    }

    @Test
    public void theAskRoadScreenAndItsPlaceSearchOpen() {
        // The granted permission, the enabled GPS provider and a simulated fix give the screen a
        // current position before it opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(23.02);
        here.setLongitude(113.12);
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(here);
        Activity route = open(RouteInforActivity.class, new Intent());
        // 起点: the place search opens with the user's position
        route.findViewById(R.id.ed_location).performClick();
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only the target class is checked here; the intent is then opened exactly as the click
        // built it.
        assertEquals(PoiSearchActivity.class.getName(), search.getComponent().getClassName());
        open(PoiSearchActivity.class, search);
    }

    @Test
    public void theCarScreensOpen() {
        Activity cars = open(MyLoveCarListActivity.class, new Intent());
        RecyclerView list = cars.findViewById(R.id.recyclerView);
        // The add-car control lives in the adapter's footer rather than the activity layout, so it
        // is reached through the adapter.
        assertEquals("添加爱车", words(((BaseQuickAdapter<?, ?>) list.getAdapter()).getFooterLayout().findViewById(R.id.llAddLoveCar)));
        open(AddCarActivity.class, new Intent().putExtra(AddCarActivity.Intent_Skip_Type, AddCarActivity.TYPE_ADD_CAR));
        LoveCarListResult.DataBean car = new LoveCarListResult.DataBean();
        car.setHphm("粤E12345");
        // Amending needs the car passed in, and only its plate number is set.
        open(AddCarActivity.class, new Intent().putExtra(AddCarActivity.Intent_Skip_Type, AddCarActivity.TYPE_AMEND_CAR)
                .putExtra(AddCarActivity.Intent_Car_Data, car));
        // the home's car services saved the user's services before "more" opens the manager
        CarServiceListBean service = new CarServiceListBean();
        service.setName("违章查询");
        Configure.saveMyCarService(new Gson().toJson(Collections.singletonList(service)));
        FragmentActivity manager = (FragmentActivity) open(ManagerMyServiceActivity.class, new Intent());
        CarServiceFragment category = CarServiceFragment.newInstance(Collections.singletonList(service), CarServiceFragment.Type_ManagerServices);
        // commitNow attaches the fragment synchronously, and because the activity is already
        // resumed the fragment moves straight to RESUMED.
        manager.getSupportFragmentManager().beginTransaction().add(android.R.id.content, category).commitNow();
        assertEquals(Lifecycle.State.RESUMED, category.getLifecycle().getCurrentState());
    }

    @Test
    public void theWalletOpensAndAWithdrawalTakesAtMostTheBalanceWithTwoDecimals() {
        Activity wallet = open(WalletActivity.class, new Intent());
        assertEquals("添加支付宝账号", words(wallet.findViewById(R.id.cardViewAdd)));
        assertEquals("账单", words(wallet.findViewById(R.id.tvBill)));
        assertEquals("提现", words(wallet.findViewById(R.id.tvWithdrawal)));
        wallet.findViewById(R.id.cardViewAdd).performClick();
        // The click on the add card must start the Alipay account screen, which is opened from
        // that intent.
        Activity aliPay = open(AliPayAccountManagerActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("确认", words(aliPay.findViewById(R.id.tvConfirmAdd)));
        Activity apply = open(ApplyActivity.class, new Intent().putExtra("money", "25.00").putExtra("account", "138****0000"));
        EditText amount = apply.findViewById(R.id.editText);
        // Characters are appended one at a time so the field's rules judge each keystroke as
        // typing would.
        for (char c : "30".toCharArray()) {
            amount.getText().append(c);
        }
        // With a balance of 25.00, "3" is kept and the following "0" is refused because 30 would
        // exceed the balance.
        assertEquals("3", amount.getText().toString());
        amount.setText("");
        for (char c : "12.345".toCharArray()) {
            amount.getText().append(c);
        }
        // The final 5 is dropped because at most two decimals are kept, and 12.34 stays within
        // 25.00.
        assertEquals("12.34", amount.getText().toString());
    }

    @Test
    public void aWithdrawalTakesWholeYuanUnlessItIsTheWholeBalance() {
        Activity apply = open(ApplyActivity.class, new Intent().putExtra("money", "25.50").putExtra("account", "138****0000"));
        EditText amount = apply.findViewById(R.id.editText);
        View withdraw = apply.findViewById(R.id.tvWithdrawal);
        // 12.5 is below the 25.50 balance but not whole, so withdrawal is disabled and the prompt
        // asks for an integer.
        amount.setText("12.5");
        assertFalse(withdraw.isEnabled());
        assertEquals("请输入整数", words(apply.findViewById(R.id.tvPrompt)));
        // 15.0 counts as whole, so it is allowed.
        amount.setText("15.0");
        assertTrue(withdraw.isEnabled());
        // The exact balance is allowed despite its fraction.
        amount.setText("25.50");
        assertTrue(withdraw.isEnabled());
    }
}
