/*
 * Resolves a layout resource id to the binding class generated for it, in two steps a caller
 * chains together. getLayoutId turns the tag string that a bound layout's root view carries, such
 * as "layout/item_test_0", into the layout id. getDataBinder then switches on that id and hands
 * the view and component to the matching class's static bind method. convertBrIdToString
 * separately maps a small integer id to a variable name by indexing a fixed string array. The
 * class holds no state, and an unknown input yields 0 or null rather than an exception.
 */
package android.databinding;

import android.view.View;

class DataBinderMapper {
    final static int TARGET_MIN_SDK = 15;
    public DataBinderMapper() {
    }

    /**
     * Each of the 17 cases delegates to that binding's bind(view, component). In the binding
     * classes shown, bind checks the view's tag and throws if it names another layout, rather than
     * returning a wrong binding.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch(layoutId) {
        case cn.bravalin.trafficapp.R.layout.activity_h_act_message:
            return cn.bravalin.trafficapp.ActivityHActMsgBinding.bind(view, bindingComponent);
        case cn.bravalin.trafficapp.R.layout.activity_h_act_web_msg:
            return cn.bravalin.trafficapp.ActivityHActWebMsgBinding.bind(view, bindingComponent);
        case cn.bravalin.trafficapp.R.layout.activity_h_audio_list:
            return cn.bravalin.trafficapp.ActivityHAudioListBinding.bind(view, bindingComponent);
        case cn.bravalin.trafficapp.R.layout.activity_h_audio_play:
            return cn.bravalin.trafficapp.ActivityHAudioPlayBinding.bind(view, bindingComponent);
        case cn.bravalin.trafficapp.R.layout.activity_h_audio_title_list:
            return cn.bravalin.trafficapp.databinding.ActivityHAudioTitleListBinding.bind(view, bindingComponent);
        case cn.bravalin.trafficapp.R.layout.activity_huodongitempl:
            return cn.bravalin.trafficapp.ActivityHuodongitemplBinding.bind(view, bindingComponent);
        case cn.bravalin.trafficapp.R.layout.fragment_h_audio_intro:
            return cn.bravalin.trafficapp.FragmentHAudioIntroBinding.bind(view, bindingComponent);
        case cn.bravalin.trafficapp.R.layout.fragment_h_audio_list:
            return cn.bravalin.trafficapp.FragmentHAudioListBinding.bind(view, bindingComponent);
        case cn.bravalin.trafficapp.R.layout.fragment_item_msg_view:
            return cn.bravalin.trafficapp.FragmentItemMsgViewBinding.bind(view, bindingComponent);
        case cn.bravalin.trafficapp.R.layout.item_audio_list_view:
            return cn.bravalin.trafficapp.ItemAudioListViewBinding.bind(view, bindingComponent);
        case cn.bravalin.trafficapp.R.layout.item_comm_text_view:
            return cn.bravalin.trafficapp.ItemCommTextViewBinding.bind(view, bindingComponent);
        case cn.bravalin.trafficapp.R.layout.item_list_audio_view:
            return cn.bravalin.trafficapp.ItemListAudioViewBinding.bind(view, bindingComponent);
        case cn.bravalin.trafficapp.R.layout.item_list_title:
            return cn.bravalin.trafficapp.ItemListTitleBinding.bind(view, bindingComponent);
        case cn.bravalin.trafficapp.R.layout.item_news_list_view:
            return cn.bravalin.trafficapp.databinding.ItemNewsListBinding.bind(view, bindingComponent);
        case cn.bravalin.trafficapp.R.layout.item_test:
            return cn.bravalin.trafficapp.ItemTestBinding.bind(view, bindingComponent);
        case cn.bravalin.trafficapp.R.layout.item_ypl_list:
            return cn.bravalin.trafficapp.ItemYplListBinding.bind(view, bindingComponent);
        case cn.bravalin.trafficapp.R.layout.textview_item:
            return cn.bravalin.trafficapp.ItemTopTextViewBinding.bind(view, bindingComponent);
        }
        // A layout id outside the 17 cases returns null, so the caller must handle a missing
        // binding.
        return null;
    }
    /**
     * Returns null for every input, so no layout is bound through an array of root views.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
            int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        // A null tag gives 0, the same value as an unmatched tag, so 0 is the single "not a bound
        // layout" result.
        if (tag == null) {
            return 0;
        }
        // Switching on String.hashCode narrows the tag to at most one candidate per case. The
        // equals check inside each case then rejects a different string that happens to share the
        // hash. Example: "layout/item_test_0" hashes to the value in its case, equals succeeds,
        // and R.layout.item_test is returned.
        final int code = tag.hashCode();
        switch(code) {
            case -2065089988: {
                if(tag.equals("layout/item_comm_text_view_0")) {
                    return cn.bravalin.trafficapp.R.layout.item_comm_text_view;
                }
                // A hash match whose text differs breaks out of the switch and ends at the final
                // return 0.
                break;
            }
            case -2034868369: {
                if(tag.equals("layout/item_list_title_0")) {
                    return cn.bravalin.trafficapp.R.layout.item_list_title;
                }
                break;
            }
            case -1284320502: {
                if(tag.equals("layout/item_test_0")) {
                    return cn.bravalin.trafficapp.R.layout.item_test;
                }
                break;
            }
            case -78559338: {
                if(tag.equals("layout/fragment_item_msg_view_0")) {
                    return cn.bravalin.trafficapp.R.layout.fragment_item_msg_view;
                }
                break;
            }
            case 137494009: {
                if(tag.equals("layout/item_list_audio_view_0")) {
                    return cn.bravalin.trafficapp.R.layout.item_list_audio_view;
                }
                break;
            }
            case 291916972: {
                if(tag.equals("layout/textview_item_0")) {
                    return cn.bravalin.trafficapp.R.layout.textview_item;
                }
                break;
            }
            case 459078921: {
                if(tag.equals("layout/activity_h_act_message_0")) {
                    return cn.bravalin.trafficapp.R.layout.activity_h_act_message;
                }
                break;
            }
            case 687100787: {
                if(tag.equals("layout/fragment_h_audio_intro_0")) {
                    return cn.bravalin.trafficapp.R.layout.fragment_h_audio_intro;
                }
                break;
            }
            case 1095568728: {
                if(tag.equals("layout/activity_h_act_web_msg_0")) {
                    return cn.bravalin.trafficapp.R.layout.activity_h_act_web_msg;
                }
                break;
            }
            case 1119370203: {
                if(tag.equals("layout/activity_huodongitempl_0")) {
                    return cn.bravalin.trafficapp.R.layout.activity_huodongitempl;
                }
                break;
            }
            case 1211784633: {
                if(tag.equals("layout/fragment_h_audio_list_0")) {
                    return cn.bravalin.trafficapp.R.layout.fragment_h_audio_list;
                }
                break;
            }
            case 1260640026: {
                if(tag.equals("layout/activity_h_audio_list_0")) {
                    return cn.bravalin.trafficapp.R.layout.activity_h_audio_list;
                }
                break;
            }
            case 1377395760: {
                if(tag.equals("layout/activity_h_audio_play_0")) {
                    return cn.bravalin.trafficapp.R.layout.activity_h_audio_play;
                }
                break;
            }
            case 1401993889: {
                if(tag.equals("layout/activity_h_audio_title_list_0")) {
                    return cn.bravalin.trafficapp.R.layout.activity_h_audio_title_list;
                }
                break;
            }
            case 1480287200: {
                if(tag.equals("layout/item_ypl_list_0")) {
                    return cn.bravalin.trafficapp.R.layout.item_ypl_list;
                }
                break;
            }
            case 1604138823: {
                if(tag.equals("layout/item_audio_list_view_0")) {
                    return cn.bravalin.trafficapp.R.layout.item_audio_list_view;
                }
                break;
            }
            case 1644275442: {
                if(tag.equals("layout/item_news_list_view_0")) {
                    return cn.bravalin.trafficapp.R.layout.item_news_list_view;
                }
                break;
            }
        }
        // Reached by tags whose hash matches no case and by hash collisions; only the exact "_0"
        // tag strings listed above resolve to a layout.
        return 0;
    }

    String convertBrIdToString(int id) {
        // Ids are array indices: 0 gives "_all" and 13 gives "title". -1 or 14 (the array length)
        // fall outside and return null instead of throwing ArrayIndexOutOfBoundsException.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    /**
     * Because the array lives in its own nested class, Java's on-demand class initialization
     * builds it only when convertBrIdToString first reads it.
     */
    private static class InnerBrLookup {
        /**
         * Position in this array is the id, with "_all" at index 0, so inserting a name shifts
         * every later index and changes what each id returns.
         */
        static String[] sKeys = new String[] {
            "_all"
            ,"abstractText"
            ,"countAccess"
            ,"countAccessStr"
            ,"countLike"
            ,"countLikeStr"
            ,"host"
            ,"intro"
            ,"item"
            ,"name"
            ,"remarks"
            ,"start"
            ,"timeMsg"
            ,"title"};
    }
}
