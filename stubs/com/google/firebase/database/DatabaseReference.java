// Stand-in for Firebase's DatabaseReference (com.google.firebase.database), which is not served
// here: a '/'-separated path into the in-memory tree of FirebaseDatabase.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String[] names;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        List<String> parts = new ArrayList<String>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        names = parts.toArray(new String[0]);
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, String.join("/", names) + "/" + name);
    }

    public void setValue(Object value) {
        // Gson builds the JSON here, while the Firebase client maps classes with its own rules;
        // nothing reaches a server.
        database.set(names, new Gson().toJsonTree(value));
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(database.get(names));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }
}
