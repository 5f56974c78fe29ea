/*
 * Request task whose mode selects the result: mode 0 parses referral details into a RewardItem,
 * and any other mode reads a boolean open id status. parseResponse casts the body to String and
 * forwards to handleResponse. The ErrorHandler and Connection are held by the StringRequestTask
 * base, and the listener is held through a weak reference.
 */
package api;

import app.http.Connection;
import app.http.ResultCallback;
import app.http.StringRequestTask;
import app.rewards.model.RewardItem;

import app.util.CollectionUtils;

import java.lang.ref.WeakReference;
import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

final class OpenIdCallback extends StringRequestTask {
    public final int mode;
    final ApiService api;
    final ResultCallback listener;
    final WeakReference listenerRef;

    public OpenIdCallback(ApiService api, ErrorHandler errorHandler, Connection connection, ResultCallback listener, int mode) {
        super(errorHandler, connection);
        this.mode = mode;
        if(mode != 1) {
            this.api = api;
            this.listener = listener;
            this.listenerRef = new WeakReference(listener);
        } else {
            this.api = api;
            this.listener = listener;
            this.listenerRef = new WeakReference(listener);
        }

    }

    @Override
    protected final void parseResponse(Object result) throws ParseException, JSONException {
        switch(this.mode) {
            case 0:
                handleResponse((String)result);
                return;
            default:
                handleResponse((String)result);
                return;
        }
    }

    protected final void handleResponse(String response) throws ParseException, JSONException {
        ResultCallback callback;
        boolean value;
        switch(this.mode) {
            case 0:
                this.api.responseHandler.getClass();
                // Parsed before the listener is checked, so malformed referral details throw even
                // when nobody receives them; a null api or responseHandler already throws
                // NullPointerException on the line above.
                RewardItem rewardItem = ResponseParser.parseReferralDetails(response);
                callback = (ResultCallback)this.listenerRef.get();
                if(callback != null) {
                    callback.onResult(rewardItem);
                }

                return;
            default:
                callback = (ResultCallback)this.listenerRef.get();
                if(callback != null) {
                    this.api.responseHandler.getClass();
                    // An empty body is rejected with a NullPointerException carrying a message
                    // rather than with a JSONException.
                    if(CollectionUtils.isEmpty(response)) {
                        throw new NullPointerException("No open id status acquired.");
                    }

                    // The body must be a JSON object with a boolean value key; for example
                    // {"value":true} delivers true, boxed as a Boolean for onResult.
                    value = (new JSONObject(response)).getBoolean("value");
                    callback.onResult(value);
                }

        }
    }
}
