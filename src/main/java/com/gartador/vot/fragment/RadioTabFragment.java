/*
 * Hosts a tabbed pager: onCreateView inflates the layout, gives the ViewPager a
 * RadioTabPagerAdapter, then binds the TabLayout to the pager so its tabs are built from the
 * adapter and follow page swipes.
 */
package com.gartador.vot.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gartador.vot.R;
import com.gartador.vot.adapter.RadioTabPagerAdapter;
import com.google.android.material.tabs.TabLayout;

public class RadioTabFragment extends Fragment {

    private RadioTabPagerAdapter radioTabPagerAdapter;
    private ViewPager radioViewPager;
    private TabLayout radioTabLayout;

    public RadioTabFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_radio_tab, container, false);
        radioViewPager = view.findViewById(R.id.radioViewpager);
        radioTabLayout = view.findViewById(R.id.radioTabLayout);
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        radioTabPagerAdapter = new RadioTabPagerAdapter(getChildFragmentManager());
        radioViewPager.setAdapter(radioTabPagerAdapter);

        radioTabLayout.setupWithViewPager(radioViewPager);
        return view;
    }
}
