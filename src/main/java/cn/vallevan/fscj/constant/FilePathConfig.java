/*
 * Interface constants holding storage paths, computed once when the interface is first used.
 * screenshotPath calls FacjApplication.getInstance() at that point, so the application instance
 * must already exist.
 */
package cn.vallevan.fscj.constant;

import android.os.Environment;

import cn.vallevan.fscj.app.FacjApplication;
import cn.vallevan.fscj.utils.AppUtils;

import java.io.File;

/**
 *   文件目录配置
 */
public interface FilePathConfig {

    /**
     * It is built by string concatenation on the external storage directory, with no trailing
     * separator.
     */
    String File_Root = Environment.getExternalStorageDirectory() + "/changjia";
    String File_Download_Path = File_Root + "/Download/"; //文件路径.

    //截屏 文件路径
    String screenshotPath = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator + AppUtils.getAppName(FacjApplication.getInstance());

    //获得应用相册路径
    String DCIMPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
}
