/*
 * Plain data holder with three public fields and no methods.
 */
package cn.vallevan.fscj.data_model;

public class WxMiniProgramBean {

  public String ysid;
  public String path;

  public int miniprogramType;
}
