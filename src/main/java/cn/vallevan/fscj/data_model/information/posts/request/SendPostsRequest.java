/*
 * Collects the content, attached files, location, anonymity flag, topic and room for a post
 * request built from a RequestUrlConfig. Attachments arrive as a list of SelectResourceBean, and
 * setResourceUrl flattens them into one comma-separated url string plus one type code. setAddress
 * sets longitude-latitude and address together. setAnonymous turns its boolean into 1 or 0.
 */
package cn.vallevan.fscj.data_model.information.posts.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;
import cn.vallevan.fscj.data_model.information.posts.SelectResourceBean;

import java.util.List;

/**
 * 发帖
 */
public class SendPostsRequest extends BaseRequest {

    private String content;
    private String resourceUrl;//图片或视频地址, 逗号分隔
    private int resourceType;//FileType.resourceType, 0 为纯文字
    private String address;
    private String lnglat;//经度,纬度
    private int anonymous;//1 匿名
    private String topicId;
    private String topicName;
    private String roomId;//直播间内发帖

    public SendPostsRequest(RequestUrlConfig requestUrlConfig) {
        super(requestUrlConfig);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    /**
     * 地址按顺序逗号拼接, 类型取第一个资源的类型; 列表为空时清空
     */
    public void setResourceUrl(List<SelectResourceBean> resources) {
        // The builder stays empty until the first kept url, and that emptiness is how the loop
        // tells the first entry from later ones.
        StringBuilder builder = new StringBuilder();
        // The type is reset first, so an empty list, or one with no usable url, leaves it at 0
        // (text only) instead of a value from an earlier call.
        resourceType = 0;
        // A null list throws NullPointerException here, because the enhanced for loop dereferences
        // it.
        for (SelectResourceBean resource : resources) {
            // Entries without a url are skipped entirely, so they neither add a comma nor decide
            // the type.
            if (resource.getFileUrl() == null) {
                continue;
            }
            // A non-empty builder means a url is already in place, so this one needs a separating
            // comma. The type is only read from the first kept entry.
            if (builder.length() > 0) {
                builder.append(',');
            } else if (resource.getType() != null) {
                resourceType = resource.getType().resourceType;
            }
            builder.append(resource.getFileUrl());
        }
        // Example: urls a, null and b give "a,b" with the type of a. If no url is kept, the result
        // is null rather than an empty string.
        resourceUrl = builder.length() > 0 ? builder.toString() : null;
    }

    public int getResourceType() {
        return resourceType;
    }

    public String getAddress() {
        return address;
    }

    public String getLnglat() {
        return lnglat;
    }

    /**
     * 都为 null 时表示不显示位置
     */
    public void setAddress(String lnglat, String address) {
        this.lnglat = lnglat;
        this.address = address;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        // The flag is stored as 1 for true and 0 for false.
        this.anonymous = anonymous ? 1 : 0;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
