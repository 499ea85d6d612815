// Stand-in for ZBar QR scanning (cn.bertsir.zbar, needs the camera and native zbar): what a scan read: the text the scan screen was given.
package cn.bertsir.zbar.Qr;

public class ScanResult {

    public String content;
}
