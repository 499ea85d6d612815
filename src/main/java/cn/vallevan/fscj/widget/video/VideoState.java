package cn.vallevan.fscj.widget.video;

/**
 * Press and recording states for a record button control.
 */
public enum VideoState {
    STATE_IDLE,          //空闲状态
    STATE_PRESS,         //按下状态
    STATE_LONG_PRESS,    //长按状态
    STATE_RECORDERING,   //录像状态
    STATE_BAN            //禁止状态
}
