/*
 * Turns a failed Retrofit response's error body into a model object, using the converter of
 * ApiClient's main Retrofit instance. When reading fails, it returns an empty object instead.
 */
package com.zalrilia.cricketworldcup.api;

import com.zalrilia.cricketworldcup.model.BaseResponse;
import com.zalrilia.cricketworldcup.model.ErrorResponse;

import java.io.IOException;
import java.lang.annotation.Annotation;

import retrofit2.Converter;
import retrofit2.Response;

public class ResponseParser {
    public static ErrorResponse parseErrorBody(Response<?> response) {
        Converter converter = ApiClient.getRetrofit().responseBodyConverter(ErrorResponse.class, new Annotation[0]);
        try {
            return (ErrorResponse) converter.convert(response.errorBody());
        } catch (IOException e) {
            // All four fields of this object are null, so ApiCallback falls back to the HTTP
            // status message.
            return new ErrorResponse();
        }
    }

    public static BaseResponse parseResponseBody(Response<?> response) {
        Converter converter = ApiClient.getRetrofit().responseBodyConverter(BaseResponse.class, new Annotation[0]);
        try {
            // Reads the error body, not the success body, because ApiCallback calls this only for
            // non-2xx responses.
            return (BaseResponse) converter.convert(response.errorBody());
        } catch (IOException e) {
            // This empty object has a null message and status 0, yet ApiCallback still takes it as
            // a parsed body and reports its null message.
            return new BaseResponse();
        }
    }
}
