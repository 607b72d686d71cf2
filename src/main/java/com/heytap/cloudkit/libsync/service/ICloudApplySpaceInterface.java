/*
 * Carries the result of a space application from one process to another over Binder. A caller
 * holding an IBinder gets an ICloudApplySpaceInterface from Stub.asInterface. For a remote binder,
 * each onResult call on the returned Proxy is packed into a Parcel and sent as transaction 1, and
 * the receiving Stub.onTransact unpacks it and calls its own onResult. The call is one-way, so the
 * sender neither waits nor sees the receiver's exceptions.
 */
package com.heytap.cloudkit.libsync.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.heytap.cloudkit.libsync.bean.CloudApplySpaceResult;

public interface ICloudApplySpaceInterface extends IInterface {

  /**
   * result may be null on the receiving side, because the wire format sends a 0 marker instead of
   * a payload when the sender passed null.
   */
  void onResult(String businessSource, CloudApplySpaceResult result)
      throws RemoteException;

  /**
   * A no-op implementation whose asBinder returns null, so it cannot be sent over Binder; it can
   * serve as a placeholder or as the default implementation.
   */
  class Default implements ICloudApplySpaceInterface {

    @Override
    public void onResult(String businessSource, CloudApplySpaceResult result)
        throws RemoteException {
    }

    @Override
    public IBinder asBinder() {
      return null;
    }
  }

  abstract class Stub extends Binder implements ICloudApplySpaceInterface {

    public Stub() {
      // Registers this object under DESCRIPTOR so that queryLocalInterface finds it when the
      // binder is used inside the same process.
      this.attachInterface(this, DESCRIPTOR);
    }

    public static ICloudApplySpaceInterface asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      } else {
        // Inside the same process the registered Stub comes back and is called directly, with no
        // parceling. Otherwise the lookup yields null and the binder is wrapped in a Proxy.
        IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
        return iin != null && iin instanceof ICloudApplySpaceInterface
            ? (ICloudApplySpaceInterface) iin
            : new Proxy(binder);
      }
    }

    public static ICloudApplySpaceInterface getDefaultImpl() {
      return Proxy.sDefaultImpl;
    }

    /**
     * Can be set only once. It stores a non-null impl and returns true, returns false for null
     * while no value is stored, and throws on any call after a value is stored.
     */
    public static boolean setDefaultImpl(ICloudApplySpaceInterface impl) {
      if (Proxy.sDefaultImpl == null) {
        if (impl != null) {
          Proxy.sDefaultImpl = impl;
          return true;
        }
      } else {
        throw new IllegalStateException("setDefaultImpl() called twice");
      }

      return false;
    }

    public IBinder asBinder() {
      return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      switch (code) {
        case INTERFACE_TRANSACTION:
          reply.writeString(DESCRIPTOR);
          return true;
        case TRANSACTION_onResult:
          // Rejects a parcel whose interface token is not DESCRIPTOR, before any argument is read.
          data.enforceInterface(DESCRIPTOR);
          String _arg0 = data.readString();
          CloudApplySpaceResult _arg1;
          // The reads must mirror the writes in Proxy.onResult: a string, then a 1/0 marker, then
          // a payload only after a 1. For example, onResult("src", null) is sent as "src", 0 and
          // arrives with a null result.
          if (0 != data.readInt()) {
            _arg1 = CloudApplySpaceResult.CREATOR.createFromParcel(data);
          } else {
            _arg1 = null;
          }

          this.onResult(_arg0, _arg1);
          return true;
        default:
          return super.onTransact(code, data, reply, flags);
      }
    }

    public static class Proxy implements ICloudApplySpaceInterface {

      public static ICloudApplySpaceInterface sDefaultImpl;
      private IBinder mRemote;

      public Proxy(IBinder remote) {
        this.mRemote = remote;
      }

      public IBinder asBinder() {
        return this.mRemote;
      }

      public String getInterfaceDescriptor() {
        return ICloudApplySpaceInterface.Stub.DESCRIPTOR;
      }

      public void onResult(String businessSource, CloudApplySpaceResult result)
          throws RemoteException {
        Parcel _data = Parcel.obtain();

        try {
          _data.writeInterfaceToken(ICloudApplySpaceInterface.Stub.DESCRIPTOR);
          _data.writeString(businessSource);
          if (null != result) {
            _data.writeInt(1);
            result.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }

          // Flag 1 is FLAG_ONEWAY, so transact returns without waiting for the receiver and no
          // reply parcel is passed.
          boolean _status = this.mRemote
              .transact(ICloudApplySpaceInterface.Stub.TRANSACTION_onResult, _data, null, 1);
          if (!_status && ICloudApplySpaceInterface.Stub.getDefaultImpl() != null) {
            ICloudApplySpaceInterface.Stub.getDefaultImpl().onResult(businessSource, result);
          }
        } finally {
          // Runs even if writeToParcel or transact throws, so the pooled parcel is always
          // returned.
          _data.recycle();
        }
      }
    }

    static final int TRANSACTION_onResult = 1;
    private static final String DESCRIPTOR = "com.heytap.cloudkit.libsync.service.ICloudApplySpaceInterface";
  }
}
