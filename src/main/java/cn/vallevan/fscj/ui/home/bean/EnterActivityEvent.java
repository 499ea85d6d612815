package cn.vallevan.fscj.ui.home.bean;

/**
 * EventBus event of a list row that opens another screen: the row's position and the list it came
 * from, so that list refreshes when the user comes back.
 */
public class EnterActivityEvent {
    private int position;
    private int from;

    public EnterActivityEvent(int position, int from) {
        this.position = position;
        this.from = from;
    }

    public int getFrom() {
        return from;
    }
}
