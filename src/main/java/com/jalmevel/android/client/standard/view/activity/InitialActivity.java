package com.jalmevel.android.client.standard.view.activity;

import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.fragment.app.FragmentTransaction;

import app.config.ProfileFactory;
import app.ui2.BaseFragment;
import app.ui2.SettingsSyncer;
import app.ui2.VideoFragment;
import app.ui.ToolbarBaseActivity;
import app.util.CollectionUtils;

import com.jalmevel.android.client.standard.R;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import org.json.JSONObject;

public class InitialActivity extends ToolbarBaseActivity
{

    private BaseFragment fragment;

    public InitialActivity() { }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_initial);

        // An analytics failure is only printed, so it never blocks startup.
        try
        {
            ProfileFactory profileFactory = new ProfileFactory(this);
            String mixToken = profileFactory.createProfile().getMixpanelKey();

            if (!CollectionUtils.isEmpty(mixToken))
            {
                MixpanelAPI mixpanel = MixpanelAPI.getInstance(this, mixToken);
                JSONObject data = new JSONObject();
                data.put("version", "2.8.47");
                mixpanel.track("App. starting", data);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // fragment is always null here because the field is new for each instance. The profile
        // picks the video or splash screen, and if the profile fails the activity finishes.
        if (fragment == null)
        {
            try
            {
                ProfileFactory profileFactory = new ProfileFactory(getApplicationContext());
                fragment = (profileFactory.createProfile().isPromoStyleNavigation()) ? new VideoFragment() : new SettingsSyncer();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                finish();
                return;
            }
        }

        Bundle extras = getIntent().getExtras();

        // The launch extras are passed on to the chosen fragment as its arguments.
        fragment.setArguments(extras);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.container, fragment, "Unique");
        fragmentTransaction.commit();
    }

    /**
     * Skipping super means no state is saved, so recreation always builds a fresh fragment instead
     * of stacking a restored one under the "Unique" tag.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Intentionally does not call super, so no state is saved
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState)
    {
        // Intentionally does not call super, so no state is saved
    }

}
