/*
 * Holds a single image path string, reachable directly or through its accessors.
 */
package cn.vallevan.fscj.ui.release.bean;

public class ImageInfo {

    public String realPath;

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }
}
