/*
 * Reports the outcome of a backup metadata operation across processes over Binder. onSuccess is
 * sent as transaction 1 and onError as transaction 2. A sender obtains the interface through
 * Stub.asInterface. For a remote binder, each Proxy call writes its arguments into a Parcel and
 * sends it one-way, and the receiving Stub.onTransact reads them back in the same order and calls
 * the matching abstract method. The one-way calls give the sender no word on how the receiver
 * handled them. A default implementation in Proxy.sDefaultImpl is shared by the whole process and
 * takes any call whose transaction goes unhandled.
 */
package com.heytap.cloudkit.libsync.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;

public interface ICloudBackupMetaDataInterface extends IInterface {

  void onSuccess(String businessSource, String operationType, String allocateInfo,
      CloudDataType dataType) throws RemoteException;

  void onError(String businessSource, String operationType, CloudKitError error,
      CloudDataType dataType) throws RemoteException;

  /**
   * A no-op implementation with a null binder, usable as a placeholder or as the default
   * implementation.
   */
  class Default implements ICloudBackupMetaDataInterface {

    public IBinder asBinder() {
      return null;
    }

    public void onSuccess(String businessSource, String operationType, String allocateInfo,
        CloudDataType dataType) throws RemoteException {
    }

    public void onError(String businessSource, String operationType, CloudKitError error,
        CloudDataType dataType) throws RemoteException {
    }
  }

  abstract class Stub extends Binder implements ICloudBackupMetaDataInterface {

    /**
     * These codes form part of the wire contract. The Proxy and the Stub must agree on them, and
     * changing them on one side alone would route calls to the wrong method.
     */
    static final int TRANSACTION_onSuccess = 1;
    static final int TRANSACTION_onError = 2;
    /**
     * Each Proxy call writes this as the interface token, and enforceInterface checks it on
     * receipt. It is also the reply to an INTERFACE_TRANSACTION query.
     */
    private static final String DESCRIPTOR = "com.heytap.cloudkit.libsync.service.ICloudBackupMetaDataInterface";

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    public static ICloudBackupMetaDataInterface asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      } else {
        // A caller in the same process gets the registered Stub itself and skips parceling. Any
        // other binder is wrapped in a Proxy.
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        return iin != null && iin instanceof ICloudBackupMetaDataInterface
            ? (ICloudBackupMetaDataInterface) iin
            : new Proxy(obj);
      }
    }

    public static ICloudBackupMetaDataInterface getDefaultImpl() {
      return Proxy.sDefaultImpl;
    }

    /**
     * Can be set only once. It stores a non-null impl and returns true, returns false for null
     * while unset, and throws once a value is already stored.
     */
    public static boolean setDefaultImpl(ICloudBackupMetaDataInterface impl) {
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
        // Answers a descriptor query with DESCRIPTOR, so a caller can check which interface this
        // binder serves.
        case INTERFACE_TRANSACTION:
          reply.writeString(DESCRIPTOR);
          return true;
        case TRANSACTION_onSuccess: {
          data.enforceInterface(DESCRIPTOR);
          // The three strings arrive in the order Proxy.onSuccess wrote them: businessSource,
          // operationType, allocateInfo.
          String _arg0 = data.readString();
          String _arg1 = data.readString();
          String _arg2 = data.readString();
          CloudDataType _arg3;
          // A 1 marker means a CloudDataType payload follows. A 0 means the sender passed null and
          // nothing follows.
          if (0 != data.readInt()) {
            _arg3 = CloudDataType.CREATOR.createFromParcel(data);
          } else {
            _arg3 = null;
          }

          this.onSuccess(_arg0, _arg1, _arg2, _arg3);
          return true;
        }
        case TRANSACTION_onError: {
          data.enforceInterface(DESCRIPTOR);
          String _arg0 = data.readString();
          String _arg1 = data.readString();
          CloudKitError _arg2;
          // Two nullable parcelables follow, each with its own marker. For an error with a null
          // dataType, the parcel holds 1, the error payload, then 0.
          if (0 != data.readInt()) {
            _arg2 = CloudKitError.CREATOR.createFromParcel(data);
          } else {
            _arg2 = null;
          }

          CloudDataType _arg3;
          if (0 != data.readInt()) {
            _arg3 = CloudDataType.CREATOR.createFromParcel(data);
          } else {
            _arg3 = null;
          }

          this.onError(_arg0, _arg1, _arg2, _arg3);
          return true;
        }
        default:
          // Codes not listed here go to the default Binder handling.
          return super.onTransact(code, data, reply, flags);
      }
    }

    public static class Proxy implements ICloudBackupMetaDataInterface {

      public static ICloudBackupMetaDataInterface sDefaultImpl;
      private IBinder mRemote;

      public Proxy(IBinder remote) {
        this.mRemote = remote;
      }

      public IBinder asBinder() {
        return this.mRemote;
      }

      public String getInterfaceDescriptor() {
        return ICloudBackupMetaDataInterface.Stub.DESCRIPTOR;
      }

      public void onSuccess(String businessSource, String operationType, String allocateInfo,
          CloudDataType dataType) throws RemoteException {
        Parcel _data = Parcel.obtain();

        try {
          _data.writeInterfaceToken(ICloudBackupMetaDataInterface.Stub.DESCRIPTOR);
          _data.writeString(businessSource);
          _data.writeString(operationType);
          _data.writeString(allocateInfo);
          // A marker before the payload lets the receiver tell null apart from a real value. The
          // write order must match the reads in onTransact.
          if (null != dataType) {
            _data.writeInt(1);
            dataType.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }

          // Flag 1 is FLAG_ONEWAY, so no reply parcel is used and the call returns without waiting
          // for the receiver.
          boolean _status = this.mRemote
              .transact(ICloudBackupMetaDataInterface.Stub.TRANSACTION_onSuccess, _data, null, 1);
          // Falls back to the default implementation only when transact returns false and a
          // default has been set.
          if (!_status && ICloudBackupMetaDataInterface.Stub.getDefaultImpl() != null) {
            ICloudBackupMetaDataInterface.Stub.getDefaultImpl()
                .onSuccess(businessSource, operationType, allocateInfo, dataType);
          }
        } finally {
          // Returns the pooled parcel even if writing or transact throws.
          _data.recycle();
        }
      }

      public void onError(String businessSource, String operationType, CloudKitError error,
          CloudDataType dataType) throws RemoteException {
        Parcel _data = Parcel.obtain();

        try {
          _data.writeInterfaceToken(ICloudBackupMetaDataInterface.Stub.DESCRIPTOR);
          _data.writeString(businessSource);
          _data.writeString(operationType);
          if (null != error) {
            _data.writeInt(1);
            error.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }

          // The marker and payload for error must come before those for dataType, because
          // onTransact reads them in that order.
          if (null != dataType) {
            _data.writeInt(1);
            dataType.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }

          boolean _status = this.mRemote
              .transact(ICloudBackupMetaDataInterface.Stub.TRANSACTION_onError, _data, null, 1);
          if (!_status && ICloudBackupMetaDataInterface.Stub.getDefaultImpl() != null) {
            ICloudBackupMetaDataInterface.Stub.getDefaultImpl()
                .onError(businessSource, operationType, error, dataType);
          }
        } finally {
          _data.recycle();
        }
      }
    }
  }
}
