/*
 * Describes an available app update: version number, release notes, package size, whether the
 * update is forced, the Android download link and, in sourceCode, the package's MD5.
 */
package cn.vallevan.fscj.data_model.version;

/**
 * 版本更新信息
 */
public class UpdateVersionResult {

    private String versionNum;
    private String content;
    /**
     * Kilobytes, e.g. 20480.0 for a 20 MB package; divide by 1024 for MB.
     */
    private double size;//KB
    private boolean forceUpdateFlag;
    private String downloadLinkAndroid;
    private String sourceCode;//安装包的 MD5

    public String getVersionNum() {
        return versionNum;
    }

    public String getContent() {
        return content;
    }

    public double getSize() {
        return size;
    }

    public boolean isForceUpdateFlag() {
        return forceUpdateFlag;
    }

    public String getDownloadLinkAndroid() {
        return downloadLinkAndroid;
    }

    public String getSourceCode() {
        return sourceCode;
    }
}
