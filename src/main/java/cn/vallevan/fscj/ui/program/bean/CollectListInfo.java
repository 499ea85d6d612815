package cn.vallevan.fscj.ui.program.bean;

/** One entry of the user's collected program resources. */
public class CollectListInfo {
    public String id;

    public String getId() {
        return id;
    }
}
