/*
 * Defines a one-method Binder interface that delivers an int to whatever object implements
 * setPlayerNext, possibly in another process. The receiving side subclasses Stub, whose onTransact
 * unpacks incoming calls and invokes setPlayerNext. Callers use asInterface, which returns either
 * that same object directly or a Proxy that writes the int into a Parcel and sends it through the
 * IBinder. Both sides must use the same DESCRIPTOR and transaction code, because the receiver
 * checks the token before it reads the argument.
 */
package cn.bravalin.trafficapp.ui.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface LoaclUpdateInterface extends IInterface {

    public void setPlayerNext(int obj) throws RemoteException;

    public static abstract class Stub extends Binder implements LoaclUpdateInterface {

        private static final String DESCRIPTOR = "cn.bravalin.trafficapp.ui.aidl.LoaclUpdateInterface";
        /**
         * Proxy and onTransact share this code; if it changes on only one side, calls fall through
         * to super.onTransact.
         */
        static final int TRANSACTION_setPlayerNext = (IBinder.FIRST_CALL_TRANSACTION);

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface on this binder return this
            // object, so a same-process caller skips Parcel marshalling.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static LoaclUpdateInterface asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
            // A non-null local match means the binder lives in this process and is called
            // directly; otherwise a Proxy wraps the remote binder. A null binder yields null.
            if (((iin != null) && (iin instanceof LoaclUpdateInterface))) {
                return ((LoaclUpdateInterface) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_setPlayerNext: {
                    // enforceInterface throws SecurityException on a token mismatch, and the int
                    // is read only after that check, in the same order Proxy writes token then
                    // int.
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    this.setPlayerNext(arg0);
                    // Lets the Proxy's readException return normally.
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements LoaclUpdateInterface {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void setPlayerNext(int status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(status);
                    // Flags 0 make this a blocking two-way call that waits for the remote
                    // setPlayerNext to finish.
                    mRemote.transact(Stub.TRANSACTION_setPlayerNext, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

    }
}
