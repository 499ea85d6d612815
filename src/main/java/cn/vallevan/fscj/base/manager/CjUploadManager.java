/*
 * Picks or receives image or video files, compresses them and uploads each one, passing every
 * uploaded link to a listener. Builder holds the settings. The constructor copies them, captures
 * the top Activity, then either asks for storage permission (onGranted then opens the album
 * picker) or, when a file array was given, goes straight to compression. Images go through Luban
 * together in fileCompress; videos go through videoCompress one by one. Every compressed file is
 * handed to requestUpload with its index. mFileList, compressIndex and failedCount are shared by
 * these asynchronous callbacks, and compressIndex is set to zero only in the constructor.
 */
package cn.vallevan.fscj.base.manager;

import android.app.Activity;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.network.exception.TokenException;
import cn.bravalin.module_base.utils.image.GlideEngine;
import cn.bravalin.module_base.utils.image.SelectPhotoType;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.bravalin.module_base.utils.videocompressor.VideoCompress;
import cn.bravalin.module_config.FileType;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.application.CjApplication;
import cn.vallevan.fscj.base.activity.BaseActivity;
import cn.vallevan.fscj.base.manager.photo.AlbumBuilder;
import cn.vallevan.fscj.base.manager.photo.EasyPhotos;
import cn.vallevan.fscj.base.permission.CjPermission;
import cn.vallevan.fscj.base.permission.PermissionCallback;
import cn.vallevan.fscj.data_model.UploadFileResult;

import com.blankj.utilcode.util.ActivityUtils;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * <b>功能描述：</b>上传文件管理类  <br/>
 */
public class CjUploadManager implements PermissionCallback {

    private OnUploadResultListener onUploadResultListener;
    private OnSelectFileResultCallback mOnSelectFileResultCallback;
    private Activity mActivity;//顶层Activity
    private FileType mUploadFileType;//上传类型
    private  int mLeastCompressSize;// 最小压缩大小
    private boolean isShowLoading;//是否展示加载圈
    /**
     * Upper bound passed to the album's setCount.
     */
    private int selectorMaxCount;
    /**
     * Files in batch order. A video entry is replaced by its compressed output at the same index,
     * and the size feeds the totalNumber reported on each upload.
     */
    private List<File> mFileList = new ArrayList<>();
    /**
     * Longest video the album lets the user pick, in seconds.
     */
    private int videoMaxSecond;
    /**
     * Only decides between compress-and-upload and returning raw paths after a pick; a given file
     * array is always compressed.
     */
    private boolean isUploadFile;

    /**
     * Advances once per Luban callback, success or error, and is the index given to requestUpload,
     * so it relies on callbacks arriving in mFileList order.
     */
    private int compressIndex;//压缩的索引
    /**
     * Only grows. It is subtracted from mFileList.size() when totalNumber is reported.
     */
    private int failedCount;//压缩失败的视频数量

    /**
     * Configure the returned Builder; build() starts the whole flow at once from the constructor.
     */
    public static Builder with(){
        return new Builder();
    }

    @Override
    public void onGranted() {
        // Storage access granted, so the album picker opens.
        toSelectImagePage();
    }

    @Override
    public void onDenied(boolean isForeverDenied) {

    }

    /**
     * The constructor does the work: after copying settings it starts the permission request or
     * the compression of given files, so work is under way as soon as build() returns. mActivity
     * is the top Activity at this moment and is used for the picker, Luban, the loading dialogs
     * and getPath.
     */
    private CjUploadManager(Builder builder){
        mLeastCompressSize=builder.leastCompressSize;
        mUploadFileType=builder.uploadFileType;
        isShowLoading=builder.isShowLoading;
        selectorMaxCount=builder.selectorMaxCount;
        onUploadResultListener=builder.onUploadResultListener;
        mOnSelectFileResultCallback=builder.mOnSelectFileResultCallback;
        isUploadFile=builder.isUploadFile;
        videoMaxSecond=builder.videoMaxSecond;
        mActivity= ActivityUtils.getTopActivity();
        compressIndex=0;

        // Null means setFileArray was never called, so files are picked in the album. Any array,
        // even an empty one, skips the picker and the permission request.
        if(builder.fileArray==null){
            requestPermission();
        }else{
            filePathToFileObj(builder.fileArray);
        }

    }

    private void toSelectImagePage(){
        AlbumBuilder builder = EasyPhotos.createAlbum(mActivity, true, GlideEngine.getInstance());
        // Video mode limits the album to videos of 2 to videoMaxSecond seconds; any other type
        // shows images, GIFs included, and no videos.
        if(mUploadFileType== FileType.VIDEO){
            builder.onlyVideo()     //仅选择视频
                    .setVideoMinSecond(2)
                    .setVideoMaxSecond(videoMaxSecond)
                    .filter("video");
        }else{
            builder.setGif(true).setVideo(false);
        }
        builder.setFileProviderAuthority(SelectPhotoType.PHOTO.getFileProviderAuthority())
                .setCount(selectorMaxCount)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isCamera) {
                        // An empty selection does nothing: no compression, no callback.
                        if (!photos.isEmpty()) {
                            // Compression and upload run when isUploadFile is true or no path
                            // callback is set. Raw paths are returned only when isUploadFile is
                            // false and a callback exists.
                            if(isUploadFile || mOnSelectFileResultCallback==null){
                                //选择文件之后继续后续的压缩和上传

                                if(!mFileList.isEmpty()){
                                    // Drops files from an earlier pick so indexes start at 0 for
                                    // this batch.
                                    mFileList.clear();
                                }

                                for (Photo photo:photos) {
                                    File file=new File(photo.path);

                                    // Shifting right by 10 turns bytes into KiB for the log, e.g.
                                    // 2,097,152 bytes logs as 2048k.
                                    CjLog.i("待压缩文件"+file.getPath(),"文件大小:"+(file.length() >> 10)+"k","filePath:"+(file.getPath()));
                                    mFileList.add(file);
                                }

                                if(mUploadFileType==FileType.VIDEO){
                                    //当前选择的是视频
                                    for (int i = 0; i < mFileList.size(); i++) {
                                        // Every video's compression is started in this loop
                                        // without waiting. Each listener keeps its own index, so
                                        // results land in the matching mFileList slot.
                                        videoCompress(i,mFileList.get(i).getPath());
                                    }
                                }else{
                                    //图片文件压缩
                                    fileCompress();
                                }
                            }else{
                                //选择文件仅仅获取文件的路径，而不压缩进而上传
                                if(mOnSelectFileResultCallback!=null){
                                    List<String> filePathList=new ArrayList<>();
                                    for (Photo photo:photos) {
                                        filePathList.add(photo.path);
                                    }
                                    // Paths go back exactly as picked, with no compression or
                                    // upload.
                                    mOnSelectFileResultCallback.onSelectResult(filePathList);
                                }
                            }

                        }
                    }
                });
    }

    /**
     * 压缩视频 后上传
     * @param index
     * @param path
     */
    private void videoCompress(int index,String path){
        // Output goes under getPath(), named by the current time in milliseconds, the index and ".mp4".
        String destPath = String.format("%s%s_%d.mp4", getPath(), System.currentTimeMillis(), index);
        // The listener drives the loading dialog, and on success the upload of that one video.
        VideoCompress.compressVideoLow(path, destPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                CjLog.i("视频压缩开始 onStart path:"+destPath);
                showLoading(false,"视频处理中...");
            }

            @Override
            public void onSuccess() {
                File path = new File(destPath);
                CjLog.i("视频压缩成功onSuccess path:"+destPath,"path.exists:",path.exists(),"文件大小:"+(path.length() >> 10)+"k");
                // The compressed file replaces the original at the same index before being
                // uploaded under that index.
                mFileList.set(index,path);
                hideLoading();
                requestUpload(index,path);
            }

            @Override
            public void onFail() {
                // A failed entry is counted, which lowers the totalNumber that later uploads
                // report.
                if (mFileList.size() > index) {
                    failedCount++;
                }
                CjToast.showShort("视频压缩失败,请重试");
                hideLoading();
            }

            @Override
            public void onProgress(float percent) {
                CjLog.i("onProgress percent:"+percent);
            }
        });
    }

    /**
     * 文件路径 转 文件具体对象
     */
    private void filePathToFileObj( File[] fileArray) {

        // The list is cleared only when a non-empty array arrives.
        if(!mFileList.isEmpty()&&fileArray.length>0){
            mFileList.clear();
        }

        for (File file:fileArray) {
            CjLog.i("待压缩文件"+file.getPath(),"文件大小:"+(file.length() >> 10)+"k","filePath:"+(file.getPath()));
            mFileList.add(file);
        }

        // Here anything other than IMAGE is compressed as video, whereas the picker path tests for
        // VIDEO and treats every other type as an image.
        if(mUploadFileType==FileType.IMAGE){
            //图片文件压缩
            fileCompress();
        }else{
            //当前选择的是视频
            for (int i = 0; i < fileArray.length; i++) {
                videoCompress(i,mFileList.get(i).getPath());
            }
        }
    }

    /**
     * 请求读写文件权限
     */
    private void requestPermission() {
        // The result comes back through this object's onGranted or onDenied.
        CjPermission.newBuilder()
                .setPermissions("STORAGE")
                .setExplainContent(CjApplication.getContext().getString(R.string.common_permissionStorageHint))
                .setPermissionCallback(this)
                .build();
    }

    /**
     * 图片文件压缩
     */
    private void fileCompress(){

        CjLog.i("LeastCompressSize:"+mLeastCompressSize,"待压缩文件数量:"+mFileList.size());
        // Luban compresses the whole list into getPath(). Files at or below mLeastCompressSize (in
        // KB) are passed through unchanged, and empty paths are skipped by the filter.
        Luban.with(mActivity)
                .load(mFileList)
                .ignoreBy(mLeastCompressSize)
                .setTargetDir(getPath())
                .filter(path ->!TextUtils.isEmpty(path))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        showLoading(false,"图片处理中...");
                    }

                    @Override
                    public void onSuccess(File file) {
                        CjLog.i("压缩成功 onSuccess","文件大小:"+(file.length() >> 10)+"k","filePath:"+(file.getPath()));
                        // Uploads under the running index, then advances it. Loading is hidden
                        // once the count reaches the list size, e.g. after the third success for
                        // three files.
                        requestUpload(compressIndex,file);
                        compressIndex++;
                        if(compressIndex==mFileList.size()){
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a compression error the uncompressed original at the same index is
                        // uploaded instead, so one bad file does not stop the batch.
                        requestUpload(compressIndex,mFileList.get(compressIndex));
                        compressIndex++;
                        hideLoading();
                        e.fillInStackTrace();
                        CjLog.i("压缩报错 onError e:"+e.getMessage());
                    }
                }).launch();
    }

    /**
     * 单文件上传 网络请求
     *
     * @param index 索引
     * @param file
     */
    private void requestUpload(int index,File file) {
        // Each file is a separate request, so several uploads can be in flight and their callbacks
        // can arrive in any order; the index travels with each call for that reason.
        CjHttpRequest.getInstance().uploadSingleFile(this, file, new JsonCallback<BaseResult<UploadFileResult>>(
                false, true, false) {

            @Override
            public void onStart(Request<BaseResult<UploadFileResult>, ? extends Request> request) {
                super.onStart(request);
                // Loading shows when the request starts and is hidden in onFinish, whether the
                // upload succeeded or failed.
                showLoading(false, "文件上传中...");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onError(Response<BaseResult<UploadFileResult>> response) {
                super.onError(response);

                // A TokenException's own message is shown; any other failure, including a null
                // response or exception, gets the generic retry toast.
                if (response != null && response.getException() != null && response.getException() instanceof TokenException) {
                    CjToast.showShort(response.getException().getMessage());
                } else {
                    CjToast.showShort("文件上传失败,请重试!");
                }
            }
            @Override
            public void onSuccess(BaseResult<UploadFileResult> result) {
                // totalNumber is the list size, less failed videos, at the moment this file succeeds.
                String link = result.getData().getLink();
                // Without a listener the uploaded link goes unused. Example: three videos with one
                // failed compression report totalNumber 2.
                if(onUploadResultListener!=null){
                    onUploadResultListener.onSuccess(index,mFileList.size()-failedCount,mUploadFileType,link);
                }
            }
        });
    }

    /**
     * 显示加载Loading
     */
    private void showLoading(boolean cancelable, String title) {
        // Only shown when the captured Activity is a BaseActivity and isShowLoading is set;
        // otherwise showLoading and hideLoading do nothing.
        if (mActivity instanceof BaseActivity&&isShowLoading){
            ((BaseActivity) mActivity).showLoadingDialog(cancelable, title);
        }
    }

    /**
     * 隐藏加载Loading
     */
    private void hideLoading() {
        if (mActivity instanceof BaseActivity&&isShowLoading) {
            ((BaseActivity) mActivity).hideLoadingDialog();
        }
    }

    /**
     * 文件压缩完成 存储路径
     * @return
     */
    private String getPath() {
        String path;
        // From API 26 the app-specific Pictures directory is used, below that the shared external
        // storage root, and each is followed by the file type's path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            path = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    + mUploadFileType.path;
        } else {
            path = Environment.getExternalStorageDirectory() + mUploadFileType.path;
        }

        CjLog.i("文件压缩完成 存储路径:" + path);
        // Creates the directory tree so the compressors can write into it.
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /**-----------------------------------↓↓↓BUilder 配置相关↓↓↓-----------------------------------------**/

    public static final class Builder{
        private int leastCompressSize=1000;//默认1000K，小于1000K不压缩,
        private FileType uploadFileType=FileType.IMAGE;//默认上传类型 图片
        private boolean isShowLoading=true;//是否展示加载圈 默认展示
        private int selectorMaxCount=1;//默认文件选择数量
        private boolean isUploadFile=true;//默认先选择文件 然后压缩-上传
        private boolean isShowUploadLoading=false;//默认上传文件时的Loading不展示
        private int videoMaxSecond=30;//默认选择的视频最大时间
        /**
         * Stays null unless setFileArray is called, and null sends the constructor to the album
         * path.
         */
        private File[] fileArray;//自定义的文件对象数组

        private OnUploadResultListener onUploadResultListener;
        private OnSelectFileResultCallback mOnSelectFileResultCallback;

        private Builder() {
        }

        /**
         * 设置 文件压缩大小
         * @param leastCompressSize
         * @return
         */
        public Builder setLeastCompressSize(int leastCompressSize){
            this.leastCompressSize=leastCompressSize;
            return this;
        }

        /**
         * 设置 上传文件的类型
         * @param uploadFileType
         * @return
         */
        public Builder setUploadFileType(FileType uploadFileType){
            this.uploadFileType=uploadFileType;
            return this;
        }

        /**
         * 是否展示 压缩Loading
         * @param isShowLoading
         * @return
         */
        public Builder setIsShowLoading(boolean isShowLoading){
            this.isShowLoading=isShowLoading;
            return this;
        }

        /**
         * 设置 可选择视频的最大时长(秒)
         * @param videoMaxSecond
         * @return
         */
        public Builder setVideoMaxSecond(int videoMaxSecond){
            this.videoMaxSecond=videoMaxSecond;
            return this;
        }

        /**
         * 是否上传文件 整个流程
         * @param isUploadFile
         * @return
         */
        public Builder setIsUploadFile(boolean isUploadFile){
            this.isUploadFile=isUploadFile;
            return this;
        }


        /**
         * 不需要系统弹框进而选择文件的时候直接调用用这个方法
         * @param fileArray
         * @return
         */
        public Builder setFileArray(File... fileArray){
            // Varargs: a call with no arguments stores an empty array, which still bypasses the
            // picker.
            this.fileArray=fileArray;
            return this;
        }

        /**
         * 是否上传图片文件时的Loading圈展示
         * @param isShowUploadLoading
         * @return
         */
        public Builder isShowUploadLoading(boolean isShowUploadLoading) {
            this.isShowUploadLoading = isShowUploadLoading;
            return this;
        }

        /**
         * 设置最大文件选择
         * @param count
         * @return
         */
        public Builder setSelectorMaxCount(int count){
            // Passed to the album as its maximum selection.
            this.selectorMaxCount=count;
            return this;
        }

        /**
         * 仅仅是 文件路径 可返回的一个接口
         * @param onSelectFileResultCallback
         * @return
         */
        public Builder setOnSelectFileResultCallback(OnSelectFileResultCallback onSelectFileResultCallback){
            this.mOnSelectFileResultCallback=onSelectFileResultCallback;
            return this;
        }


        /**
         * 上传成功之后 执行的回调
         * @param onUploadResultListener
         * @return
         */
        public Builder setOnUploadResultListener(OnUploadResultListener onUploadResultListener){
            this.onUploadResultListener=onUploadResultListener;
            return this;
        }

        /**
         * Builds and at once starts the flow; see the constructor.
         */
        public CjUploadManager build(){
            return new CjUploadManager(this);
        }
    }

    /**-----------------------------------↓↓↓对外回调接口相关↓↓↓-----------------------------------------**/

    public interface OnSelectFileResultCallback{
        /**
         * Receives the picked paths only when isUploadFile is false.
         */
        void onSelectResult(List<String> filePathList);
    }

    /**
     * Called once per successful upload, not once per batch. filePath receives the link from the
     * upload response, not a local path.
     */
    public interface  OnUploadResultListener{

        /**
         *
         * @param index 当前文件索引
         * @param totalNumber 总文件数量
         * @param fileType 文件类型
         * @param filePath 文件路径
         */
        void onSuccess(int index,int totalNumber, FileType fileType,String filePath);
    }
}
