/*
 * Turns the update JSON from VersionUpdateHttpService into an xupdate UpdateEntity by comparing
 * the server version name with the installed app's version name. It strips a V prefix from the
 * server version and compares the two versions segment by segment with compareVersion. An update
 * is flagged only when the server version is strictly newer. Any parse failure makes parseJson
 * return null. describeVersionComparison wraps the same comparison in a readable message.
 */
package cn.vallevan.fscj.base.manager.version_update;

import cn.bravalin.module_base.utils.GsonConvert;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.data_model.version.UpdateVersionResult;

import com.blankj.utilcode.util.AppUtils;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateParser;

public class VersionUpdateParser implements IUpdateParser {

    @Override
    public UpdateEntity parseJson(String json) throws Exception {
        CjLog.i("parseJson json:" + json);
        try {
            // Any exception from here down, including a null app version name reaching
            // compareVersion, is caught below and makes the method return null.
            UpdateVersionResult result = GsonConvert.fromJson(json, UpdateVersionResult.class);
            if (result != null) {
                UpdateEntity updateEntity = new UpdateEntity();
                String appVersionName = AppUtils.getAppVersionName();
                String serviceVersionCode = result.getVersionNum();// 服务端版本号
                String content = result.getContent();
                double sizeKB = result.getSize();// KB为单位
                boolean updateFlag = result.isForceUpdateFlag();
                String downLoadUrl = result.getDownloadLinkAndroid(); // 下载连接
                String md5 = result.getSourceCode();
                // UpdateEntity 的大小以KB为单位 (弹窗与下载进度各自乘1024换算成字节)
                long sizeKb = (long) sizeKB;
                CjLog.i("size:" + sizeKB);
                // A reply without a version number still returns an entity, marked as having no
                // update, rather than null.
                if (serviceVersionCode == null) {
                    // 服务端返回更新信息 但是获取不到最新版本号
                    updateEntity.setHasUpdate(false);
                } else {
                    // 去除V
                    if (serviceVersionCode.contains("V")) {
                        // replace removes every occurrence, not only a leading one, so "V1.2.3"
                        // becomes "1.2.3". When "V" is present, any lowercase "v" is left in
                        // place.
                        serviceVersionCode = serviceVersionCode.replace("V", "");
                    } else if (serviceVersionCode.contains("v")) {
                        serviceVersionCode = serviceVersionCode.replace("v", "");
                    }
                    // 比较版本 找网络端请求的服务端版本如果高于本地APP版本,需要弹出更新版本弹窗
                    if (this.compareVersion(appVersionName, serviceVersionCode) == -1) {
                        String finalContent = content;
                        if (content != null) {
                            // The regex matches the literal four characters backslash, r,
                            // backslash, n sent as text, and turns each into a real CRLF line
                            // break.
                            finalContent = content.replaceAll("\\\\r\\\\n", "\r\n");
                        }
                        updateEntity
                                .getDownLoadEntity()
                                .setSize(sizeKb)
                                .setShowNotification(true)
                                .setMd5(md5);
                        updateEntity
                                .setForce(updateFlag)
                                .setHasUpdate(true)
                                .setUpdateContent(finalContent)
                                .setVersionCode(0)
                                .setVersionName(serviceVersionCode)
                                .setDownloadUrl(downLoadUrl)
                                .setSize(sizeKb)
                                .setMd5(md5);
                    } else {
                        updateEntity.setHasUpdate(false);
                    }
                }
                return updateEntity;
            }
        } catch (Exception e) {
            CjLog.e(e);
        }
        return null;
    }

    @Override
    public boolean isAsyncParser() {
        // Returning false selects the synchronous parseJson(String) above rather than the callback
        // overload below.
        return false;
    }

    @Override
    public void parseJson(String json, IUpdateParseCallback callback) throws Exception {

    }

    // region 版本号比较相关

    /**
     * 比较版本号并返回比较结果的描述文字
     */
    public String describeVersionComparison(String appVersion, String serviceVersion) {
        // Maps compareVersion's -1, 1 and 0 to messages. Any other value would also fall into the
        // "equal" message, but compareVersion returns only these three.
        String message = "";
        int status = compareVersion(appVersion, serviceVersion);
        if (status == -1) {
            message = "有新版啦";
        } else if (status == 1) {
            message = "App版本大于服务端版本,无新版本";
        } else {
            message = "App版本与服务端版本一致,无新版本";
        }
        // Writes to standard output rather than CjLog, then adds a line break because printf does
        // not end the line.
        System.out.printf("版本比较 appVersion:%s serviceVersion:%s 比较结果:%s", appVersion, serviceVersion, message);
        System.out.println("");
        return message;
    }

    /**
     * 比较版本的差异
     * version1 > version2 return 1;
     * version1 < version2 return -1;
     * version1 == version2 return 0;
     *
     * @param version1 目标版本号
     * @param version2 被比较的版本号
     */
    public int compareVersion(String version1, String version2) {
        // Identical strings return early, skipping parsing, so even non-numeric equal strings such
        // as "beta" compare as 0.
        if (version1.equals(version2)) {
            return 0;
        }
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        int minLength = Math.min(version1Array.length, version2Array.length);// 取最小长度值
        int diff = 0;
        try {
            for (int i = 0; i < minLength; i++) {// 先比较最小长度部分的内容
                // The first differing segment decides the result; for example, "1.10.0" against
                // "1.9.5" gives 10 - 9 = 1, so the result is 1, numerically rather than as text.
                diff = Integer.parseInt(version1Array[i]) - Integer.parseInt(version2Array[i]);
                if (diff != 0) {
                    break;
                }
            }
            if (diff != 0) {// 内容有不同,以小部分内容比较为准
                return diff > 0 ? 1 : -1;
            } else { // 长度部分一致,不一致的超出部分再次比较
                // Extra trailing segments count only if they are non-zero, so "1.2.0" equals
                // "1.2", while "1.2" against "1.2.1" returns -1 from the next loop.
                for (int i = minLength; i < version1Array.length; i++) {
                    if (Integer.parseInt(version1Array[i]) > 0) {
                        return 1;
                    }
                }
                for (int i = minLength; i < version2Array.length; i++) {
                    if (Integer.parseInt(version2Array[i]) > 0) {
                        return -1;
                    }
                }
                return 0;
            }
        } catch (NumberFormatException e) {
            CjLog.e(e);
        }
        return 0;
    }
    // endregion
}
