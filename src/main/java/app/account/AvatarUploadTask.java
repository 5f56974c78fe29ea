package app.account;

import android.content.Context;

import app.http.ContextProvider;

import java.io.File;

/**
 * Context provider task that repeats the avatar upload.
 */
final class AvatarUploadTask extends ContextProvider {
    /**
     * User profile presenter instance.
     */
    final ProfilePresenter presenter;

    /**
     * The uploaded avatar {@link File}.
     */
    final File file;

    /**
     * Constructs an instance with the given user profile presenter and file.
     *
     * @param presenter the user profile presenter
     * @param file the uploaded avatar {@link File}
     */
    AvatarUploadTask(final ProfilePresenter presenter, final File file) {
        // The presenter and file are kept so that release can repeat the same upload.
        this.presenter = presenter;
        this.file = file;
    }

    /**
     * Returns the {@link Context} of the user profile presenter.
     *
     * @return the presenter {@link Context}
     */
    @Override
    public Context getContext() {
        // The presenter's context is used for the repeated request.
        return presenter.context;
    }

    /**
     * Calls {@link ProfilePresenter#uploadAvatar(File)} and prints a stack trace on error.
     */
    @Override
    public void release() {
        try {
            // Each retry builds a new handler and task inside uploadAvatar; exceptions are
            // printed, not rethrown, so release itself never throws.
            presenter.uploadAvatar(file);
        } catch (final Exception exception) {
            exception.printStackTrace();
        }
    }
}
