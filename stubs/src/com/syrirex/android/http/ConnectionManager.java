// Plain stand-in for the face-liveness SDK (com.syrirex; an engine that drives the camera, served by no registry):
// runs the SDK's HTTP requests one at a time on a background thread.
package com.syrirex.android.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConnectionManager {
    private static final ConnectionManager INSTANCE = new ConnectionManager();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public static ConnectionManager getInstance() {
        return INSTANCE;
    }

    public void push(Runnable runnable) {
        mExecutor.execute(runnable);
    }

    /** Called by a request when it is done; the queue moves on by itself. */
    public void didComplete(Runnable runnable) {
    }
}
