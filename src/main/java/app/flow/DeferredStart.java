/*
 * Runnable that VideoPresenter.startVideoDelay posts to mark the intro video as ready.
 */
package app.flow;

final class DeferredStart implements Runnable {
	final VideoPresenter presenter;
	
	DeferredStart(final VideoPresenter presenter){
		this.presenter = presenter;
	}
	
	@Override
	public final void run(){
		presenter.onVideoReady();
	}
}
