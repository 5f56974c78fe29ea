/*
 * Supplies the venue screen's tab pages and keeps each fragment it creates so the activity can
 * reach it by section. The tab list is fixed in the constructor: place info and program items
 * always, then program info and hot deals when their flags are set. getItem fills a parallel
 * fragment array at the same index, and getFragment and indexOf map a section back to that index.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.loyalty.BusinessVenue;
import app.ui2.ItemsFragment;
import app.ui2.OfferDetailsFragment;
import app.ui2.VenueListFragment;

import com.jalmevel.android.client.standard.R;
import com.jalmevel.android.common.clients.view.fragment.VenuePlaceInfoFragment;

import java.util.ArrayList;

final class VenueTabsAdapter extends FragmentPagerAdapter {

    /**
     * Raw list of VenueSection values in tab order; its indices are both the pager positions and
     * the fragments array indices.
     */
    private final ArrayList tabs = new ArrayList();
    final VenueActivity activity;
    private final BusinessVenue venue;

    VenueTabsAdapter(VenueActivity activity,
            FragmentManager fragmentManager, BusinessVenue venue,
            boolean showInfoTab, boolean showDealsTab) {
        super(fragmentManager);
        this.activity = activity;
        this.venue = venue;

        tabs.add(VenueSection.PLACE_INFO);
        tabs.add(VenueSection.PROGRAM_ITEMS);
        if (showInfoTab) {
            tabs.add(VenueSection.PROGRAM_INFO);
        }
        if (showDealsTab) {
            tabs.add(VenueSection.HOT_DEALS);
        }

        // Sized once to the tab count; an entry stays null until getItem creates the fragment for
        // that position.
        fragments = new Fragment[tabs.size()];
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // For example, with both flags off the list is PLACE_INFO, PROGRAM_ITEMS, so position 1
        // gets the program title; an unmatched section falls through to an empty title.
        switch ((VenueSection)tabs.get(position)) {
            case PROGRAM_ITEMS:
                return activity.getString(R.string.title_venue_tab_program);
            case PROGRAM_INFO:
                return activity.getString(R.string.title_venue_tab_info);
            case HOT_DEALS:
                return activity.getString(R.string.title_venue_tab_deals);
            case PLACE_INFO:
                return activity.getString(R.string.title_venue_tab_place_info);
        }
        return "";
    }


    @Override
    public Fragment getItem(int position) {
        // Positions past the last tab get null instead of an index error on the list.
        if (position >= getCount()) {
            return null;
        }

        switch ((VenueSection)tabs.get(position)) {
            case PLACE_INFO:
                VenuePlaceInfoFragment fragment = new VenuePlaceInfoFragment();
                fragment.setVenue(venue);
                fragment.useMapActivity();
                fragment.hideActionButtons();
                fragments[position] = fragment;
                break;
            case PROGRAM_ITEMS:
                fragments[position] = new OfferDetailsFragment();
                break;
            case PROGRAM_INFO:
                fragments[position] = new ItemsFragment();
                break;
            case HOT_DEALS:
                Fragment dealsFragment = new VenueListFragment();
                Bundle fragmentArguments = new Bundle();
                fragmentArguments.putParcelable("EXTRA_TAG_VENUE", venue);
                dealsFragment.setArguments(fragmentArguments);
                fragments[position] = dealsFragment;
        }
        return fragments[position];
    }

    Fragment getFragment(VenueSection section) {
        int index = indexOf(section);
        // Returns null both for a section not in this adapter and for one whose fragment getItem
        // has not yet created.
        return index == -1 ? null : fragments[index];
    }

    int indexOf(VenueSection section) {
        for (int i = 0; i < tabs.size(); i++) {
            // VenueSection is switched on by constant name, so it is an enum and identity
            // comparison finds the match; the first match wins and -1 means absent.
            if (tabs.get(i) == section) {
                return i;
            }
        }
        return -1;
    }

    // region Fields
    private final Fragment[] fragments;
    // endregion
}
