/*
 * Drives a scrolling danmaku view from pushed socket messages. The constructor converts the size
 * fields from sp to pixels and builds one shared DanmakuContext. setDanmakuView must then attach
 * the view, which is prepared with an empty parser and starts itself from the prepared callback.
 * addDanmu builds each item on a pooled background thread: forum posts become plain white text,
 * and live rewards become larger live items with a gift image span, fetched on the UI thread when
 * the model carries no bitmap. The lifecycle methods forward to the view and do nothing before it
 * is attached or after destroy, and the custom stuffer draws a rounded, partly transparent
 * background behind each item.
 */
package cn.vallevan.fscj.ui.main.home.adapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.data_model.websocket.WebSocketModel;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.HashMap;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmuControl {

    /**
     * ARGB fill for item backgrounds; the 0x4f alpha leaves the black partly transparent.
     */
    private static final int BLACK_COLOR = 0x4f000000;
    /**
     * Multiplied by 400 to give a new item's lead time: 5 × 400 = 2000 ahead of the view's current
     * time.
     */
    private static int ADD_DANMU_TIME = 5;
    /**
     * Cap on rows for right-to-left scrolling items, applied through the context's maximum-lines
     * map.
     */
    private static final int MAX_LINE = 5;
    /**
     * This value and the three below start in sp and are overwritten with pixel sizes by setSize,
     * so they hold pixels once the constructor returns.
     */
    private float DANMU_TEXT_SIZE = 10;
    private int DANMU_PADDING = 8;
    private int DANMU_PADDING_INNER = 7;
    private int DANMU_RADIUS = 11;

    /**
     * Null until setDanmakuView runs and again after destroy; addDanmu and the lifecycle methods
     * check it before touching the view.
     */
    IDanmakuView mDanmakuView;

    /**
     * Built once in the constructor and shared by prepare and by the item factory in addDanmu.
     */
    private DanmakuContext mDanmakuContext;

    /**
     * After construction no view is attached, so addDanmu and the lifecycle calls do nothing until
     * setDanmakuView is called.
     */
    public DanmuControl() {
        setSize();
        initDanmuConfig();
    }

    /**
     * Converts in place, so it must run only once; a second call would scale the values again.
     * With a scale factor of 2, padding 8 becomes 16 px, inner padding 14, radius 22 and text size
     * 20.
     */
    private void setSize() {

        DANMU_PADDING = SizeUtils.sp2px(DANMU_PADDING);
        DANMU_PADDING_INNER = SizeUtils.sp2px(DANMU_PADDING_INNER);
        DANMU_RADIUS = SizeUtils.sp2px(DANMU_RADIUS);
        DANMU_TEXT_SIZE = SizeUtils.sp2px(DANMU_TEXT_SIZE);
    }

    /**
     * Only right-to-left items get the row limit, while overlap prevention covers both scrolling
     * and fixed-top items. The cache stuffer draws each item's background, and the proxy clears
     * spanned text when the library releases an item.
     */
    private void initDanmuConfig() {
        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, MAX_LINE);
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>(16);
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);


        mDanmakuContext = DanmakuContext.create();
        mDanmakuContext.setDanmakuStyle(0)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(3.0f)
                .setScaleTextSize(1.2f)
                .setMaximumLines(maxLinesPair)
                .setCacheStuffer(new BackgroundCacheStuffer(), mCacheStufferAdapter)
                .preventOverlapping(overlappingEnablePair);
    }

    /**
     * Must be called before any item can appear; a later call installs the callback on the new
     * view and prepares it with the same context.
     */
    public void setDanmakuView(IDanmakuView danmakuView) {
        this.mDanmakuView = danmakuView;
        initDanmuView();
    }

    public void addDanmu(WebSocketModel model) {
        addDanmu(model, 1);
    }

    /**
     * Runs on a cached pool thread, so the caller returns at once and several adds may finish in
     * any order.
     */
    public void addDanmu(WebSocketModel model, int time) {
        ThreadUtils.getCachedPool().execute(() -> {
            // The field is read once into a local so the rest of the task works on one view; a
            // destroy that runs before this read makes the task return here.
            final IDanmakuView danmakuView = mDanmakuView;
            if (danmakuView == null) {
                return;
            }
            // A null result from the shared factory ends the task without adding anything.
            BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (danmaku == null) {
                return;
            }
            danmaku.setTag(model);
            String pushType = model.getPushType();
            // Push types other than these two cases match no branch and add nothing.
            switch (pushType) {
                case "FORUM_PUSH":
                    String content = model.getMap().getContent();
                    // Longer posts are cut to 100 characters plus an ellipsis, so a 150-character
                    // post shows as 103 characters.
                    if (content.length() > 100) {
                        content = content.substring(0, 100);
                        content = content + "...";
                    }
                    // 设置私有属性
                    danmaku.priority = 0;  // 可能会被各种过滤器过滤并隐藏显示
                    danmaku.isLive = false;
                    danmaku.textColor = Color.WHITE;
                    danmaku.text = content;
                    // ADD_DANMU_TIME × 400 = 2000 after the view's current time gives the item a
                    // lead before it enters.
                    danmaku.setTime(danmakuView.getCurrentTime() + ADD_DANMU_TIME * 400);
                    danmaku.padding = DANMU_PADDING;  // 在背景绘制模式下增加padding
                    danmaku.textSize = DANMU_TEXT_SIZE;
                    danmaku.textShadowColor = 0;  // 重要：如果有动画弹幕，最好把弹幕描边去掉
                    // Posts that are blank or whitespace only are styled but never added.
                    if (!StringUtils.isTrimEmpty(content)) {
                        danmakuView.addDanmaku(danmaku);
                    }
                    break;
                case "LIVE_REWARD":
                    WebSocketModel.MapBean map = model.getMap();
                    // 设置私有属性
                    danmaku.priority = 1;  // 高优先级, 不会被各种过滤器过滤并隐藏显示
                    // isLive makes drawBackground extend the background 10 px further right and
                    // down, and the text is 10 px larger than a forum item's.
                    danmaku.isLive = true;
                    danmaku.textColor = Color.parseColor("#FCCD74");
                    danmaku.padding = DANMU_PADDING;  // 在背景绘制模式下增加padding
                    danmaku.textSize = DANMU_TEXT_SIZE + 10;
                    danmaku.textShadowColor = 0;  // 重要：如果有动画弹幕，最好把弹幕描边去掉
                    danmaku.setTime(danmakuView.getCurrentTime() + 400 * ADD_DANMU_TIME);
                    // When the model already carries a gift bitmap, the item is added straight
                    // from the worker thread; otherwise the image is fetched first.
                    if (map.getGiftBitmap() != null) {
                        SpannableStringBuilder spannableString = new SpannableStringBuilder();
                        String str = map.getMessage();
                        String[] split = str.split(" ");
                        spannableString.append(str);
                        ImageSpan imageSpan = new ImageSpan(danmakuView.getView().getContext(), map.getGiftBitmap());
                        // The span covers as many characters at the end of the message as its
                        // third space-separated word has; for "a b rose" it replaces "rose". The
                        // message needs at least three words.
                        spannableString.setSpan(imageSpan, str.length() - split[2].length(), str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        danmaku.text = spannableString;
                        danmakuView.addDanmaku(danmaku);
                    } else {
                        // The load is started on the UI thread, and the field is checked again
                        // because destroy may have run after the worker captured the view.
                        ThreadUtils.runOnUiThread(() -> {
                        if (mDanmakuView == null) {
                            return;
                        }
                        // Requests a 50 × 50 pixel bitmap, and the item is added only in
                        // onResourceReady, so a failed load adds nothing.
                        Glide.with(danmakuView.getView())
                                .asBitmap()
                                .load(map.getGiftUrl())
                                .into(new SimpleTarget<Bitmap>(50, 50) {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        SpannableStringBuilder spannableString = new SpannableStringBuilder();
                                        String str = map.getMessage();
                                        String[] split = str.split(" ");
                                        spannableString.append(str);
                                        ImageSpan imageSpan = new ImageSpan(danmakuView.getView().getContext(), resource);
                                        spannableString.setSpan(imageSpan, str.length() - split[2].length(), str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                        danmaku.text = spannableString;
                                        danmakuView.addDanmaku(danmaku);
                                    }
                                });
                        });
                    }
                    break;
            }

        });
    }

    /**
     * Logs the prepared and shown state, then starts the view; unlike pause, it does not require
     * preparation to have finished.
     */
    public void start() {
        if (mDanmakuView == null) {
            return;
        }
        CjLog.i("节目互动 isPrepared:" + mDanmakuView.isPrepared() + " isShown:" + mDanmakuView.isShown());
        if (mDanmakuView != null) {
            mDanmakuView.start();
        }
    }

    public void stop() {
        if (mDanmakuView == null) {
            return;
        }
        CjLog.i("节目互动 isPrepared:" + mDanmakuView.isPrepared() + " isShown:" + mDanmakuView.isShown());
        if (mDanmakuView != null) {
            mDanmakuView.stop();
        }
    }

    public void pause() {
        if (mDanmakuView == null) {
            return;
        }
        CjLog.i("节目互动 isPrepared:" + mDanmakuView.isPrepared() + " isShown:" + mDanmakuView.isShown());
        // Pausing is skipped until preparation has finished.
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
        }
    }

    public void hide() {
        if (mDanmakuView != null) {
            mDanmakuView.hide();
        }
    }

    public void show() {
        if (mDanmakuView != null) {
            mDanmakuView.show();
        }
    }

    public void resume() {
        if (mDanmakuView == null) {
            return;
        }
        CjLog.i("节目互动 isPrepared:" + mDanmakuView.isPrepared() + " isShown:" + mDanmakuView.isShown() + " isPaused:" + mDanmakuView.isPaused());
        if (mDanmakuView != null) {
            mDanmakuView.resume();
        }
    }

    /**
     * Clearing the field makes later lifecycle calls, and any add that has not yet read the field,
     * return early; a second destroy does nothing.
     */
    public void destroy() {
        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }
    }

    private void initDanmuView() {

        if (mDanmakuView != null) {

            // The prepared callback starts the view as soon as preparation ends, so callers do not
            // need an explicit start after attaching.
            mDanmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void prepared() {
                    mDanmakuView.start();
                }

                @Override
                public void updateTimer(DanmakuTimer timer) {
                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {
                }

                @Override
                public void drawingFinished() {
                }
            });

            // The parser returns an empty collection, so the view begins with no items and gets
            // them only through addDanmu.
            mDanmakuView.prepare(new BaseDanmakuParser() {

                @Override
                protected Danmakus parse() {
                    return new Danmakus();
                }
            }, mDanmakuContext);
            mDanmakuView.showFPS(false);
            // Turns on the drawing cache that the context's stuffer renders into.
            mDanmakuView.enableDanmakuDrawingCache(true);
        }

    }

    /**
     * Proxy registered with the stuffer in initDanmuConfig; it does no work before drawing.
     */
    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {

        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {

        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            // 重要:清理含有ImageSpan的text中的一些占用内存的资源 例如drawable
            if (danmaku.text instanceof Spanned) {
                // Only spanned text, which the reward path sets, is replaced; plain forum text is
                // left as it is.
                danmaku.text = "";
            }
        }
    };

    /**
     * An inner class so it can read the pixel sizes converted in the constructor; its single Paint
     * is reused for every background.
     */
    private class BackgroundCacheStuffer extends SpannedCacheStuffer {
        // 通过扩展SimpleTextCacheStuffer或SpannedCacheStuffer个性化你的弹幕样式
        final Paint mPaint = new Paint();

        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
            super.measure(danmaku, paint, fromWorkerThread);
        }

        @Override
        public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top,
                               Paint paint) {
            // 在这里disable掉描边颜色
        }

        /**
         * Worked with a scale factor of 2 (inner padding 14 px): the rectangle runs from left + 8
         * to left + paintWidth − 8 and from top + 14 to top + paintHeight − 14, with corner radius
         * 22, and live items reach 10 px further right and down.
         */
        @Override
        public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            mPaint.setAntiAlias(true);
            mPaint.setColor(BLACK_COLOR);
            RectF rectF;
            if (danmaku.isLive) {
                rectF = new RectF(left + DANMU_PADDING_INNER - 6, top + DANMU_PADDING_INNER, left + danmaku.paintWidth - DANMU_PADDING_INNER + 6 + 10, top + danmaku.paintHeight - DANMU_PADDING_INNER + 10);
            } else {
                rectF = new RectF(left + DANMU_PADDING_INNER - 6, top + DANMU_PADDING_INNER, left + danmaku.paintWidth - DANMU_PADDING_INNER + 6, top + danmaku.paintHeight - DANMU_PADDING_INNER);
            }
            // 需要适配DANMU_PADDING_INNER的left和right

            canvas.drawRoundRect(rectF, DANMU_RADIUS, DANMU_RADIUS, mPaint);
        }
    }

}
