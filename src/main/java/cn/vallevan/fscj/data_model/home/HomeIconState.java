package cn.vallevan.fscj.data_model.home;

/**
 * 首页控制按钮的状态
 */
public enum HomeIconState {
    /**
     * 初始的白色状态
     */
    STATE_HOME_ICON_HOME,
    /**
     * 不可选中的 ,表示其他tab的激活下的不可选中状态
     */
    STATE_HOME_ICON_UNSELECT,
    /**
     * 置顶状态
     */
    STATE_HOME_ICON_TOP,
}
