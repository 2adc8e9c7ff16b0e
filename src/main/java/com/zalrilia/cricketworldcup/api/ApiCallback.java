/*
 * Adapts Retrofit's callback to the app's ResponseCallback, turning each outcome into at most one
 * onSuccess or onFailure call tagged with the request code given at construction. Retrofit calls
 * onResponse for any HTTP answer and onFailure for transport or parsing errors. onResponse first
 * runs processResponse, which reads the error body of a non-2xx answer through ResponseParser and
 * reports a message. Only when processResponse returns true is the body handed to onSuccess. With
 * a null callback, outcomes are only logged.
 */
package com.zalrilia.cricketworldcup.api;

import android.net.Uri;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;
import com.zalrilia.cricketworldcup.fragments.BaseFragment.Logger;
import com.zalrilia.cricketworldcup.model.BaseResponse;
import com.zalrilia.cricketworldcup.model.ErrorResponse;
import com.zalrilia.cricketworldcup.network.ResponseCallback;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiCallback<T> implements Callback<T> {

    private ResponseCallback<T> callback;
    /**
     * Passed back unchanged with every callback call and written into log lines to tell requests
     * apart.
     */
    private int requestCode;

    public ApiCallback(ResponseCallback<T> callback, int requestCode) {
        this.callback = callback;
        this.requestCode = requestCode;
    }

    /**
     * Returns true only for a 2xx response. If the error body parses to a non-null BaseResponse
     * and a callback is set, that object's message is sent and the method returns at once.
     * Otherwise control falls through to the ErrorResponse path below.
     */
    private boolean processResponse(Response<T> response) {
        boolean result = true;

        if (!response.isSuccessful()) {
            result = false;

            try {
                BaseResponse body = ResponseParser.parseResponseBody(response);
                if (body != null) {
                    Logger.error("response (" + requestCode + ") " + body);
                    if (callback != null) {
                        callback.onFailure(body.getMessage(), requestCode);
                        return false;
                    }
                }
            } catch (Exception e) {
                // A parse error here is only printed, so control always moves on to the
                // ErrorResponse attempt.
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return false;
                }
            }

            try {
                ErrorResponse errorBody = ResponseParser.parseErrorBody(response);

                String errorReason = "";
                // Uses the first usable text in this order: errorMessage (only when error is also
                // present), description, error, reason, the HTTP status message, and otherwise an
                // empty string. Example: a body with only errorMessage set skips the first branch
                // because error is null; the other three fields are null too, so the status
                // message is used.
                if (errorBody.errorMessage != null && errorBody.error != null) {
                    errorReason = errorBody.errorMessage;
                } else if (errorBody.description != null) {
                    errorReason = errorBody.description;
                } else if (errorBody.error != null) {
                    errorReason = errorBody.error;
                } else if (errorBody.reason != null) {
                    errorReason = errorBody.reason;
                } else if (response.message() != null){
                    errorReason = response.message();
                }

                Logger.error("response (" + requestCode + ") " + errorReason);
                if (callback != null) {
                    callback.onFailure(errorReason, requestCode);
                }
            } catch (Exception e2) {
                // Any exception on this path, such as one raised by a null parse result, is only
                // printed, and no failure reaches the callback.
                try {
                    e2.printStackTrace();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }
        return result;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // False means processResponse has already done any failure reporting there is, so only a
        // log line is written here.
        final boolean isSuccess = processResponse(response);
        if (isSuccess) {
            // A null body makes the getClass call throw, and an exception thrown by the callback's
            // own onSuccess is caught here too. Both are turned into onFailure with the
            // exception's localized message.
            try {
                Logger.debug("posting-> " + response.body().getClass().getSimpleName());
                if (callback != null)
                    callback.onSuccess(response.body(), requestCode);
            } catch (Exception e) {
                Logger.error("posting-> try catch");
                if (callback != null) {
                    callback.onFailure(e.getLocalizedMessage(), requestCode);
                }
                e.printStackTrace();
            }
        } else {
            Logger.error("isSuccess false");
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Logger.error("onFailure-> (" + requestCode + ") " + t.getMessage());

        // The checks run in this order, so the first matching type decides the message. A
        // throwable that fits none of them gets the generic "Exception : " prefix. In every
        // branch, a null callback ends the method without reporting.
        if (t instanceof JsonSyntaxException) {
            if (callback == null) {
                return;
            } else {
                callback.onFailure("Server Response Changed : " + t.getMessage(), requestCode);
            }
        } else if (t instanceof MalformedJsonException) {
            if (callback == null) {
                return;
            } else {
                callback.onFailure("some character are malformed in JSON : " + t.getMessage(), requestCode);
            }
        } else if (t instanceof IllegalStateException) {
            if (callback == null) {
                return;
            } else {
                callback.onFailure("" + t.getMessage(), requestCode);
            }
        } else if (t instanceof SocketTimeoutException) {
            if (callback == null) {
                return;
            } else {
                callback.onFailure("Server Time out. Please try again.", requestCode);
            }
        } else if (t.getMessage() != null && t.getMessage().contains("No address associated with hostname")) {
            if (callback == null) {
                return;
            } else {
                callback.onFailure("Internet Connection seems to be offline", requestCode);
            }
        } else if (t instanceof ConnectException && t.getMessage() != null && isConnectionFailure(t.getMessage())) {
            if (callback == null) {
                return;
            } else {
                callback.onFailure("Internet Connection seems to be offline", requestCode);
            }
        } else {
            if (callback == null) {
                return;
            } else {
                callback.onFailure("Exception : " + t.getMessage(), requestCode);
            }
        }

    }

    /**
     * Uri.parse yields the host api.example, so the message must contain "Failed to connect to
     * api.example" for this to match.
     */
    private boolean isConnectionFailure(String message){
        return message.contains("Failed to connect to " + Uri.parse("https://api.example/").getHost());
    }

}
