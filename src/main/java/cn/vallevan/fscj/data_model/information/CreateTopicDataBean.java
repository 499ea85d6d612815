/*
 * Holds the values one item of a topic-creation list collects (image, class result, name, intro
 * and location), with the item's kind fixed at construction in the inherited itemType field.
 * bindInputContent ties an EditText to this bean, so typing keeps either the name or the intro
 * field current and refreshes an optional length counter.
 */
package cn.vallevan.fscj.data_model.information;

import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import cn.bravalin.module_base.listener.impl.TextWatcherImpl;
import cn.vallevan.fscj.base.entity.BaseMultiItemBean;
import cn.vallevan.fscj.data_model.LocationBean;
import cn.vallevan.fscj.data_model.information.topic.result.TopicClassesResult;

public class CreateTopicDataBean extends BaseMultiItemBean {
    private String topicImage;
    private TopicClassesResult topicClassesResult;
    /**
     * 话题名
     */
    private String topicName;
    /**
     * 话题介绍
     */
    private String topicIntro;

    private LocationBean locationBean;

    /**
     * itemType is inherited from BaseMultiItemBean, and the value passed here is this item's kind
     * within the multi-item list.
     */
    public CreateTopicDataBean(int itemType) {
        this.itemType = itemType;
    }

    public String getTopicImage() {
        return topicImage;
    }

    public void setTopicImage(String topicImage) {
        this.topicImage = topicImage;
    }

    public TopicClassesResult getTopicClassesResult() {
        return topicClassesResult;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicIntro() {
        return topicIntro;
    }

    public void setTopicIntro(String topicIntro) {
        this.topicIntro = topicIntro;
    }

    public void setTopicClassesResult(TopicClassesResult topicClassesResult) {
        this.topicClassesResult = topicClassesResult;
    }

    public LocationBean getLocationBean() {
        return locationBean;
    }

    public void setLocationBean(LocationBean locationBean) {
        this.locationBean = locationBean;
    }

    /**
     * Each call registers a new listener, so binding the same EditText twice adds two listeners
     * that both write into this bean. isTopicName picks the target: true writes topicName and
     * false writes topicIntro.
     */
    public void bindInputContent(boolean isTopicName,EditText editText,TextView etLength) {
        int maxInput = 9;//最大输入9个字
        editText.addTextChangedListener(new TextWatcherImpl(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s,start,before,count);
                // When etLength is null only the stored text is updated; otherwise the counter
                // shows the current length against 9, so typing "abc" shows "3/9".
                if(etLength != null)
                    etLength.setText(String.format("%s/%s",s.length(),maxInput));
            }

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                    // This runs after every change, so the chosen field always holds the full
                    // current text; a null Editable is stored as an empty string.
                    if(isTopicName)
                        setTopicName(s != null ? s.toString() : "");
                    else
                        setTopicIntro(s != null ? s.toString() : "");
            }
        });
    }

}
