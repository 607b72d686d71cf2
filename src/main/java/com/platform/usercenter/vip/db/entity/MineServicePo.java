/*
 * Room entity for the table service_groups, which has the same single-column shape as home_service
 * but lives in its own table.
 */
package com.platform.usercenter.vip.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
@Entity(tableName = "service_groups")
public class MineServicePo {
    /**
     * Because the stored text is the primary key, each distinct content value can appear only
     * once, and Room requires it to be non-null.
     */
    @PrimaryKey
    @NonNull
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
