/*
 * Sends progress and completion notices for file transfers across processes over Binder.
 * onProgress is transaction 1 and onFinish is transaction 2. Stub.asInterface hands a sender
 * either the local Stub or a Proxy. The Proxy writes each call's arguments into a Parcel and sends
 * it one-way. On the receiving side, Stub.onTransact reads the arguments back in the same order
 * and calls the abstract method. Nullable parcelables travel as a 1/0 marker, followed by a
 * payload only after a 1. A default implementation, held process-wide in Proxy.sDefaultImpl, takes
 * a call when transact reports it unhandled.
 */
package com.heytap.cloudkit.libsync.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;

public interface ICloudIOFileInterface extends IInterface {

  /**
   * Notify upload or download progress changed.
   *
   * @param businessSource Client source id
   * @param file CloudIOFile info
   * @param dataType CloudDataType
   * @param progress Upload or download progress
   */
  void onProgress(String businessSource, CloudIOFile file, CloudDataType dataType,
      double progress)
      throws RemoteException;

  /**
   * Notify upload or download request end.
   *
   * @param businessSource Client source id
   * @param file CloudIOFile info
   * @param dataType CloudDataType
   * @param error Cloud Error when request failed.
   */
  void onFinish(String businessSource, CloudIOFile file, CloudDataType dataType,
      CloudKitError error)
      throws RemoteException;

  /**
   * A no-op implementation with a null binder, usable as a placeholder or as the default
   * implementation.
   */
  class Default implements ICloudIOFileInterface {

    public IBinder asBinder() {
      return null;
    }

    @Override
    public void onProgress(String businessSource, CloudIOFile file, CloudDataType dataType,
        double progress) throws RemoteException {

    }

    @Override
    public void onFinish(String businessSource, CloudIOFile file, CloudDataType dataType,
        CloudKitError error) throws RemoteException {

    }
  }

  abstract class Stub extends Binder implements ICloudIOFileInterface {

    /**
     * These codes are shared with the sending Proxy, so changing a value on one side alone would
     * misroute calls.
     */
    static final int TRANSACTION_onProgress = 1;
    static final int TRANSACTION_onFinish = 2;
    private static final String DESCRIPTOR = "com.heytap.cloudkit.libsync.service.ICloudIOFileInterface";

    /**
     * Registers this object so that queryLocalInterface can return it to callers in the same
     * process.
     */
    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    public static ICloudIOFileInterface asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      } else {
        // A binder from the same process yields the local Stub and is called directly. Any other
        // binder is wrapped in a Proxy that parcels every call.
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        return iin != null && iin instanceof ICloudIOFileInterface
            ? (ICloudIOFileInterface) iin : new Proxy(obj);
      }
    }

    public static ICloudIOFileInterface getDefaultImpl() {
      return Proxy.sDefaultImpl;
    }

    /**
     * Can be set only once. It returns true after storing a non-null impl, returns false for null
     * while unset, and throws once a value is stored.
     */
    public static boolean setDefaultImpl(ICloudIOFileInterface impl) {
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
        case TRANSACTION_onProgress: {
          // Rejects a parcel whose interface token is not DESCRIPTOR, before any argument is read.
          data.enforceInterface(DESCRIPTOR);
          String _arg0 = data.readString();
          CloudIOFile _arg1;
          // Each nullable argument is read as a marker and then, only if the marker is nonzero, a
          // payload. A call with file and dataType both null reads 0, 0 and then the double.
          if (0 != data.readInt()) {
            _arg1 = CloudIOFile.CREATOR.createFromParcel(data);
          } else {
            _arg1 = null;
          }

          CloudDataType _arg2;
          if (0 != data.readInt()) {
            _arg2 = CloudDataType.CREATOR.createFromParcel(data);
          } else {
            _arg2 = null;
          }

          // The progress value is read last, because the Proxy writes it after both markers.
          // Reading it any earlier would misalign every field that follows.
          double _arg3 = data.readDouble();
          this.onProgress(_arg0, _arg1, _arg2, _arg3);
          return true;
        }
        case TRANSACTION_onFinish: {
          data.enforceInterface(DESCRIPTOR);
          String _arg0 = data.readString();
          CloudIOFile _arg1;
          if (0 != data.readInt()) {
            _arg1 = CloudIOFile.CREATOR.createFromParcel(data);
          } else {
            _arg1 = null;
          }

          CloudDataType _arg2;
          if (0 != data.readInt()) {
            _arg2 = CloudDataType.CREATOR.createFromParcel(data);
          } else {
            _arg2 = null;
          }

          CloudKitError _arg3;
          // A null error arrives as a 0 marker, so onFinish receives null here.
          if (0 != data.readInt()) {
            _arg3 = CloudKitError.CREATOR.createFromParcel(data);
          } else {
            _arg3 = null;
          }

          this.onFinish(_arg0, _arg1, _arg2, _arg3);
          return true;
        }
        default:
          // Codes not handled here go to the default Binder handling.
          return super.onTransact(code, data, reply, flags);
      }
    }

    public static class Proxy implements ICloudIOFileInterface {

      public static ICloudIOFileInterface sDefaultImpl;
      private IBinder mRemote;

      public Proxy(IBinder remote) {
        this.mRemote = remote;
      }

      public IBinder asBinder() {
        return this.mRemote;
      }

      public String getInterfaceDescriptor() {
        return ICloudIOFileInterface.Stub.DESCRIPTOR;
      }

      public void onProgress(String businessSource, CloudIOFile file, CloudDataType dataType,
          double progress) throws RemoteException {
        Parcel _data = Parcel.obtain();

        try {
          _data.writeInterfaceToken(ICloudIOFileInterface.Stub.DESCRIPTOR);
          _data.writeString(businessSource);
          // Writes the same marker-and-payload layout that onTransact reads. The order is string,
          // file, dataType, then progress.
          if (null != file) {
            _data.writeInt(1);
            file.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }

          if (null != dataType) {
            _data.writeInt(1);
            dataType.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }

          _data.writeDouble(progress);
          // Flag 1 is FLAG_ONEWAY, so progress notices are queued without waiting and no reply
          // parcel is passed.
          boolean _status = this.mRemote
              .transact(ICloudIOFileInterface.Stub.TRANSACTION_onProgress, _data, null, 1);
          // The default implementation receives the call only when transact returns false and a
          // default is set.
          if (!_status && ICloudIOFileInterface.Stub.getDefaultImpl() != null) {
            ICloudIOFileInterface.Stub.getDefaultImpl()
                .onProgress(businessSource, file, dataType, progress);
          }
        } finally {
          // Returns the pooled parcel even if a writeToParcel call or transact throws.
          _data.recycle();
        }
      }

      public void onFinish(String businessSource, CloudIOFile file, CloudDataType dataType,
          CloudKitError error) throws RemoteException {
        Parcel _data = Parcel.obtain();

        try {
          _data.writeInterfaceToken(ICloudIOFileInterface.Stub.DESCRIPTOR);
          _data.writeString(businessSource);
          if (null != file) {
            _data.writeInt(1);
            file.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }

          if (null != dataType) {
            _data.writeInt(1);
            dataType.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }

          // The error marker and payload are written third, after file and dataType, matching the
          // read order in onTransact.
          if (null != error) {
            _data.writeInt(1);
            error.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }

          // Also one-way, so a receiver's exception in onFinish never reaches this caller.
          boolean _status = this.mRemote
              .transact(ICloudIOFileInterface.Stub.TRANSACTION_onFinish, _data, null, 1);
          if (!_status && ICloudIOFileInterface.Stub.getDefaultImpl() != null) {
            ICloudIOFileInterface.Stub.getDefaultImpl()
                .onFinish(businessSource, file, dataType, error);
          }
        } finally {
          _data.recycle();
        }
      }
    }
  }
}
