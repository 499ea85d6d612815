/*
 * Holds a single listen count as a public int with a getter and setter.
 */
package cn.vallevan.fscj.ui.program.bean;

public class ListenInfo {
    public int listenCount;

    public int getListenCount() {
        return listenCount;
    }

    public void setListenCount(int listenCount) {
        this.listenCount = listenCount;
    }
}
