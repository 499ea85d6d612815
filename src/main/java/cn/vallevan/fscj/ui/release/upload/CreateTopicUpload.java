/*
 * Builds the request body for creating a topic. A code sits at the top level, and the topic
 * details sit in a nested data object whose setters fill title, owner, social id, phone, images,
 * intoduce and type.
 */
package cn.vallevan.fscj.ui.release.upload;

import cn.vallevan.library.base.bean.BaseInfo;

/** 创建话题 */
public class CreateTopicUpload extends BaseInfo {
    public String code;
    /**
     * Created eagerly, so callers can call upload.data's setters directly without a null check.
     */
    public Data data = new Data();

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Data is an inner (non-static) class, so each instance belongs to its enclosing upload; the
     * field initializer above creates the one every new upload starts with.
     */
    public class Data {
        public String title;
        public String ownerId;
        public String ownerName;
        public String socialId;
        public String phone;
        public String background;
        public String photo;
        public String intoduce;
        public int type;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setOwnerId(String ownerId) {
            this.ownerId = ownerId;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public void setSocialId(String socialId) {
            this.socialId = socialId;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setIntoduce(String intoduce) {
            this.intoduce = intoduce;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
