// Replacement for OkGo's result holder (see OkGo.java).
package com.lzy.okgo.model;

public class Response<T> {
    private T body;
    private Throwable exception;
    private okhttp3.Response rawResponse;

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.body = body;
        response.rawResponse = rawResponse;
        return response;
    }

    public static <T> Response<T> error(Throwable exception, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.exception = exception;
        response.rawResponse = rawResponse;
        return response;
    }

    public T body() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public Throwable getException() {
        return exception;
    }

    /** The server's status message, or the failure's own message when no answer came. */
    public String message() {
        // In OkGo, message() gives null when there is no raw response. This stub instead falls
        // back to the exception's message.
        if (rawResponse != null) return rawResponse.message();
        return exception == null ? null : exception.getMessage();
    }
}
