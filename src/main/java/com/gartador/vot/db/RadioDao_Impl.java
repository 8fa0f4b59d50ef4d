/*
 * Stores and loads rows of the Radio table through the given RoomDatabase, reusing NewsConverter
 * for the title and content columns. The insertion adapter binds each Radio to a seven-slot INSERT
 * OR IGNORE statement, with one transaction per batch. The reader runs a pooled query and builds
 * one Radio per cursor row.
 */
package com.gartador.vot.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gartador.vot.model.Radio;

import java.util.ArrayList;
import java.util.List;

public final class RadioDao_Impl implements RadioDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfRadio;

    public RadioDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRadio = new EntityInsertionAdapter<Radio>(__db) {
            public String createQuery() {
                return "INSERT OR IGNORE INTO `Radio`(`id`,`date`,`title`,`content`,`radioUrl`,`newsRadioUrl`,`language`) VALUES (?,?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, Radio value) {
                // The id is bound straight from getId() as a number. Every other slot is checked
                // for null first.
                stmt.bindLong(1, (long)value.getId());
                if (value.date == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.date);
                }

                // Title and content use the same JSON format as in the News table, so the same
                // writers and readers serve both tables.
                String _tmp = NewsConverter.fromTitle(value.title);
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }

                String _tmp_1 = NewsConverter.fromContent(value.content);
                if (_tmp_1 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp_1);
                }

                if (value.radioUrl == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.radioUrl);
                }

                if (value.newsRadioUrl == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.newsRadioUrl);
                }

                if (value.language == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.language);
                }

            }
        };
    }

    /**
     * An exception from any row rolls back the whole batch, while rows skipped by OR IGNORE leave
     * the rest of the batch in place.
     */
    public void insertAllRadio(ArrayList<Radio> radioArrayList) {
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfRadio.insert(radioArrayList);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    public List<Radio> getRadioByLanguage(String data) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Radio WHERE language = ?", 1);
        int _argIndex = 1;
        // A null language is bound as SQL NULL. Because language = NULL is never true in SQL, such
        // a call returns an empty list.
        if (data == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, data);
        }

        Cursor _cursor = this.__db.query(_statement);

        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            int _cursorIndexOfRadioUrl = _cursor.getColumnIndexOrThrow("radioUrl");
            int _cursorIndexOfNewsRadioUrl = _cursor.getColumnIndexOrThrow("newsRadioUrl");
            int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("language");
            List<Radio> _result = new ArrayList<>(_cursor.getCount());

            while(_cursor.moveToNext()) {
                Radio _item = new Radio();
                // The id is read with getInt and set through setId with no null check, the same
                // way bind writes it.
                int _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                _item.date = _cursor.getString(_cursorIndexOfDate);
                String _tmp = _cursor.getString(_cursorIndexOfTitle);
                _item.title = NewsConverter.titlefromString(_tmp);
                String _tmp_1 = _cursor.getString(_cursorIndexOfContent);
                _item.content = NewsConverter.contentfromString(_tmp_1);
                _item.radioUrl = _cursor.getString(_cursorIndexOfRadioUrl);
                _item.newsRadioUrl = _cursor.getString(_cursorIndexOfNewsRadioUrl);
                _item.language = _cursor.getString(_cursorIndexOfLanguage);
                _result.add(_item);
            }

            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
