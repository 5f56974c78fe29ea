/*
 * Shows venues on a Google map inside a scrolling layout with a list/map mode switch, and leaves
 * the logic to VenuesMapPresenter. onViewCreated finds the map fragment in the activity's fragment
 * manager, builds the presenter, wires the mode buttons and touch overlay, and registers a local
 * receiver for location changes. onStart binds LocationService and onStop unbinds it. attachMap
 * requests the map asynchronously; onMapReady stores it, routes click, marker, load and idle
 * events to the presenter and asks it to refresh. The camera helpers record lastLocation and
 * report any exception from a camera move to Crashlytics.
 */
package com.jalmevel.android.common.clients.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalmevel.android.client.standard.view.activity.VenueActivity;
import com.jalmevel.android.common.clients.service.LocationService;

import java.text.MessageFormat;

import app.config.LocationProfile;
import app.navigation.ActivityIntentBuilder;
import app.loyalty.BusinessVenue;
import app.account.VenuesMapPresenter;
import app.push.PushApplication;
import app.view.VenuesMapView;

public class VenuesMapFragment extends Fragment
    implements VenuesMapView {

  /**
   * Null until useVenueActivity is called; showVenueDialog starts this class.
   */
  private Class venueActivityClass;
  ScrollView scrollView;
  boolean serviceBound;
  VenuesMapPresenter mapController;
  private TextView coordinatesText;

  private MapFragment mapFragment;

  private Snackbar snackbar;
  /**
   * Null until onMapReady. getZoom and addMarker need it set, while the camera helpers catch and
   * report the exception instead.
   */
  private GoogleMap map;
  /**
   * Last location the camera was asked to show. It is set before the move, so it changes even when
   * the move fails.
   */
  LatLng lastLocation;
  private View progressView;

  private View mapContainer;

  // Receives location change broadcasts
  private BroadcastReceiver receiver = new VenuesMapReceiver(this);

  LocationService locationService;

  // monitor changes to the location service
  private ServiceConnection connection = new VenuesMapServiceConnection(this);

  @Override
  public View onCreateView(
      final LayoutInflater layoutInflater,
      final ViewGroup container,
      final Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    return layoutInflater
        .inflate(2131492974, container, false);
  }

  @Override
  public void onViewCreated(View rootView, Bundle savedInstanceState) {
    // The map is a platform MapFragment in the activity's fragment manager, not a child of this
    // fragment.
    mapFragment = (MapFragment)
        getActivity().getFragmentManager()
            .findFragmentById(2131296643);
    mapContainer = rootView.findViewById(2131296651);
    coordinatesText = (TextView) rootView.findViewById(
        2131296647);

    try {
      mapController = new VenuesMapPresenter(
          this, getContext(), (ViewGroup) rootView
          .findViewById(android.R.id.content));
    } catch (Exception e) {
      e.printStackTrace();
      getActivity().finish();
      // Returning here leaves the mode buttons, overlay and receiver unset.
      return;
    }

    // set up tab listener
    RadioButton listViewButton = rootView
        .findViewById(2131296644);

    RadioButton mapViewButton = rootView
        .findViewById(2131296652);

    // The map button starts checked only when the presenter reports location as enabled; otherwise
    // the layout's default check state stands.
    if (mapController.isLocationEnabled()) {
      mapViewButton.setChecked(true);
    }

    RadioGroup mapOptionButtons = (RadioGroup) rootView.findViewById(
        2131296646);

    mapOptionButtons
        .setOnCheckedChangeListener(new MapViewModeListener(this, listViewButton, mapViewButton));

    progressView = rootView.findViewById(2131296645);
    scrollView = (ScrollView) rootView.findViewById(
        2131296658);

    View scrollerOverlay = rootView.findViewById(2131297010);
    // Touches on the overlay go to MapTouchListener.
    scrollerOverlay.setOnTouchListener(
        new MapTouchListener(this));

    IntentFilter intentFilter = new IntentFilter(
        LocationProfile.locationChangedAction);
    // The receiver is registered here and unregistered in onDestroy. Both must stay paired, or
    // broadcasts will reach a dead view.
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
  }

  @Override
  public void onStart() {
    super.onStart();

    // BIND_AUTO_CREATE starts the service if needed. serviceBound is set by the connection
    // callback and cleared in onStop after unbinding.
    Intent intent = new Intent(getActivity(), LocationService.class);
    // Bind to the service
    getActivity().bindService(intent, connection,
        Context.BIND_AUTO_CREATE);
  }

  /**
   * Initialize the map.
   */
  public void attachMap() {
    // The map arrives later in onMapReady, which must run before any method that touches the map.
    mapFragment.getMapAsync(this);
  }

  public int getZoom() {
    // The zoom is a float, and the cast drops the fraction: 14.7 becomes 14.
    return (int) map
        .getCameraPosition().zoom;
  }

  public int getMapWidth() {
    Activity activity = getActivity();

    DisplayMetrics metrics = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    int width = metrics.widthPixels;

    // Example: a 1080 px wide display with 32 px padding on each side of the scroll view gives
    // 1016.
    return width
        - scrollView.getPaddingLeft()
        - scrollView.getPaddingRight();
  }

  @Override
  public void onDestroy() {
    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    super.onDestroy();
  }

  @Override
  public void onStop() {
    super.onStop();

    if (serviceBound) {
      // Unbind from the service
      getActivity().unbindService(connection);
      serviceBound = false;
    }
  }

  /**
   * Resizes the map container.
   */
  public void setMapLayoutSize(int width, int height) {
    // The new size is given as LinearLayout parameters, in pixels or the ViewGroup size constants.
    LinearLayout.LayoutParams scrollerLayoutParams
        = new LinearLayout.LayoutParams(width, height);

    if (mapContainer != null) {
      mapContainer.setLayoutParams(scrollerLayoutParams);
      // Skipped when called before onViewCreated has set the container.
      mapContainer.requestLayout();
    }
  }

  /**
   * Center map on the given location.
   */
  public void moveToLocation(LatLng location) {
    lastLocation = location;
    try {
      map.moveCamera(CameraUpdateFactory
          .newLatLng(location));
    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }
  }

  /**
   * Zoom and center map on the given location.
   */
  public void moveToLocationZoom(LatLng l, int zoom) {
    lastLocation = l;
    try {

      map.moveCamera(CameraUpdateFactory
          .newLatLngZoom(l, zoom));

    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }
  }

  /**
   * Scroll map to the given place.
   */
  public void showVenue(BusinessVenue place) {
    // The presenter decides how to show the chosen venue.
    mapController.setSelectedVenue(place);
  }

  /**
   * Opens the venue screen with the given extras.
   */
  public void showVenueDialog(Bundle bundle) {
    ActivityIntentBuilder builder = new ActivityIntentBuilder(getActivity(), venueActivityClass);
    builder.setExtras(bundle);
    builder.setMode(2);
    builder.setFinishCurrent(false);
    builder.start();
  }

  public void setPadding() {
    mapContainer.setPadding(0, 0, 0, 0);
  }

  public void hideProgress() {
    progressView.setVisibility(View.GONE);
  }

  public void showSnackbar(int resId) {
    // Indefinite length keeps the snackbar up until its action or dismissSnackbar closes it, which
    // is why it is kept in the snackbar field.
    Snackbar snackBar = Snackbar
        .make(getView(),
        getView().getResources().getText(resId),
        Snackbar.LENGTH_INDEFINITE);
    this.snackbar = snackBar;

    // Set an action on it, and a handler
    snackBar.setAction(2131820941,
        new ActionClickListener(2, this));
    snackBar.show();
  }

  public void dismissSnackbar() {
    // The field is cleared whether or not a snackbar was showing, so a second call does nothing.
    if (snackbar != null) {
      if (snackbar.isShown()) {
        snackbar.dismiss();
      }
    }
    snackbar = null;
  }

  public void requestLocationUpdates() {
    try {
      // request location updates
      LocationService.requestLocationUpdates();
    } catch (Throwable error) {
      // Any Throwable, errors included, is caught and logged here instead of being thrown to the
      // caller.
      error.printStackTrace();
      Log.e("VenuesMapFragment",
          "Location updates failed.");
    }
  }

  public void hideCoordinates() {
    coordinatesText.setVisibility(View.GONE);
  }

  public void showCoordinates(double latitude, double longitude) {
    coordinatesText.setVisibility(View.VISIBLE);
    // The text view is shown even for NaN input, but its text is replaced only when both values
    // are numbers; otherwise the previous text stays.
    if (!Double.isNaN(latitude) &&
        !Double.isNaN(longitude)) {
      // MessageFormat formats both doubles with the default locale's number format.
      coordinatesText.setText(
          MessageFormat.format(getString(2131820867), latitude, longitude));
    }
  }

  public Marker addMarker(MarkerOptions options) {
    return map.addMarker(options);
  }

  public void fitBounds(LatLngBounds bounds, LatLng center) {
    try {
      // lastLocation takes the given center, not the center of the bounds.
      lastLocation = center;

      // The bounds update is sized as a square whose side is the map width in pixels, with a fixed
      // padding around the bounds.
      int size = getMapWidth();

      CameraUpdate cu = CameraUpdateFactory
          .newLatLngBounds(bounds, size, size, 50);
      // This camera change is animated, unlike moveToLocation and moveToLocationZoom, which jump.
      map.animateCamera(cu);
    } catch (Exception exception) {
      FirebaseCrashlytics.getInstance().recordException(exception);
    }
  }

  public void animateToLocation(LatLng location, int zoomLevel) {
    lastLocation = location;

    try {
      // The camera jumps to the location first and then animates only the zoom, so the pan itself
      // is instant.
      map.moveCamera(CameraUpdateFactory
          .newLatLng(location));

      map.animateCamera(CameraUpdateFactory
          .zoomTo(zoomLevel));

    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }
  }

  public void useVenueActivity() {
    venueActivityClass = VenueActivity.class;
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode,
      String[] permissions,
      int[] grantResults) {
    // Example: for request 554 with an empty result array, missing permissions are requested again
    // through PushApplication. With two results, handlePermission runs for index 0 and then index
    // 1.
    switch (requestCode) {
      case 554: {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length == 0) {
          PushApplication
              .requestMissingLocationPermissions(getActivity(), false);
        } else {
          for (int i = 0; i < grantResults.length; i++)
            handlePermission(i, permissions, grantResults);
        }
      }
      break;
      // For 555 an empty result is ignored. The return at the end leaves the method with the same
      // effect as break.
      case 555: {
        if (grantResults.length > 0) {
          for (int i = 0; i < grantResults.length; i++)
            handlePermission(i, permissions, grantResults);
        }
      }
      return;
      default:
        // ignore
        break;
    }
  }

  /**
   * Handles the result for a single requested permission.
   */
  private void handlePermission(int i, String[] permissions, int[] grantResults) {
    // Notify the presenter when granted, otherwise log the denial
    if (grantResults[i] ==
        PackageManager.PERMISSION_GRANTED) {

      // Each granted permission dismisses the presenter's progress, even if others in the same
      // request were denied.
      mapController.dismissProgress();
    } else {
      Log.e("Z", "onLocationPermissionDenied "
          + permissions[i]);
    }
  }

  /**
   * Initialize the map.
   */
  @Override
  public void onMapReady(GoogleMap map) {
    // The map is stored first, so view methods the presenter calls during refresh can use it.
    this.map = map;
    // This fragment handles camera changes itself; the other map events go straight to the
    // presenter.
    map.setOnCameraChangeListener(VenuesMapFragment.this);
    map.setOnMapClickListener(mapController);
    map.setOnMapLoadedCallback(VenuesMapFragment.this.mapController);
    map.setOnCameraIdleListener(VenuesMapFragment.this.mapController);
    map.getUiSettings().setCompassEnabled(false);
    map.getUiSettings().setMapToolbarEnabled(false);
    map.setOnMarkerClickListener(VenuesMapFragment.this.mapController);
    map.setOnInfoWindowClickListener(VenuesMapFragment.this.mapController);

    this.mapController.refresh();
  }

  @Override
  public void onCameraChange(CameraPosition cameraPosition) {
    // Every camera change, not only idle, passes the visible bounds and the zoom truncated to int
    // to the presenter's onCameraIdle.
    mapController.onCameraIdle(
        this.map.getProjection()
            .getVisibleRegion().latLngBounds, (int) cameraPosition.zoom);
  }

  @Override
  public void showMessage(int messageId) {
    // Shows a snackbar while the view exists and falls back to a toast when only the context is
    // left; with neither, the message is dropped.
    if (getView() != null)
      showSnackbar(messageId);
    else if (getContext() != null)
      Toast.makeText(getContext(), messageId, Toast.LENGTH_LONG).show();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a successful result for request 2000 starts location updates; super is called for every
    // result.
    if (requestCode == 2000) {
      if (resultCode == Activity.RESULT_OK) {
        this.requestLocationUpdates();
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }
}
