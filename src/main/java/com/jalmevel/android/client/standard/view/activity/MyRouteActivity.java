/*
 * Route screen that acts as the RouteView for a RoutePresenter over a Google map. onCreate binds
 * the panels, spinner and switch, then builds the presenter with the content container and the
 * intent extras, finishing if that throws. It then attaches the switch and slider-touch listeners
 * and registers a receiver for location-changed broadcasts, which onDestroy unregisters. The map
 * arrives later: requestMap asks the fragment for it asynchronously, and onMapReady stores it and
 * routes camera, marker and info-window events. Every method that touches mapController therefore
 * depends on onMapReady having run. Permission results for codes 554 and 555 either start the
 * presenter's location service or uncheck the switch.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.AppCompatSpinner;

import broadcast.Broadcaster;
import app.config.LocationProfile;
import app.flow.RoutePresenter;
import app.push.PushApplication;
import app.ui.ToolbarBaseActivity;
import contract.RouteView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.jalmevel.android.client.standard.R;

public class MyRouteActivity extends ToolbarBaseActivity implements RouteView
{
    public static final int DEFAULT_FLAG = 0;

    MapFragment mapFragment;
    /**
     * Null until onMapReady; all camera, marker, polyline and zoom calls below go through it.
     */
    GoogleMap mapController;
    RoutePresenter routePresenter;
    /**
     * Set by moveCamera on every call, and by animateToBounds only when a non-null centre is
     * given.
     */
    LatLng currentLocation;

    /**
     * Its left and right padding are subtracted from the display width in getMapWidth.
     */
    ScrollView scrollView;
    private View startPanel;
    private View emptyPanel;
    private View routePanel;
    private SwitchCompat routeSwitch;
    private AppCompatSpinner transportSpinner;

    /**
     * used to receive broadcast intents
     */
    private BroadcastReceiver routeReceiver = new RouteStatusReceiver(this);

    @Override
    public void showToast(int message)
    {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCameraChange(CameraPosition position)
    {
        // Reports the visible bounds and the zoom truncated to an int; a zoom of 14.7, for
        // example, is sent as 14.
        routePresenter.onBoundsChanged(mapController.getProjection().getVisibleRegion().latLngBounds, (int)position.zoom);
    }

    /**
     * Returns the Marker the map creates from options.
     */
    public Marker buildDirectionsRequest(MarkerOptions options)
    {
        Marker marker = mapController.addMarker(options);

        return marker;
    }

    public Polyline buildDirectionsResponse(PolylineOptions options)
    {
        Polyline polyline = mapController.addPolyline(options);

        return polyline;
    }

    public void setSwitchChecked(boolean checked)
    {
        routeSwitch.setChecked(checked);
    }

    public void setSpinnerEnabled(boolean enabled)
    {
        // Enabled and clickable are switched together, so a disabled spinner also ignores taps.
        transportSpinner.setEnabled(enabled);
        transportSpinner.setClickable(enabled);
    }

    /**
     * Fits the camera to bounds with padding in pixels, and animateCamera reports the end of the
     * animation to RouteCameraAnimationListener. Any Throwable from the animation is only logged;
     * newLatLngBounds with padding, for example, throws IllegalStateException if the map has not
     * been laid out yet.
     */
    public void animateToBounds(LatLngBounds bounds, LatLng center, int padding)
    {
        if (center != null)
        {
            currentLocation = center;
        }

        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, padding);
        // The map view becomes non-clickable before the animation, and this method does not turn
        // it back on.
        mapFragment.getView().setClickable(false);

        try
        {
            mapController.animateCamera(update, new RouteCameraAnimationListener(this));
        }
        catch (Throwable e)
        {
            Log.e(MyRouteActivity.class.getSimpleName(), "animate camera error: " + e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_route);

        configureToolbar(true, true, true);

        mapFragment = (MapFragment)getFragmentManager().findFragmentById(R.id.map);
        routePanel = findViewById(R.id.routePanel);
        scrollView = (ScrollView)findViewById(R.id.scroll);
        startPanel = findViewById(R.id.startPanel);
        emptyPanel = findViewById(R.id.emptyPanel);
        transportSpinner = (AppCompatSpinner)findViewById(R.id.transportList);
        // The spinner starts disabled until showRouteResults(true) enables it.
        setSpinnerEnabled(false);
        routeSwitch = (SwitchCompat) findViewById(R.id.route_switch);

        // The window's content root, handed to the presenter and searched for the route slider.
        ViewGroup container = (ViewGroup) findViewById(android.R.id.content);

        try
        {
            // Extras may be null and are passed on as they are.
            routePresenter = new RoutePresenter(this, getApplicationContext(), container, getIntent().getExtras());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            finish();
            return;
        }

        // These listeners and the receiver are attached only when the presenter was built, since a
        // failure returns before this point.
        routeSwitch.setOnCheckedChangeListener(new RouteCheckedChangeListener(this));

        View panel = container.findViewById(R.id.routeSlider);

        panel.setOnTouchListener(new MyRouteTouchListener(this));

        final IntentFilter f = new IntentFilter(LocationProfile.locationChangedAction);
        Broadcaster.getInstance(this).registerReceiver(routeReceiver, f);
    }

    @Override
    protected void onDestroy()
    {
        // Pairs with the registration at the end of onCreate.
        Broadcaster.getInstance(this).unregisterReceiver(routeReceiver);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String permissions[], int[] grantResults)
    {
        // Code 554 treats an empty result, which Android delivers when the request is interrupted,
        // as a reason to ask again through requestMissingLocationPermissions; code 555 ignores an
        // empty result.
        switch (requestCode)
        {
        case 554:

            if (grantResults.length == 0)
            {
                PushApplication.requestMissingLocationPermissions(this, true);
            }
            else
            {
                // Each entry is acted on by itself: with one permission granted and one denied,
                // the location service starts and the switch is also unchecked.
                for (int i = 0; i < grantResults.length; i++)
                {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                    {
                        routePresenter.startLocationService();
                    }
                    else
                    {
                        setSwitchChecked(false);
                    }
                }
            }

            break;
        case 555:
            if (grantResults.length > 0)
            {
                for (int i = 0; i < grantResults.length; i++)
                {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                    {
                        routePresenter.startLocationService();
                    }
                    else
                    {
                        setSwitchChecked(false);
                    }
                }
            }

            break;
        }
    }

    public void requestMap()
    {
        mapFragment.getMapAsync(this);
    }

    public int getZoom()
    {
        // The float zoom is truncated, so 12.9 is returned as 12.
        return (int)mapController.getCameraPosition().zoom;
    }

    /**
     * Returns the display width minus the scroll view's horizontal padding; for example, 1080 px
     * with 32 px on each side gives 1016. The full display width is used, not the width the view
     * measured.
     */
    public int getMapWidth()
    {
        DisplayMetrics metrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;

        screenWidth -= scrollView.getPaddingLeft();
        screenWidth -= scrollView.getPaddingRight();

        return screenWidth;
    }

    /**
     * New LinearLayout params replace the old ones, so any margins or weight they held are
     * dropped; nothing happens if routePanel was not found.
     */
    public void setPanelSize(int width, int height)
    {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);

        if (routePanel != null)
        {
            routePanel.setLayoutParams(params);
            routePanel.requestLayout();
        }
    }

    /**
     * delta is used as the absolute zoom level for newLatLngZoom, not as a change to the current
     * zoom.
     */
    public void moveCamera(LatLng latLng, int delta)
    {
        currentLocation = latLng;
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, delta);
        mapController.animateCamera(cameraUpdate);
    }

    @Override
    public void onMapReady(GoogleMap kit)
    {
        mapController = kit;
        // Camera changes go to this activity, which forwards them with bounds and zoom; idle,
        // marker and info-window events go straight to the presenter.
        mapController.setOnCameraChangeListener(this);
        mapController.setOnCameraIdleListener(routePresenter);
        mapController.setOnMarkerClickListener(routePresenter);
        mapController.setOnInfoWindowClickListener(routePresenter);
        mapController.getUiSettings().setCompassEnabled(false);
        mapController.getUiSettings().setMapToolbarEnabled(false);
    }

    /**
     * This caps the zoom at 20, not a zoom level.
     */
    public void zoomToDefault()
    {
        mapController.setMaxZoomPreference(20);
    }

    /**
     * This sets the minimum zoom, so the camera zooms out no further; it does not move the camera.
     */
    public void setZoom(int delta)
    {
        mapController.setMinZoomPreference(delta);
    }

    public void setTransportOptions(String[] options)
    {
        // Each call builds a new adapter over the given array and attaches the selection listener
        // again.
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_dropdown_item, options);

        transportSpinner.setAdapter(adapter);
        transportSpinner.setOnItemSelectedListener(new MyRouteItemSelectedListener(this));
    }

    public void showRouteResults(boolean show)
    {
        // The spinner's enabled state follows show. true hides only the empty panel and leaves the
        // start panel as it is; false hides the start panel and shows the empty panel.
        setSpinnerEnabled(show);

        if (show)
        {
            emptyPanel.setVisibility(View.GONE);
        }
        else
        {
            startPanel.setVisibility(View.GONE);
            emptyPanel.setVisibility(View.VISIBLE);
        }
    }

    public void setStartPanelVisible(boolean visible)
    {
        startPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
