/*
 * Holds the optional error texts of a failed response. ApiCallback picks one of the four by a
 * fixed priority.
 */
package com.zalrilia.cricketworldcup.model;

public class ErrorResponse {
    public String description;
    public String error;
    public String errorMessage;
    public String reason;
}
