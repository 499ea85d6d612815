// Stand-in for ZBar QR scanning (cn.bertsir.zbar, needs the camera and native zbar): scan screen options. Only the title and the text under the frame are used, by QRActivity; the rest set up
// the camera scanner, which is not there.
package cn.bertsir.zbar;

/**
 * Collects scan-screen options through a chained Builder: only the title and description setters
 * store their argument, which create copies into the package-visible fields, while every other
 * setter ignores its argument and returns the same builder.
 */
public class QrConfig {

    final String mTitleText;
    final String mDesText;

    private QrConfig(Builder builder) {
        mTitleText = builder.mTitleText;
        mDesText = builder.mDesText;
    }

    public static class Builder {

        private String mTitleText;
        private String mDesText;

        public Builder setTitleText(String titleText) {
            mTitleText = titleText;
            return this;
        }

        public Builder setDesText(String desText) {
            mDesText = desText;
            return this;
        }

        public Builder setShowDes(boolean showDes) {
            return this;
        }

        public Builder setShowLight(boolean showLight) {
            return this;
        }

        public Builder setShowTitle(boolean showTitle) {
            return this;
        }

        public Builder setShowZoom(boolean showZoom) {
            return this;
        }

        public Builder setAutoZoom(boolean autoZoom) {
            return this;
        }

        public Builder setShowAlbum(boolean showAlbum) {
            return this;
        }

        public Builder setCornerColor(int color) {
            return this;
        }

        public Builder setLineColor(int color) {
            return this;
        }

        public Builder setLineSpeed(int speed) {
            return this;
        }

        public Builder setScanType(int scanType) {
            return this;
        }

        public Builder setScanViewType(int scanViewType) {
            return this;
        }

        public Builder setCustombarcodeformat(int format) {
            return this;
        }

        public Builder setPlaySound(boolean playSound) {
            return this;
        }

        public Builder setDingPath(int rawId) {
            return this;
        }

        public Builder setIsOnlyCenter(boolean onlyCenter) {
            return this;
        }

        public Builder setLooperScan(boolean looperScan) {
            return this;
        }

        public Builder setLooperWaitTime(int waitTime) {
            return this;
        }

        public Builder setTitleBackgroudColor(int color) {
            return this;
        }

        public Builder setTitleTextColor(int color) {
            return this;
        }

        public Builder setNeedCrop(boolean needCrop) {
            return this;
        }

        public QrConfig create() {
            return new QrConfig(this);
        }
    }
}
