/*
 * Pairs each way of choosing a photo with a request code and a FileProvider authority. Both
 * constants share one authority and differ only by request code: 1001 for camera and 1002 for
 * gallery.
 */
package cn.bravalin.module_base.utils.image;

/**
 * @Project:trafficapp
 */

public enum SelectPhotoType {
    /**
     * 相机选图
     */
    CAMERA(1001, "cn.bravalin.trafficapp.fileprovider"),
    /**
     * 图库获取
     */
    PHOTO(1002, "cn.bravalin.trafficapp.fileprovider");


    private int requestCode;
    private String fileProviderAuthority;



    SelectPhotoType(int requestCode, String fileProviderAuthority) {
        this.requestCode = requestCode;
        this.fileProviderAuthority = fileProviderAuthority;
    }

    public int getRequestCode() {
        return requestCode;
    }


    public String getFileProviderAuthority() {
        return fileProviderAuthority;
    }
}
