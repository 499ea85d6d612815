// Replacement for Luban (top.zibin:Luban, not served by any registry here): hears, on the main thread, when each
// file starts compressing and its result.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
