package cn.vallevan.fscj.ui.road.bean;

/** 问路况发布结果的 data，调用方只看 success 和 msg */
public class RoadReleaseInfo {
}
