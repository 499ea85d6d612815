package cn.vallevan.fscj.ui.game.bean;

/**
 * 游戏分享接口返回列表的一项（GameActivity 只判断是否成功，不读取字段）
 */
public class GameHome {
}
