package com.gartador.vot.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

/**
 * Written by hand in the style of the generated DAO classes, since Room's processor would generate
 * those a second time. The tables hold the columns that NewsDao_Impl and RadioDao_Impl bind.
 */
public final class AppDatabase_Impl extends AppDatabase {
    private volatile NewsDao _newsDao;
    private volatile RadioDao _radioDao;

    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `News` (`id` INTEGER, `date` TEXT, `dateGmt` TEXT, `modified` TEXT, `link` TEXT, `betterFeaturedImage` TEXT, `title` TEXT, `content` TEXT, `categories` TEXT, `tags` TEXT, `category` INTEGER, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Radio` (`id` INTEGER NOT NULL, `date` TEXT, `title` TEXT, `content` TEXT, `radioUrl` TEXT, `newsRadioUrl` TEXT, `language` TEXT, PRIMARY KEY(`id`))");
            }

            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `News`");
                _db.execSQL("DROP TABLE IF EXISTS `Radio`");
            }

            protected void onCreate(SupportSQLiteDatabase _db) {
            }

            public void onOpen(SupportSQLiteDatabase _db) {
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
            }

            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "vot-1", "vot-1");
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "News", "Radio");
    }

    public void clearAllTables() {
        this.assertNotMainThread();
        SupportSQLiteDatabase _db = this.getOpenHelper().getWritableDatabase();
        this.beginTransaction();

        try {
            _db.execSQL("DELETE FROM `News`");
            _db.execSQL("DELETE FROM `Radio`");
            this.setTransactionSuccessful();
        } finally {
            this.endTransaction();
        }
    }

    public synchronized NewsDao newsModel() {
        if (this._newsDao == null) {
            this._newsDao = new NewsDao_Impl(this);
        }
        return this._newsDao;
    }

    public synchronized RadioDao radioModel() {
        if (this._radioDao == null) {
            this._radioDao = new RadioDao_Impl(this);
        }
        return this._radioDao;
    }
}
