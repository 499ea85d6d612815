/*
 * Declares CategoryBean and its nested static DataBean, neither of which has fields or methods.
 */
package cn.vallevan.fscj.model;

/** 话题分类页右侧列表的条目类型（列表只建不填） */
public class CategoryBean {

    public static class DataBean {
    }
}
