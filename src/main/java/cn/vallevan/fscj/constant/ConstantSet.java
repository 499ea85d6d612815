/*
 * The path is built once, when the class is first loaded.
 */
package cn.vallevan.fscj.constant;

import android.os.Environment;

public class ConstantSet {
    /** 本地图片目录(以 / 结尾) */
    public static final String LOCALFILE = Environment.getExternalStorageDirectory() + "/changjia/";
}
