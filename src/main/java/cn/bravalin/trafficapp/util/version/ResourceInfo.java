/*
 * Holds the latest-version record that Gson fills from the server's data object; the field names
 * version, url and description must match the JSON keys, and any missing key stays null.
 */
package cn.bravalin.trafficapp.util.version;

/**
 * 服务器上的最新版本：版本名、安装包地址和更新说明。
 */
public class ResourceInfo {

    private String version;
    private String url;
    private String description;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
