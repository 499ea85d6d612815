/*
 * A plain mutable record of profile and account fields: each setter stores its argument with no
 * checks, and each getter returns the stored value as is. Nothing is computed, and no method
 * depends on another, so calls can come in any order. Fields never set stay null, 0 or false.
 */
package cn.vallevan.fscj.ui.login.bean;

public class PerfectingInfo {

    private String id;
    /**
     * Typed Object, so this and the other Object fields accept a value of any type, and callers
     * must cast or inspect what they read back.
     */
    private Object sortSql;
    /**
     * Kept as a String with no date parsing or format check, so any text is stored.
     */
    private String createDate;
    private Object ids;
    private Object note;
    private Object createrId;
    private Object operaterId;
    private String operateDate;
    /**
     * Starts as false on a new instance until setIsDelete is called.
     */
    private boolean isDelete;
    private String nickname;
    private String photo;
    /**
     * type, level, isTips and integralCount are primitives, so an unset value reads as 0 rather
     * than null.
     */
    private int type;
    private Object email;
    private String sex;
    private Object sign;
    private Object birthday;
    private Object hobby;
    private String appAccountId;
    private int level;
    /**
     * Stored as an int with no range check, so any integer, including a negative one, is kept.
     */
    private int isTips;
    private int integralCount;
    private Object menus;
    private Object funcs;
    private Object menuMap;
    private Object funcMap;
    private Object employee;
    private Object account;
    private Object appAccount;
    /**
     * token and username are also typed Object, so a String or any other object can be held here.
     */
    private Object token;
    private Object username;

    public String getId() {
        return id;
    }

    /**
     * Stores the id without trimming or a null check, so an empty string is kept as is.
     */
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

    public Object getNote() {
        return note;
    }

    public void setNote(Object note) {
        this.note = note;
    }

    public Object getCreaterId() {
        return createrId;
    }

    public void setCreaterId(Object createrId) {
        this.createrId = createrId;
    }

    public Object getOperaterId() {
        return operaterId;
    }

    public void setOperaterId(Object operaterId) {
        this.operaterId = operaterId;
    }

    public String getOperateDate() {
        return operateDate;
    }

    public void setOperateDate(String operateDate) {
        this.operateDate = operateDate;
    }

    /**
     * Returns the boolean flag, which is false unless setIsDelete(true) was called.
     */
    public boolean isIsDelete() {
        return isDelete;
    }

    /**
     * Overwrites the flag outright, so calling it with false restores the default.
     */
    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * A plain String that nothing here checks as a path, URL or any other format.
     */
    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getEmail() {
        return email;
    }

    public void setEmail(Object email) {
        this.email = email;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public Object getSign() {
        return sign;
    }

    public void setSign(Object sign) {
        this.sign = sign;
    }

    public Object getBirthday() {
        return birthday;
    }

    public void setBirthday(Object birthday) {
        this.birthday = birthday;
    }

    public Object getHobby() {
        return hobby;
    }

    public void setHobby(Object hobby) {
        this.hobby = hobby;
    }

    public String getAppAccountId() {
        return appAccountId;
    }

    public void setAppAccountId(String appAccountId) {
        this.appAccountId = appAccountId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIsTips() {
        return isTips;
    }

    public void setIsTips(int isTips) {
        this.isTips = isTips;
    }

    public int getIntegralCount() {
        return integralCount;
    }

    public void setIntegralCount(int integralCount) {
        this.integralCount = integralCount;
    }

    public Object getMenus() {
        return menus;
    }

    /**
     * Stores the reference it is given, so later changes the caller makes to that object show
     * through getMenus.
     */
    public void setMenus(Object menus) {
        this.menus = menus;
    }

    public Object getFuncs() {
        return funcs;
    }

    public void setFuncs(Object funcs) {
        this.funcs = funcs;
    }

    public Object getMenuMap() {
        return menuMap;
    }

    public void setMenuMap(Object menuMap) {
        this.menuMap = menuMap;
    }

    public Object getFuncMap() {
        return funcMap;
    }

    public void setFuncMap(Object funcMap) {
        this.funcMap = funcMap;
    }

    public Object getEmployee() {
        return employee;
    }

    public void setEmployee(Object employee) {
        this.employee = employee;
    }

    public Object getAccount() {
        return account;
    }

    public void setAccount(Object account) {
        this.account = account;
    }

    public Object getAppAccount() {
        return appAccount;
    }

    public void setAppAccount(Object appAccount) {
        this.appAccount = appAccount;
    }

    public Object getToken() {
        return token;
    }

    public void setToken(Object token) {
        this.token = token;
    }

    public Object getUsername() {
        return username;
    }

    /**
     * Accepts any object, including null, and replaces the previous value.
     */
    public void setUsername(Object username) {
        this.username = username;
    }
}
