/*
 * Handles failed requests through three RequestListener callbacks: I/O errors, server errors that
 * carry an HTTP status, and any other throwable. Each path logs under the tag given at
 * construction. If a Messenger is set, it shows a message through it, and then it runs the
 * optional finish action. A 401 with a session set first tries to register again through
 * PushApplication. If that does not throw, the method returns early and skips both the message and
 * the finish action. The session, messenger, item listener and finish action are all optional and
 * can be set after construction.
 */
package api;

import android.util.Log;

import app.http.ContextProvider;
import app.http.RequestListener;

import app.error.FieldError;
import com.jalmevel.android.common.exception.JalmevelException;

import app.push.PushApplication;

import ui.Messenger;

import java.io.IOException;
import java.net.URL;

public class ErrorHandler implements RequestListener {
  private ItemErrorListener itemErrorListener;
  private ContextProvider session;
  /**
   * Run last on every path, except a 401 whose re-registration completes without throwing. Left
   * null, nothing runs.
   */
  protected Runnable finishAction;
  private String tag;
  private Messenger messenger;

  public ErrorHandler(String str) {
    this.tag = str;
  }

  public ErrorHandler(String str, Runnable runnable) {
    this(str);
    this.finishAction = runnable;
  }

  public ErrorHandler(String str, Messenger messager, Runnable runnable) {
    this(str);
    this.messenger = messager;
    this.finishAction = runnable;
  }

  public final void setSession(ContextProvider session) {
    this.session = session;
  }

  public final void setItemErrorListener(ItemErrorListener itemErrorListener) {
    this.itemErrorListener = itemErrorListener;
  }

  public final void setFinishAction(Runnable runnable) {
    this.finishAction = runnable;
  }

  public final void setMessenger(Messenger messager) {
    this.messenger = messager;
  }

  @Override
  public void onIoError(IOException iOException) {
    // The exception itself is neither logged nor inspected; every I/O failure gets the same
    // no-connection handling.
    showNoConnectionError();
  }

  public void showNoConnectionError() {
    Log.e(this.tag, "No data connection enabled.");
    Messenger messager = this.messenger;
    if (messager != null) {
      messager.showMessage(2131820718);
    }
    Runnable runnable = this.finishAction;
    if (runnable != null) {
      runnable.run();
    }
  }

  @Override
  public void onServerError(JalmevelException loyaltyException, URL url) {
    if (loyaltyException.getHttpStatus() == 401) {
      Log.e(this.tag, "Unauthorized!");
      ContextProvider session = this.session;
      // Without a session, a 401 skips re-registration and falls through to the normal message
      // handling below.
      if (session != null) {
        // Unauthorized: register again with the current session
        try {
          PushApplication.processRegistration(session);
          // Returning here leaves the caller's finish action unrun, so callers cannot rely on it
          // after a 401. A thrown exception is printed and falls through to show messages as for
          // other statuses.
          return;
        } catch (Exception exception) {
          exception.printStackTrace();
        }
      }
    } else {
      loyaltyException.printStackTrace();
      Log.e(this.tag, loyaltyException.getHttpStatus() + " : " + loyaltyException.getMessage());
    }
    // Field errors are only delivered while a messenger is set. With no messenger, even a set
    // ItemErrorListener is never called.
    if (this.messenger != null) {
      // A null or zero-length errors array counts as no field errors, and the exception's error
      // type chooses the message instead.
      boolean hasErrors = (loyaltyException.getErrors() == null || loyaltyException.getErrors().length <= 0) ? false : true;
      if (hasErrors) {
        for (FieldError error : loyaltyException.getErrors()) {
          // The listener check runs per error. With a listener set, each field error goes to it
          // with its value and no message is shown. Without one, each field error shows its own
          // message.
          if (this.itemErrorListener != null) {
            this.itemErrorListener.onItemError(error, loyaltyException.getErrorValue(error));
          } else {
            int g = error.a().getMessageResId(0);
            // A resource id of 0 falls back to the generic message id that onError also shows.
            this.messenger.showMessage(g != 0 ? g : 2131820751);
          }
        }
      } else {
        // Uses the same zero fallback as the per-field case, so exactly one message is shown when
        // there are no field errors.
        int g2 = loyaltyException.getErrorType().getMessageResId(0);
        this.messenger.showMessage(g2 != 0 ? g2 : 2131820751);
      }
    }
    Runnable runnable = this.finishAction;
    if (runnable != null) {
      runnable.run();
    }
  }

  @Override
  public void onError(Throwable th) {
    Log.e(this.tag, "" + th.getMessage());
    th.printStackTrace();
    Messenger messager = this.messenger;
    if (messager != null) {
      messager.showMessage(2131820751);
    }
    Runnable runnable = this.finishAction;
    if (runnable != null) {
      runnable.run();
    }
  }

  /**
   * Sets a messenger but no finish action.
   */
  public ErrorHandler(String str, Messenger messager) {
    this(str);
    this.messenger = messager;
  }
}
