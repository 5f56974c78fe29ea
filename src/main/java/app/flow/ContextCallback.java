/*
 * Adapts a VenuesPresenter to ContextProvider: getContext returns the stored Context, and release
 * asks the presenter to retry loading venues.
 */
package app.flow;

import android.content.Context;

import app.http.ContextProvider;

final class ContextCallback extends ContextProvider {
	final VenuesPresenter presenter;
	final Context context;
	
	ContextCallback(final VenuesPresenter presenter, final Context context){
		this.presenter = presenter;
		this.context = context;
	}
	
	@Override
	public final void release(){
		presenter.retryLoad();
	}
	
	@Override
	public final Context getContext(){
		return context;
	}
}
