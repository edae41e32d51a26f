/*
 * Unchecked exception that carries a failure message, handed to OcCallBack.onError by the
 * downloader.
 */
package com.garretix.baselibrary.exceptions;

public class OCException extends RuntimeException {
    public OCException(String message) {
        super(message);
    }
}
