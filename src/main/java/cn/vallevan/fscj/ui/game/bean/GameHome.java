package cn.vallevan.fscj.ui.game.bean;

/**
 * One game of the game zone list (GameActivity only checks that its share reply succeeded).
 * status: 10 not started, 20 on, 30 over; type: 10 money rain, 20 count money; scope: 10 everyone,
 * 20 shown with its program title.
 */
public class GameHome {
    private String id;
    private int status;
    private int type;
    private int scope;
    private int trophyType;
    private String startTime;
    private String endTime;
    private String name;
    private String title;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public int getScope() {
        return scope;
    }

    public int getTrophyType() {
        return trophyType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }
}
