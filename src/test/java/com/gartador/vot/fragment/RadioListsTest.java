package com.gartador.vot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gartador.vot.R;
import com.gartador.vot.StandInTest;
import com.gartador.vot.Wait;
import com.gartador.vot.application.VoTApplication;
import com.gartador.vot.model.Radio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RadioListsTest extends StandInTest {
    private void showsAndStores(Fragment fragment, String category, String language, String newest, int more) throws Exception {
        AppCompatActivity activity = Wait.host(AppCompatActivity.class, fragment);
        RecyclerView list = activity.findViewById(R.id.radioRecycleView);
        Wait.until(() -> Wait.rows(list) == 31);
        List<String> asked = standIns.requestsTo("/posts");
        assertTrue(asked.get(asked.size() - 1).contains("categories=" + category));
        assertEquals(newest, ((TextView) Wait.row(list, 0).findViewById(R.id.radioTitleTextView)).getText().toString());
        List<Radio> stored = Wait.offMain(() -> VoTApplication.getAppDatabase(activity).radioModel().getRadioByCategory(language));
        assertEquals(30, stored.size());

        Wait.scrollToEnd(list);
        Wait.until(() -> Wait.rows(list) == 31 + more);
        assertTrue(standIns.requestsTo("/posts").get(asked.size()).contains("offset=30"));
    }

    @Test
    public void tibetanAndChineseRadioListsAreStoredShownAndPaged() throws Exception {
        showsAndStores(new TibetanRadioFragment(), "19", "bo", "རླུང་འཕྲིན། 35", 6);
        showsAndStores(new ChineseRadioFragment(), "7674", "ch", "中文廣播 35", 5);
    }
}
