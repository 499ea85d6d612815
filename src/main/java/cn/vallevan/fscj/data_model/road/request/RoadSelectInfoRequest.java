/*
 * Request body for reporting a road condition. It holds the location, the orientation, condition
 * and congestion option lists, an optional remark and the picked media files, and it builds the
 * post text and a comma-joined resource URL from them. setContent reads the address, remark,
 * condition and congestion fields, so those must be set before it is called; conditionLists must
 * also be non-null whenever the remark is empty. addFile keeps the selected files of a single
 * FileType.
 */
package cn.vallevan.fscj.data_model.road.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_config.FileType;
import cn.vallevan.fscj.ui.roadcondition.report_road.adapter.RoadSelect;

import com.blankj.utilcode.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 上报路况的时候设置这里的参数
 */
public class RoadSelectInfoRequest extends BaseRequest implements Serializable {

    public RoadSelectInfoRequest() {
        // Passes a null URL config to the other constructor, so the field initializers still run.
        this(null);
    }


    /**
     * Field initializers run after the superclass constructor, so this takes the user id as it
     * stands when the request is created.
     */
    private String postUserId = getUserId();
    private String content;
    private String resourceType;
    private String resourceUrl;
    private String address;
    private String lnglat;
    //图片 资源集合
    private List<String> selectFileList = new ArrayList<>();
    private FileType fileType;
    private List<RoadSelect> orientationLists;
    private List<RoadSelect> congestionLists;
    private List<RoadSelect> conditionLists;
    private String remarkInfo;


    public RoadSelectInfoRequest(RequestUrlConfig requestUrlConfig) {
        super(requestUrlConfig);
    }

    public String getContent() {
        return content;
    }

    /**
     * Builds the sentence from the argument list, not from the orientationLists field. For address
     * "S", orientations "N" and "E", selected condition "C" and selected congestion "J", the
     * result is "SN，E方向C，造成J。". An empty orientation list adds no "方向".
     */
    public void setContent(List<RoadSelect> orientationLists) {
        //组合内容
        StringBuilder stringBuilder = new StringBuilder();
        if (address != null) stringBuilder.append(address);
        for (int i = 0; i < orientationLists.size(); i++) {
            RoadSelect roadSelect = orientationLists.get(i);
            if (i == orientationLists.size() - 1) {
                stringBuilder.append(roadSelect.title);
                stringBuilder.append("方向");
            } else {
                stringBuilder.append(roadSelect.title);
                stringBuilder.append("，");
            }
        }

        // A non-empty remark replaces the selected condition. Without a remark, only the first
        // selected condition is used, and if none is selected nothing is added.
        if (StringUtils.isEmpty(remarkInfo)) {
            for (int i = 0; i < conditionLists.size(); i++) {
                RoadSelect roadSelect = conditionLists.get(i);
                if (conditionLists.get(i).isSelect) {
                    // Removes full-width spaces (U+3000) from the condition title before appending
                    // it.
                    stringBuilder.append(roadSelect.title.replaceAll("　", ""));
                    break;
                }
            }
        } else {
            stringBuilder.append(remarkInfo);
        }


        // When no congestion is selected, the sentence just closes with "。".
        if (isSelectRoadCongestion()) {
            stringBuilder.append("，造成");
            for (int i = 0; i < congestionLists.size(); i++) {
                RoadSelect roadSelect = congestionLists.get(i);
                if (roadSelect.isSelect) {
                    stringBuilder.append(roadSelect.title);
                    stringBuilder.append("。");
                    break;
                }
            }
        } else {
            stringBuilder.append("。");
        }
        this.content = stringBuilder.toString();
        CjLog.i("content:" + content);
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    /**
     * Joins the URLs with commas, for example ["a","b"] becomes "a,b", the form that
     * RoadListResult.getResourceArray splits. An empty list stores "".
     */
    public void setResourceUrl(List<String> resourceUrl) {

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < resourceUrl.size(); i++) {
            if (i == 0) {
                stringBuilder.append(resourceUrl.get(i));
            } else {
                stringBuilder.append(",");
                stringBuilder.append(resourceUrl.get(i));
            }
        }

        this.resourceUrl = stringBuilder.toString();
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address, String lnglat) {
        this.address = address;
        this.lnglat = lnglat;
    }

    public String getLnglat() {
        return lnglat;
    }

    public List<String> getSelectFileList() {
        return selectFileList;
    }


    public FileType getFileType() {
        return fileType;
    }


    public void setOrientationLists(List<RoadSelect> orientationLists) {
        this.orientationLists = orientationLists;
    }

    public void setCongestionLists(List<RoadSelect> congestionLists) {
        this.congestionLists = congestionLists;
    }

    public void setConditionLists(List<RoadSelect> conditionLists) {
        this.conditionLists = conditionLists;
    }

    public List<RoadSelect> getOrientationLists() {
        return orientationLists;
    }

    public List<RoadSelect> getCongestionLists() {
        return congestionLists;
    }

    public List<RoadSelect> getConditionLists() {
        return conditionLists;
    }

    //是否选择了拥堵情况 没有选择则内容里不带拥堵情况
    public boolean isSelectRoadCongestion() {
        // A null list counts as no selection.
        for (int i = 0; congestionLists != null && i < congestionLists.size(); i++) {
            RoadSelect roadSelect = congestionLists.get(i);
            if (roadSelect.isSelect) return true;
        }
        return false;
    }

    public String getRemarkInfo() {
        return remarkInfo;
    }

    public void setRemarkInfo(String remarkInfo) {
        this.remarkInfo = remarkInfo;
    }



    /////添加文件信息

    public int getSelectFileCount() {
        return selectFileList.size();
    }

    /**
     * The first file sets the type. Adding a file of a different type drops the files collected so
     * far, so two images followed by a video leave only the video path. Paths are appended without
     * a duplicate check.
     */
    public void addFile(FileType fileType, String filePath) {
        if (this.fileType == null) {
            this.fileType = fileType;
        } else {
            if (this.fileType != fileType && !selectFileList.isEmpty()) {
                selectFileList.clear();
            }
            this.fileType = fileType;
        }
        selectFileList.add(filePath);
    }


}
