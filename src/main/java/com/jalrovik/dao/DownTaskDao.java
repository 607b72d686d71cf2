package com.jalrovik.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.platform.usercenter.credits.db.entity.DownTaskCacheEntity;

import java.util.List;

/**
 * Reads the download tasks that the credits centre recorded in the down_task table.
 */
@Dao
public interface DownTaskDao {

    /**
     * The record of one download task of one account, or null when there is none.
     */
    @Query("SELECT * FROM down_task WHERE from_pkg = ? AND ssoid = ? AND sys_task_id = ? AND dl_task_id = ? LIMIT 1")
    DownTaskCacheEntity findTask(String fromPkg, String ssoid, String sysTaskId, String dlTaskId);

    /**
     * All download task records of one account, oldest first.
     */
    @Query("SELECT * FROM down_task WHERE ssoid = ? ORDER BY id")
    List<DownTaskCacheEntity> queryTasks(String ssoid);
}
