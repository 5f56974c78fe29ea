/*
 * Click handler whose action value picks what happens. Action 0 passes the selected spinner item
 * of a SettingsSyncer to its presenter's setLocation. Action 1 opens the wishlist from a
 * HomeFragment. Any other value starts the wishlist through NavigationFragment. The host must be
 * the type its action expects, or the cast throws.
 */
package app.ui2;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.rewards.ImageSource;
import com.jalmevel.android.client.standard.view.activity.WishlistActivity;

final class NavClickListener implements View.OnClickListener {
   final Fragment host;
   public final int action;

   public NavClickListener(int action, Fragment host) {
      this.action = action;
      this.host = host;
   }

   @Override
   public final void onClick(View view) {
      switch(this.action) {
      default:
         NavigationFragment.startActivity((NavigationFragment)host, WishlistActivity.class);
         return;
      case 1:
         ((HomeFragment)this.host).openActivity(WishlistActivity.class);
         return;
      case 0:
         SettingsSyncer settings = (SettingsSyncer)this.host;
         // An out-of-range selection, such as -1 when nothing is chosen, leaves the presenter
         // untouched.
         if(settings.spinner.getSelectedItemPosition() >= 0 && settings.spinner.getSelectedItemPosition() < settings.spinnerAdapter.getCount()) {
            settings.presenter.setLocation((ImageSource)settings.spinnerAdapter.getItem(settings.spinner.getSelectedItemPosition()));
            return;
         }
      }
   }
}
