package com.heytap.usercenter.accountsdk.agent;

import android.database.Cursor;

import com.jalrovik.log.Logger2;
import com.jalrovik.account.AccountAgentBase;
import com.heytap.usercenter.accountsdk.model.IpcAccountEntity;
import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class AccountAgentV420 extends AccountAgentBase {
    public static final String TAG = "AccountAgentV420";
    private static final String SHOW_USERNAME = "showUserName";
    private static final String SHOW_IS_NEED_2_BIND = "isNeed2Bind";
    private static final String SHOW_IS_NAME_MODIFIED = "isNameModified";
    private static final String SSOID = "ssoid";

    private static final String[] NEW_COLUMNS = {
            SHOW_USERNAME,
            SHOW_IS_NEED_2_BIND,
            SHOW_IS_NAME_MODIFIED,
            SSOID
    };

    /**
     * Sized to hold both lists, so the constructor fills every slot exactly once.
     */
    public final String[] queryFields = new String[ACCOUNT_PROJECTION.length + NEW_COLUMNS.length];

    public AccountAgentV420() {
        // Base projection columns first, then the extra columns of this version
        int count = 0;
        for (String item : ACCOUNT_PROJECTION) {
            queryFields[count++] = item;
        }

        for (String item : NEW_COLUMNS) {
            queryFields[count++] = item;
        }
    }

    @Override
    public String[] queryProjection() {
        return queryFields;
    }

    @Override
    public String queryAccountCondition() {
        // Only rows where the first two base columns are both set match, giving "(x is not null)
        // AND (y is not null)".
        return String.format("%s AND %s",
                String.format("(%s is not null)", ACCOUNT_PROJECTION[0]),
                String.format("(%s is not null)", ACCOUNT_PROJECTION[1])
        );
    }

    @Override
    public IpcAccountEntity constructByCursor(Cursor c) {
        // A null or empty cursor yields null, and when there are several rows only the first is
        // read.
        if (c != null && c.getCount() >= 1) {
            c.moveToFirst();

            IpcAccountEntity entity = new IpcAccountEntity();
            entity.accountName = (c.getString(c.getColumnIndex(queryFields[0])));
            entity.authToken = (c.getString(c.getColumnIndex(queryFields[1])));

            // If any of these extra columns fails to read, the later ones keep their defaults and
            // the entity is still returned with the name and token.
            try {
                // Indexes 2 to 5 line up with NEW_COLUMNS only when the base projection holds
                // exactly two columns, since queryFields lists the base columns first.
                entity.showUserName = c.getString(c.getColumnIndex(queryFields[2]));
                // Only the value 1 counts as true, so 0 or any other number gives false.
                entity.isNeed2Bind = c.getInt(c.getColumnIndex(queryFields[3])) == 1;
                entity.isNameModified = c.getInt(c.getColumnIndex(queryFields[4])) == 1;
                entity.ssoid = c.getString(c.getColumnIndex(queryFields[5]));
            } catch (Exception e) {
                Logger2.e("userCenterIpc", name() + " constructByCursor err = " + e.getMessage());
            }
            return entity;
        }
        return null;
    }

    @Override
    public String name() {
        return TAG;
    }
}
