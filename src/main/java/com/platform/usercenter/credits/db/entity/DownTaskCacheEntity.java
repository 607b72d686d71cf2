/*
 * Defines one row of the down_task table, caching a download task together with its account and
 * source package; Room maps each field to the column named in its annotation.
 */
package com.platform.usercenter.credits.db.entity;

import androidx.annotation.Keep;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Keep
@Entity(tableName = "down_task")
public class DownTaskCacheEntity {
	@PrimaryKey(autoGenerate = true)
	public int id;
	@ColumnInfo(name = "ssoid")
	public String ssoid;
	@ColumnInfo(name = "from_pkg")
	public String fromPkg;
	@ColumnInfo(name = "sys_task_id")
	public String sysTaskId;
	@ColumnInfo(name = "dl_task_id")
	public String dlTaskId;
	@ColumnInfo(name = "task_status")
	public String taskStatus;
	@ColumnInfo(name = "task_type")
	public String taskType;
	/**
	 * New rows get data version 1 unless the caller sets another value.
	 */
	@ColumnInfo(name = "data_version")
	public int dataVersion = 1;
	@ColumnInfo(name = "extra_data")
	public String extraData;
}
