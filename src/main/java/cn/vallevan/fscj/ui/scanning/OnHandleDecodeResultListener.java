/*
 * Callback that receives the decoded text of one scan.
 */
package cn.vallevan.fscj.ui.scanning;

public interface OnHandleDecodeResultListener {
    public void onHandleDecodeResult(String decodeResult);
}
