// Stand-in for the AMap search SDK (needs AMap's web services): one step of a route; the app also makes an empty one for its start row.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class DriveStep {

    private String instruction;
    private String orientation;
    private String road;
    private String tollRoad;
    private String action;
    private String assistantAction;
    private final List<RouteSearchCity> routeSearchCityList = new ArrayList<>();
    private final List<TMC> tmcs = new ArrayList<>();

    public String getInstruction() {
        return instruction;
    }

    public String getOrientation() {
        return orientation;
    }

    public String getRoad() {
        return road;
    }

    public String getTollRoad() {
        return tollRoad;
    }

    public String getAction() {
        return action;
    }

    public String getAssistantAction() {
        return assistantAction;
    }

    public List<RouteSearchCity> getRouteSearchCityList() {
        return routeSearchCityList;
    }

    public List<TMC> getTMCs() {
        return tmcs;
    }
}
