/*
 * Declares radio storage: a batch insert that skips rows conflicting with stored ones, and a
 * lookup of all rows with a given language text.
 */
package com.gartador.vot.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.gartador.vot.model.Radio;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface RadioDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertAllRadio(ArrayList<Radio> radioArrayList);

    @Query("SELECT * FROM Radio WHERE language = :data")
    List<Radio> getRadioByLanguage(String data);
}
