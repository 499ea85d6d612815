/*
 * Drives a create-topic form as a multi-type list with five rows: cover image, topic name input,
 * category selector, intro input with location, and submit button. The constructor maps each type
 * constant to a layout and registers the clickable child views. The hosting screen receives image,
 * category, location and submit taps through the adapter's child-click listener. convert switches
 * on the bean's item type and reads the state the screen stored on that bean (image URL, chosen
 * category, location), so a new selection shows once the row is rebound. Text entry is wired
 * through the bean's bindInputContent, which takes the edit field and an optional length counter.
 */
package cn.vallevan.fscj.ui.information.topic.adapter;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.shadow.CommShadow;
import cn.vallevan.fscj.base.skin.DarkModeViewColor;
import cn.vallevan.fscj.base.skin.SkinManager;
import cn.vallevan.fscj.data_model.LocationBean;
import cn.vallevan.fscj.data_model.information.CreateTopicDataBean;
import cn.vallevan.fscj.data_model.information.topic.result.TopicClassesResult;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;
import java.util.regex.Pattern;

public class CreateTopicAdapter extends BaseMultiItemQuickAdapter<CreateTopicDataBean, BaseViewHolder> {

    /**
     * These values must equal the item type each CreateTopicDataBean reports. A type with no
     * registered layout reaches the default branch of convert and binds nothing.
     */
    public static final int TYPE_SELECT_IMAGE = 1;          //选择背景图
    public static final int TYPE_INPUT_TOPIC_NAME = 2;      //输入话题名称
    public static final int TYPE_SELECT_TOPIC = 3;          //选择话题标签


    public static final int TYPE_SELECT_TOPIC_INTRO = 4;    //选择话题介绍
    public static final int TYPE_SUBMIT_BTN = 5;            //提交按钮


    public CreateTopicAdapter(List<CreateTopicDataBean> data) {
        super(data);
        addItemType(TYPE_SELECT_IMAGE, R.layout.information_select_image_type_item);
        addItemType(TYPE_INPUT_TOPIC_NAME, R.layout.information_input_topic_name_type_item);
        addItemType(TYPE_SELECT_TOPIC, R.layout.information_select_topic_item);
        addItemType(TYPE_SELECT_TOPIC_INTRO, R.layout.information_input_topic_intro_item);
        addItemType(TYPE_SUBMIT_BTN, R.layout.comm_submit_btn);

        // Only these four ids are reported to the child-click listener. The edit fields and other
        // views in the rows are not.
        addChildClickViewIds(
                R.id.iv_select_topic_image,
                R.id.cl_select_topic_classes,
                R.id.tv_location,
                R.id.tv_submit);
    }

    @Override
    protected void convert(BaseViewHolder helper, CreateTopicDataBean item) {

        switch (item.getItemType()) {

            case TYPE_SELECT_IMAGE:
                ImageView ivImage = helper.getView(R.id.iv_select_topic_image);
                ClickUtils.applyPressedViewScale(ivImage);

                // With no image chosen, the placeholder drawable is set as the background.
                // Otherwise the URL is loaded with a corner radius of 8, passed as given without
                // dp conversion.
                if (StringUtils.isEmpty(item.getTopicImage())) {
                    ivImage.setBackgroundResource(R.drawable.cjht_icon_htfm);
                } else {
                    ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivImage, item.getTopicImage(), 8);
                }

                break;
            case TYPE_INPUT_TOPIC_NAME:
            // The name and intro rows share a shadowed card and a title text view, so their common
            // dark-mode styling runs once before the code branches on the type.
            case TYPE_SELECT_TOPIC_INTRO:

                View clLayout = helper.getView(R.id.cl_item_layout);
                DarkModeViewColor.changeShadowViewBg(clLayout);

                TextView tvTitle = helper.getView(R.id.tv_topic_text);

                // Dark mode is read once and reused for every color change in this row.
                boolean isDarkMode = SkinManager.isDarkMode();
                DarkModeViewColor.changeTextViewColor(isDarkMode, tvTitle);

                if (item.getItemType() == TYPE_INPUT_TOPIC_NAME) {
                    EditText input = helper.getView(R.id.ed_title);

                    TextView tvTitleLength = helper.getView(R.id.tv_title_length);
                    EditText edTitle = helper.getView(R.id.ed_title);
                    // true marks the name field, which has a length counter view. The intro branch
                    // passes false and null because it has no counter.
                    item.bindInputContent(true, input, tvTitleLength);

                    DarkModeViewColor.changeTextViewColor(isDarkMode, tvTitleLength);
                    DarkModeViewColor.changeEditTextColor(isDarkMode, edTitle);
                } else {
                    TextView tvLocation = helper.getView(R.id.tv_location);
                    LocationBean locationBean = item.getLocationBean();

                    // The address is only written once a location has been chosen and stored on
                    // the bean.
                    if (locationBean != null) {
                        tvLocation.setText(locationBean.getAddress());
                    }

                    EditText edIntro = helper.getView(R.id.ed_topic_intro);

                    item.bindInputContent(false, edIntro, null);

                    DarkModeViewColor.changeEditTextColor(isDarkMode, edIntro);

                    Editable editor = edIntro.getText();
                    // only parse text that fits into an int
                    String pattern="[0-9]{1,9}";
                    // One to nine digits stays below Integer.MAX_VALUE (2147483647), so parseInt
                    // cannot overflow. For example, "42" passes, while "", "4a" or a ten-digit
                    // value returns here, which ends convert because nothing else follows in this
                    // case.
                    if (!Pattern.compile(pattern).matcher(editor).matches()) return;
                    int digital=Integer.parseInt(editor.toString());


                }

                break;
            case TYPE_SELECT_TOPIC:
                View clLayout1 = helper.getView(R.id.cl_select_topic_classes);
                TextView tvText = helper.getView(R.id.tv_text);

                TextView tvTitle1 = helper.getView(R.id.tv_topic_text);
                DarkModeViewColor.changeTextViewColor(SkinManager.isDarkMode(), tvTitle1);

                DarkModeViewColor.changeShadowViewBg(clLayout1);

                ClickUtils.applyPressedViewScale(clLayout1);

                // The chosen category lives on the bean. Without one, the label keeps whatever
                // text it already shows.
                TopicClassesResult result = item.getTopicClassesResult();

                if (result != null) {
                    tvText.setText(result.getCategoryName());
                }

                break;
            case TYPE_SUBMIT_BTN:
                View tvSubmit = helper.getView(R.id.tv_submit);
                // The orange shadow background is built from the context on each bind, and the
                // pressed-scale feedback is added on top.
                CommShadow.shadowOrangeBg(getContext(), tvSubmit);
                ClickUtils.applyPressedViewScale(tvSubmit);

                break;
            default:
                break;
        }
    }
}
