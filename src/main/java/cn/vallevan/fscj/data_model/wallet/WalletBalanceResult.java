/*
 * Holds a wallet balance as a string, readable only through its getter.
 */
package cn.vallevan.fscj.data_model.wallet;

/**
 * 钱包余额
 */
public class WalletBalanceResult {

    private String balance;

    public String getBalance() {
        return balance;
    }

}
