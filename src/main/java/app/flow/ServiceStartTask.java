/*
 * Supplies a fixed context, and on `release` asks the owner presenter to load ads with it. If
 * `loadAds` throws, the exception is printed and the presenter's `proceed` is called instead, so
 * start-up continues without ads.
 */
package app.flow;

import android.content.Context;

import app.http.ContextProvider;

final class ServiceStartTask extends ContextProvider {
    final BaseStartupPresenter owner;
    final Context context;

    ServiceStartTask(BaseStartupPresenter presenter, Context context1) {
        owner = presenter;
        context = context1;
    }

    @Override
    public final Context getContext() {
        return context;
    }

    @Override
    public final void release() {
        BaseStartupPresenter profilePresenter = owner;
        try {
            BaseStartupPresenter.loadAds(profilePresenter, context);
        } catch (Exception e) {
            e.printStackTrace();
            profilePresenter.proceed();
        }
    }
}
