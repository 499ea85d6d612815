/*
 * A hobby option with an id and a name, plus a selected flag that is only kept locally.
 */
package cn.vallevan.fscj.data_model.userinfo.result;

/**
 * 爱好
 */
public class HobbiesBean {

    private String id;
    private String name;
    /**
     * Being transient, this flag stays out of Java serialization; it is local state toggled
     * through setSelected.
     */
    private transient boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
