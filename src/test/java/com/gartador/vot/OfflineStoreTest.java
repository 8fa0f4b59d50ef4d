/*
 * Exercises the Room store. It writes news and radio in two batches with overlapping ids and reads
 * them back by category and by language. The assertions show that a second insert with an existing
 * id leaves the stored row as it was. They also show that the row with id 1 comes before id 2 even
 * though it was inserted later.
 */
package com.gartador.vot;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.gartador.vot.application.VoTApplication;
import com.gartador.vot.db.AppDatabase;
import com.gartador.vot.model.News;
import com.gartador.vot.model.Radio;
import com.gartador.vot.model.Title;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OfflineStoreTest {

    /**
     * Builds a news whose category field also appears first in its categories list, with 71 added
     * in every call. Tags is an empty list, not null.
     */
    private static News news(int id, int category, String title) {
        News news = new News();
        news.id = id;
        news.title = new Title();
        news.title.setRendered(title);
        news.categories = Arrays.asList(category, 71);
        news.tags = new ArrayList<>();
        news.setCategory(category);
        return news;
    }

    /**
     * Builds a radio with only id, date and language set.
     */
    private static Radio radio(int id, String language) {
        Radio radio = new Radio();
        radio.setId(id);
        radio.setDate("2019-03-07T10:00:00");
        radio.setLanguage(language);
        return radio;
    }

    @Test
    public void newsAndRadioAreStoredIgnoringConflictsAndReadByCategoryAndLanguage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppDatabase db = VoTApplication.getAppDatabase(app);

        List<News> tibetan = Wait.offMain(() -> {
            db.newsModel().insertAllNews(new ArrayList<>(Arrays.asList(news(2, 3, "first"), news(5, 6, "chinese"))));
            // Id 2 comes again with the title "changed". The later check that its title is still
            // "first" shows the conflicting insert was ignored.
            db.newsModel().insertAllNews(new ArrayList<>(Arrays.asList(news(2, 3, "changed"), news(1, 3, "older"))));
            return db.newsModel().getNewsByCategory(3);
        });
        // Only ids 1 and 2 were stored with category 3, and id 5, stored with category 6, is left
        // out.
        assertEquals(2, tibetan.size());
        assertEquals(Integer.valueOf(1), tibetan.get(0).id);
        News first = tibetan.get(1);
        assertEquals("first", first.getTitle().getRendered());
        // The categories list comes back from the store unchanged, and so does the separate
        // category field.
        assertEquals(Arrays.asList(3, 71), first.getCategories());
        assertEquals(Integer.valueOf(3), first.category);

        List<Radio> chinese = Wait.offMain(() -> {
            db.radioModel().insertAllRadio(new ArrayList<>(Arrays.asList(radio(7, "bo"), radio(8, "ch"))));
            // Id 8 comes again, now as "bo". The "ch" query still returns it, so this insert was
            // ignored as well.
            db.radioModel().insertAllRadio(new ArrayList<>(Arrays.asList(radio(8, "bo"))));
            return db.radioModel().getRadioByLanguage("ch");
        });
        assertEquals(1, chinese.size());
        assertEquals(8, chinese.get(0).getId());
        assertEquals("2019-03-07T10:00:00", chinese.get(0).getDate());
    }
}
