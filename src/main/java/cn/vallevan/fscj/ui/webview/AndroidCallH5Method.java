package cn.vallevan.fscj.ui.webview;

/**
 *  Android 调用 h5 的方法
 */
public class AndroidCallH5Method {
}
