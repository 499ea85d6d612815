/*
 * A year and month with two totals kept as boxed Doubles, which may be null.
 */
package cn.vallevan.fscj.ui.wallet.bean;

public class IncomeSpendInfo {
    public int year;
    public int month;
    public Double useSum;
    public Double doGetSum;
}
