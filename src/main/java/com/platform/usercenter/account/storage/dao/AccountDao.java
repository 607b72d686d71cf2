package com.platform.usercenter.account.storage.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.account.storage.table.UpdateAccountInfo;
import com.platform.usercenter.account.storage.table.UpdateAccountName;
import com.platform.usercenter.account.storage.table.UpdateAvatar;
import com.platform.usercenter.account.storage.table.UpdateDeviceId;
import com.platform.usercenter.account.storage.table.UpdateJson;
import com.platform.usercenter.account.storage.table.UpdateLoginStatus;
import com.platform.usercenter.account.storage.table.UpdatePrimaryTokenAndTicket;
import com.platform.usercenter.account.storage.table.UpdateTokenTime;
import com.platform.usercenter.account.storage.table.UpdateUserName;

import java.util.List;

@Dao
public interface AccountDao {

    /**
     * insert a account. 插入新用户
     *
     * @param account 新用户
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAccount(AccountInfo account);

    /**
     * insert all accounts. 插入所有
     *
     * @param accountList 所有用户
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllAccount(List<AccountInfo> accountList);

    /**
     * query all accounts. 查询所有
     *
     * @return 所有用户
     */
    @Query("SELECT * FROM user_tb")
    LiveData<List<AccountInfo>> queryAllAccount();

    /**
     * query by ssoid. 查询当前 ssoid
     *
     * @param ssoid ssoid
     * @return liveData
     */
    @Query("SELECT * FROM user_tb WHERE ssoid = :ssoid")
    LiveData<AccountInfo> queryAccountById(String ssoid);

    /**
     * query login status by alive id. 查询保活用户登录状态 cursor
     *
     * @param alive 保活用户
     * @return cursor
     */
    @Query("SELECT loginStatus as accountStatus FROM user_tb WHERE alive = :alive")
    Cursor queryCursorForAccountStatus(String alive);

    /**
     * query alive id. 查询当前保活用户信息
     *
     * @param alive 保活用户
     * @return 当前保活用户信息
     */
    @Query("SELECT * FROM user_tb WHERE alive = :alive")
    LiveData<AccountInfo> queryInfoAliveId(String alive);

    /**
     * query all accounts. 同步查询所有
     *
     * @return 所有保存的用户信息
     */
    @Query("SELECT * FROM user_tb")
    List<AccountInfo> syncQueryAll();

    /**
     * query info by id. 同步查询
     *
     * @param ssoid 用户主键
     * @return 指定用户信息
     */
    @Query("SELECT * FROM user_tb WHERE ssoid = :ssoid")
    AccountInfo syncQueryInfoById(String ssoid);

    /**
     * query info by alive id. 同步查询保活用户
     *
     * @param alive 保活用户
     * @return 保活用户信息
     */
    @Query("SELECT * FROM user_tb WHERE alive = :alive")
    AccountInfo syncDefaultQueryInfo(String alive);

    /**
     * query ssoid by alive id. 同步查询保活用户ID
     *
     * @param alive 保活用户
     * @return 保活用户ID
     */
    @Query("SELECT ssoid FROM user_tb WHERE alive = :alive")
    String syncQuerySsid(String alive);

    /**
     * delete account by id. 删除指定主键用户
     *
     * @param ssoid 用户主键
     */
    @Query("DELETE FROM user_tb WHERE ssoid = :ssoid")
    void deleteAccountById(String ssoid);

    /**
     * update json
     *
     * @param updateJson 需要更新的数据对象
     */
    @Update(entity = AccountInfo.class)
    void updateJson(UpdateJson updateJson);

    /**
     * update LoginStatus
     *
     * @param data 需要更新的数据对象
     */
    @Update(entity = AccountInfo.class)
    void updateLoginStatus(UpdateLoginStatus data);

    /**
     * update device
     *
     * @param data 需要更新的数据对象
     */
    @Update(entity = AccountInfo.class)
    void updateDeviceId(UpdateDeviceId data);

    /**
     * update account info
     *
     * @param data 需要更新的数据对象
     */
    @Update(entity = AccountInfo.class)
    void updateAccountInfo(UpdateAccountInfo data);

    /**
     * update account name
     *
     * @param data 需要更新的数据对象
     */
    @Update(entity = AccountInfo.class)
    void updateAccountName(UpdateAccountName data);

    /**
     * update avatar
     *
     * @param data 需要更新的数据对象
     */
    @Update(entity = AccountInfo.class)
    void updateAvatar(UpdateAvatar data);

    /**
     * update user name
     *
     * @param data 需要更新的数据对象
     */
    @Update(entity = AccountInfo.class)
    void updateUserName(UpdateUserName data);

    /**
     * update token time
     *
     * @param data 需要更新的数据对象
     */
    @Update(entity = AccountInfo.class)
    void updateTokenTime(UpdateTokenTime data);

    /**
     * update primary token and ticket
     *
     * @param data 需要更新的数据对象
     */
    @Update(entity = AccountInfo.class)
    void updatePrimaryTokenAndTicket(UpdatePrimaryTokenAndTicket data);

    /**
     * update ssoId
     *
     * @param ssoid 用户主键
     * @param userTime 需要更新的时间
     * @param oldSsoid the ssoid of the row to update
     */
    @Query("UPDATE user_tb SET ssoid=:ssoid, userTime=:userTime WHERE ssoid=:oldSsoid")
    void updateSsoid(String ssoid, String userTime, String oldSsoid);

}
