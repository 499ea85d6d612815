package cn.vallevan.fscj.ui.release.bean;

/** 帖子点赞的回包：只看 success，data 不读 */
public class InvitationGoodInfo {
}
