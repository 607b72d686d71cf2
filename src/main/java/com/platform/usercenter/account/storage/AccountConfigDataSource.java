/*
 * Stores account configuration entries through AccountConfigDao, with each key replaced by the MD5
 * hex digest of its bytes in CharsetConstants.CHARSET and each value AES-encrypted through
 * AcAesUtils. The writes (insert, insertOrUpdate and delete) are queued on the ExecutorManager
 * executor and return at once. getConfig returns LiveData mapped to decrypted values, while
 * syncQuery reads on the caller's thread. Reads find a row only because they hash the key exactly
 * as the writes did. For the same reason, the configKey in every returned object is the digest
 * rather than the original key.
 */
package com.platform.usercenter.account.storage;

import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.gg.ExecutorManager;
import com.jalrovik.crypto.Md5Util;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.iu.CharsetConstants;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.account.storage.dao.AccountConfigDao;
import com.platform.usercenter.account.storage.table.AccountConfig;
import com.platform.account.base.utils.security.AcAesUtils;

import java.nio.charset.Charset;

public final class AccountConfigDataSource {
   private final ExecutorManager executors;
   private final AccountConfigDao dao;

   public AccountConfigDataSource(ExecutorManager executors, AccountConfigDao dao) {
      super();
      Intrinsics.checkNotNullParameter(executors, "executors");
      Intrinsics.checkNotNullParameter(dao, "dao");
      this.executors = executors;
      this.dao = dao;
   }

   /**
    * Empty input gives an empty string without calling AcAesUtils, which matches encrypt storing
    * empty content as empty, so an empty value comes back unchanged.
    */
   private final String decrypt(String data) {
      if(StringUtils2.isEmpty(data)) {
         return "";
      }

      String decrypted;
      try {
         // This must use the same key as encrypt, or values written under the other key will not
         // decode back to their plain text.
         decrypted = AcAesUtils.decrypt(data, "REPLACE_WITH_KEY");
         Intrinsics.checkNotNullExpressionValue(decrypted, "decrypt(content, KEY)");
      } catch (Exception e) {
         // Values that cannot be decrypted are returned unchanged
         Logger2.info("data is error1");
         return data;
      }

      return decrypted;
   }

   /**
    * Empty content skips encryption and is stored as an empty string.
    */
   private final String encrypt(String content) {
      if(StringUtils2.isEmpty(content)) {
         return "";
      }

      String encrypted;
      try {
         encrypted = AcAesUtils.encrypt(content, "REPLACE_WITH_KEY");
         Intrinsics.checkNotNullExpressionValue(encrypted, "encrypt(content, KEY)");
      } catch (Exception e) {
         // Values that cannot be encrypted are stored unchanged
         Logger2.info("data is error0");
         return content;
      }

      return encrypted;
   }

   /**
    * The key is hashed the same way as in insert, so this removes the row written for that key.
    * Because the work is queued, a read issued right after this call may still see the row.
    */
   public final void delete(final String key) {
      Intrinsics.checkNotNullParameter(key, "key");
      this.executors.getExecutor().execute(new Runnable() {
         
         public final void run() {
            Intrinsics.checkNotNullParameter(key, "$key");
            String rawKey = key;
            Charset charset = CharsetConstants.CHARSET;
            // The charset must match the one used by every other method here, or the digests
            // differ and lookups miss.
            byte[] bytes = rawKey.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            // Rows are stored under the encoded form of the key
            String newKey = Md5Util.md5Hex(bytes);
            AccountConfigDao configDao = AccountConfigDataSource.this.dao;
            Intrinsics.checkNotNullExpressionValue(newKey, "newKey");
            configDao.deleteConfigByKey(newKey);
         }
      });
   }

   /**
    * Hashing happens on the caller's thread, and the DAO supplies the LiveData. For a config
    * inserted with key "k", the emitted object has configKey equal to md5Hex of the bytes of "k",
    * not "k" itself.
    */
   public final LiveData<AccountConfig> getConfig(String key) {
      Intrinsics.checkNotNullParameter(key, "key");
      byte[] bytes = key.getBytes(CharsetConstants.CHARSET);
      Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
      String newKey = Md5Util.md5Hex(bytes);
      AccountConfigDao configDao = dao;
      Intrinsics.checkNotNullExpressionValue(newKey, "newKey");
      LiveData<AccountConfig> configData = configDao.getConfigByKey(newKey);
      // A missing row maps to an empty config, otherwise the value is decrypted
      configData = Transformations.map(configData, config -> config != null
            ? new AccountConfig(config.getConfigKey(), decrypt(config.getConfigValue()))
            : new AccountConfig("", ""));
      Intrinsics.checkNotNullExpressionValue(configData, "map(dao.getConfigByKey(n\u2026)\n            }\n        }");
      return configData;
   }

   /**
    * The row key comes from config.getConfigKey(), which is hashed before storing, and the stored
    * value is the encrypted configValue.
    */
   public final void insert(final AccountConfig config) {
      Intrinsics.checkNotNullParameter(config, "config");
      this.executors.getExecutor().execute(new Runnable() {
         
         public final void run() {
            Intrinsics.checkNotNullParameter(config, "$config");
            String text = config.getConfigKey();
            Charset charset = CharsetConstants.CHARSET;
            byte[] bytes = text.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            // A null configKey would fail at getBytes inside the executor task rather than in the
            // caller.
            String newKey = Md5Util.md5Hex(bytes);
            Intrinsics.checkNotNullExpressionValue(newKey, "newKey");
            text = config.getConfigValue();
            AccountConfig newConfig = new AccountConfig(newKey, AccountConfigDataSource.this.encrypt(text));
            AccountConfigDataSource.this.dao.insertConfig(newConfig);
         }
      });
   }

   /**
    * Only the key argument is hashed and used, both as the row key and as the key passed to the
    * DAO. Whatever config.getConfigKey() holds is ignored.
    */
   public final void insertOrUpdate(final String key, final AccountConfig config) {
      Intrinsics.checkNotNullParameter(key, "key");
      Intrinsics.checkNotNullParameter(config, "config");
      this.executors.getExecutor().execute(new Runnable() {
         
         public final void run() {
            Intrinsics.checkNotNullParameter(key, "$key");
            Intrinsics.checkNotNullParameter(config, "$config");
            String text = key;
            Charset charset = CharsetConstants.CHARSET;
            byte[] bytes = text.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            String newKey = Md5Util.md5Hex(bytes);
            Intrinsics.checkNotNullExpressionValue(newKey, "newKey");
            text = config.getConfigValue();
            AccountConfig newConfig = new AccountConfig(newKey, AccountConfigDataSource.this.encrypt(text));
            AccountConfigDataSource.this.dao.insertOrUpdate(newKey, newConfig);
         }
      });
   }

   /**
    * The annotation requires a worker thread because the DAO is queried synchronously. It returns
    * null when no row exists, whereas getConfig emits an empty AccountConfig for that case.
    */
   @WorkerThread
   public final AccountConfig syncQuery(String key) {
      Intrinsics.checkNotNullParameter(key, "key");
      byte[] bytes = key.getBytes(CharsetConstants.CHARSET);
      Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
      String newKey = Md5Util.md5Hex(bytes);
      AccountConfigDao configDao = dao;
      Intrinsics.checkNotNullExpressionValue(newKey, "newKey");
      AccountConfig stored = configDao.syncQuery(newKey);
      AccountConfig result = null;
      if(stored != null) {
         result = new AccountConfig(stored.getConfigKey(), decrypt(stored.getConfigValue()));
      }

      return result;
   }
}
