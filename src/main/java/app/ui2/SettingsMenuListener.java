/*
 * Toolbar menu handler for a VideoFragment that maps four menu item ids to the privacy policy,
 * about, change language and terms of use screens. Each screen is started through
 * ActivityIntentBuilder from the fragment's activity, with the extra disableHomeButtonInToolbar
 * set to true. It returns true for those four ids and false for any other id, so other handlers
 * can still take that click.
 */
package app.ui2;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.jalmevel.android.client.standard.view.activity.AboutUsActivity;
import com.jalmevel.android.client.standard.view.activity.ChangeLanguageActivity;
import com.jalmevel.android.client.standard.view.activity.PrivacyPolicyActivity;
import com.jalmevel.android.client.standard.view.activity.TermsOfUseActivity;

import app.navigation.ActivityIntentBuilder;

final class SettingsMenuListener implements Toolbar.OnMenuItemClickListener {
   final VideoFragment host;

   SettingsMenuListener(VideoFragment host) {
      this.host = host;
   }

   @Override
   public final boolean onMenuItemClick(MenuItem item) {
      // One Bundle is built for every click, even for ids that go unhandled.
      Bundle extras = new Bundle();
      extras.putBoolean("disableHomeButtonInToolbar", true);
      boolean handled;
      // The ids are compared as raw integers, so they must equal the generated ids of the menu
      // items.
      switch(item.getItemId()) {
      case 2131296594: {
         ActivityIntentBuilder builder = new ActivityIntentBuilder(this.host.getActivity(), PrivacyPolicyActivity.class);
         builder.setExtras(extras);
         builder.start();
         handled = true;
         break;
      }
      case 2131296599: {
         ActivityIntentBuilder builder = new ActivityIntentBuilder(this.host.getActivity(), AboutUsActivity.class);
         builder.setExtras(extras);
         builder.start();
         handled = true;
         break;
      }
      case 2131296600: {
         ActivityIntentBuilder builder = new ActivityIntentBuilder(this.host.getActivity(), ChangeLanguageActivity.class);
         builder.setExtras(extras);
         builder.start();
         handled = true;
         break;
      }
      case 2131296602: {
         ActivityIntentBuilder builder = new ActivityIntentBuilder(this.host.getActivity(), TermsOfUseActivity.class);
         builder.setExtras(extras);
         builder.start();
         handled = true;
         break;
      }
      default:
         handled = false;
      }

      return handled;
   }
}
