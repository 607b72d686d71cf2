package com.heytap.cloudkit.libsync.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.heytap.cloudkit.libsync.bean.CloudApplySpaceRequest;

/**
 * Binder interface of CloudSyncService: the calls CloudSyncManager makes into the sync process,
 * with Stub for the service side and Proxy for the caller side.
 */
public interface ICloudSyncInterface extends IInterface {
  void setTraceId(String traceId) throws RemoteException;

  void setAppLifeCycleState(int procState) throws RemoteException;

  void setForceSyncMark(boolean forceAllow) throws RemoteException;

  void initCloud(String cloudUrl, String locale) throws RemoteException;

  void registerPush(String locale) throws RemoteException;

  void clearUserStatus() throws RemoteException;

  void setIOSpeedLimiter(double limitPercent, double minDownSpeed, double minUpSpeed) throws RemoteException;

  void cancelIOSpeedLimiter() throws RemoteException;

  void setEnableRequest(boolean isEnableRequest) throws RemoteException;

  void setParallelFileCount(int parallelFileCount) throws RemoteException;

  void setParallelSliceCount(int parallelSliceCount) throws RemoteException;

  int getProcessId() throws RemoteException;

  CloudMetaDataServerCount getMetaDataServerCount(String module, String zone, String queryAdapterId, CloudDataType cloudDataType, int recordTypeVersion) throws RemoteException;

  void startBackupMetaData(String module, String zone, String requestSource, CloudDataType cloudDataType, int clientCount, String adapterId, ICloudBackupMetaDataInterface cloudBackupMetaDataCallback) throws RemoteException;

  void completeRecoveryMetaData(String module, String zone, boolean isSuccess, CloudDataType cloudDataType, long metaDataTotalCount) throws RemoteException;

  void stopBackupMetaData(CloudDataType cloudDataType, String module, String zone, int stopType, int bizSubErrorCode) throws RemoteException;

  void stopBackupMetaDataByDataType(CloudDataType cloudDataType, int stopType, int bizSubErrorCode) throws RemoteException;

  void stopBackupMetaDataByModule(CloudDataType cloudDataType, String module, int stopType, int bizSubErrorCode) throws RemoteException;

  void stopAllBackupMetaData(int stopType, int bizSubErrorCode) throws RemoteException;

  void startRecoveryMetaData(String module, String zone, String requestSource, CloudDataType cloudDataType, int clientCount, ICloudRecoveryMetaDataInterface cloudRecoveryMetaDataCallback) throws RemoteException;

  void stopRecoveryMetaData(CloudDataType cloudDataType, String module, String zone, int stopType, int bizSubErrorCode) throws RemoteException;

  void stopRecoveryMetaDataByDataType(CloudDataType cloudDataType, int stopType, int bizSubErrorCode) throws RemoteException;

  void stopRecoveryMetaDataByModule(CloudDataType cloudDataType, String module, int stopType, int bizSubErrorCode) throws RemoteException;

  void stopAllRecoveryMetaData(int stopType, int bizSubErrorCode) throws RemoteException;

  void stopAllBackupAndRecoveryMetaData(int stopType, int bizSubErrorCode) throws RemoteException;

  void clearSysVersion(String module, String zone, CloudDataType cloudDataType) throws RemoteException;

  void clearSysVersionByModule(String module, CloudDataType cloudDataType) throws RemoteException;

  void clearSysVersionByDataType(CloudDataType cloudDataType) throws RemoteException;

  void deleteMetaDataBackupResponseFile(CloudDataType cloudDataType, String module, String zone) throws RemoteException;

  void deleteMetaDataRecoveryResponseFile(CloudDataType cloudDataType, String postModuleName, String postZoneName) throws RemoteException;

  void transferFile(String requestId, CloudIOFile cloudIOFile, CloudDataType cloudDataType, ICloudIOFileInterface cloudIOFileInterface) throws RemoteException;

  void queryTransferFilesLimited(String requestId, String userToken, CloudDataType cloudDataType, ICloudQueryIOInterface cloudQueryIOInterface) throws RemoteException;

  void deleteTransferFile(CloudIOFile cloudIOFile, CloudDataType cloudDataType) throws RemoteException;

  void deleteTransferFilesByModule(String userToken) throws RemoteException;

  void deleteTransferFilesByModuleZone(String module, String zone) throws RemoteException;

  void deleteTransferFilesByDataType(CloudDataType cloudDataType) throws RemoteException;

  void stopTransferFile(CloudIOFile cloudIOFile, CloudDataType cloudDataType, int stopType, int limitErrorCode) throws RemoteException;

  void stopTransferFilesByModule(String userToken, int stopType, int limitErrorCode) throws RemoteException;

  void stopTransferFilesByDataType(CloudDataType cloudDataType, int stopType, int limitErrorCode) throws RemoteException;

  void stopTransferFilesByModuleZone(String userToken, String zone, int stopType, int limitErrorCode) throws RemoteException;

  void stopAllTransferFiles(int stopType, int limitErrorCode) throws RemoteException;

  void deleteAllTransferFiles() throws RemoteException;

  void getCloudSpaceInfo(ICloudSpaceInfoInterface cloudSpaceInfoCallback) throws RemoteException;

  void applySpace(String requestId, String module, CloudDataType cloudDataType, CloudApplySpaceRequest request, ICloudApplySpaceInterface cb) throws RemoteException;

  abstract class Stub extends Binder implements ICloudSyncInterface {
    private static final String DESCRIPTOR = "com.heytap.cloudkit.libsync.service.ICloudSyncInterface";
    static final int TRANSACTION_setTraceId = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_setAppLifeCycleState = (IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_setForceSyncMark = (IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_initCloud = (IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_registerPush = (IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_clearUserStatus = (IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_setIOSpeedLimiter = (IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_cancelIOSpeedLimiter = (IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_setEnableRequest = (IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_setParallelFileCount = (IBinder.FIRST_CALL_TRANSACTION + 9);
    static final int TRANSACTION_setParallelSliceCount = (IBinder.FIRST_CALL_TRANSACTION + 10);
    static final int TRANSACTION_getProcessId = (IBinder.FIRST_CALL_TRANSACTION + 11);
    static final int TRANSACTION_getMetaDataServerCount = (IBinder.FIRST_CALL_TRANSACTION + 12);
    static final int TRANSACTION_startBackupMetaData = (IBinder.FIRST_CALL_TRANSACTION + 13);
    static final int TRANSACTION_completeRecoveryMetaData = (IBinder.FIRST_CALL_TRANSACTION + 14);
    static final int TRANSACTION_stopBackupMetaData = (IBinder.FIRST_CALL_TRANSACTION + 15);
    static final int TRANSACTION_stopBackupMetaDataByDataType = (IBinder.FIRST_CALL_TRANSACTION + 16);
    static final int TRANSACTION_stopBackupMetaDataByModule = (IBinder.FIRST_CALL_TRANSACTION + 17);
    static final int TRANSACTION_stopAllBackupMetaData = (IBinder.FIRST_CALL_TRANSACTION + 18);
    static final int TRANSACTION_startRecoveryMetaData = (IBinder.FIRST_CALL_TRANSACTION + 19);
    static final int TRANSACTION_stopRecoveryMetaData = (IBinder.FIRST_CALL_TRANSACTION + 20);
    static final int TRANSACTION_stopRecoveryMetaDataByDataType = (IBinder.FIRST_CALL_TRANSACTION + 21);
    static final int TRANSACTION_stopRecoveryMetaDataByModule = (IBinder.FIRST_CALL_TRANSACTION + 22);
    static final int TRANSACTION_stopAllRecoveryMetaData = (IBinder.FIRST_CALL_TRANSACTION + 23);
    static final int TRANSACTION_stopAllBackupAndRecoveryMetaData = (IBinder.FIRST_CALL_TRANSACTION + 24);
    static final int TRANSACTION_clearSysVersion = (IBinder.FIRST_CALL_TRANSACTION + 25);
    static final int TRANSACTION_clearSysVersionByModule = (IBinder.FIRST_CALL_TRANSACTION + 26);
    static final int TRANSACTION_clearSysVersionByDataType = (IBinder.FIRST_CALL_TRANSACTION + 27);
    static final int TRANSACTION_deleteMetaDataBackupResponseFile = (IBinder.FIRST_CALL_TRANSACTION + 28);
    static final int TRANSACTION_deleteMetaDataRecoveryResponseFile = (IBinder.FIRST_CALL_TRANSACTION + 29);
    static final int TRANSACTION_transferFile = (IBinder.FIRST_CALL_TRANSACTION + 30);
    static final int TRANSACTION_queryTransferFilesLimited = (IBinder.FIRST_CALL_TRANSACTION + 31);
    static final int TRANSACTION_deleteTransferFile = (IBinder.FIRST_CALL_TRANSACTION + 32);
    static final int TRANSACTION_deleteTransferFilesByModule = (IBinder.FIRST_CALL_TRANSACTION + 33);
    static final int TRANSACTION_deleteTransferFilesByModuleZone = (IBinder.FIRST_CALL_TRANSACTION + 34);
    static final int TRANSACTION_deleteTransferFilesByDataType = (IBinder.FIRST_CALL_TRANSACTION + 35);
    static final int TRANSACTION_stopTransferFile = (IBinder.FIRST_CALL_TRANSACTION + 36);
    static final int TRANSACTION_stopTransferFilesByModule = (IBinder.FIRST_CALL_TRANSACTION + 37);
    static final int TRANSACTION_stopTransferFilesByDataType = (IBinder.FIRST_CALL_TRANSACTION + 38);
    static final int TRANSACTION_stopTransferFilesByModuleZone = (IBinder.FIRST_CALL_TRANSACTION + 39);
    static final int TRANSACTION_stopAllTransferFiles = (IBinder.FIRST_CALL_TRANSACTION + 40);
    static final int TRANSACTION_deleteAllTransferFiles = (IBinder.FIRST_CALL_TRANSACTION + 41);
    static final int TRANSACTION_getCloudSpaceInfo = (IBinder.FIRST_CALL_TRANSACTION + 42);
    static final int TRANSACTION_applySpace = (IBinder.FIRST_CALL_TRANSACTION + 43);

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    public static ICloudSyncInterface asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin != null && iin instanceof ICloudSyncInterface ? (ICloudSyncInterface) iin : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        case IBinder.INTERFACE_TRANSACTION:
          reply.writeString(DESCRIPTOR);
          return true;
        case TRANSACTION_setTraceId: {
          data.enforceInterface(DESCRIPTOR);
          String _arg0 = data.readString();
          this.setTraceId(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setAppLifeCycleState: {
          data.enforceInterface(DESCRIPTOR);
          int _arg0 = data.readInt();
          this.setAppLifeCycleState(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setForceSyncMark: {
          data.enforceInterface(DESCRIPTOR);
          boolean _arg0 = data.readInt() != 0;
          this.setForceSyncMark(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_initCloud: {
          data.enforceInterface(DESCRIPTOR);
          String _arg0 = data.readString();
          String _arg1 = data.readString();
          this.initCloud(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_registerPush: {
          data.enforceInterface(DESCRIPTOR);
          String _arg0 = data.readString();
          this.registerPush(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_clearUserStatus: {
          data.enforceInterface(DESCRIPTOR);
          this.clearUserStatus();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setIOSpeedLimiter: {
          data.enforceInterface(DESCRIPTOR);
          double _arg0 = data.readDouble();
          double _arg1 = data.readDouble();
          double _arg2 = data.readDouble();
          this.setIOSpeedLimiter(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_cancelIOSpeedLimiter: {
          data.enforceInterface(DESCRIPTOR);
          this.cancelIOSpeedLimiter();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setEnableRequest: {
          data.enforceInterface(DESCRIPTOR);
          boolean _arg0 = data.readInt() != 0;
          this.setEnableRequest(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setParallelFileCount: {
          data.enforceInterface(DESCRIPTOR);
          int _arg0 = data.readInt();
          this.setParallelFileCount(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setParallelSliceCount: {
          data.enforceInterface(DESCRIPTOR);
          int _arg0 = data.readInt();
          this.setParallelSliceCount(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getProcessId: {
          data.enforceInterface(DESCRIPTOR);
          int _result = this.getProcessId();
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_getMetaDataServerCount: {
          data.enforceInterface(DESCRIPTOR);
          String _arg0 = data.readString();
          String _arg1 = data.readString();
          String _arg2 = data.readString();
          CloudDataType _arg3 = data.readInt() != 0 ? CloudDataType.CREATOR.createFromParcel(data) : null;
          int _arg4 = data.readInt();
          CloudMetaDataServerCount _result = this.getMetaDataServerCount(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          if (_result != null) {
            reply.writeInt(1);
            _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_startBackupMetaData: {
          data.enforceInterface(DESCRIPTOR);
          String _arg0 = data.readString();
          String _arg1 = data.readString();
          String _arg2 = data.readString();
          CloudDataType _arg3 = data.readInt() != 0 ? CloudDataType.CREATOR.createFromParcel(data) : null;
          int _arg4 = data.readInt();
          String _arg5 = data.readString();
          ICloudBackupMetaDataInterface _arg6 = ICloudBackupMetaDataInterface.Stub.asInterface(data.readStrongBinder());
          this.startBackupMetaData(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_completeRecoveryMetaData: {
          data.enforceInterface(DESCRIPTOR);
          String _arg0 = data.readString();
          String _arg1 = data.readString();
          boolean _arg2 = data.readInt() != 0;
          CloudDataType _arg3 = data.readInt() != 0 ? CloudDataType.CREATOR.createFromParcel(data) : null;
          long _arg4 = data.readLong();
          this.completeRecoveryMetaData(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_stopBackupMetaData: {
          data.enforceInterface(DESCRIPTOR);
          CloudDataType _arg0 = data.readInt() != 0 ? CloudDataType.CREATOR.createFromParcel(data) : null;
          String _arg1 = data.readString();
          String _arg2 = data.readString();
          int _arg3 = data.readInt();
          int _arg4 = data.readInt();
          this.stopBackupMetaData(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_stopBackupMetaDataByDataType: {
          data.enforceInterface(DESCRIPTOR);
          CloudDataType _arg0 = data.readInt() != 0 ? CloudDataType.CREATOR.createFromParcel(data) : null;
          int _arg1 = data.readInt();
          int _arg2 = data.readInt();
          this.stopBackupMetaDataByDataType(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_stopBackupMetaDataByModule: {
          data.enforceInterface(DESCRIPTOR);
          CloudDataType _arg0 = data.readInt() != 0 ? CloudDataType.CREATOR.createFromParcel(data) : null;
          String _arg1 = data.readString();
          int _arg2 = data.readInt();
          int _arg3 = data.readInt();
          this.stopBackupMetaDataByModule(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_stopAllBackupMetaData: {
          data.enforceInterface(DESCRIPTOR);
          int _arg0 = data.readInt();
          int _arg1 = data.readInt();
          this.stopAllBackupMetaData(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_startRecoveryMetaData: {
          data.enforceInterface(DESCRIPTOR);
          String _arg0 = data.readString();
          String _arg1 = data.readString();
          String _arg2 = data.readString();
          CloudDataType _arg3 = data.readInt() != 0 ? CloudDataType.CREATOR.createFromParcel(data) : null;
          int _arg4 = data.readInt();
          ICloudRecoveryMetaDataInterface _arg5 = ICloudRecoveryMetaDataInterface.Stub.asInterface(data.readStrongBinder());
          this.startRecoveryMetaData(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_stopRecoveryMetaData: {
          data.enforceInterface(DESCRIPTOR);
          CloudDataType _arg0 = data.readInt() != 0 ? CloudDataType.CREATOR.createFromParcel(data) : null;
          String _arg1 = data.readString();
          String _arg2 = data.readString();
          int _arg3 = data.readInt();
          int _arg4 = data.readInt();
          this.stopRecoveryMetaData(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_stopRecoveryMetaDataByDataType: {
          data.enforceInterface(DESCRIPTOR);
          CloudDataType _arg0 = data.readInt() != 0 ? CloudDataType.CREATOR.createFromParcel(data) : null;
          int _arg1 = data.readInt();
          int _arg2 = data.readInt();
          this.stopRecoveryMetaDataByDataType(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_stopRecoveryMetaDataByModule: {
          data.enforceInterface(DESCRIPTOR);
          CloudDataType _arg0 = data.readInt() != 0 ? CloudDataType.CREATOR.createFromParcel(data) : null;
          String _arg1 = data.readString();
          int _arg2 = data.readInt();
          int _arg3 = data.readInt();
          this.stopRecoveryMetaDataByModule(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_stopAllRecoveryMetaData: {
          data.enforceInterface(DESCRIPTOR);
          int _arg0 = data.readInt();
          int _arg1 = data.readInt();
          this.stopAllRecoveryMetaData(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_stopAllBackupAndRecoveryMetaData: {
          data.enforceInterface(DESCRIPTOR);
          int _arg0 = data.readInt();
          int _arg1 = data.readInt();
          this.stopAllBackupAndRecoveryMetaData(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_clearSysVersion: {
          data.enforceInterface(DESCRIPTOR);
          String _arg0 = data.readString();
          String _arg1 = data.readString();
          CloudDataType _arg2 = data.readInt() != 0 ? CloudDataType.CREATOR.createFromParcel(data) : null;
          this.clearSysVersion(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_clearSysVersionByModule: {
          data.enforceInterface(DESCRIPTOR);
          String _arg0 = data.readString();
          CloudDataType _arg1 = data.readInt() != 0 ? CloudDataType.CREATOR.createFromParcel(data) : null;
          this.clearSysVersionByModule(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_clearSysVersionByDataType: {
          data.enforceInterface(DESCRIPTOR);
          CloudDataType _arg0 = data.readInt() != 0 ? CloudDataType.CREATOR.createFromParcel(data) : null;
          this.clearSysVersionByDataType(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_deleteMetaDataBackupResponseFile: {
          data.enforceInterface(DESCRIPTOR);
          CloudDataType _arg0 = data.readInt() != 0 ? CloudDataType.CREATOR.createFromParcel(data) : null;
          String _arg1 = data.readString();
          String _arg2 = data.readString();
          this.deleteMetaDataBackupResponseFile(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_deleteMetaDataRecoveryResponseFile: {
          data.enforceInterface(DESCRIPTOR);
          CloudDataType _arg0 = data.readInt() != 0 ? CloudDataType.CREATOR.createFromParcel(data) : null;
          String _arg1 = data.readString();
          String _arg2 = data.readString();
          this.deleteMetaDataRecoveryResponseFile(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_transferFile: {
          data.enforceInterface(DESCRIPTOR);
          String _arg0 = data.readString();
          CloudIOFile _arg1 = data.readInt() != 0 ? CloudIOFile.CREATOR.createFromParcel(data) : null;
          CloudDataType _arg2 = data.readInt() != 0 ? CloudDataType.CREATOR.createFromParcel(data) : null;
          ICloudIOFileInterface _arg3 = ICloudIOFileInterface.Stub.asInterface(data.readStrongBinder());
          this.transferFile(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_queryTransferFilesLimited: {
          data.enforceInterface(DESCRIPTOR);
          String _arg0 = data.readString();
          String _arg1 = data.readString();
          CloudDataType _arg2 = data.readInt() != 0 ? CloudDataType.CREATOR.createFromParcel(data) : null;
          ICloudQueryIOInterface _arg3 = ICloudQueryIOInterface.Stub.asInterface(data.readStrongBinder());
          this.queryTransferFilesLimited(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_deleteTransferFile: {
          data.enforceInterface(DESCRIPTOR);
          CloudIOFile _arg0 = data.readInt() != 0 ? CloudIOFile.CREATOR.createFromParcel(data) : null;
          CloudDataType _arg1 = data.readInt() != 0 ? CloudDataType.CREATOR.createFromParcel(data) : null;
          this.deleteTransferFile(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_deleteTransferFilesByModule: {
          data.enforceInterface(DESCRIPTOR);
          String _arg0 = data.readString();
          this.deleteTransferFilesByModule(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_deleteTransferFilesByModuleZone: {
          data.enforceInterface(DESCRIPTOR);
          String _arg0 = data.readString();
          String _arg1 = data.readString();
          this.deleteTransferFilesByModuleZone(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_deleteTransferFilesByDataType: {
          data.enforceInterface(DESCRIPTOR);
          CloudDataType _arg0 = data.readInt() != 0 ? CloudDataType.CREATOR.createFromParcel(data) : null;
          this.deleteTransferFilesByDataType(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_stopTransferFile: {
          data.enforceInterface(DESCRIPTOR);
          CloudIOFile _arg0 = data.readInt() != 0 ? CloudIOFile.CREATOR.createFromParcel(data) : null;
          CloudDataType _arg1 = data.readInt() != 0 ? CloudDataType.CREATOR.createFromParcel(data) : null;
          int _arg2 = data.readInt();
          int _arg3 = data.readInt();
          this.stopTransferFile(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_stopTransferFilesByModule: {
          data.enforceInterface(DESCRIPTOR);
          String _arg0 = data.readString();
          int _arg1 = data.readInt();
          int _arg2 = data.readInt();
          this.stopTransferFilesByModule(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_stopTransferFilesByDataType: {
          data.enforceInterface(DESCRIPTOR);
          CloudDataType _arg0 = data.readInt() != 0 ? CloudDataType.CREATOR.createFromParcel(data) : null;
          int _arg1 = data.readInt();
          int _arg2 = data.readInt();
          this.stopTransferFilesByDataType(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_stopTransferFilesByModuleZone: {
          data.enforceInterface(DESCRIPTOR);
          String _arg0 = data.readString();
          String _arg1 = data.readString();
          int _arg2 = data.readInt();
          int _arg3 = data.readInt();
          this.stopTransferFilesByModuleZone(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_stopAllTransferFiles: {
          data.enforceInterface(DESCRIPTOR);
          int _arg0 = data.readInt();
          int _arg1 = data.readInt();
          this.stopAllTransferFiles(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_deleteAllTransferFiles: {
          data.enforceInterface(DESCRIPTOR);
          this.deleteAllTransferFiles();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getCloudSpaceInfo: {
          data.enforceInterface(DESCRIPTOR);
          ICloudSpaceInfoInterface _arg0 = ICloudSpaceInfoInterface.Stub.asInterface(data.readStrongBinder());
          this.getCloudSpaceInfo(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_applySpace: {
          data.enforceInterface(DESCRIPTOR);
          String _arg0 = data.readString();
          String _arg1 = data.readString();
          CloudDataType _arg2 = data.readInt() != 0 ? CloudDataType.CREATOR.createFromParcel(data) : null;
          CloudApplySpaceRequest _arg3 = data.readInt() != 0 ? CloudApplySpaceRequest.CREATOR.createFromParcel(data) : null;
          ICloudApplySpaceInterface _arg4 = ICloudApplySpaceInterface.Stub.asInterface(data.readStrongBinder());
          this.applySpace(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          return true;
        }
        default:
          return super.onTransact(code, data, reply, flags);
      }
    }

    private static class Proxy implements ICloudSyncInterface {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void setTraceId(String traceId) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(traceId);
          mRemote.transact(Stub.TRANSACTION_setTraceId, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void setAppLifeCycleState(int procState) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(procState);
          mRemote.transact(Stub.TRANSACTION_setAppLifeCycleState, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void setForceSyncMark(boolean forceAllow) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(forceAllow ? 1 : 0);
          mRemote.transact(Stub.TRANSACTION_setForceSyncMark, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void initCloud(String cloudUrl, String locale) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(cloudUrl);
          _data.writeString(locale);
          mRemote.transact(Stub.TRANSACTION_initCloud, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void registerPush(String locale) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(locale);
          mRemote.transact(Stub.TRANSACTION_registerPush, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void clearUserStatus() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_clearUserStatus, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void setIOSpeedLimiter(double limitPercent, double minDownSpeed, double minUpSpeed) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeDouble(limitPercent);
          _data.writeDouble(minDownSpeed);
          _data.writeDouble(minUpSpeed);
          mRemote.transact(Stub.TRANSACTION_setIOSpeedLimiter, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void cancelIOSpeedLimiter() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_cancelIOSpeedLimiter, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void setEnableRequest(boolean isEnableRequest) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(isEnableRequest ? 1 : 0);
          mRemote.transact(Stub.TRANSACTION_setEnableRequest, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void setParallelFileCount(int parallelFileCount) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(parallelFileCount);
          mRemote.transact(Stub.TRANSACTION_setParallelFileCount, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void setParallelSliceCount(int parallelSliceCount) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(parallelSliceCount);
          mRemote.transact(Stub.TRANSACTION_setParallelSliceCount, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public int getProcessId() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getProcessId, _data, _reply, 0);
          _reply.readException();
          int _result = _reply.readInt();
          return _result;
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public CloudMetaDataServerCount getMetaDataServerCount(String module, String zone, String queryAdapterId, CloudDataType cloudDataType, int recordTypeVersion) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(module);
          _data.writeString(zone);
          _data.writeString(queryAdapterId);
          if (cloudDataType != null) {
            _data.writeInt(1);
            cloudDataType.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          _data.writeInt(recordTypeVersion);
          mRemote.transact(Stub.TRANSACTION_getMetaDataServerCount, _data, _reply, 0);
          _reply.readException();
          CloudMetaDataServerCount _result = _reply.readInt() != 0 ? CloudMetaDataServerCount.CREATOR.createFromParcel(_reply) : null;
          return _result;
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void startBackupMetaData(String module, String zone, String requestSource, CloudDataType cloudDataType, int clientCount, String adapterId, ICloudBackupMetaDataInterface cloudBackupMetaDataCallback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(module);
          _data.writeString(zone);
          _data.writeString(requestSource);
          if (cloudDataType != null) {
            _data.writeInt(1);
            cloudDataType.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          _data.writeInt(clientCount);
          _data.writeString(adapterId);
          _data.writeStrongBinder(cloudBackupMetaDataCallback != null ? cloudBackupMetaDataCallback.asBinder() : null);
          mRemote.transact(Stub.TRANSACTION_startBackupMetaData, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void completeRecoveryMetaData(String module, String zone, boolean isSuccess, CloudDataType cloudDataType, long metaDataTotalCount) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(module);
          _data.writeString(zone);
          _data.writeInt(isSuccess ? 1 : 0);
          if (cloudDataType != null) {
            _data.writeInt(1);
            cloudDataType.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          _data.writeLong(metaDataTotalCount);
          mRemote.transact(Stub.TRANSACTION_completeRecoveryMetaData, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void stopBackupMetaData(CloudDataType cloudDataType, String module, String zone, int stopType, int bizSubErrorCode) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if (cloudDataType != null) {
            _data.writeInt(1);
            cloudDataType.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          _data.writeString(module);
          _data.writeString(zone);
          _data.writeInt(stopType);
          _data.writeInt(bizSubErrorCode);
          mRemote.transact(Stub.TRANSACTION_stopBackupMetaData, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void stopBackupMetaDataByDataType(CloudDataType cloudDataType, int stopType, int bizSubErrorCode) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if (cloudDataType != null) {
            _data.writeInt(1);
            cloudDataType.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          _data.writeInt(stopType);
          _data.writeInt(bizSubErrorCode);
          mRemote.transact(Stub.TRANSACTION_stopBackupMetaDataByDataType, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void stopBackupMetaDataByModule(CloudDataType cloudDataType, String module, int stopType, int bizSubErrorCode) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if (cloudDataType != null) {
            _data.writeInt(1);
            cloudDataType.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          _data.writeString(module);
          _data.writeInt(stopType);
          _data.writeInt(bizSubErrorCode);
          mRemote.transact(Stub.TRANSACTION_stopBackupMetaDataByModule, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void stopAllBackupMetaData(int stopType, int bizSubErrorCode) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(stopType);
          _data.writeInt(bizSubErrorCode);
          mRemote.transact(Stub.TRANSACTION_stopAllBackupMetaData, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void startRecoveryMetaData(String module, String zone, String requestSource, CloudDataType cloudDataType, int clientCount, ICloudRecoveryMetaDataInterface cloudRecoveryMetaDataCallback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(module);
          _data.writeString(zone);
          _data.writeString(requestSource);
          if (cloudDataType != null) {
            _data.writeInt(1);
            cloudDataType.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          _data.writeInt(clientCount);
          _data.writeStrongBinder(cloudRecoveryMetaDataCallback != null ? cloudRecoveryMetaDataCallback.asBinder() : null);
          mRemote.transact(Stub.TRANSACTION_startRecoveryMetaData, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void stopRecoveryMetaData(CloudDataType cloudDataType, String module, String zone, int stopType, int bizSubErrorCode) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if (cloudDataType != null) {
            _data.writeInt(1);
            cloudDataType.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          _data.writeString(module);
          _data.writeString(zone);
          _data.writeInt(stopType);
          _data.writeInt(bizSubErrorCode);
          mRemote.transact(Stub.TRANSACTION_stopRecoveryMetaData, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void stopRecoveryMetaDataByDataType(CloudDataType cloudDataType, int stopType, int bizSubErrorCode) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if (cloudDataType != null) {
            _data.writeInt(1);
            cloudDataType.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          _data.writeInt(stopType);
          _data.writeInt(bizSubErrorCode);
          mRemote.transact(Stub.TRANSACTION_stopRecoveryMetaDataByDataType, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void stopRecoveryMetaDataByModule(CloudDataType cloudDataType, String module, int stopType, int bizSubErrorCode) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if (cloudDataType != null) {
            _data.writeInt(1);
            cloudDataType.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          _data.writeString(module);
          _data.writeInt(stopType);
          _data.writeInt(bizSubErrorCode);
          mRemote.transact(Stub.TRANSACTION_stopRecoveryMetaDataByModule, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void stopAllRecoveryMetaData(int stopType, int bizSubErrorCode) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(stopType);
          _data.writeInt(bizSubErrorCode);
          mRemote.transact(Stub.TRANSACTION_stopAllRecoveryMetaData, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void stopAllBackupAndRecoveryMetaData(int stopType, int bizSubErrorCode) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(stopType);
          _data.writeInt(bizSubErrorCode);
          mRemote.transact(Stub.TRANSACTION_stopAllBackupAndRecoveryMetaData, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void clearSysVersion(String module, String zone, CloudDataType cloudDataType) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(module);
          _data.writeString(zone);
          if (cloudDataType != null) {
            _data.writeInt(1);
            cloudDataType.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_clearSysVersion, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void clearSysVersionByModule(String module, CloudDataType cloudDataType) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(module);
          if (cloudDataType != null) {
            _data.writeInt(1);
            cloudDataType.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_clearSysVersionByModule, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void clearSysVersionByDataType(CloudDataType cloudDataType) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if (cloudDataType != null) {
            _data.writeInt(1);
            cloudDataType.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_clearSysVersionByDataType, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void deleteMetaDataBackupResponseFile(CloudDataType cloudDataType, String module, String zone) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if (cloudDataType != null) {
            _data.writeInt(1);
            cloudDataType.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          _data.writeString(module);
          _data.writeString(zone);
          mRemote.transact(Stub.TRANSACTION_deleteMetaDataBackupResponseFile, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void deleteMetaDataRecoveryResponseFile(CloudDataType cloudDataType, String postModuleName, String postZoneName) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if (cloudDataType != null) {
            _data.writeInt(1);
            cloudDataType.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          _data.writeString(postModuleName);
          _data.writeString(postZoneName);
          mRemote.transact(Stub.TRANSACTION_deleteMetaDataRecoveryResponseFile, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void transferFile(String requestId, CloudIOFile cloudIOFile, CloudDataType cloudDataType, ICloudIOFileInterface cloudIOFileInterface) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(requestId);
          if (cloudIOFile != null) {
            _data.writeInt(1);
            cloudIOFile.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          if (cloudDataType != null) {
            _data.writeInt(1);
            cloudDataType.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          _data.writeStrongBinder(cloudIOFileInterface != null ? cloudIOFileInterface.asBinder() : null);
          mRemote.transact(Stub.TRANSACTION_transferFile, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void queryTransferFilesLimited(String requestId, String userToken, CloudDataType cloudDataType, ICloudQueryIOInterface cloudQueryIOInterface) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(requestId);
          _data.writeString(userToken);
          if (cloudDataType != null) {
            _data.writeInt(1);
            cloudDataType.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          _data.writeStrongBinder(cloudQueryIOInterface != null ? cloudQueryIOInterface.asBinder() : null);
          mRemote.transact(Stub.TRANSACTION_queryTransferFilesLimited, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void deleteTransferFile(CloudIOFile cloudIOFile, CloudDataType cloudDataType) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if (cloudIOFile != null) {
            _data.writeInt(1);
            cloudIOFile.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          if (cloudDataType != null) {
            _data.writeInt(1);
            cloudDataType.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_deleteTransferFile, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void deleteTransferFilesByModule(String userToken) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(userToken);
          mRemote.transact(Stub.TRANSACTION_deleteTransferFilesByModule, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void deleteTransferFilesByModuleZone(String module, String zone) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(module);
          _data.writeString(zone);
          mRemote.transact(Stub.TRANSACTION_deleteTransferFilesByModuleZone, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void deleteTransferFilesByDataType(CloudDataType cloudDataType) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if (cloudDataType != null) {
            _data.writeInt(1);
            cloudDataType.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_deleteTransferFilesByDataType, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void stopTransferFile(CloudIOFile cloudIOFile, CloudDataType cloudDataType, int stopType, int limitErrorCode) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if (cloudIOFile != null) {
            _data.writeInt(1);
            cloudIOFile.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          if (cloudDataType != null) {
            _data.writeInt(1);
            cloudDataType.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          _data.writeInt(stopType);
          _data.writeInt(limitErrorCode);
          mRemote.transact(Stub.TRANSACTION_stopTransferFile, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void stopTransferFilesByModule(String userToken, int stopType, int limitErrorCode) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(userToken);
          _data.writeInt(stopType);
          _data.writeInt(limitErrorCode);
          mRemote.transact(Stub.TRANSACTION_stopTransferFilesByModule, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void stopTransferFilesByDataType(CloudDataType cloudDataType, int stopType, int limitErrorCode) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if (cloudDataType != null) {
            _data.writeInt(1);
            cloudDataType.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          _data.writeInt(stopType);
          _data.writeInt(limitErrorCode);
          mRemote.transact(Stub.TRANSACTION_stopTransferFilesByDataType, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void stopTransferFilesByModuleZone(String userToken, String zone, int stopType, int limitErrorCode) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(userToken);
          _data.writeString(zone);
          _data.writeInt(stopType);
          _data.writeInt(limitErrorCode);
          mRemote.transact(Stub.TRANSACTION_stopTransferFilesByModuleZone, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void stopAllTransferFiles(int stopType, int limitErrorCode) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(stopType);
          _data.writeInt(limitErrorCode);
          mRemote.transact(Stub.TRANSACTION_stopAllTransferFiles, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void deleteAllTransferFiles() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_deleteAllTransferFiles, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void getCloudSpaceInfo(ICloudSpaceInfoInterface cloudSpaceInfoCallback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder(cloudSpaceInfoCallback != null ? cloudSpaceInfoCallback.asBinder() : null);
          mRemote.transact(Stub.TRANSACTION_getCloudSpaceInfo, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void applySpace(String requestId, String module, CloudDataType cloudDataType, CloudApplySpaceRequest request, ICloudApplySpaceInterface cb) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(requestId);
          _data.writeString(module);
          if (cloudDataType != null) {
            _data.writeInt(1);
            cloudDataType.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          if (request != null) {
            _data.writeInt(1);
            request.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
          mRemote.transact(Stub.TRANSACTION_applySpace, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
  }
}
