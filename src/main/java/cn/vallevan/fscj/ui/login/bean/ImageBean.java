/*
 * Holds one image path string, set at construction and replaceable later through the setter.
 */
package cn.vallevan.fscj.ui.login.bean;

public class ImageBean {

    private String ImagePath;
    public ImageBean(String imagePath) {
        ImagePath = imagePath;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }
}
