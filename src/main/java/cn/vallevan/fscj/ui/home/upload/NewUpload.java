package cn.vallevan.fscj.ui.home.upload;

/** 搜索页建了它却不用（请求走 HotRequest），所以它什么也不带 */
public class NewUpload {
}
