package cn.vallevan.fscj.base.acpect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.manager.UserInfoCacheManager;
import cn.vallevan.fscj.data_model.information.search.response.ProgramModel;
import cn.vallevan.fscj.ui.information.search.adapter.item_binder.ProgramModelItemBinder;
import cn.vallevan.fscj.ui.login.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class NeedLoginAspectTest {

    @Test
    public void loggedOutTapOnNeedLoginMethodOpensLoginInsteadOfRunningIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(false, UserInfoCacheManager.isLogin());

        // 订阅 in a search result is @NeedLogin: woven by ajc, the tap opens login and the subscribe request is not sent.
        // (A view without an id matches the default filterIds {-1} and would skip the check.)
        View button = new View(activity);
        button.setId(R.id.tv_subscribe_btn);
        new ProgramModelItemBinder().onChildClick(null, button, new ProgramModel(), 0);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
