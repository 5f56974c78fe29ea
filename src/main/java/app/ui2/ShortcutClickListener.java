/*
 * Click handler whose action 0 hides a SettingsSyncer's message and empty views and asks its
 * presenter to chooseServer. Any other action opens the vouchers screen through
 * NavigationFragment.
 */
package app.ui2;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.jalmevel.android.client.standard.view.activity.MyVouchersActivity;

final class ShortcutClickListener implements View.OnClickListener
{
   public final int action;
   final Fragment host;

   public ShortcutClickListener(int action, Fragment host)
   {
      this.action = action;
      this.host = host;
   }

   @Override
   public final void onClick(View view)
   {
      switch(this.action)
      {
      case 0:
         // The cast throws if the host is not a SettingsSyncer.
         SettingsSyncer settings = (SettingsSyncer)this.host;
         settings.messageText.setVisibility(View.GONE);
         settings.emptyView.setVisibility(View.GONE);
         settings.presenter.chooseServer();
         return;
      default:
         NavigationFragment.startActivity((NavigationFragment)host, MyVouchersActivity.class);
         return;
      }
   }
}
