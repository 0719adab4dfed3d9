// Stand-in for Firebase's DatabaseError (com.google.firebase.database), which is not served here:
// the message of a failed read.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
