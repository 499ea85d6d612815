// Stand-in for ZBar QR scanning (cn.bertsir.zbar, needs the camera and native zbar): what a scan read. No scan happens here, so none is ever made.
package cn.bertsir.zbar.Qr;

public class ScanResult {

    public String content;
}
