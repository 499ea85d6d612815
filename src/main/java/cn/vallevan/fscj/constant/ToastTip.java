/*
 * Collects the fixed Chinese toast messages for request results, login prompts, punch-card
 * results, game-count errors, maintenance hours, unfinished features and screenshot saving.
 */
package cn.vallevan.fscj.constant;

public interface ToastTip {
    String CommonSuccess = "请求成功";
    String CommonErrorTip = "请求失败";
    String UnLoginTip = "请先登录";
    String PunchCardSuccess = "打卡成功";
    String PunchCardErrod = "打卡失败";
    String QueryGameCountError = "查询剩余游戏次数失败";
    String DisableTip = "每天零点至六点间系统整理数据，不开放互动功能，其他无影响。";
    String PlaceWaitTip = "功能开发中,敬请期待!";

    String SaveScreenshotSuccess = "图片成功保存到相册!";
}
