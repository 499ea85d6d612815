/*
 * Robolectric test that builds and sets up two app activities and checks what ActivityManager
 * reports as they are created, popped and destroyed. The newest must be currentActivity and the
 * one before it current2Activity. After both are destroyed, nothing may be current.
 */
package cn.vallevan.library.base.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.vallevan.fscj.ui.spare.SpareOneActivity;
import cn.vallevan.fscj.ui.spare.SpareTwoActivity;

@RunWith(RobolectricTestRunner.class)
public class ActivityManagerTest {

    @Test
    public void legacyPagesStayOnTheStackFromCreateToDestroy() {
        ActivityManager manager = ActivityManager.getActivityManager();
        ActivityController<SpareOneActivity> first = Robolectric.buildActivity(SpareOneActivity.class).setup();
        ActivityController<SpareTwoActivity> second = Robolectric.buildActivity(SpareTwoActivity.class).setup();
        assertSame(second.get(), manager.currentActivity());
        assertSame(first.get(), manager.current2Activity());

        // 结束除 SpareTwoActivity 外的页面
        manager.popAllActivityExceptOne(SpareTwoActivity.class);
        // first is finishing but not yet destroyed, yet current2Activity must already be null. So
        // the pop has to remove it from the stack at once, not when it is destroyed.
        assertTrue(first.get().isFinishing());
        assertSame(second.get(), manager.currentActivity());
        assertNull(manager.current2Activity());

        second.destroy();
        first.destroy();
        // Destroying both, in reverse order of creation, must leave nothing current.
        assertNull(manager.currentActivity());
    }
}
