/*
 * Shows a venue's details: name, phone, website, map and direction buttons, and a photo grid. The
 * caller configures the fragment through hideActionButtons, useMapActivity, setHasDirections and
 * setVenue. onActivityCreated reads those settings, hides the action buttons if asked and builds
 * the VenuePlaceInfoBinder, which then fills the screen through the show methods here. Each show
 * method finds its views through getView, so it can run only while the view exists.
 */
package com.jalmevel.android.common.clients.view.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalmevel.android.client.standard.view.activity.MapActivity;

import java.util.ArrayList;

import app.widget.GridSpacingDecoration;
import app.loyalty.BusinessVenue;
import app.account.VenuePlaceInfoBinder;
import app.util.HtmlUtils;
import app.view.VenuePlaceInfoView;

/**
 * Merchant details.
 */
public class VenuePlaceInfoFragment
    extends Fragment
    implements VenuePlaceInfoView {

  public static final int DEFAULT_VALUE = 0;

  private ThumbnailAdapter adapter;

  /**
   * These settings are read only in onActivityCreated, so the setters must be called before it
   * runs; later changes do not reach the binder.
   */
  private boolean hideButtons;
  /**
   * Stays null unless useMapActivity is called, and the binder receives it as it is.
   */
  private Class mapActivityClass;
  VenuePlaceInfoBinder presenter;
  private boolean hasDirections;
  private BusinessVenue venue;

  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    View rootView =
        inflater.inflate(2131492982,
            container, false);

    return rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The two views are hidden before the binder is built, so they are already gone when it starts
    // filling data.
    if (hideButtons) {
      getView().findViewById(2131297035).setVisibility(View.GONE);
      getView().findViewById(2131297036).setVisibility(View.GONE);
    }
    try {
      presenter = new VenuePlaceInfoBinder(
          VenuePlaceInfoFragment.this,
          getContext(), venue,
          mapActivityClass,
          hasDirections);
    } catch (Exception e) {
      e.printStackTrace();
      // A binder failure finishes the hosting activity.
      getActivity().finish();
    }
  }

  public void hideActionButtons() {
    hideButtons = true;
  }

  public void useMapActivity() {
    mapActivityClass = MapActivity.class;
  }

  public void setHasDirections(boolean hasDirections) {
    this.hasDirections = hasDirections;
  }

  public void setVenue(BusinessVenue merchantPlace) {
    this.venue = merchantPlace;
  }

  public void showMapLink(Uri mapLink) {
    View mapLinkButton = getView().findViewById(2131297032);
    mapLinkButton.setVisibility(View.VISIBLE);
    mapLinkButton.setOnClickListener(new OpenUriClickListener(this,  mapLink));
  }

  public void showPhotos(ArrayList icons, int numColumns) {
    RecyclerView view = (RecyclerView) getView().findViewById(2131297034);
    // The thumbnail grid gets a fixed size and a high-quality drawing cache.
    view.setHasFixedSize(true);

    view.setDrawingCacheEnabled(true);
    view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

    // Adapter creation and cache sizing share one try. If either throws, the grid still gets its
    // spacing and layout manager below but may have no adapter.
    try {
      // specify the adapter
      adapter = new ThumbnailAdapter(getContext(), icons);
      view.setAdapter(adapter);

      // HtmlUtils.calculateCacheSize computes the cache size from the context, the thumbnail width
      // and the value 20.
      view.setItemViewCacheSize(
          HtmlUtils.calculateCacheSize(getContext(),
              adapter.getThumbnailSize().getWidth(), 20));
    } catch (Exception e) {
      e.printStackTrace();
    }

    view.addItemDecoration(
        new GridSpacingDecoration(getContext(), 2131165580));

    // use a staggered grid layout manager
    view.setLayoutManager(new StaggeredGridLayoutManager(numColumns, StaggeredGridLayoutManager.VERTICAL));
  }

  public void showVenueDetails(BusinessVenue venue) {
    TextView businessNameLabel =
        getView().findViewById(2131297040);
    businessNameLabel.setText(venue.getBusinessName());

    // Example: a venue with a latitude but no longitude takes this branch. One view is shown and
    // another is made invisible but keeps its space, and no click listeners are set.
    if (venue.getVenue().getLat() == null
        || venue.getVenue().getLng() == null) {
      getView().findViewById(2131297039).setVisibility(View.VISIBLE);
      getView().findViewById(2131296578).setVisibility(View.INVISIBLE);
    } else {
      View btn = getView().findViewById(2131297039);
      btn.setVisibility(View.VISIBLE);
      // Both buttons are wired with option 1 of their listeners, and they are only set up when
      // both coordinates are present.
      btn.setOnClickListener(new CameraOrVenueClickListener(1, this));

      btn = getView().findViewById(2131297042);
      btn.setVisibility(View.VISIBLE);
      btn.setOnClickListener(new SecondaryActionClickListener(1, this));
    }
  }

  public void showPhone(String phoneNumber) {
    TextView phoneLabel = getView().findViewById(2131297029);
    phoneLabel.setText(phoneNumber);

    // The phone button is made visible only once a number is shown.
    View btn = getView().findViewById(2131297028);
    btn.setVisibility(View.VISIBLE);
    btn.setOnClickListener(new PhoneCallClickListener(this, phoneNumber));
  }

  public void showWebsite(Uri websiteUrl) {
    TextView businessNameLabel =
        getView().findViewById(2131297038);
    // The full URI string is shown as text, and the same URI is opened on click.
    businessNameLabel.setText(websiteUrl.toString());

    View btn = getView().findViewById(2131297037);
    btn.setVisibility(View.VISIBLE);
    btn.setOnClickListener(new OpenUriClickListener(this, websiteUrl));
  }
}
