/*
 * Stand-in for the User Messaging Platform's form error (see ConsentInformation).
 */
package com.google.android.ump;

public class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
