// Replacement for OkGo's logging interceptor (see OkGo.java): hands the logging on to okhttp's own
// logging-interceptor, writing to java.util.logging under the given tag.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;

public class HttpLoggingInterceptor implements Interceptor {
    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final okhttp3.logging.HttpLoggingInterceptor delegate;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        final Logger logger = Logger.getLogger(tag);
        delegate = new okhttp3.logging.HttpLoggingInterceptor(new okhttp3.logging.HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                logger.log(colorLevel, message);
            }
        });
    }

    public void setPrintLevel(Level level) {
        delegate.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.valueOf(level.name()));
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
