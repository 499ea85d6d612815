package rpk.quick.qt.a.a.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import rpk.quick.qt.a.a.a.a_2;

/**
 * Stores the bound service interface in the owner and wakes threads waiting on its lock.
 */
public class ServiceConnectionImpl implements ServiceConnection {
    public final c_2 owner;

    public ServiceConnectionImpl(c_2 instance) {
        owner = instance;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // This is set before notify, so a woken waiter reads the new value.
        owner.a = a_2.a.a(service);
        // notify must hold this monitor, otherwise it throws IllegalMonitorStateException. It
        // wakes only one waiter.
        synchronized (owner.d) {
            owner.d.notify();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        owner.a = null;
    }
}
