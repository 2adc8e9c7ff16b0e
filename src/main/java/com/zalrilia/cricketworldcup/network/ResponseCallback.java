/*
 * Receives either a parsed result or an error text, each with the request code that identifies
 * which load it answers.
 */
package com.zalrilia.cricketworldcup.network;

public interface ResponseCallback<T> {
    void onSuccess(T response, int requestCode);
    void onFailure(String error, int requestCode);
}
