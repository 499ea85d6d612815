package cn.vallevan.fscj.ui.home.bean;

/** A news category (a tab of the news screen). */
public class InformationTitleInfo {
    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
