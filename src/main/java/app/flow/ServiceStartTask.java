package app.flow;

import android.content.Context;

import app.http.ContextProvider;

/**
 * Context provider whose release step starts the profile connection.
 */
final class ServiceStartTask extends ContextProvider {
    final StartupPresenter2 owner;
    final Context context;

    ServiceStartTask(StartupPresenter2 presenter, Context context1) {
        owner = presenter;
        context = context1;
    }

    @Override
    public final Context getContext() {
        return context;
    }

    @Override
    public final void release() {
        StartupPresenter2 profilePresenter = owner;
        // Any failure while connecting is logged and shown as an error instead of being thrown.
        try {
            StartupPresenter2.loadAds(profilePresenter, context);
        } catch (Exception e) {
            e.printStackTrace();
            profilePresenter.proceed();
        }
    }
}
