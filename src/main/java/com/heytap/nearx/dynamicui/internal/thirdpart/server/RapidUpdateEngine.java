/*
 * Applies UI packages delivered as cloud files and tracks which unpacked package directory is
 * current. A received file is copied to a zip named by its MD5, and the CRCs of its entries are
 * compared with the files in the current directory. If they differ, the zip is unzipped to a
 * temporary folder, checked again by CRC, and renamed to a directory named "<md5>_<version>".
 * Pruning then keeps only the highest-version directory and records it in the shared fields
 * version and FILE_UPDATE_DIR, which the path getters read. initEngine must run first so those
 * fields point at the existing directory before any file arrives.
 */
package com.heytap.nearx.dynamicui.internal.thirdpart.server;

import androidx.collection.ArrayMap;

import com.heytap.nearx.dynamicui.RapidManager;
import com.heytap.nearx.dynamicui.internal.assist.data.LocalizeLanguageManager;
import com.heytap.nearx.dynamicui.internal.assist.utils.Closer;
import com.heytap.nearx.dynamicui.internal.assist.utils.FileUtil;
import com.heytap.nearx.dynamicui.internal.assist.utils.MD5;
import com.heytap.nearx.dynamicui.internal.assist.utils.Utils;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.assist.utils.ZipFileUtils;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidEnv;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidXmlLoader;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.resource.RapidPool;
import com.heytap.nearx.dynamicui.internal.thirdpart.server.cloudfile.CloudFileReceptionInterface;
import com.heytap.nearx.dynamicui.internal.thirdpart.statistic.DataReportHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class RapidUpdateEngine implements CloudFileReceptionInterface, IRapidUpdateEngine {

   private final String TAG = "RapidUpdateEngine";

   /**
    * Result codes of handleCloudUpdateFile; onFileReceive returns true to its caller only for
    * FILE_SUCCESS, and it skips the 12101 report only for FILE_SAME.
    */
   private final int FILE_SUCCESS = 0x00000000;
   private final int FILE_SAME = 0x00000001;
   private final int FILE_NULL = 0x00000002;
   private final int FILE_FAIL = 0x00000003;

   private final String zipFileDir = FileUtil.getRapidZipDirPath();

   /**
    * Name of the current package directory, such as "abc_4", set only by clearUpdateFilesInDir;
    * while it is null, Java string concatenation puts the text "null" into every path getter's
    * result.
    */
   private String FILE_UPDATE_DIR = null;
   /**
    * Version of the current package directory; it stays -1 until a directory with a version suffix
    * is found, so the first update is stored as "<md5>_0".
    */
   private int version = -1;

   private final String LUA = "lua";
   private final String XML = "xml";
   private final String IMAGE = "image";
   private final String LOCALIZE = "localize";

   private DataReportHandler mDataReportHandler = DataReportHandler.getInstance();

   /**
    * The holder class defers creating the instance until getInstance first loads it, and class
    * initialization makes that creation happen once.
    */
   private static class SingleHolder {
      private static final RapidUpdateEngine INSTANCE = new RapidUpdateEngine();
   }

   private RapidUpdateEngine() {
   }

   public static RapidUpdateEngine getInstance() {
      return SingleHolder.INSTANCE;
   }

   /**
    * Prunes old package directories and empties the RapidPool and XML document caches while the
    * pool's update lock is held; the finally block releases the lock even when a step throws, and
    * exceptions are only logged.
    */
   private void clearOldCache() {
      try {
         RapidPool.getInstance().updateLock();
         //记录最大版本及其目录，清除其余文件
         clearUpdateFilesInDir();

         // Clears the flag that forceUpdateLocalFile sets to true.
         RapidManager.getInstance().setForceUseLocalUIFile(false);
         //清除pool 缓存
         RapidPool.getInstance().clearAll();
         RapidXmlLoader.self().deleteAllDocument();
      } catch (Exception e) {
         XLog.e(TAG, "clearOldCache", e);
      } finally {
         RapidPool.getInstance().updateUnlock();
      }
   }

   /**
    * 比较接收到的文件和本地已加载的文件的校验码
    *
    * @return 相等的话返回true，不相等返回false
    */
   private boolean compareFilesCRC(File file,
                                   Map<String, Long> oldFileCrcMap) {
      // An empty old map means there are no current files (a missing directory or no readable
      // files), so in that case the new package never counts as the same.
      if (oldFileCrcMap.isEmpty() || !file.isFile()) {
         return false;
      }
      //新文件的解压校验码
      final ArrayMap<String, Long> newFileCrcMap = (ArrayMap<String, Long>) loadZipFileCrcNum(file);
      //校检数量
      if (newFileCrcMap.size() != oldFileCrcMap.size()) {
         return false;
      }
      //校检每个文件的CRC值是否相等
      for (String fileName : newFileCrcMap.keySet()) {
         long crc_new = newFileCrcMap.get(fileName);
         if (!oldFileCrcMap.containsKey(fileName)
                 || crc_new != oldFileCrcMap.get(fileName)) {
            return false;
         }
      }
      return true;
   }

   /**
    * 以Map的形式返回目录下所有文件的校验码
    */
   private Map<String, Long> getFilesCrcMap(File file) {
      // Walks the tree breadth first, using the list as a queue, and hashes each file's full
      // contents with one CRC32 that is reset per file. Keys are bare file names, so same-named
      // files in different folders share one key and the last one visited wins. Returns an empty
      // map for null, missing or non-directory input.
      CRC32 crc32 = new CRC32();
      ArrayMap<String, Long> filesCrcMap = new ArrayMap<>(8);
      if (file != null && file.exists()) {
         if (file.isDirectory()) {
            List<File> fileList = new LinkedList<>();
            fileList.add(file);
            while (!fileList.isEmpty()) {
               File f = fileList.remove(0);
               if (!f.exists()) {
                  continue;
               }

               File[] fileArr = f.listFiles();
               if (fileArr == null || fileArr.length == 0) {
                  continue;
               }

               for (File child : fileArr) {
                  if (child.isDirectory()) {
                     fileList.add(child);
                  } else {
                     // Files that read back as null are left out of the map.
                     byte[] fileData = FileUtil.readFromFile(child);
                     if (fileData != null) {
                        crc32.reset();
                        crc32.update(fileData);
                        filesCrcMap.put(child.getName(), crc32.getValue());
                     }
                  }
               }
            }
         }
      }

      return filesCrcMap;
   }

   /**
    * 加载解压文件并且读取文件校验码
    */
   private Map<String, Long> loadZipFileCrcNum(File zipFile) {
      // Uses the CRC stored in each entry's header rather than decompressing; if opening or
      // reading fails, the crash is logged and reported and the entries collected so far are
      // returned, possibly none.
      ArrayMap<String, Long> crcMap = new ArrayMap<>(8);
      ZipFile zip = null;
      try {
         zip = new ZipFile(zipFile);
         Enumeration<?> entries = zip.entries();
         while (entries.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) entries.nextElement();
            if (entry.isDirectory()) {
               continue;
            }
            String fileName = entry.getName();
            // 仅需要文件名称，忽略此文件的文件路径
            if (fileName.contains(File.separator)) {
               final String[] split = fileName.split(File.separator);
               fileName = split[split.length - 1];
            }
            long tmpVal = entry.getCrc();
            crcMap.put(fileName, tmpVal);
         }
      } catch (Exception e) {
         XLog.d("Crash", "crash is : ", e);
         if (mDataReportHandler.hasNearxTrackHelperInit()) {
            mDataReportHandler.reportCrashData(e);
         }
      } finally {
         Closer.close(zip);
      }
      return crcMap;
   }

   /**
    * 解析服务器更新的云控文件
    *
    * @param file ,更新的云控文件
    * @return 0 等于 SUCCESS ，1等于 FILE_SAME ，2等于FILE_NULL ，3等于FILE_FAIL
    */
   private int handleCloudUpdateFile(File file) {
      if (file == null || !file.exists()) {
         return FILE_NULL;
      }
      //临时解压路径
      String dirPath = zipFileDir + File.separator + "tmp" + File.separator;

      File oldDataZip = new File(getFileUpdateDir());
      //与本地已有文件的校验码比较
      boolean isSame = (oldDataZip.exists()) && compareFilesCRC(file, getFilesCrcMap(oldDataZip));
      if (isSame) {
         //文件相同，终止更新动作
         XLog.d(TAG, "onFileReceive: 更新的文件相同，终止更新动作");
         return FILE_SAME;
      } else {
         boolean unzipResult = ZipFileUtils.upzip2Dir(file.getAbsolutePath(), dirPath);
         Map<String, Object> datas = new ArrayMap<>(4);
         datas.put("UnzipResult", unzipResult);
         if (mDataReportHandler.hasNearxTrackHelperInit()) {
            mDataReportHandler.reportCloudFileData("12102", datas);
         }
         if (unzipResult) {
            // 比较解压前后文件校验码
            final File tmpDataZip = new File(dirPath);
            // Second check: the zip against the files actually extracted, so a partial or corrupt
            // extraction yields FILE_FAIL and the temporary folder is deleted.
            isSame = compareFilesCRC(file, (ArrayMap<String, Long>) getFilesCrcMap(tmpDataZip));
            XLog.d(TAG, "onFileReceive: 解压前后文件校验，校验结果  " + isSame);
            if (isSame) {
               //zip文件更新
               String newMd5 = file.getName().replace(".zip", "");
               String oldMd5 = oldDataZip.getName().split("_")[0];
               Map<String, Object> updateDatas = new ArrayMap<>(4);
               updateDatas.put("OldFileVersion", version);
               updateDatas.put("OldFileMD5", oldMd5);
               updateDatas.put("NewFileMD5", newMd5);
               updateDatas.put("NewFileVersion", version + 1);
               if (mDataReportHandler.hasNearxTrackHelperInit()) {
                  mDataReportHandler.reportCloudFileData("12103", updateDatas);
               }
               //拼装新的更新包压缩包路径
               File dataZip = new File(zipFileDir + File.separator + newMd5 + "_" + (version + 1) + File.separator);
               if (!dataZip.exists()) {
                  dataZip.mkdirs();
               }
               synchronized (this) {
                  File tmpFile = new File(dirPath);
                  // Moves the verified temporary folder into place under this instance's monitor,
                  // the same lock that clearUpdateFilesInDir holds.
                  tmpFile.renameTo(dataZip);
               }
               //更新文件后清除旧缓存
               clearOldCache();
               IUpdateFileCallback fileCallback = RapidManager.getInstance().getRapidDynamicuiInfo().getUpdateFileCallback();
               if (fileCallback != null) {
                  fileCallback.FileUpdateResult(true);
               }
               return FILE_SUCCESS;
            } else {
               FileUtil.deleteFileOrDir(dirPath);
               return FILE_FAIL;
            }
         } else {
            XLog.d(TAG, "onFileReceive: 解压失败，清除解压路径");
            FileUtil.deleteFileOrDir(dirPath);
         }
         return FILE_FAIL;
      }
   }

   /**
    * 清理 zip 文件只保留最大版本zip
    */
   synchronized void clearUpdateFilesInDir() {
      // Only the main process deletes files or updates version and FILE_UPDATE_DIR; in any other
      // process this method does nothing.
      boolean isMainProgress = Utils.isMainProcess(RapidManager.getInstance().getRapidDynamicuiInfo().getAppContext());
      XLog.d(TAG, "clearUpdateFilesInDir: 当前是否是主进程 " + isMainProgress);
      if (isMainProgress) {
         File dataZipDir = new File(zipFileDir);
         File newFile = null;
         File[] childs = dataZipDir.listFiles();
         List<File> deletedFiles = new ArrayList<>();
         int tmpVersion = -1;
         for (File child : childs) {
            String fileName = child.getName();
            // Names without "_", such as "tmp" or "<md5>.zip", are always deleted.
            if (!fileName.contains("_")) {
               deletedFiles.add(child);
               continue;
            }
            // The part after the first "_" is parsed as the version, and because of ">=" a later
            // child of equal version replaces an earlier one. Example: children "x_3" and "abc_4"
            // give version 4 and FILE_UPDATE_DIR "abc_4", and "x_3" is deleted.
            int curVersion = Integer.parseInt(fileName.split("_")[1]);
            if (curVersion >= tmpVersion) {
               tmpVersion = curVersion;
               version = tmpVersion;
               newFile = child;

               FILE_UPDATE_DIR = fileName;
            }
            deletedFiles.add(child);
         }
         // Every child was queued for deletion, so the chosen directory is taken back out here.
         deletedFiles.remove(newFile);
         for (File child : deletedFiles) {
            FileUtil.deleteFileOrDir(child);
         }
      }
   }

   @Override
   public String getFileUpdateDir() {
      // Paths end with a separator so callers can append a file name directly; the four getters
      // below add the image, localize, lua or xml subfolder of the same directory.
      return zipFileDir + File.separator + FILE_UPDATE_DIR + File.separator;
   }

   @Override
   public String getImageFileUpdateDir() {
      return zipFileDir + File.separator + FILE_UPDATE_DIR + File.separator + IMAGE + File.separator;
   }

   @Override
   public String getLocalizeFileUpdateDir() {
      return zipFileDir + File.separator + FILE_UPDATE_DIR + File.separator + LOCALIZE + File.separator;
   }

   @Override
   public String getLuaFileUpdateDir() {
      return zipFileDir + File.separator + FILE_UPDATE_DIR + File.separator + LUA + File.separator;
   }

   @Override
   public String getXMLFileUpdateDir() {
      return zipFileDir + File.separator + FILE_UPDATE_DIR + File.separator + XML + File.separator;
   }

   @Override
   public void initEngine() {
      try {
         XLog.d(TAG, "initEngine: 更新引擎初始化");
         //增加清理旧路径的下载的文件，保持本地只有最大版本的uiData文件
         clearUpdateFilesInDir();
         //初始化语言数据
         LocalizeLanguageManager.getInstance().initLanguageMap();

         // Registers this engine for onFileReceive, then requests the cloud file.
         RapidManager.getInstance()
                 .getCloudFileManager()
                 .registerFileListener(this);
         RapidManager.getInstance()
                 .getCloudFileManager()
                 .updateCouldFile();
      } catch (Exception e) {
         // Failures are sent as a custom event only when tracking is initialized; errors raised
         // while reporting are swallowed.
         try {
            Map<String, String> mapData = new ArrayMap<>();
            mapData.put("CloudFileCrash", XLog.getMessageFromThrowable(e));
            if (mDataReportHandler.hasNearxTrackHelperInit()) {
               mDataReportHandler.recordCustomEvent(RapidEnv.getApplication(),
                       20246,
                       "10010", "10011", mapData);
            }
         } catch (Exception e1) {
            //ignore
         }
      }
   }

   @Override
   public boolean onFileReceive(File file) {
      try {
         String cloudFileName = file.getName();
         XLog.d(TAG, "云控文件接口回调 文件名称：" + cloudFileName);
         // The MD5 of the received file names the zip copy and therefore the new package
         // directory.
         String newMD5 = MD5.getFileMD5(file);
         File newFile = transformCloudFile2Zip(file, newMD5);
         int result = handleCloudUpdateFile(newFile);
         XLog.d(TAG, "云控文件更新结果：" + result);
         if (result != FILE_SAME) {
            Map<String, Object> datas = new ArrayMap<>(8);
            datas.put("CloudFileMD5", newMD5);
            datas.put("CloudFileName", cloudFileName);
            datas.put("CloudFileSize", file.length());
            if (mDataReportHandler.hasNearxTrackHelperInit()) {
               mDataReportHandler.reportCloudFileData("12101", datas);
            }
         }
         return result == FILE_SUCCESS;
      } catch (Throwable e) {
         try {
            Map<String, String> mapData = new ArrayMap<>();
            mapData.put("CloudFileCrash", XLog.getMessageFromThrowable(e));
            if (mDataReportHandler.hasNearxTrackHelperInit()) {
               mDataReportHandler.recordCustomEvent(RapidEnv.getApplication(),
                       20246,
                       "10010", "10011", mapData);
            }
         } catch (Exception e1) {
            //ignore
         }
         return false;
      }
   }

   /**
    * 将云控文件复制为以MD5命名的zip文件，已存在的同名文件先删除
    */
   private File transformCloudFile2Zip(File cloudUpdateFile, String newMD5) {
      // Deletes an existing copy with the same MD5 name before copying; the copy has no "_", so
      // the next pruning in the main process removes it.
      String newZipPath = FileUtil.getRapidZipDirPath() + File.separator + newMD5 + ".zip";
      File oldFile = new File(newZipPath);
      if (oldFile.exists()) {
         oldFile.delete();
      }
      FileUtil.copyFile(cloudUpdateFile, oldFile);
      return oldFile;
   }

   /**
    * 触发云控文件更新
    *
    * @return 固定返回 -1
    */
   public synchronized int sendRequest(long value) {
      // Asks the cloud file manager for the file; the update itself arrives later through
      // onFileReceive.
      RapidManager.getInstance()
              .getCloudFileManager()
              .updateCouldFile();
      return -1;
   }
}
