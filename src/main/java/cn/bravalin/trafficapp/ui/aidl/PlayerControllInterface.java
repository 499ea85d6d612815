/*
 * Defines a Binder interface for controlling a music player service, plus the usual Stub and Proxy
 * pair that carries each call across processes. A client turns the service's IBinder into an
 * instance with Stub.asInterface. A cross-process call goes through Proxy, which writes an
 * interface token and the arguments into a Parcel and calls transact with a numeric code. On the
 * service side, Stub.onTransact checks the token, reads the arguments back in the same order,
 * calls the matching method and writes the reply. Both sides must share the descriptor, the
 * transaction numbers and the argument order of each method, and three setters hand the service
 * Binder-backed listeners it can call back through.
 */
package cn.bravalin.trafficapp.ui.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Control of the music player service: the play list, start/next/previous/pause, seeking, and the
 * callbacks it reports to.
 */
public interface PlayerControllInterface extends IInterface {

    public void next() throws RemoteException;

    public void previous() throws RemoteException;

    public void playing() throws RemoteException;

    /**
     * infos travels as a typed list and is rebuilt through AudioProgrammeData.CREATOR, so a remote
     * service receives a new list of new objects, and a null list arrives as null; list_type
     * follows as a plain int.
     */
    public void setPlayerListData(List<AudioProgrammeData> infos, int list_type) throws RemoteException;

    public void start(int id) throws RemoteException;

    /**
     * Only the listener's Binder crosses the process boundary, so the service gets an object
     * through which it calls back into the client, or null if null was passed.
     */
    public void setCallback(PlayerCallBackInterface feedback) throws RemoteException;

    /**
     * Passed the same way as setCallback.
     */
    public void setNetWorkUpdateInterface(NetWorkUpdateInterface itemUpdate) throws RemoteException;

    public void setLoaclUpdateInterface(LoaclUpdateInterface regions) throws RemoteException;

    public void setPlayerProgress(int duration) throws RemoteException;

    public void destroyPlayer() throws RemoteException;

    /**
     * url may be null; writeString and readString carry null through unchanged.
     */
    public void deleteMusic(String url) throws RemoteException;

    /**
     * The only method with a result: the boolean travels as an int, 1 for true and 0 for false,
     * placed after the no-exception marker.
     */
    public boolean getPlayingState() throws RemoteException;

    /**
     * Base class for the service-side implementation; since it is itself a Binder, an instance can
     * be handed out as the IBinder clients connect to, and each incoming transaction lands in
     * onTransact, which dispatches to the subclass's methods.
     */
    public static abstract class Stub extends Binder implements PlayerControllInterface {

        /**
         * Interface token: Proxy writes it at the head of every request and onTransact checks it,
         * and the constructor registers it for queryLocalInterface; changing it on one side only
         * makes every call fail the check.
         */
        private static final String DESCRIPTOR = "cn.bravalin.trafficapp.ui.aidl.PlayerControllInterface";
        /**
         * Each code is FIRST_CALL_TRANSACTION plus the method's position, 0 to 11, and proxy and
         * stub must agree on it; adding a method before previous would move previous from +1 to +2
         * and shift every later code too.
         */
        static final int TRANSACTION_next = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_previous = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_playing = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_setPlayerListData = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_start = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_setCallback = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_setNetWorkUpdateInterface = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_setLoaclUpdateInterface = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_setPlayerProgress = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_destroyPlayer = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_deleteMusic = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_getPlayingState = (IBinder.FIRST_CALL_TRANSACTION + 11);

        public Stub() {
            // Attaching this object under DESCRIPTOR is what lets asInterface return the object
            // itself to callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /** In the same process this is the stub itself; otherwise a proxy that parcels each call. */
        public static PlayerControllInterface asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy, so callers must check the result.
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface finds the attached object only when the binder lives in this
            // process; calls then go straight to the implementation with no parceling.
            IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof PlayerControllInterface))) {
                return ((PlayerControllInterface) iin);
            }
            // Otherwise every call is marshalled through transact on obj.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's query for which interface this binder implements; no
                // token check is done for this code.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_next: {
                    // enforceInterface reads the token Proxy wrote first and throws
                    // SecurityException if it differs from DESCRIPTOR, before any argument is
                    // read.
                    data.enforceInterface(DESCRIPTOR);
                    this.next();
                    // An empty success marker is still written because the Proxy always calls
                    // readException on the reply.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_previous: {
                    data.enforceInterface(DESCRIPTOR);
                    this.previous();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_playing: {
                    data.enforceInterface(DESCRIPTOR);
                    this.playing();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setPlayerListData: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads follow the order the Proxy wrote, list first and then int; swapping
                    // them would misparse the parcel.
                    List<AudioProgrammeData> _arg0 = data.createTypedArrayList(AudioProgrammeData.CREATOR);
                    int _arg1 = data.readInt();
                    this.setPlayerListData(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_start: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.start(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // readStrongBinder yields the client's callback Binder, which asInterface
                    // wraps in a proxy, returns as the local object if it is in this process, or
                    // turns into null when null was sent.
                    PlayerCallBackInterface _arg0 = PlayerCallBackInterface.Stub.asInterface(data.readStrongBinder());
                    this.setCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setNetWorkUpdateInterface: {
                    data.enforceInterface(DESCRIPTOR);
                    NetWorkUpdateInterface _arg0 = NetWorkUpdateInterface.Stub.asInterface(data.readStrongBinder());
                    this.setNetWorkUpdateInterface(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setLoaclUpdateInterface: {
                    data.enforceInterface(DESCRIPTOR);
                    LoaclUpdateInterface _arg0 = LoaclUpdateInterface.Stub.asInterface(data.readStrongBinder());
                    this.setLoaclUpdateInterface(_arg0);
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
                case TRANSACTION_destroyPlayer: {
                    data.enforceInterface(DESCRIPTOR);
                    this.destroyPlayer();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteMusic: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.deleteMusic(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getPlayingState: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getPlayingState();
                    // The marker comes before the result, matching the Proxy, which calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
            }
            // Codes not handled here fall to Binder's default handling, which covers framework
            // codes and returns false for unknown ones.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation: each method obtains pooled request and reply Parcels, writes
         * DESCRIPTOR and the arguments, and calls transact with flags 0 so the caller blocks until
         * the service has run the method. It then rethrows any exception the service reported and
         * recycles both Parcels in finally, so they return to the pool even when transact throws.
         */
        private static class Proxy implements PlayerControllInterface {
            /**
             * Binder of the service-side Stub; every call is sent through it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, so passing this object on sends the service's own
                // Binder rather than this wrapper.
                return mRemote;
            }

            @Override
            public void next() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // Must come first because Stub.onTransact checks the token before reading
                    // anything else.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_next, _data, _reply, 0);
                    // Rethrows an exception the service side wrote into the reply; if the service
                    // process has died, transact itself throws DeadObjectException, a
                    // RemoteException.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void previous() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_previous, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void playing() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_playing, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setPlayerListData(List<AudioProgrammeData> infos, int list_type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeTypedList writes the element count, -1 for a null list, then each
                    // element through its writeToParcel; Stub reads it back with
                    // createTypedArrayList.
                    _data.writeTypedList(infos);
                    _data.writeInt(list_type);
                    mRemote.transact(Stub.TRANSACTION_setPlayerListData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void start(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(Stub.TRANSACTION_start, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setCallback(PlayerCallBackInterface feedback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the listener's Binder is written; a null listener is sent as a null
                    // binder, which the stub turns back into null.
                    _data.writeStrongBinder(feedback != null ? feedback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_setCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setNetWorkUpdateInterface(NetWorkUpdateInterface itemUpdate) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(itemUpdate != null ? itemUpdate.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_setNetWorkUpdateInterface, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setLoaclUpdateInterface(LoaclUpdateInterface regions) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(regions != null ? regions.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_setLoaclUpdateInterface, _data, _reply, 0);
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
                    _data.writeInt(duration);
                    mRemote.transact(Stub.TRANSACTION_setPlayerProgress, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void destroyPlayer() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_destroyPlayer, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void deleteMusic(String url) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    mRemote.transact(Stub.TRANSACTION_deleteMusic, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean getPlayingState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getPlayingState, _data, _reply, 0);
                    _reply.readException();
                    // Read only after readException succeeds; any nonzero int counts as true.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
