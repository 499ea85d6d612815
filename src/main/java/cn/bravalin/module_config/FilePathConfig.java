/*
 * Computes storage paths once, at class load: an external-storage app root, its slash-terminated
 * Download folder, and the absolute public DCIM path.
 */
package cn.bravalin.module_config;

import android.os.Environment;

public interface FilePathConfig {

    String File_Root = Environment.getExternalStorageDirectory()+ "/changjia";
    String File_Download_Path = File_Root + "/Download/";

    String DCIMPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
}
