package com.platform.usercenter.account.storage.dao;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.room.Room;

import com.platform.account.db.AcUserCenterDataBase;
import com.platform.usercenter.account.storage.table.AccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountDaoTest {

    private static AccountInfo account(String ssoid) {
        return new AccountInfo(ssoid, "p", "r", "u", "CN", 0, 0, 0L, "", "", "a", "1", "1", "t", "");
    }

    @Test
    public void updateSsoidRenamesOnlyTheCachedAccount() {
        AcUserCenterDataBase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(),
                AcUserCenterDataBase.class).allowMainThreadQueries().build();
        AccountDao dao = new AccountDao_Impl(db);
        dao.insertAccount(account("1001"));
        dao.insertAccount(account("1002"));
        dao.updateSsoid("1003", "t", "1001");
        assertNotNull(dao.syncQueryInfoById("1003"));
        assertNotNull(dao.syncQueryInfoById("1002"));
        assertNull(dao.syncQueryInfoById("1001"));
        db.close();
    }
}
