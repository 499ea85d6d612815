/*
 * Pairs each sex with a string code and a Chinese label, and resolves a code back to its constant.
 */
package cn.bravalin.module_config;

public enum UserSex {

    MAN("10", "男"),
    WOMAN("20", "女"),
    UNKNOWN("30", "未知");

    private String sexType;
    private String sexDesc;

    UserSex(String sexType, String sexDesc) {
        this.sexType = sexType;
        this.sexDesc = sexDesc;
    }

    public String getSexType() {
        return sexType;
    }

    /**
     * Setters write to shared enum instances, so a changed code changes what getUserSex matches.
     */
    public void setSexType(String sexType) {
        this.sexType = sexType;
    }

    public String getSexDesc() {
        return sexDesc;
    }

    public void setSexDesc(String sexDesc) {
        this.sexDesc = sexDesc;
    }

    /**
     * Uses exact string equality, so "40" yields UNKNOWN. A null sexType throws
     * NullPointerException because equals is called on it.
     */
    public static UserSex getUserSex(String sexType){
        for(UserSex userSex : UserSex.values()){
            if(sexType.equals(userSex.getSexType())){
                return userSex;
            }
        }
        return UNKNOWN;
    }
}
