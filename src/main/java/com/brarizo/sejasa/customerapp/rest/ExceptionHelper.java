/*
 * Turns a Throwable into text for display, using the message of its cause only.
 */
package com.brarizo.sejasa.customerapp.rest;

public class ExceptionHelper {
    private static final String ERROR_MESSAGE_DEFAULT = "Something error";

    public static String getMessage(Throwable e) {
        Throwable throwable = e.getCause();
        // With no cause, the default text is returned. A cause without a message yields null.
        if (throwable == null) {
            return ERROR_MESSAGE_DEFAULT;
        } else {
            return throwable.getMessage();
        }
    }
}
