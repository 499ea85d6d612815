/*
 * Chained setters set the media type, the count and the video length range. start opens the system
 * content picker through StartForResult, and on a successful result toPhotos turns the returned
 * URIs into Photo entries. copyToCache copies each URI into cache/album, and in video-only mode a
 * copy is kept only if isDurationAllowed accepts it. The callback is not called on cancel, when
 * there is no data, or when the activity is not an AppCompatActivity.
 */
package cn.vallevan.fscj.base.manager.photo;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import cn.vallevan.fscj.base.activity.StartForResult;

/**
 * 用系统的文件选择页挑选图片或视频；选中的内容复制到应用缓存目录，以文件路径交给 SelectCallback。
 * 只选视频时，时长不在 [最短, 最长] 秒内的视频被丢弃。
 */
public class AlbumBuilder {

    /**
     * Request code that tags this picker's result.
     */
    private static final int REQUEST_CODE_ALBUM = 0x3A1B;

    private final Activity mActivity;
    private boolean mOnlyVideo;
    /**
     * The defaults let both images and videos be picked, one item, of any video length.
     */
    private boolean mVideo = true;
    private int mCount = 1;
    private int mVideoMinSecond;
    private int mVideoMaxSecond = Integer.MAX_VALUE;

    /**
     * Package-private; EasyPhotos.createAlbum creates it.
     */
    AlbumBuilder(Activity activity) {
        mActivity = activity;
    }

    public AlbumBuilder onlyVideo() {
        mOnlyVideo = true;
        return this;
    }

    public AlbumBuilder setVideoMinSecond(int second) {
        mVideoMinSecond = second;
        return this;
    }

    public AlbumBuilder setVideoMaxSecond(int second) {
        mVideoMaxSecond = second;
        return this;
    }

    /**
     * 按类型过滤，"video" 即只选视频
     */
    public AlbumBuilder filter(String type) {
        // Overwrites an earlier onlyVideo(): any other type turns video-only off.
        mOnlyVideo = "video".equals(type);
        return this;
    }

    /**
     * 系统选择页的 image/* 已含 gif
     */
    public AlbumBuilder setGif(boolean gif) {
        return this;
    }

    public AlbumBuilder setVideo(boolean video) {
        mVideo = video;
        return this;
    }

    /**
     * 选出的文件都复制到缓存目录，不经 FileProvider
     */
    public AlbumBuilder setFileProviderAuthority(String authority) {
        return this;
    }

    public AlbumBuilder setCount(int count) {
        mCount = count;
        return this;
    }

    public void start(final SelectCallback callback) {
        if (!(mActivity instanceof AppCompatActivity)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Video-only takes precedence over mVideo. Otherwise mVideo chooses between images plus
        // videos and images alone.
        if (mOnlyVideo) {
            intent.setType("video/*");
        } else if (mVideo) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            intent.setType("image/*");
        }
        // The picker does not enforce mCount, so toPhotos caps the result.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mCount > 1);
        StartForResult.from((AppCompatActivity) mActivity).startForResult(intent, REQUEST_CODE_ALBUM,
                (requestCode, resultCode, data) -> {
                    if (resultCode != Activity.RESULT_OK || data == null) {
                        return;
                    }
                    // The list can be empty if every copy failed or every video was out of range.
                    callback.onResult(toPhotos(data), false);
                });
    }

    private ArrayList<Photo> toPhotos(Intent data) {
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        // Multiple picks arrive in ClipData, and a single pick arrives in getData.
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<Photo> photos = new ArrayList<>();
        for (Uri uri : uris) {
            // Counts only the files that are kept: with count 2 and three picks where the first is
            // too short, the second and third are kept.
            if (photos.size() >= mCount) {
                break;
            }
            File file = copyToCache(mActivity, uri);
            if (file != null && (!mOnlyVideo || isDurationAllowed(file))) {
                photos.add(new Photo(file.getPath()));
            }
        }
        return photos;
    }

    private boolean isDurationAllowed(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Metadata is in milliseconds and is cut to whole seconds, so 59999 becomes 59. A
            // missing duration counts as 0, which passes only when the minimum is 0.
            long second = duration == null ? 0 : Long.parseLong(duration) / 1000;
            return second >= mVideoMinSecond && second <= mVideoMaxSecond;
        } catch (RuntimeException e) {
            // Media that cannot be read is rejected.
            return false;
        } finally {
            try {
                // A failure while releasing is swallowed so the answer above stands.
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    private static File copyToCache(Context context, Uri uri) {
        File dir = new File(context.getCacheDir(), "album");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        String name = uri.getLastPathSegment();
        // The timestamp prefix keeps names distinct. getName strips folder parts, so a segment
        // "primary:DCIM/a.jpg" gives "a.jpg".
        File file = new File(dir, System.currentTimeMillis() + "_" + (name == null ? "file" : new File(name).getName()));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                // The provider returned no stream.
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file;
        } catch (IOException | SecurityException e) {
            // Read or permission failures skip this URI.
            return null;
        }
    }
}
