/*
 * Callback that receives one typed return value through onValue.
 */
package com.brimenex.banksdk.dsbridge;

public interface OnReturnValue<T> {
    void onValue(T retValue);
}
