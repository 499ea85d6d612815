/*
 * Deletes and measures the contents of directories that callers pass in. cleanCustomCacheDir goes
 * through deleteDir, which recursively removes the files and subdirectories inside each given
 * directory but keeps the directory itself. getCacheSize adds up file lengths with the recursive
 * getFolderSize and turns the byte total into a KB, MB, GB or TB string through getFormatSize.
 */
package cn.vallevan.fscj.utils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 本应用数据清除管理器
 *
 */
public class DataCleanManager {


    private static final String TAG = "DataCleanManager_AAA";

    /**
     * 清除指定目录下的缓存文件
     *
     * @param dirs
     * @return 是否有目录删除成功
     */
    public static boolean cleanCustomCacheDir(File... dirs) {

        List<Boolean> bools = new ArrayList<>();
        for (File d : dirs) {
            boolean tag = deleteDir(d);
            LogUtils.i(TAG, String.format("cleanCustomCacheDir 路径:%s 是否删除:%s", d.getPath(), tag));
            bools.add(tag);
        }

        // True if at least one directory's deleteDir reported success. An empty argument list
        // returns false.
        if (bools.contains(true)) {
            return true;
        }
        return false;
    }


    private static boolean deleteDir(File dir) {
        // tag starts true and each child deletion overwrites it, so the result is the outcome of
        // the last entry processed. A null, missing, non-directory or empty dir returns true.
        boolean tag = true;
        if (dir != null && dir.exists() && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                File file = new File(dir, children[i]);
                if (!file.isDirectory()) {
                    tag = file.delete();
                    LogUtils.i(TAG, String.format("deleteDir 目录:%s 是否删除成功:%s", file.getPath(), tag));
                } else {
                    // Empties the subdirectory first, because File.delete fails on a non-empty
                    // directory. The result of this nested call is not used.
                    deleteDir(file);
                    tag = file.delete();
                    LogUtils.i(TAG, String.format("deleteDir 目录:%s 是否删除成功:%s", file.getPath(), tag));
                }
            }
        }

        return tag;


    }

    // 获取文件
    //Context.getExternalFilesDir() --> SDCard/Android/data/你的应用的包名/files/ 目录，一般放一些长时间保存的数据
    //Context.getExternalCacheDir() --> SDCard/Android/data/你的应用包名/cache/目录，一般存放临时缓存数据
    public static long getFolderSize(File... dirs) throws Exception {
        long size = 0;
        for (File d : dirs) {
            LogUtils.i(TAG, String.format("当前目录:%s ", d.getPath()));
            // d is a File, so this call resolves to the single-argument overload below, not back
            // to this varargs method.
            size = size + getFolderSize(d);
        }
        return size;
    }

    private static long getFolderSize(File file) {
        long size = 0;
        try {
            // listFiles returns null for a non-directory or unreadable path. The exception that
            // follows is caught below, so such a path adds 0, and a failure partway through keeps
            // the sum so far.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);//如果下面还有文件 递归计算文件大小
                } else {
                    size = size + fileList[i].length();
                    LogUtils.i(TAG, String.format("路径:%s", fileList[i].getPath()));
                    // Logs the running total, not the length of this one file.
                    LogUtils.i(TAG, String.format("文件:%s 大小:%s", fileList[i].getName(), size));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    /**
     * 格式化单位
     *
     * @param size
     * @return
     */
    public static String getFormatSize(double size) {
        // Example: 1536 bytes is 1.5 KB and about 0.0015 MB, so the KB branch returns "1.50KB".
        // 5242880 bytes is 5 MB and returns "5.00MB". 0 bytes returns "0.00KB".
        double kiloByte = size / 1024d;
        double megaByte = kiloByte / 1024d;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            // Rounding mode 4 is BigDecimal.ROUND_HALF_UP. Building from Double.toString keeps the
            // decimal as printed rather than the double's full binary expansion.
            return result1.setScale(2, 4).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024d;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, 4).toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024d;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, 4).toPlainString() + "GB";
        }
        // This branch builds the BigDecimal straight from the double, so it carries the exact
        // binary value until setScale rounds it.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, 4).toPlainString() + "TB";
    }

    public static String getCacheSize(File... dirs) throws Exception {
        // The long byte count widens to double for formatting.
        return getFormatSize(getFolderSize(dirs));
    }

}
