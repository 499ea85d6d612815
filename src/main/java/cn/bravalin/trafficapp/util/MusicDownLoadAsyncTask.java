/*
 * Downloads one programme's audio on AsyncTask's background thread into the app-specific external
 * music folder, then reports the outcome to a Handler from the main thread. doInBackground streams
 * the response into a file named after hdaudioid and records the path on the same
 * AudioProgrammeData only after the copy finishes. onPostExecute then sends that object with the
 * success or failure code.
 */
package cn.bravalin.trafficapp.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;

import cn.bravalin.trafficapp.common.MusicConstant;
import cn.bravalin.trafficapp.ui.aidl.AudioProgrammeData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 后台下载一段音频（voicepath）到本应用的音乐目录。下载完成时把本地文件写进 filepath，
 * 并给 handler 发 40001（obj 为这段音频）；失败时发 40002。
 */
public class MusicDownLoadAsyncTask extends AsyncTask<Void, Void, Boolean> {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Activity activity;
    private final AudioProgrammeData audio;
    private final Handler handler;

    public MusicDownLoadAsyncTask(Activity activity, AudioProgrammeData audio, Handler handler) {
        this.activity = activity;
        this.audio = audio;
        this.handler = handler;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        String url = audio.getVoicepath();
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        // getExternalFilesDir returns null when shared storage is unavailable; with no url or no
        // folder the task fails without sending a request.
        if (url == null || dir == null) {
            return false;
        }
        int dot = url.lastIndexOf('.');
        // Only a dot after the last slash counts: a url ending in /a/track.mp3 gives ".mp3", so id
        // 42 saves as 42.mp3, while one ending in /v1.2/track gives "".
        String ext = dot > url.lastIndexOf('/') ? url.substring(dot) : "";
        File file = new File(dir, audio.getHdaudioid() + ext);
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            // FileOutputStream truncates an existing file of the same name, so a repeat download
            // overwrites it.
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            audio.setFilepath(file.getAbsolutePath());
            return true;
        } catch (IOException | IllegalArgumentException e) {
            // Deletes whatever is at the target path so a partly written file is not left behind.
            file.delete();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        if (ok) {
            handler.obtainMessage(MusicConstant.DOWNLOADSUCESS, audio).sendToTarget();
        } else {
            handler.obtainMessage(40002, audio).sendToTarget();
        }
    }
}
