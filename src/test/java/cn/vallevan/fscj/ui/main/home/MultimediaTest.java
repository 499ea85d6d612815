package cn.vallevan.fscj.ui.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.ui.information.multimedia.AudioDetailActivity;
import cn.vallevan.fscj.ui.information.multimedia.MultimediaAudioFragment;
import cn.vallevan.fscj.ui.information.multimedia.MultimediaVideoFragment;
import cn.vallevan.fscj.ui.information.multimedia.VideoDetailActivity;
import cn.vallevan.fscj.ui.live.play.LiveRecordPlayActivity;
import cn.vallevan.fscj.ui.main.MainActivity;
import cn.vallevan.fscj.ui.main.home.tab.MultimediaFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The 音视频 tab (H5 audio albums, H6 short videos, H7 live replays) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HomeApplication.class)
public class MultimediaTest {

    @After
    public void tearDown() {
        HomeTesting.finishAll();
        HomeApplication.server().stop();
    }

    /** H5: 音频 lists the albums; tapping one opens its detail with the album's audios. */
    @Test
    public void audioAlbumOpensWithItsAudios() throws Exception {
        MainActivity main = openMultimedia(0);
        View audio = HomeTesting.fragment(main, MultimediaAudioFragment.class).requireView();
        RecyclerView sets = audio.findViewById(R.id.rv_audio_set);
        HomeTesting.until(() -> sets.getAdapter().getItemCount() == 2);
        HomeTesting.tapRow(sets, 0);

        AudioDetailActivity detail = HomeTesting.next(main, AudioDetailActivity.class);
        RecyclerView audios = detail.findViewById(R.id.rv_audio_list);
        HomeTesting.until(() -> ((BaseQuickAdapter<?, ?>) audios.getAdapter()).getData().size() == 2);
        assertEquals("用车小课堂", ((TextView) detail.findViewById(R.id.tv_audio_name)).getText().toString());
        assertEquals(2, ((BaseQuickAdapter<?, ?>) audios.getAdapter()).getData().size());
    }

    /** H6: 视频 lists the short videos; tapping one plays it on the detail screen. */
    @Test
    public void shortVideoOpensThePlayer() throws Exception {
        MainActivity main = openMultimedia(1);
        View video = HomeTesting.fragment(main, MultimediaVideoFragment.class).requireView();
        RecyclerView videos = video.findViewById(R.id.rv_video);
        HomeTesting.until(() -> videos.getAdapter().getItemCount() >= 2);
        assertTrue(HomeTesting.shows(video, "一分钟学会侧方停车"));
        HomeTesting.tapRow(videos, 0);

        VideoDetailActivity detail = HomeTesting.next(main, VideoDetailActivity.class);
        assertTrue(HomeTesting.shows(detail.getWindow().getDecorView(), "一分钟学会侧方停车"));
    }

    /** H7: 直播回放 lists the replays; tapping one asks for its statistics and opens the replay. */
    @Test
    public void liveReplayOpensWithItsStatistics() throws Exception {
        MainActivity main = openMultimedia(2);
        View replays = HomeTesting.fragment(main, HomeLiveRecordFragment.class).requireView();
        RecyclerView list = replays.findViewById(R.id.recyclerView);
        HomeTesting.until(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        HomeTesting.tapRow(list, 0);
        HomeTesting.until(() -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null);

        LiveRecordPlayActivity play = HomeTesting.next(main, LiveRecordPlayActivity.class);
        assertEquals("0 看过", ((TextView) play.findViewById(R.id.tvLookNumber)).getText().toString());
    }

    private static MainActivity openMultimedia(int page) throws Exception {
        MainActivity main = HomeTesting.startMain();
        HomeTesting.openTab(main, 4);
        View multimedia = HomeTesting.fragment(main, MultimediaFragment.class).requireView();
        ((ViewPager) multimedia.findViewById(R.id.viewPager)).setCurrentItem(page);
        HomeTesting.until(() -> false, 200);
        return main;
    }
}
