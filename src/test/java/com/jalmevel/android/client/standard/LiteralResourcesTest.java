/*
 * Checks resources by the raw integer ids that app code uses directly, plus a few by R names.
 * Layouts are inflated and probed for the views, and view classes, that the code looks up; a menu
 * is inflated into a PopupMenu; values are resolved by kind; and the manifest's job services are
 * checked for the bind permission. setUp themes the inflater before every test, so views that read
 * theme attributes inflate as they do in the app. A literal id left pointing at the wrong resource
 * fails here as a missing view, a wrong class or a wrong value.
 */
package com.jalmevel.android.client.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The resources keep the literal ids that the code uses: layouts inflate by those ids and hold the
 * views that the code looks up, with the classes it casts them to. The manifest declares the job
 * services so that the job scheduler may bind them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LiteralResourcesTest {

    /**
     * These fields are rebuilt by setUp before each test, so no test sees another's inflater.
     */
    private Context context;
    private LayoutInflater inflater;

    @Before
    public void setUp() {
        // The ContextThemeWrapper applies AppTheme to both the inflater and the lookups of strings
        // and drawables made through this context.
        context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        inflater = LayoutInflater.from(context);
    }

    @Test
    public void layoutsHoldTheViewsTheCodeLooksUp() {
        // fragment_messages (MessagesFragment)
        View messages = inflater.inflate(2131492975, null);
        assertNotNull(messages.findViewById(2131296670));
        // instanceof is false for null, so these lines check both presence and class;
        // assertNotNull is used where presence alone is enough.
        assertTrue(messages.findViewById(2131296671) instanceof SwipeRefreshLayout);
        assertTrue(messages.findViewById(2131296669) instanceof RecyclerView);

        // activity_change_pin (ChangePinActivity)
        View changePin = inflater.inflate(2131492898, null);
        assertTrue(changePin.findViewById(2131296457) instanceof TextView);
        assertTrue(changePin.findViewById(2131296458) instanceof TextInputEditText);
        assertNotNull(changePin.findViewById(2131296617));
        assertNotNull(changePin.findViewById(2131296456));
        assertTrue(changePin.findViewById(2131296642) instanceof androidx.appcompat.widget.Toolbar);

        // activity_popup (ZoomBaseActivity): the root is the popup layout, with content, close and container
        ViewGroup popup = (ViewGroup) inflater.inflate(2131492912, null);
        // The root's own id is compared with getId, because findViewById on the root could also
        // match a child that has the id.
        assertEquals(2131296776, popup.getId());
        assertNotNull(popup.findViewById(2131296775));
        assertNotNull(popup.findViewById(2131296777));
        assertTrue(popup.findViewById(2131296774) instanceof FrameLayout);

        // list_item_stripe (StripedListAdapter)
        View stripe = inflater.inflate(2131493000, null);
        assertNotNull(stripe.findViewById(2131296931));
        assertTrue(stripe.findViewById(2131296932) instanceof TextView);
        assertTrue(stripe.findViewById(2131296930) instanceof ImageView);

        // activity_wishlist (WishlistActivity): the search field has the right-hand button its touch listener measures
        View wishlist = inflater.inflate(R.layout.activity_wishlist, null);
        EditText search = wishlist.findViewById(R.id.wishlist_search);
        // getCompoundDrawables returns left, top, right and bottom, so index 2 is the right-hand
        // drawable, and null there fails the test.
        assertNotNull(search.getCompoundDrawables()[2]);
        assertTrue(wishlist.findViewById(R.id.wishlist_refresh) instanceof SwipeRefreshLayout);
        assertTrue(wishlist.findViewById(R.id.wishlist_list) instanceof RecyclerView);
        assertTrue(wishlist.findViewById(R.id.wishlist_filter) instanceof android.widget.Spinner);
        assertNotNull(wishlist.findViewById(R.id.wishlist_empty));
        assertNotNull(wishlist.findViewById(R.id.wishlist_search_close));
    }

    @Test
    public void homeBarIsTheDrawerOfTheHomeLayout() {
        // HomeFragment and DrawerToggleListener ask the DrawerLayout about bottom_bar, which throws unless it is a drawer
        View home = inflater.inflate(R.layout.fragment_home, null);
        DrawerLayout drawer = home.findViewById(R.id.activity_navigation_drawer);
        NavigationView bar = home.findViewById(R.id.bottom_bar);
        // This is a reference comparison: the bar must be the drawer's direct child, since
        // DrawerLayout treats only its direct children as drawers.
        assertTrue(bar.getParent() == drawer);
        assertFalse(drawer.isDrawerOpen(bar));
        // the toolbar toggle opens the drawer at the start edge
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(bar));
        assertNotNull(bar.findViewById(R.id.bottom_bar_map));
        assertNotNull(bar.findViewById(R.id.bottom_bar_nav));
    }

    @Test
    public void jobServicesAreBoundByTheJobScheduler() throws Exception {
        PackageManager pm = context.getPackageManager();
        String[] services = {
                "com.jalmevel.android.client.standard.service.LocationUpdateJobService",
                "com.jalmevel.android.common.clients.service.PushReadResender"};
        for (String service : services) {
            // getServiceInfo throws NameNotFoundException for a service missing from the manifest,
            // which ends the test with an error. A declared service without the permission fails
            // the assert instead.
            assertEquals("android.permission.BIND_JOB_SERVICE",
                    pm.getServiceInfo(new ComponentName(context, service), 0).permission);
        }
    }

    @Test
    public void toolbarMenuHasTheItemsTheCodeSwitchesOn() {
        // A PopupMenu supplies a real Menu to inflate into, without needing an activity or a
        // toolbar.
        Menu menu = new PopupMenu(context, new View(context)).getMenu();
        new MenuInflater(context).inflate(2131558401, menu);
        assertNotNull(menu.findItem(2131296759));
        assertNotNull(menu.findItem(2131296760));
    }

    @Test
    public void literalValuesResolveToTheirKinds() {
        // error texts per code, formats with their placeholders, colours, dimens and page sizes
        assertEquals("Wrong PIN.", context.getString(2131820716));
        // Only the {0} placeholder is required, so the wording can change while the slot the code
        // fills stays.
        assertTrue(context.getString(2131820848).contains("{0}"));
        assertEquals(20, context.getResources().getInteger(2131361813));
        assertTrue(context.getResources().getDimensionPixelSize(2131165580) > 0);
        // This is compared with app_name rather than a fixed text, so it holds for whatever
        // app_name resolves to.
        assertEquals(context.getString(R.string.app_name), context.getString(2131820582));
        // obtainTypedArray reads an array resource, and the code relies on it having exactly six
        // entries.
        assertEquals(6, context.getResources().obtainTypedArray(2130903040).length());
        assertNotNull(context.getDrawable(2131230967));
    }
}
