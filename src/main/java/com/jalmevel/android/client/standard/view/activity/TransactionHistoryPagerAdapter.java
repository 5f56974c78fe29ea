/*
 * Page adapter for the transaction history pager. Page 0 is a PagedListFragment, and page 1, a
 * CashbackTotalsFragment, exists only when cashback totals are requested. Each fragment is created
 * on first request and cached in an array sized to the page count, so later requests for a
 * position return the same instance. Page titles come from the activity's string resources.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jalmevel.android.common.clients.view.fragment.CashbackTotalsFragment;

import app.list2.PagedListFragment;

final class TransactionHistoryPagerAdapter extends FragmentPagerAdapter {
    final TransactionHistoryActivity activity;
    private final Fragment[] fragments;
    private final int pageCount;

    TransactionHistoryPagerAdapter(TransactionHistoryActivity transactionHistoryActivity, FragmentManager fragmentManager, boolean withCashbackTotals) {
        super(fragmentManager);
        activity = transactionHistoryActivity;
        // For example, withCashbackTotals false gives one page, and getItem(1) then returns null.
        pageCount = withCashbackTotals ? 2 : 1;
        fragments = new Fragment[pageCount];
    }

    @Override
    public final int getCount() {
        return this.pageCount;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        Context context = this.activity;
        // Positions other than 0 and 1 get an empty title.
        if (position == 0) {
            return context.getString(2131820788);
        } else if (position == 1) {
            return context.getString(2131821044);
        } else {
            return "";
        }
    }

    @Override
    public final Fragment getItem(int position) {
        // Positions at or past the page count return null. A negative position reaches the array
        // and throws.
        if (position >= this.pageCount) {
            return null;
        }
        Fragment[] fragment = this.fragments;
        // Only an empty slot gets a new fragment, so instances persist while this adapter lives.
        if (fragment[position] == null) {
            if (position == 0) {
                fragment[position] = new PagedListFragment();
            } else if (position == 1) {
                fragment[position] = new CashbackTotalsFragment();
            }
        }
        return fragment[position];
    }
}
