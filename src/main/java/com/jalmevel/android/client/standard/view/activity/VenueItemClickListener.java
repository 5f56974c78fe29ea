package com.jalmevel.android.client.standard.view.activity;

import android.content.Context;
import android.view.View;

import java.util.Date;

import app.loyalty.BusinessVenue;

/**
 * Click listener that captures a venue activity, program id, index, business venue, date and title
 * when it is created. On click it reads the venue's verified flag and name, then asks the activity
 * to show its confirmation dialog with all of these values. The activity is passed both as its own
 * context source and as an argument to the dialog call.
 */
public final class VenueItemClickListener implements View.OnClickListener {
    public final VenueActivity venue;
    public final int programId;
    public final int index;
    public final BusinessVenue venueInfo;
    public final Date date;
    public final String title;

    public VenueItemClickListener(VenueActivity venueActivity, int programId, int index, BusinessVenue businessVenue, Date date, String string) {
        venue = venueActivity;
        this.programId = programId;
        this.index = index;
        venueInfo = businessVenue;
        this.date = date;
        this.title = string;
    }

    @Override
    public final void onClick(View view) {
        int programId = this.programId;
        int index = this.index;
        Date date = this.date;
        String string = this.title;
        VenueActivity venueActivity = this.venue;
        // The dialog receives the application context, not the activity itself.
        Context context = venueActivity.getApplicationContext();
        BusinessVenue businessVenue = this.venueInfo;
        // The verified flag and the venue name are read from the venue at click time, so the venue
        // and its inner venue must not be null.
        boolean verified = businessVenue.isVerified();
        String name = businessVenue.getVenue().getName();
        // The argument order is context, program id, index, activity, verified flag, venue name,
        // date, title.
        venueActivity.showConfirmDialog(context, programId, index, venueActivity, verified, name, date, string);
    }
}
