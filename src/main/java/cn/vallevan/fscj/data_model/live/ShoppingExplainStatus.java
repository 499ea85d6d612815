/*
 * Maps product explanation states to codes, but the codes do not follow declaration order:
 * EXPLAIN_PROCESS is 2 and EXPLAIN_STOP is 1. Use getState rather than ordinal() when a code is
 * needed.
 */
package cn.vallevan.fscj.data_model.live;

public enum ShoppingExplainStatus {
    EXPLAIN_NONE(0), //未开始讲解
    EXPLAIN_PROCESS(2),//讲解中
    EXPLAIN_STOP(1); //讲解结束

    private int mState;

    ShoppingExplainStatus(int state) {
        mState = state;
    }

    /**
     * Scans every constant, so an unknown code such as 3 returns null.
     */
    public static ShoppingExplainStatus getLiveRoomState(int state) {
        for (ShoppingExplainStatus value : ShoppingExplainStatus.values()) {
            if (state == value.mState) {
                return value;
            }
        }
        return null;
    }

    public int getState() {
        return mState;
    }
}
