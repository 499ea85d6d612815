/*
 * Callback that ends a call, with or without a value, or sends progress.
 */
package com.brimenex.banksdk.dsbridge;

public interface CompletionHandler<T> {
    void complete();

    void complete(T retValue);

    void setProgressData(T value);
}
