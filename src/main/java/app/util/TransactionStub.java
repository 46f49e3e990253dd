/*
 * Binder stub whose kind field, set at construction, routes every incoming transaction to one of
 * three handlers: kind 1 to onQuery, 2 to onCommand and 3 to onNotify. Any other kind goes
 * straight to Binder. Subclasses supply onQuery and onCommand, while onNotify declines by default.
 */
package app.util;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class TransactionStub extends Binder implements IInterface {
   public final int kind;

   /**
    * attachInterface registers this object under descriptor, so local callers get it back from
    * queryLocalInterface without a transaction.
    */
   public TransactionStub(int kind, String descriptor) {
      this.kind = kind;
      this.attachInterface(this, descriptor);
   }

   @Override
   public IBinder asBinder() {
      switch(this.kind) {
      default:
         return this;
      }
   }

   public abstract boolean onCommand(int code, Parcel data, Parcel reply);

   public abstract boolean onQuery(int code, Parcel data, Parcel reply);

   /**
    * Returning false reports the transaction code as not understood.
    */
   public boolean onNotify(int code, Parcel data, Parcel reply) {
      return false;
   }

   // Codes above 0xFFFFFF are system transactions handled by Binder itself.
   @Override
   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch(this.kind) {
      case 1:
         // High codes go to Binder first; if Binder does not handle them, they still reach the
         // handler, without an interface check.
         if (code > 16777215) {
            boolean handled = super.onTransact(code, data, reply, flags);
            if (handled) {
               return true;
            }
         } else {
            // enforceInterface reads the caller's interface token and throws SecurityException
            // when it does not match this descriptor.
            data.enforceInterface(this.getInterfaceDescriptor());
         }

         return this.onQuery(code, data, reply);
      case 2:
         if (code > 16777215) {
            boolean handled = super.onTransact(code, data, reply, flags);
            if (handled) {
               return true;
            }
         } else {
            data.enforceInterface(this.getInterfaceDescriptor());
         }

         return this.onCommand(code, data, reply);
      case 3:
         if (code > 16777215) {
            boolean handled = super.onTransact(code, data, reply, flags);
            if (handled) {
               return true;
            }
         } else {
            data.enforceInterface(this.getInterfaceDescriptor());
         }

         return this.onNotify(code, data, reply);
      default:
         return super.onTransact(code, data, reply, flags);
      }
   }
}
