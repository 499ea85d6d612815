/*
 * Maps expression codes of the form [em_N] to drawables named em_N, found by reflection on
 * R.drawable. initExpression fills the shared expressionList in index order for the picker, and
 * getExpressionString scans text with a caller-supplied pattern and overlays each known code with
 * a scaled image span. The lookup stops at the first missing index, so the drawables must be
 * numbered without gaps from em_1.
 */
package cn.bravalin.trafficapp.widget.expression;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;

import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.domain.ExpressionData;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情：代码 "[em_N]" 对应图片 em_N。把文字里的表情代码换成按屏幕密度缩放的图片。
 */
public class ExpressionUtil {

    /** 全部表情，initExpression 之后才有内容。 */
    public static List<ExpressionData> expressionList = new ArrayList<ExpressionData>();

    /** 按 em_1、em_2…… 的顺序装入全部表情图片。 */
    public static void initExpression() {
        expressionList.clear();
        // Stops at the first index with no drawable field: with em_1 to em_30 present but em_12
        // missing, only 11 entries load.
        for (int i = 1; ; i++) {
            int id = getDrawableId(i);
            if (id == 0) {
                break;
            }
            expressionList.add(new ExpressionData(id, "[em_" + i + "]"));
        }
    }

    private static int getDrawableId(int index) {
        try {
            // Reads the static field's value by name; a missing field yields 0, which is never a
            // valid resource id.
            return R.drawable.class.getField("em_" + index).getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return 0;
        }
    }

    /** 按宽高缩放图片。 */
    public static Bitmap big(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 把 content 里与 regex 匹配的表情代码换成图片（按 densityDpi 缩放）；不认识的代码保留原文。
     * content 为 null 时当作空文字。
     */
    public static SpannableString getExpressionString(Context context, String content, String regex, int densityDpi) {
        SpannableString spannable = new SpannableString(content == null ? "" : content);
        if (TextUtils.isEmpty(content)) {
            return spannable;
        }
        Matcher matcher = Pattern.compile(regex).matcher(content);
        while (matcher.find()) {
            String code = matcher.group();
            int id = 0;
            // Keeps only the digits of the match, so "[em_12]" becomes "12"; the 1-to-3-digit
            // check skips codes without a number and keeps parseInt from overflowing.
            String number = code.replaceAll("[^0-9]", "");
            if (number.length() > 0 && number.length() <= 3) {
                id = getDrawableId(Integer.parseInt(number));
            }
            if (id == 0) {
                continue;
            }
            // A resource that cannot be decoded is skipped, leaving its code as plain text.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
            if (bitmap == null) {
                continue;
            }
            int size = sizeForDensity(densityDpi);
            ImageSpan span = new ImageSpan(context, big(bitmap, size, size));
            // The span covers exactly the matched characters, so the string's text still contains
            // the code.
            spannable.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /** 与评论输入框里插入表情时的大小一致。 */
    private static int sizeForDensity(int densityDpi) {
        // Maps the density to a pixel size: 320 dpi gives 75, 440 gives 130, and any density not
        // listed, such as 400, gets 40.
        switch (densityDpi) {
            case DisplayMetrics.DENSITY_MEDIUM:
                return 24;
            case DisplayMetrics.DENSITY_HIGH:
                return 40;
            case DisplayMetrics.DENSITY_XHIGH:
                return 75;
            case 440:
                return 130;
            case DisplayMetrics.DENSITY_XXHIGH:
                return 160;
            case DisplayMetrics.DENSITY_XXXHIGH:
                return 280;
            default:
                return 40;
        }
    }
}
