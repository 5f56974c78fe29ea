/*
 * Activity base that owns the toolbar and its options menu. Subclasses call configureToolbar or
 * configureDefaultToolbar after setting their content view; the flags they set decide which menu
 * items appear and whether the home button is shown. onPrepareOptionsMenu rebuilds the menu from
 * those flags on each call. onOptionsItemSelected launches the messages or card screen, or sends
 * the home button to onBackPressed.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.jalmevel.android.client.standard.view.activity.MessagesActivity;
import com.jalmevel.android.client.standard.view.activity.MyCardActivity;
import com.jalmevel.android.client.standard.view.activity.NavigationActivity;

import app.navigation.ActivityIntentBuilder;

import app.locale.LocalizedActivity;

import app.compat.ColorResolver;

@SuppressLint("Registered")
public class ToolbarBaseActivity extends LocalizedActivity
{
    private boolean showCard;
    /**
     * Only configureDefaultToolbar sets this to true; configureToolbar never changes it.
     */
    private boolean showMessages;
    /**
     * Controls both the toolbar home button and whether navigateToMainScreen does anything.
     */
    private boolean showNavigation;
    private boolean showMenu;

    public ToolbarBaseActivity ()
    {
        super();
        showCard = false;
        showMessages = false;
        showNavigation = false;
        showMenu = true;
    }

    /**
     * The flags are stored before the toolbar lookup, so they govern the menu even when the layout
     * has no toolbar. Call this after setContentView, or findViewById finds nothing.
     */
    protected final void configureToolbar ( boolean menu, boolean card, boolean nav )
    {
        showCard = card;
        showNavigation = nav;
        showMenu = menu;
        Toolbar toolbar = (Toolbar)findViewById( 2131296642);
        if ( toolbar != null )
        {
            // The toolbar must be installed as the action bar before getSupportActionBar can
            // return it for the calls below.
            getDelegate().setSupportActionBar( toolbar);
            ActionBar obj1 = getSupportActionBar();
            if ( obj1 != null )
            {
                // An empty title leaves the toolbar showing only its home button and menu.
                obj1.setTitle( "");
                obj1.setDisplayHomeAsUpEnabled( nav);
                obj1.setDisplayShowHomeEnabled( nav);
                obj1.setHomeButtonEnabled( nav);
            }
            else
            {
                return;
            }
            return;
        }
        else
        {
            return;
        }
    }

    protected final void configureDefaultToolbar ()
    {
        // Gives the menu on, card off and navigation off. Messages is switched on afterwards
        // because configureToolbar leaves that flag alone.
        configureToolbar( true, false, false);
        showMessages = true;
    }

    /**
     * Does nothing unless navigation was enabled through configureToolbar.
     */
    public void navigateToMainScreen ( View view )
    {
        if ( showNavigation )
        {
            ActivityIntentBuilder intentBuilder = new ActivityIntentBuilder( this, NavigationActivity.class);
            // Mode 4 goes back to the main screen already on the back stack.
            intentBuilder.setMode( 4);
            intentBuilder.start();
        }
    }

    protected void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState);
    }

    public final boolean onOptionsItemSelected ( MenuItem item )
    {
        boolean ret;
        switch ( item.getItemId() )
        {
            case 2131296759:
            {
                ActivityIntentBuilder intentBuilder1 = new ActivityIntentBuilder( this, MessagesActivity.class);
                // The current screen stays open, so returning from the messages or card screen
                // comes back here.
                intentBuilder1.setFinishCurrent( false);
                intentBuilder1.setMode( 3);
                intentBuilder1.start();
                ret = true;
                break;
            }
            case 2131296760:
            {
                ActivityIntentBuilder intentBuilder2 = new ActivityIntentBuilder( this, MyCardActivity.class);
                intentBuilder2.setFinishCurrent( false);
                intentBuilder2.setMode( 3);
                intentBuilder2.start();
                ret = true;
                break;
            }
            // The home button behaves like back. In ZoomBaseActivity subclasses that means the
            // fade-out dismiss instead of an immediate finish.
            case android.R.id.home:
                onBackPressed();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    public final boolean onPrepareOptionsMenu ( Menu menu )
    {
        // The menu is cleared and rebuilt from the flags on every call, so changed flags show up
        // the next time it is prepared.
        menu.clear();
        // The menu is inflated only when it is enabled and at least one of messages or card is on.
        // Otherwise it stays empty.
        if ( showMenu &&
             !( !showMessages && !showCard ))
        {
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate( 0x7F0D0001, menu );
            // The layout holds both items; whichever is not enabled is removed.
            if ( !showMessages )
            {
                menu.removeItem( 2131296759);
            }
            if ( !showCard )
            {
                menu.removeItem( 2131296760);
            }
            Context context = getApplicationContext();
            int iconColor = ColorResolver.getColor(
                    context, 2131099846);
            int i = 0;
            while ( menu.size() > i )
            {
                MenuItem item = menu.getItem( i);
                Drawable icon = item.getIcon();
                if ( icon != null )
                {
                    // mutate() gives this icon its own state, so the colour filter does not carry
                    // over to other users of the same drawable.
                    icon.mutate();
                    icon.setColorFilter( iconColor, PorterDuff.Mode.SRC_ATOP );
                    i++;
                }
                else
                {
                    i++;
                }

            }

        }
        return super.onCreateOptionsMenu( menu);
    }

}
