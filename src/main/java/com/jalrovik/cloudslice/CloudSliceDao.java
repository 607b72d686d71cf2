package com.jalrovik.cloudslice;

import java.util.ArrayList;
import java.util.List;

public interface CloudSliceDao {
    /**
     * Stored with INSERT OR REPLACE, so a row that collides with an existing key overwrites it
     * instead of failing.
     */
    void insert(List<CloudSliceFile> infoList);

    int deleteAll();

    int deleteByTaskId(long taskId);

    /**
     * Slices come back ordered by number ascending; an unknown task id gives an empty list.
     */
    ArrayList<CloudSliceFile> getSlicesByTaskId(long taskId);

    int count();

    /**
     * update status for one slice
     */
    int updateStatus(int taskStatus, int number, long taskId);


    /**
     * Unlike the bulk updates, this keeps whatever error code and message the caller passes, null
     * message included.
     */
    int updateStatusAndError(int taskStatus, int code, String msg, long taskId,int number);

    /**
     * update status of a task's slices that have the given status, clearing their error
     */
    int updateStatusByStatus(int taskStatus, int filterStatus, long taskId);

    /**
     * update status of a task's slices that have either of the given statuses, clearing their error
     */
    int updateStatusByStatuses(int taskStatus, int filterStatus1, int filterStatus2, long taskId);

    /**
     * update status of all slices of a task, clearing their error
     */
    int updateStatusByTaskId(int taskStatus, long taskId);
}
