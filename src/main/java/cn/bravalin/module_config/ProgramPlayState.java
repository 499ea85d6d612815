/*
 * Three broadcast states, each carrying a fixed label that getStateDesc returns for display.
 */
package cn.bravalin.module_config;

/**
 * 节目播出状态
 */
public enum ProgramPlayState {

    ALREADY_PLAY("已播出"),
    NOW_PLAY("直播中"),
    NOT_PLAY("未开始");

    private final String stateDesc;

    ProgramPlayState(String stateDesc) {
        this.stateDesc = stateDesc;
    }

    public String getStateDesc() {
        return stateDesc;
    }
}
