package com.gartador.vot.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Base pager that lets callers reach the fragments currently alive by their position.
 */
public abstract class SmartFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    // Sparse array to keep track of registered fragments in memory
    private SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

    // Constructor of the class
    public SmartFragmentStatePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    // Register the fragment when the item is instantiated
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Stores whatever the superclass returns, which may be a restored fragment rather than a
        // fresh getItem result.
        registeredFragments.put(position, fragment);
        return fragment;
    }


    // Unregister when the item is inactive
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before the superclass destroys it, so lookups never hand out a page being torn
        // down.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }


    // Returns the fragment for the position (if instantiated)
    public Fragment getRegisteredFragment(int position) {
        // Null for any position not currently instantiated.
        return registeredFragments.get(position);
    }
}
