/*
 * Holds one host record as parsed from a response, with the host's own fields at top level plus
 * two nested records, a user profile and an employee profile, each reached through its own getter.
 * All members are plain fields with getter and setter pairs, so no method computes anything or
 * checks input, and every value stays null until set. The nested EmployeeEntityBean repeats
 * several top-level key names and maps them onto fields with an X suffix, so callers read those
 * through the X accessors.
 */
package cn.vallevan.fscj.ui.home.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 主持人实体类（姓名，头像）
 */
public class CompereListInfo {

    private String id;
    /**
     * Typed as Object, so a Gson parse stores whatever JSON value arrives here, for example a
     * String, a Double for a number or a map for an object. Callers must check the type before
     * casting, and the same holds for ids, schedulId and isTemporary.
     */
    private Object sortSql;
    private String createDate;
    private Object ids;
    private String empId;
    /**
     * Counts arrive and stay as Strings, so a caller must parse them before any arithmetic, and a
     * null or non-numeric value fails that parse.
     */
    private String fansCount;
    private String worksCount;
    private String createrId;
    private Object schedulId;
    private Object isTemporary;
    /**
     * Either nested record may be null when the response omits it, so check it before reading its
     * nickname, photo or real name.
     */
    private UserInfoEntity userInfoEntity;
    private EmployeeEntityBean employeeEntity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getSortSql() {
        return sortSql;
    }

    public void setSortSql(Object sortSql) {
        this.sortSql = sortSql;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public Object getIds() {
        return ids;
    }

    public void setIds(Object ids) {
        this.ids = ids;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getWorksCount() {
        return worksCount;
    }

    public void setWorksCount(String worksCount) {
        this.worksCount = worksCount;
    }

    public String getCreaterId() {
        return createrId;
    }

    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    public Object getSchedulId() {
        return schedulId;
    }

    public void setSchedulId(Object schedulId) {
        this.schedulId = schedulId;
    }

    public Object getIsTemporary() {
        return isTemporary;
    }

    public void setIsTemporary(Object isTemporary) {
        this.isTemporary = isTemporary;
    }

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }

    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }

    public EmployeeEntityBean getEmployeeEntity() {
        return employeeEntity;
    }

    public void setEmployeeEntity(EmployeeEntityBean employeeEntity) {
        this.employeeEntity = employeeEntity;
    }

    /**
     * A non-static inner class, so every instance is bound to an enclosing CompereListInfo and
     * outside code must create one as outer.new UserInfoEntity(), while EmployeeEntityBean, being
     * static, needs no outer instance.
     */
    public class UserInfoEntity {

        private String id;
        private String nickname;
        private String photo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }

    public static class EmployeeEntityBean {

        /**
         * Each SerializedName maps a JSON key that also appears at top level, here id, onto an
         * X-suffixed field, so Gson reads and writes the plain key while Java code uses getIdX and
         * setIdX. Renaming the field leaves parsing unchanged, but changing the annotation value
         * changes which key is matched.
         */
        @SerializedName("id")
        private String idX;
        @SerializedName("sortSql")
        private Object sortSqlX;
        @SerializedName("createDate")
        private String createDateX;
        @SerializedName("ids")
        private Object idsX;
        private String note;
        @SerializedName("createrId")
        private String createrIdX;
        private String operaterId;
        private String operateDate;
        private String code;
        private String contactPhone;
        /**
         * This photo belongs to the employee profile and is separate from UserInfoEntity.photo, so
         * the two can hold different values at once.
         */
        private String photo;
        private String email;
        private String organizationId;
        private String realName;
        /**
         * Gender is kept as the raw String from the response, and nothing here maps it to a fixed
         * set of values.
         */
        private String gender;
        private String appAccountId;

        public String getIdX() {
            return idX;
        }

        public void setIdX(String idX) {
            this.idX = idX;
        }

        public Object getSortSqlX() {
            return sortSqlX;
        }

        public void setSortSqlX(Object sortSqlX) {
            this.sortSqlX = sortSqlX;
        }

        public String getCreateDateX() {
            return createDateX;
        }

        public void setCreateDateX(String createDateX) {
            this.createDateX = createDateX;
        }

        public Object getIdsX() {
            return idsX;
        }

        public void setIdsX(Object idsX) {
            this.idsX = idsX;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getCreaterIdX() {
            return createrIdX;
        }

        public void setCreaterIdX(String createrIdX) {
            this.createrIdX = createrIdX;
        }

        public String getOperaterId() {
            return operaterId;
        }

        public void setOperaterId(String operaterId) {
            this.operaterId = operaterId;
        }

        public String getOperateDate() {
            return operateDate;
        }

        public void setOperateDate(String operateDate) {
            this.operateDate = operateDate;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getOrganizationId() {
            return organizationId;
        }

        public void setOrganizationId(String organizationId) {
            this.organizationId = organizationId;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getAppAccountId() {
            return appAccountId;
        }

        public void setAppAccountId(String appAccountId) {
            this.appAccountId = appAccountId;
        }
    }
}
