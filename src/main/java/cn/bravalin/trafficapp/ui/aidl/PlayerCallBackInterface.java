/*
 * Declares the calls the player service makes back to the player screen, in the Binder form
 * Android uses across processes. Stub is the receiving side: the screen subclasses it, and
 * onTransact turns each incoming transaction code back into a call on the method it implements.
 * Proxy is the sending side: it writes the interface token and arguments into a Parcel, transacts
 * with the matching code and waits for the reply. Both sides must agree on DESCRIPTOR, on the five
 * codes and on the argument order.
 */
package cn.bravalin.trafficapp.ui.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Calls from the music player service back to the player screen: duration, progress, play count,
 * playing state and load errors.
 */
public interface PlayerCallBackInterface extends IInterface {

    /**
     * Receives the length of the loaded track, as an int.
     */
    public void setPlayerDuration(int duration) throws RemoteException;

    /**
     * Receives a text description of a load or playback error.
     */
    public void ErrorOutput(String info) throws RemoteException;

    /**
     * Receives the current playback position, as an int.
     */
    public void setPlayerProgress(int duration) throws RemoteException;

    public void setPlayCount(String audioId) throws RemoteException;

    /**
     * Tells the screen to refresh its playing or paused display; it carries no arguments.
     */
    public void updatePlayingState() throws RemoteException;

    public static abstract class Stub extends Binder implements PlayerCallBackInterface {

        /**
         * The token written by Proxy and checked by enforceInterface. It must be the same string
         * on both sides.
         */
        private static final String DESCRIPTOR = "cn.bravalin.trafficapp.ui.aidl.PlayerCallBackInterface";
        /**
         * Codes start at FIRST_CALL_TRANSACTION and rise by one per method. Renumbering one side
         * alone would make a call land on the wrong method.
         */
        static final int TRANSACTION_setPlayerDuration = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_ErrorOutput = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_setPlayerProgress = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_setPlayCount = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_updatePlayingState = (IBinder.FIRST_CALL_TRANSACTION + 4);

        public Stub() {
            // Registering the stub under DESCRIPTOR is what lets queryLocalInterface find it in
            // the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /** In the same process this is the stub itself; otherwise a proxy that parcels each call. */
        public static PlayerCallBackInterface asInterface(IBinder obj) {
            // A null binder gives a null interface instead of a proxy.
            if ((obj == null)) {
                return null;
            }
            // A local object found under this descriptor is used directly, with no parcelling.
            IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof PlayerCallBackInterface))) {
                return ((PlayerCallBackInterface) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's interface query with the descriptor, which needs no
                    // token check.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_setPlayerDuration: {
                    // Rejects a Parcel whose leading token is not this descriptor before reading
                    // any argument.
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the order Proxy wrote them: one int here.
                    int _arg0 = data.readInt();
                    this.setPlayerDuration(_arg0);
                    // Writing no exception lets the proxy's readException return normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_ErrorOutput: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the single string that Proxy.ErrorOutput wrote.
                    String _arg0 = data.readString();
                    this.ErrorOutput(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setPlayerProgress: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.setPlayerProgress(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setPlayCount: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the single string that Proxy.setPlayCount wrote.
                    String _arg0 = data.readString();
                    this.setPlayCount(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updatePlayingState: {
                    data.enforceInterface(DESCRIPTOR);
                    // This call has no arguments, so only the token is checked.
                    this.updatePlayingState();
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Used when the binder belongs to another process; every method follows the same obtain,
         * write, transact, read and recycle pattern.
         */
        private static class Proxy implements PlayerCallBackInterface {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder it wraps, not itself.
                return mRemote;
            }

            @Override
            public void setPlayerDuration(int duration) throws RemoteException {
                // Two pooled Parcels are taken, one for the request and one for the reply.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token comes first, because onTransact checks it before reading
                    // arguments.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(duration);
                    // Flags 0 make a blocking call: the caller waits until the stub's method
                    // returns.
                    mRemote.transact(Stub.TRANSACTION_setPlayerDuration, _data, _reply, 0);
                    // Rethrows any exception the receiving side wrote into the reply.
                    _reply.readException();
                } finally {
                    // Recycling sits in finally so both Parcels go back to the pool even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void ErrorOutput(String info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The string written here is what onTransact reads with readString for this
                    // code.
                    _data.writeString(info);
                    mRemote.transact(Stub.TRANSACTION_ErrorOutput, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setPlayerProgress(int duration) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The position travels as one int, just as setPlayerDuration sends the length.
                    _data.writeInt(duration);
                    mRemote.transact(Stub.TRANSACTION_setPlayerProgress, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setPlayCount(String audioId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The audio id is sent as one string, matching the readString in onTransact.
                    _data.writeString(audioId);
                    mRemote.transact(Stub.TRANSACTION_setPlayCount, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updatePlayingState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // Only the token is written, because this call has no arguments.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_updatePlayingState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
