package com.jalmevel.android.client.standard.view.activity;

/**
 * Four constants, whose ordinals run from 0 to 3 in the listed order.
 */
enum VenueSection {
    PLACE_INFO,
    PROGRAM_ITEMS,
    PROGRAM_INFO,
    HOT_DEALS
}
