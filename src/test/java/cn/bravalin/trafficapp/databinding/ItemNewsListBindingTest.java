/*
 * Inflates the news list row and binds one article to it through the generated binding. Each child
 * TextView is then read by position to check the text it shows.
 */
package cn.bravalin.trafficapp.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.domain.NewActListData;

@RunWith(RobolectricTestRunner.class)
public class ItemNewsListBindingTest {

    /** A news row found by its root tag gets its binding, which writes the item's fields once the main looper runs. */
    @Test
    public void rowTaggedAsNewsItemShowsTheBoundArticle() {
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.item_news_list_view, null);
        // bind looks up the generated binding for this root view and attaches it to the row.
        ItemNewsListBinding binding = DataBindingUtil.bind(row);
        NewActListData.BodyBean.DataBean.ListBean item = new NewActListData.BodyBean.DataBean.ListBean();
        item.setTitle("高架路况");
        item.setAbstractText("早高峰车多");
        item.setTimeMsg("3小时前");
        item.setCountLike(7);
        item.setCountAccess(120);

        binding.setItem(item);
        // setItem does not write the views at once, so the main looper must run before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup root = (ViewGroup) binding.getRoot();
        // Children in order are the like count, title, abstract, time and view count; the integer
        // counts show as their decimal text, e.g. 7 as "7".
        assertEquals("7", ((TextView) root.getChildAt(0)).getText().toString());
        assertEquals("高架路况", ((TextView) root.getChildAt(1)).getText().toString());
        assertEquals("早高峰车多", ((TextView) root.getChildAt(2)).getText().toString());
        assertEquals("3小时前", ((TextView) root.getChildAt(3)).getText().toString());
        assertEquals("120", ((TextView) root.getChildAt(4)).getText().toString());
        // Binding the same row again must return the binding already attached to it rather than
        // build a new one.
        assertSame(binding, DataBindingUtil.bind(row));
    }
}
