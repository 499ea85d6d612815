package cn.vallevan.fscj.ui.home.bean;

/**
 * 精彩互动点赞实体类
 */
public class GoodLikeInfo {
}
