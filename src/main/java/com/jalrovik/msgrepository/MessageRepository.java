package com.jalrovik.msgrepository;

import android.content.Context;

import com.jalrovik.db.MessageBoxDbHelper;
import com.platform.usercenter.msgbox.entity.MessageEntity;

import java.util.List;

/**
 * Read side of the message box: the stored messages, newest first.
 */
public final class MessageRepository {

    private final Context context;

    private MessageRepository(Context context) {
        this.context = context.getApplicationContext();
    }

    public static MessageRepository getInstance(Context context) {
        return new MessageRepository(context);
    }

    public List<MessageEntity> getAll() {
        return MessageBoxDbHelper.getInstance(context).queryAll();
    }

    /** The newest message, or null when the box is empty. */
    public MessageEntity getLatest() {
        List<MessageEntity> all = getAll();
        return all.isEmpty() ? null : all.get(0);
    }
}
