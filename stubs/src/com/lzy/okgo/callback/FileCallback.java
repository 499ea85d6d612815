// Replacement for OkGo 3 (com.lzy.okgo, not served by any registry here): writes the body to
// destFileDir/destFileName (the name defaults to the URL's last path segment) and reports downloadProgress on the
// main thread. A partly written file is deleted when the download fails.
package com.lzy.okgo.callback;

import android.os.SystemClock;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.exception.StorageException;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {

    private final String mDestFileDir;
    private final String mDestFileName;

    public FileCallback(String destFileDir, String destFileName) {
        mDestFileDir = destFileDir;
        mDestFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        File dir = new File(mDestFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new StorageException("cannot create the folder " + dir);
        }
        String name = mDestFileName;
        // Only the URL's last path segment names the file in this stub, with "download" as the
        // fallback; OkGo's own FileCallback first takes the name from a Content-Disposition
        // response header and falls back to a generated "unknownfile_" name.
        if (TextUtils.isEmpty(name)) {
            List<String> segments = response.request().url().pathSegments();
            name = segments.get(segments.size() - 1);
        }
        if (TextUtils.isEmpty(name)) {
            name = "download";
        }
        File file = new File(dir, name);
        long total = body.contentLength();
        long current = 0;
        long posted = -1;
        long lastPostTime = 0;
        InputStream in = body.byteStream();
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    current += count;
                    long now = SystemClock.uptimeMillis();
                    if (now - lastPostTime >= 200) {
                        lastPostTime = now;
                        posted = current;
                        postProgress(current, total);
                    }
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        } finally {
            in.close();
        }
        if (posted != current) {
            postProgress(current, total);
        }
        return file;
    }

    private void postProgress(long current, long total) {
        final Progress progress = new Progress();
        progress.currentSize = current;
        progress.totalSize = total;
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(progress);
            }
        });
    }
}
