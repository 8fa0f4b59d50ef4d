/*
 * Stores and loads rows of the News table through the RoomDatabase passed to the constructor.
 * Writing goes through an insertion adapter whose bind step maps each News field to a numbered
 * statement slot, turning nested objects and id lists into JSON text with NewsConverter, and each
 * batch runs in one transaction. Reading runs a pooled query, looks up column positions once, then
 * builds one News per cursor row, decoding the JSON columns with the matching NewsConverter
 * readers.
 */
package com.gartador.vot.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gartador.vot.model.News;

import java.util.ArrayList;
import java.util.List;

public final class NewsDao_Impl implements NewsDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfNews;

    public NewsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfNews = new EntityInsertionAdapter<News>(__db) {
            public String createQuery() {
                // The column order here fixes the slot numbers used in bind, from id in slot 1 to
                // category in slot 11. OR IGNORE makes SQLite skip, without error, any row that
                // breaks a key or uniqueness constraint, so inserting the same news again leaves
                // the stored copy unchanged.
                return "INSERT OR IGNORE INTO `News`(`id`,`date`,`dateGmt`,`modified`,`link`,`betterFeaturedImage`,`title`,`content`,`categories`,`tags`,`category`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, News value) {
                // Boxed number fields are checked for null so that a missing id or category is
                // stored as SQL NULL instead of failing on unboxing.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, (long)value.id);
                }

                if (value.date == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.date);
                }

                if (value.dateGmt == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.dateGmt);
                }

                if (value.modified == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.modified);
                }

                if (value.link == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.link);
                }

                // Gson writes a null image as the text "null", so the column holds that text
                // rather than SQL NULL, and NewsConverter.fromString reads it back as null.
                String _tmp = NewsConverter.fromBetterFeaturedImage(value.betterFeaturedImage);
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp);
                }

                String _tmp_1 = NewsConverter.fromTitle(value.title);
                if (_tmp_1 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp_1);
                }

                String _tmp_2 = NewsConverter.fromContent(value.content);
                if (_tmp_2 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp_2);
                }

                String _tmp_3 = NewsConverter.fromList(value.categories);
                if (_tmp_3 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp_3);
                }

                String _tmp_4 = NewsConverter.fromList(value.tags);
                if (_tmp_4 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp_4);
                }

                if (value.category == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, (long)value.category);
                }

            }
        };
    }

    public void insertAllNews(ArrayList<News> newsArrayList) {
        // If any row throws, setTransactionSuccessful is never reached and endTransaction rolls
        // back the whole batch. Rows skipped by OR IGNORE do not throw.
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfNews.insert(newsArrayList);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    public List<News> getNewsByCategory(int data) {
        // acquire takes a statement from a shared pool, sized here for one argument. The finally
        // block below must release it after closing the cursor.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM News WHERE category = ?", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, (long)data);
        Cursor _cursor = this.__db.query(_statement);

        try {
            // getColumnIndexOrThrow throws if the table lacks a column, so a schema mismatch fails
            // here before any row is read.
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            int _cursorIndexOfDateGmt = _cursor.getColumnIndexOrThrow("dateGmt");
            int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("modified");
            int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
            int _cursorIndexOfBetterFeaturedImage = _cursor.getColumnIndexOrThrow("betterFeaturedImage");
            int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            int _cursorIndexOfCategories = _cursor.getColumnIndexOrThrow("categories");
            int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
            int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
            // The list is sized to the row count. With no matching rows the loop never runs, and
            // the method returns an empty list rather than null.
            List<News> _result = new ArrayList<>(_cursor.getCount());

            while(_cursor.moveToNext()) {
                News _item = new News();
                // id and category go through isNull so that a stored NULL stays null instead of
                // being read as 0.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item.id = null;
                } else {
                    _item.id = _cursor.getInt(_cursorIndexOfId);
                }

                _item.date = _cursor.getString(_cursorIndexOfDate);
                _item.dateGmt = _cursor.getString(_cursorIndexOfDateGmt);
                _item.modified = _cursor.getString(_cursorIndexOfModified);
                _item.link = _cursor.getString(_cursorIndexOfLink);
                String _tmp = _cursor.getString(_cursorIndexOfBetterFeaturedImage);
                // A SQL NULL arrives here as a null string, which Gson also returns as null.
                _item.betterFeaturedImage = NewsConverter.fromString(_tmp);
                String _tmp_1 = _cursor.getString(_cursorIndexOfTitle);
                _item.title = NewsConverter.titlefromString(_tmp_1);
                String _tmp_2 = _cursor.getString(_cursorIndexOfContent);
                _item.content = NewsConverter.contentfromString(_tmp_2);
                String _tmp_3 = _cursor.getString(_cursorIndexOfCategories);
                _item.categories = NewsConverter.categoryListfromString(_tmp_3);
                String _tmp_4 = _cursor.getString(_cursorIndexOfTags);
                // Tags are stored in the same JSON list format as categories, so the same reader
                // decodes them.
                _item.tags = NewsConverter.categoryListfromString(_tmp_4);
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _item.category = null;
                } else {
                    _item.category = _cursor.getInt(_cursorIndexOfCategory);
                }

                _result.add(_item);
            }

            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
