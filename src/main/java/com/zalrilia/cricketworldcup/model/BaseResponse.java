/*
 * Base for server responses that carry a message and a numeric status code. isSuccessful holds for
 * 200 through 299, so 204 passes, 300 fails, and a missing status left at 0 fails.
 */
package com.zalrilia.cricketworldcup.model;

import java.io.Serializable;

public class BaseResponse implements Serializable {

    private String message;
    private int statusCode;

    public boolean isSuccessful() {
        return statusCode >= 200 && statusCode < 300;
    }
    public String getMessage() {
        return message;
    }

}
