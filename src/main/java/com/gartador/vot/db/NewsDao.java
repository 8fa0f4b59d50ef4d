/*
 * Declares news storage: a batch insert that skips rows conflicting with stored ones, and a lookup
 * of all rows with a given category value.
 */
package com.gartador.vot.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.gartador.vot.model.News;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface NewsDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertAllNews(ArrayList<News> newsArrayList);

    @Query("SELECT * FROM News WHERE category = :data")
    List<News> getNewsByCategory(int data);

}
