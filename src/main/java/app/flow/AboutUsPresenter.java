/*
 * Fills the about screen once, inside the constructor. It writes "ver. " plus the installed
 * package's version name into a text view, loads a page into the activity and then sets up its
 * toolbar. A configured about URL is used first. Otherwise the asset root is searched for a page
 * in the current language, then for a generic about.html. The view passed in must be an
 * AboutUsActivity, because it is cast to one.
 */
package app.flow;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.jalmevel.android.client.standard.view.activity.AboutUsActivity;

import app.config.LocationProfile;
import contract.AboutUsView;
import app.settings.SettingsProvider;
import app.util.CollectionUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public final class AboutUsPresenter {
    private LocationProfile prefs;
    private AboutUsView view;

    public AboutUsPresenter(AboutUsView view, Context context, Bundle args) {
        boolean showHome;
        this.prefs = SettingsProvider.get(context);
        this.view = view;
        StringBuilder version = new StringBuilder("ver. ");
        String name;

        try {
            name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e1) {
            e1.printStackTrace();
            name = null;
        }

        version.append(name);
        AboutUsActivity aboutUsActivity = (AboutUsActivity)view;
        ((TextView) aboutUsActivity.findViewById(2131296268)).setText(version.toString());
        if (!CollectionUtils.isEmptyText(this.prefs.getAboutUrl())) {
            aboutUsActivity.loadPage(this.prefs.getAboutUrl());
        } else {
            List extArray;
            try {
                // If the asset root cannot be listed, the toolbar is still set up before the early
                // return, so the screen gets a toolbar even with no page.
                extArray = Arrays.asList(context.getResources().getAssets().list(""));
            } catch (IOException e1) {
                e1.printStackTrace();
                // Same home-button rule as after the page is loaded below.
                if (args != null && args.containsKey("disableHomeButtonInToolbar")) {
                    showHome = !args.getBoolean("disableHomeButtonInToolbar");
                } else {
                    showHome = true;
                }

                aboutUsActivity.setupToolbar(this.prefs.isReady(), showHome);
                return;
            }

            if (!CollectionUtils.isEmpty(extArray)) {
                // With language code "de" this looks for about_de.html. If that asset is missing
                // it falls back to about.html, and with neither asset no page is loaded.
                String pageName = "about_" + this.prefs.findCurrentLanguage().getCode() + ".html";
                if (extArray.contains(pageName)) {
                    pageName = "file:///android_asset/" + pageName;
                    ((AboutUsActivity)this.view).loadPage(pageName);
                } else if (extArray.contains("about.html")) {
                    ((AboutUsActivity)this.view).loadPage("file:///android_asset/about.html");
                }
            }
        }

        // The home button shows unless args carry this key with the value true; null args or an
        // absent key keep it.
        if (args != null && args.containsKey("disableHomeButtonInToolbar")) {
            showHome = !args.getBoolean("disableHomeButtonInToolbar");
        } else {
            showHome = true;
        }

        aboutUsActivity.setupToolbar(this.prefs.isReady(), showHome);
    }
}
