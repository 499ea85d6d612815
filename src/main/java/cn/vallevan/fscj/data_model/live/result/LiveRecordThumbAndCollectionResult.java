/*
 * Result that holds the ids of collected and liked playbacks. Its lookup helpers return false,
 * rather than throwing, when a list is missing or the id is blank.
 */
package cn.vallevan.fscj.data_model.live.result;

import com.blankj.utilcode.util.StringUtils;

import java.util.List;

public class LiveRecordThumbAndCollectionResult {


    /**
     * 已收藏回放列表
     */
    private List<String> collectionList;

    /**
     * 已点赞回放列表
     */
    private List<String> thumbList;

    public List<String> getCollectionList() {
        return collectionList;
    }

    public List<String> getThumbList() {
        return thumbList;
    }

    /**
     * Returns false for a null or empty list, or for a null, empty or whitespace-only id such as "
     * "; otherwise it does a linear contains check on the exact string.
     */
    public boolean isUserCollection(String id){
        if (collectionList != null && !collectionList.isEmpty() && !StringUtils.isTrimEmpty(id)){
            return collectionList.contains(id);
        }
        return false;
    }

    /**
     * Same guards as isUserCollection, applied to thumbList.
     */
    public boolean isUserThumb(String id){
        if (thumbList != null && !thumbList.isEmpty() && !StringUtils.isTrimEmpty(id)){
            return thumbList.contains(id);
        }
        return false;
    }
}
