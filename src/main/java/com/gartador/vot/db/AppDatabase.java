package com.gartador.vot.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.gartador.vot.model.News;
import com.gartador.vot.model.Radio;

/**
 * The offline store of news and radio.
 */
@Database(entities = {News.class, Radio.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract NewsDao newsModel();

    public abstract RadioDao radioModel();
}
