/*
 * Fills in and saves the extra profile, then reads it back for the logged-in user. The screen is
 * reached the way a user reaches it: from the profile screen's extra row, using the intent that
 * screen started. An empty submit is refused first, with the birthday asked for. Then each picker
 * row is confirmed as shown, the text fields and one hobby are filled, and submit finishes the
 * screen. Reading back through UserExtraInfoManager checks that the values reached the stub server
 * under this user, not just the form.
 */
package cn.vallevan.fscj.ui.userinfo;

import static cn.vallevan.fscj.ui.login.AccountTesting.latestToast;
import static cn.vallevan.fscj.ui.login.AccountTesting.tap;
import static cn.vallevan.fscj.ui.login.AccountTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.manager.UserExtraInfoManager;
import cn.vallevan.fscj.data_model.userinfo.result.UserExtraInfoResult;
import cn.vallevan.fscj.server.StubServer;
import cn.vallevan.fscj.ui.login.AccountTesting;
import cn.vallevan.fscj.ui.login.AmendUserInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

/** The extra profile (birthday, car, address, profession, hobbies) filled in and saved. */
@RunWith(RobolectricTestRunner.class)
public class UserExtraInfoActivityTest {

    /**
     * Created in setUp and stopped in tearDown, so each test gets its own server.
     */
    private StubServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = AccountTesting.startServer();
        // Logs in with this number before any screen opens, because both saving and the read-back
        // query go out as this user.
        AccountTesting.logIn(mServer, "13800000051");
    }

    @After
    public void tearDown() {
        AccountTesting.stopServer(mServer);
    }

    /** Opens a picker row and confirms the option it shows. */
    private static void pick(UserExtraInfoActivity activity, int row) {
        // Tapping the row opens its picker dialog; confirming with that dialog's save button keeps
        // whatever option it preselects, so the province checked at the end comes from the address
        // picker's default.
        tap(activity.findViewById(row));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvSave));
    }

    @Test
    public void theFilledFormIsSavedForTheUser() throws Exception {
        AmendUserInfoActivity profile = Robolectric.buildActivity(AmendUserInfoActivity.class).setup().get();
        tap(profile.findViewById(R.id.tvExtra));
        UserExtraInfoActivity activity = Robolectric.buildActivity(UserExtraInfoActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        RecyclerView hobbies = activity.findViewById(R.id.rvHobbies);
        // Waits for both the five hobbies and a bound holder at position 0, because the hobby tap
        // below reads that holder's view and would throw on null.
        waitFor(() -> hobbies.getAdapter().getItemCount() == 5 && hobbies.findViewHolderForAdapterPosition(0) != null);

        tap(activity.findViewById(R.id.tvSubmit));
        // Birthday is the first required field the form checks, so an empty submit names it.
        assertEquals("请选择出生日期", latestToast());

        pick(activity, R.id.clBirthDayContent);
        pick(activity, R.id.clEnergyContent);
        ((EditText) activity.findViewById(R.id.tvCarBrand)).setText("比亚迪");
        ((EditText) activity.findViewById(R.id.etCarModel)).setText("秦PLUS");
        pick(activity, R.id.clPermanentAddressContent);
        ((EditText) activity.findViewById(R.id.etProfession)).setText("司机");
        // Selects the first hobby; the saved hobbies string checked at the end shows it as 自驾游.
        tap(hobbies.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTitle));
        tap(activity.findViewById(R.id.tvSubmit));
        // The screen finishes only after saving succeeds, so waiting on isFinishing also waits for
        // the save request.
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());

        AtomicReference<UserExtraInfoResult> saved = new AtomicReference<>();
        // The callback may come after this call returns, so the result is passed through an
        // AtomicReference and polled until it is set.
        UserExtraInfoManager.getInstance().queryUserExtraInfo(saved::set);
        waitFor(() -> saved.get() != null);
        assertEquals(1, saved.get().getHaveCar());
        assertEquals("比亚迪", saved.get().getCarBrandName());
        assertEquals("广东省", saved.get().getProvinceName());
        assertEquals("自驾游", saved.get().getHobbies());
    }
}
