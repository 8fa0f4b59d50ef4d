/*
 * Provides a two-tab pager. Position 0 builds a TibetanRadioFragment and position 1 a
 * ChineseRadioFragment, and each tab title comes from tabsName at the same index.
 * FragmentPagerAdapter keeps each created fragment in the FragmentManager, so getItem runs only
 * when a tab's fragment does not exist yet.
 */
package com.gartador.vot.adapter;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.gartador.vot.fragment.ChineseRadioFragment;
import com.gartador.vot.fragment.TibetanRadioFragment;

public class RadioTabPagerAdapter extends FragmentPagerAdapter {
    private String[] tabsName = {"\u0f56\u0f7c\u0f51\u0f0b\u0f66\u0f90\u0f51\u0f0b\u0f66\u0fa1\u0f7a\u0f0b\u0f5a\u0f53\u0f0d",
            "\u4e2d\u6587\u97f3\u983b"};

    private final String TAG = "RadioTabPagerAdapter";

    public RadioTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Log.i(TAG, "Position="+position);
        switch (position) {
            case 0:
                return new TibetanRadioFragment();
            case 1:
                return new ChineseRadioFragment();
        }
        return null;
    }


    @Override
    public int getCount() {
        // The tab count follows the title array, so the titles and the switch in getItem must grow
        // together.
        return tabsName.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabsName[position];
    }
}
