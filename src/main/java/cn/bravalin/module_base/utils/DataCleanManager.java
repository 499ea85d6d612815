/*
 * Empties directories and measures their size for cache cleanup. cleanCustomCacheDir hands each
 * directory to the recursive deleteDir, which removes everything inside but leaves the directory
 * itself, and logs each result under TAG. getFolderSize walks a tree summing file lengths, and
 * getCacheSize passes that byte total to getFormatSize to get a KB, MB, GB or TB string.
 */
package cn.bravalin.module_base.utils;

import cn.bravalin.module_base.utils.log.CjLog;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 清理App缓存
 */
public class DataCleanManager {
    private static final String TAG = "DataCleanManager_AAA";

    /**
     * 清除自定义目录下的文件
     *
     * @param customCacheDirs 自定义文件夹
     * @return true：至少一个文件夹的清除结果为成功 false：没有任何文件夹清除成功
     */
    public static boolean cleanCustomCacheDir(File... customCacheDirs) {
        // One result is collected per argument, and any true makes the call succeed. An empty
        // argument list gives false. Because deleteDir returns true when it deletes nothing (a
        // null path, a plain file or an empty directory), such an entry alone makes the whole call
        // return true.
        List<Boolean> isDeletes = new ArrayList<>();
        for (File customCacheDir : customCacheDirs) {
            boolean isDelete = deleteDir(customCacheDir);
            CjLog.iTag(TAG, String.format("cleanCustomCacheDir 路径:%s 是否删除:%s", customCacheDir.getPath(), isDelete));
            isDeletes.add(isDelete);
        }
        if (isDeletes.contains(true)) {
            return true;
        }
        return false;
    }


    /**
     * 删除方法 这里只会删除某个文件夹下的文件，如果传入的directory是个文件，将不做处理
     *
     * @param dir 文件目录
     * @return 最后一次删除操作的结果，未执行删除时为true
     */
    private static boolean deleteDir(File dir) {
        // Starts as true so that a call which deletes nothing reports true.
        boolean isDelete = true;
        if (dir != null && dir.exists() && dir.isDirectory()) {
            String[] children = dir.list();
            // isDelete is overwritten for each child, so the result reflects only the last entry
            // in dir.list() order. For example, if a.txt is deleted and then b.txt fails, the
            // result is false, and if the order is reversed it is true.
            for (int i = 0; i < children.length; i++) {
                File file = new File(dir, children[i]);
                //如果是目录，为空时直接删除，否则继续往下递归清空后再删除
                if (file.isDirectory()) {
                    String[] grandChildren = file.list();
                    if (grandChildren != null && grandChildren.length == 0) {
                        isDelete = file.delete();
                        CjLog.iTag(TAG, String.format("deleteDir 目录:%s 是否删除成功:%s", file.getPath(), isDelete));
                    } else {
                        // The recursion empties the subdirectory first because File.delete removes
                        // only empty directories. Its return value is ignored, and only the
                        // subdirectory's own delete result is kept.
                        deleteDir(file);
                        isDelete = file.delete();
                        CjLog.iTag(TAG, String.format("deleteDir 目录:%s 是否删除成功:%s", file.getPath(), isDelete));
                    }
                } else {
                    isDelete = file.delete();
                    CjLog.iTag(TAG, String.format("deleteDir 目录:%s 是否删除成功:%s", file.getPath(), isDelete));
                }
            }
        }
        return isDelete;
    }


    //获取文件
    //Context.getExternalFilesDir() --> SDCard/Android/data/你的应用的包名/files/ 目录，一般放一些长时间保存的数据
    //Context.getExternalCacheDir() --> SDCard/Android/data/你的应用包名/cache/目录，一般存放临时缓存数据
    public static long getFolderSize(File... files) throws Exception {
        long size = 0;
        for (File f : files) {
            CjLog.iTag(TAG, String.format("当前目录:%s ", f.getPath()));
            // Each argument's tree total is added in turn. The throws clause is never triggered by
            // the inner walk, which catches its own exceptions.
            size += getFolderSize(f);
        }
        return size;
    }

    private static long getFolderSize(File file) {
        long size = 0;
        // Any exception during the walk, including a path whose listing is null, ends the loop and
        // returns only the sum gathered so far.
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                    CjLog.iTag(TAG, String.format("路径:%s", fileList[i].getPath()));
                    // This logs the running total, not the length of the single file just added.
                    CjLog.iTag(TAG, String.format("文件:%s 大小:%s", fileList[i].getName(), size));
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
     * @param size 大小(字节)
     * @return 带单位的大小
     */
    public static String getFormatSize(double size) {
        // The size is divided by 1024 at each step, so anything under one megabyte is shown in KB.
        // For example, 512 bytes gives "0.50KB", and 1572864 bytes gives 1536 KB, then 1.5 MB,
        // shown as "1.50MB". Double.toString is used first so that half-up rounding to two places
        // works on the printed decimal.
        double kiloByte = size / 1024;
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }


        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }


        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }


        // Here the BigDecimal is built from the double directly, so rounding works on its exact
        // binary value.
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    public static String getCacheSize(File... filePath) throws Exception {
        return getFormatSize(getFolderSize(filePath));
    }

}
