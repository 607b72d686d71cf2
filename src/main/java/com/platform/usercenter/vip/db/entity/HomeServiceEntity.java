/*
 * Room entity for the table home_service, where each row holds only one string and that string is
 * also the row's identity.
 */
package com.platform.usercenter.vip.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
@Entity(tableName = "home_service")
public class HomeServiceEntity {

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
