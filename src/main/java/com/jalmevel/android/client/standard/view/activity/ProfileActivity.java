package com.jalmevel.android.client.standard.view.activity;

import android.os.Bundle;

import com.jalmevel.android.common.clients.view.fragment.ProfileFragment;

import app.config.ProfileFactory;
import app.ui.ToolbarBaseActivity;

public class ProfileActivity extends ToolbarBaseActivity {
    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(2131492915);
        // Stays false when the profile cannot be built, so the toolbar falls back to its flag
        // being false.
        boolean isMyVouchersVisible = false;

        try {
            isMyVouchersVisible = (new ProfileFactory(this)).createProfile().getShowMyVouchers();
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.configureToolbar(isMyVouchersVisible, true, true);
        // The fragment is found from the inflated layout and is told which activities it opens for
        // scanning a card and for navigation.
        ProfileFragment profileFragment = (ProfileFragment)this.getSupportFragmentManager().findFragmentById(2131296823);
        profileFragment.useScanCardActivity();
        profileFragment.useNavigationActivity();
    }
}
