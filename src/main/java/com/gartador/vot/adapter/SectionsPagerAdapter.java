package com.gartador.vot.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.gartador.vot.fragment.ChineseSectionFragment;
import com.gartador.vot.fragment.HomepageFragment;
import com.gartador.vot.fragment.RadioTabFragment;
import com.gartador.vot.fragment.TibetanNewsFragment;
import com.gartador.vot.fragment.VideoFragment;

/**
 * The sections of the home screen, in the order of their titles.
 */
public class SectionsPagerAdapter extends SmartFragmentStatePagerAdapter {
    private String[] sectionTitles;

    public SectionsPagerAdapter(FragmentManager fragmentManager, String[] sectionTitles) {
        super(fragmentManager);
        this.sectionTitles = sectionTitles;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new HomepageFragment();
            case 1:
                return new TibetanNewsFragment();
            case 2:
                return new RadioTabFragment();
            case 3:
                return new VideoFragment();
            default:
                return new ChineseSectionFragment();
        }
    }

    @Override
    public int getCount() {
        return sectionTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return sectionTitles[position];
    }
}
