/*
 * Shows the host-switching dialog on a plain activity and checks that it lists one row per
 * HostConfig value and that tapping a row saves that value's host under "keyHost" in CjSpUtils.
 */
package cn.vallevan.fscj.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import cn.bravalin.module_base.network.HostConfig;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.vallevan.fscj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangeIpDialogTest {

    @Test
    public void choosingAHostSavesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChangeIpDialog dialog = new ChangeIpDialog(activity);
        dialog.show();
        // The RecyclerView lays out its rows only once the main looper runs; before that
        // getChildAt(1) would return null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = dialog.findViewById(R.id.recycler_view);
        assertEquals(HostConfig.values().length, list.getAdapter().getItemCount());
        // The list is unscrolled, so child 1 is the row at adapter position 1; this needs at least
        // two HostConfig values.
        list.getChildAt(1).performClick();
        assertEquals(HostConfig.values()[1].getHost(), CjSpUtils.getString("keyHost"));
    }
}
