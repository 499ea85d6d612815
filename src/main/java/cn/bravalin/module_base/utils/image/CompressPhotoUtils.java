/*
 * Compresses a batch of image files off the main thread and hands back Base64 text of each result.
 * The Builder gathers paths and a callback, and build() creates an instance whose constructor at
 * once starts a CompressTask, so nothing more needs calling. The task shows an optional progress
 * dialog, then decodes and downsamples each path in doInBackground. Each result is appended to the
 * instance's fileList, and that list is delivered on the main thread. getBitmap and saveBitmap are
 * separate static helpers: one resizes a file for display, the other writes a bitmap as JPEG.
 */
package cn.bravalin.module_base.utils.image;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import cn.bravalin.module_base.utils.log.CjLog;

import com.blankj.utilcode.constant.MemoryConstants;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * @Project:trafficapp
 * @Description:压缩图片工具类
 */
public class CompressPhotoUtils {

    /**
     * Receives one entry per input path, in input order. Each entry is a Base64 string of the
     * compressed JPEG bytes, not a file path, or null when the path could not be decoded. It is
     * called on the main thread.
     */
    public interface CompressCallBack {
        void success(List<String> compressImagePathList);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private List<String> compressImagePathList;
        private CompressCallBack mCompressCallBack;

        private Builder() {
        }

        /**
         * The varargs become a fixed-size list backed by the given array; if this is never called
         * the list stays null.
         */
        public Builder setCompressImagePathList(String... compressImagePathList) {
            this.compressImagePathList = Arrays.asList(compressImagePathList);
            return this;
        }


        public Builder setCompressCallBack(CompressCallBack compressCallBack) {
            this.mCompressCallBack = compressCallBack;
            return this;
        }

        /**
         * Without a Context no progress dialog is shown; either build starts compression
         * immediately.
         */
        public CompressPhotoUtils build() {
            return new CompressPhotoUtils(null, this);
        }

        public CompressPhotoUtils build(Context context) {
            return new CompressPhotoUtils(context, this);
        }
    }

    /**
     * Set in onPreExecute and dismissed in onPostExecute; it stays null when built without a
     * Context.
     */
    private ProgressDialog progressDialog;

    /**
     * Filled by doInBackground in input order and handed to the callback as is, so index i matches
     * path i.
     */
    private List<String> fileList = new ArrayList<>();

    private CompressPhotoUtils(Context context, Builder builder) {
        new CompressTask(context, builder.mCompressCallBack, builder.compressImagePathList).execute();
    }

    private class CompressTask extends AsyncTask<Void, Integer, Integer> {
        private Context context;
        private List<String> list;
        private CompressCallBack callBack;
        /**
         * Left at its defaults, so each file is decoded at full size before downsampling.
         */
        private final BitmapFactory.Options newOpts;


        CompressTask(Context context, CompressCallBack callBack, List<String> list) {
            this.context = context;
            this.list = list;
            this.callBack = callBack;
            newOpts = new BitmapFactory.Options();
        }

        @Override
        protected void onPreExecute() {
            if (context != null) {
                progressDialog = ProgressDialog.show(context, null, "处理中...");
            }
        }

        @Override
        protected Integer doInBackground(Void... params) {
            CjLog.i("待压缩图片 size:" + list.size());
            for (int i = 0; i < list.size(); i++) {
                Bitmap image = BitmapFactory.decodeFile(list.get(i), newOpts);
                if (image == null) {
                    // Adding null keeps positions aligned with the input list.
                    fileList.add(null);
                    continue;
                }
                double srcSize = ConvertUtils.byte2MemorySize(image.getByteCount(), MemoryConstants.MB);
                // Example: a 4000x3000 ARGB_8888 photo decodes to 48,000,000 bytes (about 45.8
                // MB). Sample size 2 halves each side to 2000x1500, which is 12,000,000 bytes
                // (about 11.4 MB). The true flag lets ImageUtils recycle the source bitmap.
                Bitmap resultBitmap = ImageUtils.compressBySampleSize(image, 2, true);
                double descSize = ConvertUtils.byte2MemorySize(resultBitmap.getByteCount(), MemoryConstants.MB);
                CjLog.i(String.format("srcSize:%sM descSize:%sM", srcSize, descSize));
                // 压缩结果以 Base64 字符串返回
                String base64 = EncodeUtils.base64Encode2String(ImageUtils.bitmap2Bytes(resultBitmap));
                fileList.add(base64);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Integer aVoid) {
            if (context != null && progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Runs on the main thread after doInBackground has filled the list.
            callBack.success(fileList);

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            for (int i : values) {
                CjLog.i("压缩进度:" + i);
            }
        }
    }

    public static Bitmap getBitmap(String filePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This first pass reads only outWidth and outHeight. Its returned bitmap is null and is
        // overwritten below.
        opts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);
        opts.inJustDecodeBounds = false;
        int w = opts.outWidth;
        int h = opts.outHeight;
        float hh = 1280f;
        float ww = 720f;
        int sampleSize = 1;
        // Only the longer side is checked, landscape against 720 and portrait against 1280, and
        // the ratio is truncated. For 4000x3000, 4000/720 = 5.55 gives 5. For 3000x4000, 4000/1280
        // = 3.125 gives 3. A square image keeps 1.
        if (w > h && w > ww) {
            sampleSize = (int) (opts.outWidth / ww);
        } else if (w < h && h > hh) {
            sampleSize = (int) (opts.outHeight / hh);
        }
        opts.inSampleSize = sampleSize;
        bitmap = BitmapFactory.decodeFile(filePath, opts);
        return bitmap;
    }

    public static String saveBitmap(Bitmap bm, int i) {
        File file = new File("mnt/sdcard/畅驾/");
        if (!file.exists()) {
            file.mkdirs();
        }
        FileOutputStream fOut;

        String savePath = null;
        try {
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
            String format = sdf.format(new Date());
            // The name joins a timestamp precise to the second with i, so bitmaps saved within the
            // same second differ only through i.
            savePath = file.getPath() + "/" + format + "-" + i + ".jpg";
            fOut = new FileOutputStream(savePath);
            bm.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while opening, compressing or closing the file returns null instead of a
            // path.
            savePath = null;
        }
        return savePath;
    }

}
