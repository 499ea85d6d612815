package cn.vallevan.fscj.utils;

/**
 * 旧版代码下载安装包的入口，即 module_base 的 DownloadApkUtils
 */
public class DownloadApkUtils extends cn.bravalin.module_base.utils.DownloadApkUtils {
}
