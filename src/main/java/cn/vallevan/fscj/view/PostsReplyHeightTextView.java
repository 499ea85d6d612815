/*
 * Makes a TextView tall enough for text whose emoticon tokens are drawn wider than the token text
 * itself. onMeasure first lets the normal measurement run. Once a Layout exists, it replaces the
 * height with the result of getMaxLineHeight plus the compound top and bottom padding, and keeps
 * the width. getMaxLineHeight estimates the line count from the screen width and from the text
 * width, corrected for recognized emoticons.
 */
package cn.vallevan.fscj.view;

import android.app.Activity;
import android.content.Context;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

import cn.vallevan.fscj.emotionapp.utils.EmotionUtils;
import cn.vallevan.library.utils.DensityUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

/**
 * 根据文本及表情所占宽度自定义高度的TextView
 */

public class PostsReplyHeightTextView extends AppCompatTextView {
    /**
     * Must be an Activity, because getMaxLineHeight casts it to read the display width and any
     * other Context throws ClassCastException.
     */
    private Context context;

    public PostsReplyHeightTextView(Context context) {
        this(context, null);
        this.context = context;
    }

    public PostsReplyHeightTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public PostsReplyHeightTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //有可能调用时Layout还没初始化，应先判断一下getLayout()
        if (getLayout() != null) {
            int maxLineHeight = (int) Math.ceil(getMaxLineHeight(getText().toString()));
            //设置View需要的高度
            setMeasuredDimension(getMeasuredWidth(), maxLineHeight + getCompoundPaddingTop() + getCompoundPaddingBottom());
        }
    }

    //计算文本所有行的总高度
    private float getMaxLineHeight(String source) {
        // Matches bracketed names made of Chinese or word characters, such as [smile]. Only names
        // for which getImgByName does not return -1 are counted.
        Pattern pattern = Pattern.compile("\\[([\u4E00-\u9FA5\\w])+\\]");
        Matcher matcher = pattern.matcher(source);
        int count = 0;
        float emotionExpressionWidth=0;
        StringBuilder sb = new StringBuilder();
        while (matcher.find()) {
            String key = matcher.group();
            Integer imgRes = EmotionUtils.getImgByName(1,key);
            if (imgRes != -1) {
                count++;
                sb.append(key);
            }
        }

        float width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        //表情实际所占宽度减去表情字符串的宽度
        emotionExpressionWidth=count * (DensityUtils.dp2px(context,13)*13/10) - getPaint().measureText(sb.toString());
        //按可用宽度计算行数，再多加一行
        int lineCount = (int) Math.ceil((getPaint().measureText(source)+emotionExpressionWidth) / (width - DensityUtils.dp2px(context,110)))+1;
        //计算这么多行圈起来的高度
        return lineCount * (getPaint().getFontMetrics().descent - getPaint().getFontMetrics().ascent);
    }

}
