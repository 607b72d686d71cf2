/*
 * Room entity for table user_infoappendinfo. Each row holds two lists, identity entries and
 * property entries, under a generated integer key.
 */
package com.platform.usercenter.vip.db.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

@Keep
@Entity(tableName = "user_infoappendinfo")
public class UserInfoAppendInfoList {
    /**
     * Room assigns the key on insert while id is 0; a non-zero id is written as given and can
     * clash with an existing row.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * Room stores a List column only through a registered type converter. Both lists are kept as
     * whole values, not as child rows.
     */
    private List<UserInfoAppendIdentityInfoEntity> identityInfo;
    private List<UserInfoAppendPropertyInfoEntity> propertyInfo;

    public int getId() {
        return this.id;
    }

    public List<UserInfoAppendIdentityInfoEntity> getIdentityInfo() {
        return this.identityInfo;
    }

    public List<UserInfoAppendPropertyInfoEntity> getPropertyInfo() {
        return this.propertyInfo;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdentityInfo(List<UserInfoAppendIdentityInfoEntity> identityInfo) {
        this.identityInfo = identityInfo;
    }

    public void setPropertyInfo(List<UserInfoAppendPropertyInfoEntity> propertyInfo) {
        this.propertyInfo = propertyInfo;
    }
}
