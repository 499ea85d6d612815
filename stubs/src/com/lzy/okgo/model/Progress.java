// Replacement for OkGo 3 (com.lzy.okgo, not served by any registry here): download progress in bytes; totalSize is
// -1 when the server sends no length.
package com.lzy.okgo.model;

public class Progress {

    public long currentSize;
    public long totalSize;
}
