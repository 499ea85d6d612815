/*
 * Turns tokens of the form <type$*url$*title> inside appended text into a small icon followed by a
 * blue clickable title, and leaves the text around them unchanged. append scans the input with a
 * regex and splits it into an ordered list of PatternUrlBean segments, which are plain runs and
 * link tokens. It then rebuilds the text from that list. For each token, handlerIcon picks the
 * drawable and handlerTitle picks the visible label, and the ClickableSpan calls handlerSkip on
 * tap to open a web page or an information screen. The Context given to the constructor loads the
 * icons, shows toasts and starts activities.
 */
package cn.vallevan.fscj.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import androidx.annotation.DrawableRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.WebViewActivity;
import cn.vallevan.fscj.ui.home.activity.InformationInfoActivity;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 此类设置匹配类型及跳转
 */

public class PatternSpannableStringBuilder extends SpannableStringBuilder {
    private static final String TAG = "ssb.AAA";
    /**
     * Used to load icon drawables, to show the toast and to start activities when a link is
     * tapped.
     */
    private Context mContext;

    /**
     * 此类设置匹配类型及跳转
     *
     * @param context
     */
    public PatternSpannableStringBuilder(Context context) {
        mContext = context;
    }

    @Override
    public SpannableStringBuilder append(CharSequence text) {
        //使用正则表达式查找是否存在
        Pattern pattern = Pattern.compile("\\<(.*?)\\>");
        // The match is reluctant, so each <...> pair is taken on its own: "<a$*b> x <c$*d>" yields
        // two tokens, not one that spans both.
        Matcher matcher = pattern.matcher(text);
        // Segments are kept in text order, and a plain segment is only added just before a link
        // segment, so the last entry is always a link.
        List<PatternUrlBean> patternUrlBeans = new ArrayList<>();

        // End of the previous link match. The plain text before the next link starts here.
        int position = 0;
        while (matcher.find()) {
            String patternUrl = matcher.group();
            String patternMessage = matcher.group(1);
            int startIndexPattern = matcher.start();
            int endIndexPattern = matcher.end();
            int lengthPattern = patternUrl.length();

            //我们当前使用的是：$*、$*、两个转移字符串进行分割
            //说明：第二个转移字符串可能不存在
            if (patternMessage.contains("$*")) {
                String type = "";
                String url = null;
                String title = null;
                String[] s = patternMessage.split("\\$\\*");
                for (int i = 0; i < s.length; i++) {
                    if (i == 0) {
                        type = s[i];
                    }
                    if (i == 1) {
                        url = s[i];
                    }
                    if (i == 2) {
                        title = s[i];
                    }
                }
                //匹配字符串之前的普通文本
                if (startIndexPattern > 0) {
                    PatternUrlBean textPatternUrlBean = new PatternUrlBean();
                    textPatternUrlBean.startIndexPattern = position;
                    textPatternUrlBean.endIndexPattern = startIndexPattern;
                    textPatternUrlBean.lengthPattern = textPatternUrlBean.endIndexPattern - textPatternUrlBean.startIndexPattern;
                    String substring = text.toString().substring(textPatternUrlBean.startIndexPattern, startIndexPattern);
                    textPatternUrlBean.text = substring;
                    textPatternUrlBean.isPatternText = false;
                    patternUrlBeans.add(textPatternUrlBean);
                }


                PatternUrlBean patternUrlBean = new PatternUrlBean();
                patternUrlBean.startIndexPattern = startIndexPattern;
                patternUrlBean.endIndexPattern = endIndexPattern;
                patternUrlBean.lengthPattern = lengthPattern;
                patternUrlBean.isPatternText = true;
                patternUrlBean.text = patternUrl;
                patternUrlBean.type = type;
                patternUrlBean.title = title;
                patternUrlBean.url = url;
                patternUrlBeans.add(patternUrlBean);
                // Advanced only after a link token, so the next plain run begins right after it,
                // at 23 in the example above.
                position = endIndexPattern;
            }
        }


        // The result is put together in this separate builder, one segment at a time in list
        // order, and this builder is what gets returned.
        SpannableStringBuilder ssttNew = new SpannableStringBuilder();
        for (int i = 0; i < patternUrlBeans.size(); i++) {
            PatternUrlBean patternUrlBean = patternUrlBeans.get(i);
            Log.i(TAG, "当前position:" + i + " PatternUrlBean:" + patternUrlBean.toString());
            if (patternUrlBean.isPatternText) {
                // The raw token text is used only so that its first character, '<', can carry the
                // icon; everything after it is replaced below.
                SpannableStringBuilder ssbMsg = new SpannableStringBuilder(patternUrlBean.text);
                ImageSpan imageSpan = new ImageSpan(mContext, handlerIcon(patternUrlBean.type, patternUrlBean.title), ImageSpan.ALIGN_BOTTOM);
                // The image covers just index 0, which always exists because every token starts
                // with '<'.
                ssbMsg.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                //添加跳转控件
                String title = handlerTitle(patternUrlBean.type, patternUrlBean.title);
                SpannableString spannableStringUrl = new SpannableString(title);
                //设置文本颜色
                spannableStringUrl.setSpan(new ForegroundColorSpan(Color.parseColor("#3278CE")), 0,
                        title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //设置文本点击事件
                spannableStringUrl.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // type and url are read from the bean when the span is clicked, not when
                        // it is built.
                        handlerSkip(patternUrlBean.type, patternUrlBean.url);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // The super call sets the link colour and an underline on the paint, so
                        // both are overridden after it.
                        ds.setColor(Color.parseColor("#3278CE"));
                        ds.setUnderlineText(false); //是否超链接下划线
                    }
                }, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssbMsg.replace(1, ssbMsg.length(), spannableStringUrl);

                ssttNew.append(ssbMsg);
            } else {
                ssttNew.append(patternUrlBean.text);
            }

            //补最后一段语句，不需要添加到集合
            if (i == patternUrlBeans.size()-1&&patternUrlBean.endIndexPattern<text.length()){
                // In the example this appends " now", from index 23 to the text length 27.
                String endText=text.toString().substring(patternUrlBean.endIndexPattern,text.length());
                ssttNew.append(endText);
            }
        }

        if (patternUrlBeans.size() == 0) {
            // No token contained "$*", so the whole input is appended unchanged.
            return ssttNew.append(text);
        }
        return ssttNew;
    }

    /**
     * One segment of the input: either a plain run, where isPatternText is false and only the text
     * and positions are set, or a link token with its parsed type, url and title.
     */
    private  class PatternUrlBean {
        public boolean isPatternText;//是否是匹配字符串
        public int startIndexPattern;//匹配字符串的开始位置
        public int endIndexPattern;//匹配字符串的结束位置
        /**
         * For plain runs this is end minus start, and for tokens it is the token's own length.
         */
        public int lengthPattern;//匹配字符串的长度
        public String text;//文本内容

        public String type;//匹配的类型
        public String url;//匹配的url
        public String title;//匹配的title

        @Override
        public String toString() {
            return "PatternUrlBean{" +
                    "isPatternText=" + isPatternText +
                    ", startIndexPattern=" + startIndexPattern +
                    ", endIndexPattern=" + endIndexPattern +
                    ", lengthPattern=" + lengthPattern +
                    ", text='" + text + '\'' +
                    ", type='" + type + '\'' +
                    ", url='" + url + '\'' +
                    ", title='" + title + '\'' +
                    '}';
        }
    }


    /**
     * An empty or null url stops with a toast before the type switch. type is never null here,
     * since append starts it as "". Type "12" passes the url as the "id" extra with an empty
     * introduce and coverUrl; "10", "11" and any other type open the url in WebViewActivity.
     */
    private  void handlerSkip(String type, String url) {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(mContext, "链接有误!", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (type) {
            case "10":
            case "11":
                WebViewActivity.skipWebViewActivity(mContext, "", url, false);
                break;
            case "12":
                Intent informationActivity = new Intent(mContext, InformationInfoActivity.class);
                informationActivity.putExtra("id", url);
                informationActivity.putExtra("introduce", "");
                informationActivity.putExtra("coverUrl", "");
                mContext.startActivity(informationActivity);
                break;
            default:
                WebViewActivity.skipWebViewActivity(mContext, "", url, false);
                break;
        }

    }

    /**
     * Gives the label shown after the icon. Types "10", "11" and "12" use the given title, or a
     * default web-link or video-link label when it is empty, while any other type always gets the
     * web-link label, even when a title is given.
     */
    private  String handlerTitle(String type, String title) {
        switch (type) {
            case "10":
            case "12":
                if (TextUtils.isEmpty(title)) {
                    return "网页链接";
                } else {
                    return title;
                }
            case "11":
                if (TextUtils.isEmpty(title)) {
                    return "视频链接";
                } else {
                    return title;
                }
            default:
                return "网页链接";
        }

    }

    /**
     * An empty title yields the web-page icon for every type, so the video icon appears only for
     * type "11" with a non-empty title.
     */
    private  @DrawableRes
    int handlerIcon(String type, String title) {
        if (TextUtils.isEmpty(title)) {
            return R.mipmap.ic_link_webpage;
        }
        switch (type) {
            case "10":
            case "12":
                return R.mipmap.ic_link_webpage;
            case "11":
                return R.mipmap.ic_link_video;
            default:
                return R.mipmap.ic_link_webpage;
        }

    }
}
