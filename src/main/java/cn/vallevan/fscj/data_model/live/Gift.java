/*
 * Public-field record of one gift, with images, sender and host names, and the count.
 */
package cn.vallevan.fscj.data_model.live;

public class Gift {

    public String img;

    public String userName;
    public String compereName;
    public String giftIcon;
    //送礼数量
    public int num;
}
