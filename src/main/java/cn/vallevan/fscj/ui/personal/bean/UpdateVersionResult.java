/*
 * Version-check response: data holds the latest version as an int and as a string, its size, the
 * change notes and the Android download link. getData returns null when the response has no data.
 */
package cn.vallevan.fscj.ui.personal.bean;

import cn.vallevan.library.base.bean.BaseResult;

/** 版本更新查询结果 */
public class UpdateVersionResult extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * versionInt is an int and reads 0 when absent, while version and size are plain strings
         * that are not parsed here.
         */
        private int versionInt;
        private String version;
        private String size;
        private String content;
        private String downloadLinkAndroid;

        public int getVersionInt() {
            return versionInt;
        }

        public String getVersion() {
            return version;
        }

        public String getSize() {
            return size;
        }

        public String getContent() {
            return content;
        }

        public String getDownloadLinkAndroid() {
            return downloadLinkAndroid;
        }
    }
}
