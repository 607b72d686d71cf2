/*
 * Declares storage of tracked event beans and account records. Callers query pending beans for a
 * module, limited by count and filtered by a bean class, and then update retry counts, remove or
 * insert lists. Beans older than a timestamp can be purged, either all of them or only non-core
 * ones. Most write methods report an Int through an optional callback.
 */
package com.heytap.nearx.track.internal.storage.db.dao

import com.heytap.nearx.track.internal.storage.data.ITrackMetaBean
import com.heytap.nearx.track.internal.storage.data.TrackAccountData

internal interface ITrackDataDbIO {

  /**
   * 取出待上传的数据
   * @param limit 取出数据量
   * @param callBack 回调
   */
  fun <T : ITrackMetaBean> queryTrackMetaBeanList(moduleId: Long, limit: Int, clazz: Class<T>, callBack: (List<T>?) -> Unit)

  /**
   * 更新数据
   */
  fun updateUploadtryCount(list: List<ITrackMetaBean>, callBack: ((Int) -> Unit)? = null)

  /**
   * 移除数据
   */
  fun removeTrackMetaBeanList(list: List<ITrackMetaBean>, callBack: ((Int) -> Unit)? = null)

  /**
   * 插入数据
   */
  fun insertTrackMetaBeanList(list: List<ITrackMetaBean>, callBack: ((Int) -> Unit)? = null)

  /**
   * 清除过期数据
   */
  fun clearOverdueData(overdueTimeStamp: Long, callBack: ((Int) -> Unit)? = null)

  /**
   * 清除过期非核心数据
   */
  fun clearOverdueNotCoreData(overdueTimeStamp: Long, callBack: ((Int) -> Unit)? = null)

  /**
   * 关闭数据库
   */
  fun close()

  /**
   * 插入Account数据
   * @param accountData
   */
  fun insertOrUpdateAccount(accountData: TrackAccountData)

  /**
   * 取出待上传的Account
   * @param callBack
   */
  fun takeoutAccountToUpload(limit: Int, callBack: (MutableList<TrackAccountData>?) -> Unit)

}
