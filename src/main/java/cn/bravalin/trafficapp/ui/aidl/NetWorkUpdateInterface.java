/*
 * Binder interface with one call, setPlayerNext(int), shaped the same as the local-update
 * interface but with its own descriptor. Stub is the receiving end: its onTransact checks the
 * interface token, reads the int and calls the subclass's setPlayerNext. asInterface gives callers
 * the local Stub when the binder is in-process, or otherwise a Proxy that marshals the int and
 * blocks on transact. Descriptor and transaction code have to match on both ends for a call to
 * reach setPlayerNext.
 */
package cn.bravalin.trafficapp.ui.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface NetWorkUpdateInterface extends IInterface {
    
   public void setPlayerNext(int obj) throws RemoteException;
   
   public static abstract class Stub extends Binder implements NetWorkUpdateInterface {
       
      private static final String DESCRIPTOR = "cn.bravalin.trafficapp.ui.aidl.NetWorkUpdateInterface";
      /**
       * First user transaction code; onTransact dispatches on it and Proxy sends it.
       */
      static final int TRANSACTION_setPlayerNext = (IBinder.FIRST_CALL_TRANSACTION);
      
      public Stub() {
          // attachInterface makes queryLocalInterface(DESCRIPTOR) return this Stub, which is how
          // asInterface detects an in-process binder.
          this.attachInterface(this, DESCRIPTOR);
      }
      
      public static NetWorkUpdateInterface asInterface(IBinder obj) {
          if (((obj == null))) {
              return null;
          }
          IInterface iin = ((IInterface) obj.queryLocalInterface(DESCRIPTOR));
          // The instanceof check ensures a binder registered under this descriptor really
          // implements the interface before casting; otherwise a Proxy is built around the binder.
          if (((iin != null) && (iin instanceof NetWorkUpdateInterface))) {
              return ((NetWorkUpdateInterface) iin);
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
              // INTERFACE_TRANSACTION answers a descriptor query with DESCRIPTOR.
              case INTERFACE_TRANSACTION: {
                  reply.writeString(DESCRIPTOR);
                  return true;
              }
              case TRANSACTION_setPlayerNext: {
                  // A caller whose token differs from DESCRIPTOR gets a SecurityException, and
                  // setPlayerNext is not reached.
                  data.enforceInterface(DESCRIPTOR);
                  int arg0 = data.readInt();
                  this.setPlayerNext(arg0);
                  reply.writeNoException();
                  return true;
              }
          }
          // Unknown codes go to Binder's default handling.
          return super.onTransact(code, data, reply, flags);
      }
      
      private static class Proxy implements NetWorkUpdateInterface {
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
                  // Token first, then the int, which is the order onTransact reads them.
                  _data.writeInterfaceToken(DESCRIPTOR);
                  _data.writeInt(status);
                  mRemote.transact(Stub.TRANSACTION_setPlayerNext, _data, _reply, 0);
                  // readException rethrows an exception reported by the remote side; after
                  // writeNoException it just returns.
                  _reply.readException();
              } finally {
                  // The finally block recycles both parcels whether or not the transaction
                  // succeeded.
                  _reply.recycle();
                  _data.recycle();
              }
          }
      }
      
   }
}
