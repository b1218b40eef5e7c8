/*
 * Returns the message of a throwable's cause, or a fixed default text when there is no cause. The
 * throwable's own message is never read.
 */
package com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest;

public class ExceptionHelper {

    private static final String ERROR_MESSAGE_DEFAULT = "Something error";

    public static String getMessage(Throwable throwable) {
        return throwable.getCause() == null
                ? ERROR_MESSAGE_DEFAULT
                : throwable.getCause().getMessage();
    }
}
