/*
 * Drives a WheelView fling, one step per run. The first run caps the start velocity at ±2000. Each
 * later step moves the wheel's total scroll offset by a hundredth of the current velocity, pulls
 * the velocity 20 closer to zero, and posts message 1000 to the wheel's handler. Once the speed is
 * 20 or less, it calls cancelFuture on the wheel and posts message 2000 instead. On a non-looping
 * wheel, the offset is pinned at the first or last item and the velocity is set to ±40 so the
 * fling ends.
 */
package cn.vallevan.fscj.widget.picker.wheelview.timer;

import cn.vallevan.fscj.widget.picker.wheelview.WheelView;

import java.util.TimerTask;

public final class InertiaTimerTask extends TimerTask {
    private final float mFirstVelocityY;
    private final WheelView mWheelView;

    private float mCurrentVelocityY;

    public InertiaTimerTask(WheelView mWheelView, float velocityY) {
        super();
        this.mWheelView = mWheelView;
        mFirstVelocityY = velocityY;
        // Integer.MAX_VALUE marks the velocity as not yet set, so the first run replaces it from
        // mFirstVelocityY.
        mCurrentVelocityY = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (mCurrentVelocityY == Integer.MAX_VALUE) {
            // Example: 3500 becomes 2000, -4200 becomes -2000, and -150 stays -150.
            if (Math.abs(mFirstVelocityY) > 2000F) {
                mCurrentVelocityY = mFirstVelocityY > 0 ? 2000F : -2000F;
            } else {
                mCurrentVelocityY = mFirstVelocityY;
            }
        }
        if (Math.abs(mCurrentVelocityY) >= 0F && Math.abs(mCurrentVelocityY) <= 20F) {
            mWheelView.cancelFuture();
            mWheelView.getHandler().sendEmptyMessage(2000);
            return;
        }
        // Truncates toward zero, so 2000 gives dy 20 and 150 gives dy 1. A positive velocity
        // lowers the offset.
        int dy = (int) (mCurrentVelocityY / 100F);
        mWheelView.setTotalScrollY(mWheelView.getTotalScrollY() - dy);
        if (!mWheelView.isLoop()) {
            float itemHeight = mWheelView.getItemHeight();
            // Limits are relative to the initial position. Example: initPosition 2, 10 items of
            // height 50 give top -100 and bottom 350.
            float top = (-mWheelView.getInitPosition()) * itemHeight;
            float bottom = (mWheelView.getItemsCount() - 1 - mWheelView.getInitPosition()) * itemHeight;
            // Within a quarter item past an edge, that edge becomes the offset before this step's
            // move, so the check below undoes the move.
            if (mWheelView.getTotalScrollY() - itemHeight * 0.25 < top) {
                top = mWheelView.getTotalScrollY() + dy;
            } else if (mWheelView.getTotalScrollY() + itemHeight * 0.25 > bottom) {
                bottom = mWheelView.getTotalScrollY() + dy;
            }

            // Pinning sets ±40, which the decay below turns into ±20, so the next run stops.
            if(mWheelView.getTotalScrollY() <= top){
                mCurrentVelocityY = 40;
                mWheelView.setTotalScrollY((int)top);
            }else if(mWheelView.getTotalScrollY() >= bottom){
                mWheelView.setTotalScrollY((int)bottom);
                mCurrentVelocityY = -40;
            }
        }
        // Decays by 20 per run, so a capped 2000 stops after about 99 runs.
        if (mCurrentVelocityY < 0.0F) {
            mCurrentVelocityY += 20.0F;
        } else {
            mCurrentVelocityY -= 20.0F;
        }

        mWheelView.getHandler().sendEmptyMessage(1000);
    }
}
