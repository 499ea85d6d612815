/*
 * The balance is a primitive double, so it reads 0.0 when never assigned.
 */
package cn.vallevan.fscj.ui.wallet.bean;

/** 钱包余额 */
public class QueryInfo {
    private double balance;

    public double getBalance() {
        return balance;
    }
}
