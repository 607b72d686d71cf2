package com.platform.account.sign.login.record.adapter;

/**
 * Told which row of a list was tapped, and the data shown in that row.
 *
 * @param <T> the type of the row data
 */
public interface OnItemClickListener<T> {
    void onItemClick(int position, T data);
}
