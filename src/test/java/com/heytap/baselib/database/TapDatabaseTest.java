package com.heytap.baselib.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import com.heytap.baselib.database.annotation.DbEntity;
import com.heytap.baselib.database.annotation.DbFiled;
import com.heytap.baselib.database.param.QueryParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.Arrays;
import java.util.List;

/** TapDatabase: tables made from annotated classes; rows are inserted, replaced, queried, updated and deleted. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TapDatabaseTest {

    @DbEntity(tableName = "note")
    public static class Note {
        @DbFiled(isUnique = true)
        public String name;
        @DbFiled(dbColumnName = "body")
        public String text;

        public Note() {
        }

        Note(String name, String text) {
            this.name = name;
            this.text = text;
        }
    }

    @DbEntity(tableName = "card")
    public static class Card {
        @DbFiled
        public String title;

        public Card() {
        }
    }

    /** Card at version 2: a unique column is added. */
    @DbEntity(tableName = "card")
    public static class CardV2 {
        @DbFiled
        public String title;
        @DbFiled(isUnique = true, addedVersion = 2)
        public String code;

        public CardV2() {
        }

        CardV2(String title, String code) {
            this.title = title;
            this.code = code;
        }
    }

    private TapDatabase db;

    @Before
    public void open() {
        db = new TapDatabase(RuntimeEnvironment.getApplication(), new DbConfig("notes.db", 1, new Class<?>[]{Note.class}));
    }

    @After
    public void close() {
        db.close();
    }

    private List<Note> byName(String name) {
        return db.query(new QueryParam(false, null, "name = ?", new String[]{name}, null, null, null, null), Note.class);
    }

    @Test
    public void rowsAreStoredReplacedOrKeptByTheUniqueColumn() {
        db.insert(Arrays.asList(new Note("a", "first"), new Note("b", "second")), ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT);
        assertEquals(2, db.count2(Note.class, "1 = 1"));

        db.insert(Arrays.asList(new Note("a", "ignored")), ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT);
        assertEquals("first", byName("a").get(0).text);
        db.insert(Arrays.asList(new Note("a", "replaced")), ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT);
        assertEquals("replaced", byName("a").get(0).text);
        assertEquals(2, db.count2(Note.class, "1 = 1"));

        ContentValues values = new ContentValues();
        values.put("body", "edited");
        db.update(values, "name = 'b'", Note.class);
        assertEquals("edited", byName("b").get(0).text);

        assertEquals(1, db.delete(Note.class, "name = 'a'"));
        assertEquals(0, byName("a").size());
        assertEquals(1, db.count2(Note.class, "1 = 1"));
    }

    @Test
    public void anUpgradeAddsAUniqueColumnToATableWithRows() {
        Card card = new Card();
        card.title = "old";
        TapDatabase v1 = new TapDatabase(RuntimeEnvironment.getApplication(), new DbConfig("cards.db", 1, new Class<?>[]{Card.class}));
        v1.insert(Arrays.asList(card, card), ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT);
        v1.close();

        TapDatabase v2 = new TapDatabase(RuntimeEnvironment.getApplication(), new DbConfig("cards.db", 2, new Class<?>[]{CardV2.class}));
        v2.insert(Arrays.asList(new CardV2("a", "x"), new CardV2("b", "x")), ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT);
        assertEquals(1, v2.count2(CardV2.class, "code = 'x'"));
        assertEquals(3, v2.count2(CardV2.class, "1 = 1"));
        v2.close();
    }

    @Test
    public void aTransactionIsKeptOnlyWhenItsCallbackSaysSo() {
        db.doTransaction(tx -> {
            tx.insert(Arrays.asList(new Note("c", "dropped")), ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT);
            return false;
        });
        assertEquals(0, db.count2(Note.class, "1 = 1"));
        db.doTransaction(tx -> {
            tx.insert(Arrays.asList(new Note("c", "kept")), ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT);
            return true;
        });
        assertEquals("kept", byName("c").get(0).text);
    }

    @Test
    public void aTransactionWithAFailingStatementKeepsNothing() {
        db.transaction(scope -> {
            scope.insert(Arrays.asList(new Note("d", "dropped")), ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT);
            scope.execSql("insert into no_such_table values (1)");
        });
        assertEquals(0, db.count2(Note.class, "1 = 1"));
    }
}
