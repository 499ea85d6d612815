/*
 * Empty type with no fields or methods, so instances carry no data.
 */
package cn.vallevan.fscj.ui.release.bean;

public class CreateInfo {
}
