/*
 * Supplies a swipeable pager with one NewsDetailFragment per News entry, passing each fragment the
 * selected language and using the entry's rendered title as the page title. The list is held as
 * passed, and because getItemPosition always answers POSITION_NONE, a notifyDataSetChanged call
 * rebuilds the pages from the list's current contents.
 */
package com.gartador.vot.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.gartador.vot.fragment.NewsDetailFragment;
import com.gartador.vot.model.News;

import java.util.ArrayList;

public class MyPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<News> newsArrayList;
    private String selectedLanguage;

    public MyPagerAdapter(FragmentManager fm, ArrayList<News> newsArrayList, String selectedLanguage) {
        super(fm);
        this.newsArrayList = newsArrayList;
        this.selectedLanguage = selectedLanguage;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return newsArrayList.get(position).getTitle().getRendered();
    }

    @Override
    public int getCount() {
        return newsArrayList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return NewsDetailFragment.newInstance(newsArrayList.get(position), selectedLanguage);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as removed, so after a data change the pager
        // recreates it instead of keeping a fragment built for an older entry.
        return POSITION_NONE;
    }
}
