// Replacement for OkGo 3 (com.lzy.okgo, not served by any registry here): the error when a download cannot be
// stored.
package com.lzy.okgo.exception;

public class StorageException extends Exception {

    public StorageException(String message) {
        super(message);
    }
}
