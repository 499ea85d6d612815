/*
 * Wraps the utility library's LogUtils behind static calls so the app logs through one place:
 * initLogConfig sets the shared LogUtils config, and every other method forwards its tag and
 * contents unchanged to the LogUtils method of the same level. These wrappers add one call frame
 * between the caller and LogUtils, and the stack offset of 1 accounts for that frame so the log
 * header can name the caller. initLogConfig should run before other calls so its switches apply to
 * them.
 */
package cn.bravalin.module_base.utils.log;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;

public class CjLog {
    /**
     * isDebug drives both the master switch and the console switch, so with false nothing is
     * printed. File output stays off whatever the flag is.
     */
    public static void initLogConfig(boolean isDebug) {
        LogUtils.Config config = LogUtils.getConfig()
                .setLogSwitch(isDebug)// 设置log总开关，包括输出到控制台和文件，默认开
                .setConsoleSwitch(isDebug)// 设置是否输出到控制台开关，默认开
                .setLogHeadSwitch(true)// 设置log头信息开关，默认为开
                .setLog2FileSwitch(false)// 打印log时是否存到文件的开关，默认关
                .setDir("")// 当自定义路径为空时，写入应用的/cache/log/目录中
                .setFilePrefix("")// 当文件前缀为空时，默认为"util"
                .setFileExtension(".log")// 设置日志文件后缀
                .setBorderSwitch(true)// 输出日志是否带边框开关，默认开
                .setSingleTagSwitch(true)// 一条日志仅输出一条，默认开
                .setConsoleFilter(LogUtils.V)// log的控制台过滤器，和 logcat 过滤器同理，默认 Verbose
                .setFileFilter(LogUtils.V)// log 文件过滤器，和 logcat 过滤器同理，默认 Verbose
                .setStackDeep(1)// log 栈深度，默认为 1
                .setStackOffset(1)// 设置栈偏移，比如二次封装的话就需要设置，默认为 0
                .setSaveDays(3)// 设置日志可保留天数，默认为 -1 表示无限时长
                // 新增 ArrayList 格式化器，默认已支持 Bundle, Intent 等格式化
                .addFormatter(new LogUtils.IFormatter<ArrayList>() {
                    @Override
                    public String format(ArrayList list) {
                        // An ArrayList argument is printed through its own toString inside a
                        // labelled brace, e.g. a list of 1 and 2 logs as "LogUtils Formatter
                        // ArrayList { [1, 2] }".
                        return "LogUtils Formatter ArrayList { " + list.toString() + " }";
                    }
                })
                .setFileWriter(null);// 文件写入处理类

        // The config is logged through this class's own i, so it only shows up when isDebug turned
        // the switches on.
        i("自定义的Log配置信息:", config.toString());
    }

    public static void v(@Nullable final Object... contents) {
        LogUtils.v(contents);
    }

    public static void vTag(@Nullable String tag, @Nullable final Object... contents) {
        LogUtils.vTag(tag, contents);
    }

    public static void d(@Nullable final Object... contents) {
        LogUtils.d(contents);
    }

    public static void dTag(@Nullable String tag, @Nullable final Object... contents) {
        LogUtils.dTag(tag, contents);
    }

    public static void i(@Nullable final Object... contents) {
        LogUtils.i(contents);
    }

    public static void iTag(@Nullable String tag, @Nullable final Object... contents) {
        LogUtils.iTag(tag, contents);
    }

    public static void w(@Nullable final Object... contents) {
        LogUtils.w(contents);
    }

    public static void wTag(@Nullable String tag, @Nullable final Object... contents) {
        LogUtils.wTag(tag, contents);
    }

    public static void e(@Nullable final Object... contents) {
        LogUtils.e(contents);
    }

    public static void eTag(@Nullable String tag, @Nullable final Object... contents) {
        LogUtils.eTag(tag, contents);
    }

    public static void a(@Nullable final Object... contents) {
        LogUtils.a(contents);
    }

    public static void aTag(@Nullable String tag, @Nullable final Object... contents) {
        LogUtils.aTag(tag, contents);
    }

    public static void json(@Nullable final Object... contents) {
        LogUtils.json(contents);
    }

    /**
     * The tag is passed separately, so the JSON contents are logged under it rather than under the
     * default tag.
     */
    public static void json(@Nullable String tag, @Nullable final Object... contents) {
        LogUtils.json(tag, contents);
    }
}
