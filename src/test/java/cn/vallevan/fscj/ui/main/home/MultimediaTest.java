package cn.vallevan.fscj.ui.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.vallevan.fscj.LoginForTest;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.manager.music.MusicPlayManager;
import cn.vallevan.fscj.data_model.information.multimedia.result.MultimediaAudioResult;
import cn.vallevan.fscj.ui.information.multimedia.AudioDetailActivity;
import cn.vallevan.fscj.ui.information.multimedia.MultimediaAudioFragment;
import cn.vallevan.fscj.ui.information.multimedia.MultimediaVideoFragment;
import cn.vallevan.fscj.ui.information.multimedia.VideoDetailActivity;
import cn.vallevan.fscj.ui.live.play.LiveRecordPlayActivity;
import cn.vallevan.fscj.ui.login.LoginActivity;
import cn.vallevan.fscj.ui.main.MainActivity;
import cn.vallevan.fscj.ui.main.home.tab.MultimediaFragment;
import cn.vallevan.fscj.ui.program.MusicActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The 音视频 tab (audio albums, short videos, live replays) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HomeApplication.class)
public class MultimediaTest {

    @After
    public void tearDown() {
        HomeTesting.finishAll();
        HomeApplication.server().stop();
    }

    /** 音频 lists the albums; tapping one opens its detail with the album's audios. */
    @Test
    public void audioAlbumOpensWithItsAudios() throws Exception {
        MainActivity main = openMultimedia(0);
        View audio = HomeTesting.fragment(main, MultimediaAudioFragment.class).requireView();
        RecyclerView sets = audio.findViewById(R.id.rv_audio_set);
        HomeTesting.until(() -> sets.getAdapter().getItemCount() == 2);
        assertEquals(2, sets.getChildCount()); // both album cards share the strip
        HomeTesting.tapRow(sets, 0);

        AudioDetailActivity detail = HomeTesting.next(main, AudioDetailActivity.class);
        TextView name = detail.findViewById(R.id.tv_audio_name); // the header's: taken before the list's rows, which hold one too
        RecyclerView audios = detail.findViewById(R.id.rv_audio_list);
        HomeTesting.until(() -> ((BaseQuickAdapter<?, ?>) audios.getAdapter()).getData().size() == 2);
        assertEquals("用车小课堂", name.getText().toString());
        assertEquals(2, ((BaseQuickAdapter<?, ?>) audios.getAdapter()).getData().size());
        // the album's pages (its audio list) get the height left under the header, not none
        assertTrue(detail.findViewById(R.id.viewPager).getHeight() > 0);

        // tapping an audio plays it in the music screen, which counts the play at the server
        HomeTesting.agreeStartNotice();
        for (Object item : ((BaseQuickAdapter<?, ?>) audios.getAdapter()).getData()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(((MultimediaAudioResult) item).getAudioUrl()),
                    new ShadowMediaPlayer.MediaInfo(60_000, 0));
        }
        HomeTesting.tapRow(audios, 0);
        MusicActivity music = HomeTesting.next(detail, MusicActivity.class);
        String selected = ((MultimediaAudioResult) music.getIntent().getSerializableExtra("keySelectAudio")).getAudioId();
        HomeTesting.until(() -> HomeApplication.server().hits("/changjia-mobile/multimedia/behavior/save") > 0);
        MusicPlayManager.getInstance().stopPlayMusic();
        JsonObject counts = LoginForTest.json(new OkHttpClient(), new Request.Builder()
                .url(HomeApplication.host() + "/changjia-mobile/multimedia/behavior/count?multimediaId=" + selected));
        assertEquals(1, counts.getAsJsonObject("data").get("viewCount").getAsInt());
    }

    /** The home music box opens the music screen with no chosen audio, for albums and for replays alike. */
    @Test
    public void theMusicScreenOpensWithNoChosenAudio() throws Exception {
        MainActivity main = HomeTesting.startMain();
        MusicActivity.multimediaAudioToMusicActivity(main, null);
        assertTrue(HomeTesting.next(main, MusicActivity.class).getWindow().getDecorView().isShown());
        MusicActivity.programReviewToMusicActivity(main, null);
        assertTrue(HomeTesting.next(main, MusicActivity.class).getWindow().getDecorView().isShown());
    }

    /** 视频 lists the short videos; tapping one plays it on the detail screen. */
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

    /** 直播回放 lists the replays; tapping one asks for its statistics and opens the replay. */
    @Test
    public void liveReplayOpensWithItsStatistics() throws Exception {
        LiveRecordPlayActivity play = openReplay();
        assertEquals("0 看过", ((TextView) play.findViewById(R.id.tvLookNumber)).getText().toString());

        // liking is for users: a guest's tap opens the login
        HomeTesting.tap(play.findViewById(R.id.tvClickGood));
        assertEquals(LoginActivity.class.getName(), shadowOf(play).getNextStartedActivity().getComponent().getClassName());
    }

    /** 直播回放 logged in: like and collect are saved and still show when the replay is opened again. */
    @Test
    public void aUserLikesAndCollectsAReplay() throws Exception {
        LoginForTest.login(HomeApplication.server(), HomeApplication.host(), "13800000002");
        LiveRecordPlayActivity play = openReplay();
        HomeTesting.tap(play.findViewById(R.id.tvClickGood));
        HomeTesting.tap(play.findViewById(R.id.tvCollect));
        HomeTesting.until(() -> play.findViewById(R.id.tvCollect).isSelected());

        LiveRecordPlayActivity again = HomeTesting.reopen(play);
        HomeTesting.until(() -> again.findViewById(R.id.tvCollect).isSelected());
        assertTrue(again.findViewById(R.id.tvClickGood).isSelected());
        assertTrue(again.findViewById(R.id.tvCollect).isSelected());
    }

    private static LiveRecordPlayActivity openReplay() throws Exception {
        MainActivity main = openMultimedia(2);
        View replays = HomeTesting.fragment(main, HomeLiveRecordFragment.class).requireView();
        RecyclerView list = replays.findViewById(R.id.recyclerView);
        HomeTesting.until(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        HomeTesting.tapRow(list, 0);
        HomeTesting.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        return HomeTesting.next(main, LiveRecordPlayActivity.class);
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
