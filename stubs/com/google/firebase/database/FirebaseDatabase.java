// Stand-in for Firebase's Realtime Database client (com.google.firebase.database), which is not
// served here: one tree of JSON values, held in memory while the app runs and built with Gson.
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    /**
     * The whole database is this in-memory tree of one instance; unlike Firebase, nothing persists
     * or syncs with a server.
     */
    private JsonElement root;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    JsonElement get(String[] names) {
        JsonElement node = root;
        for (String name : names) {
            if (node == null || !node.isJsonObject()) {
                return null;
            }
            node = node.getAsJsonObject().get(name);
        }
        return node == null || node.isJsonNull() ? null : node;
    }

    void set(String[] names, JsonElement value) {
        if (names.length == 0) {
            root = value;
            return;
        }
        if (root == null || !root.isJsonObject()) {
            root = new JsonObject();
        }
        JsonObject node = root.getAsJsonObject();
        for (int i = 0; i < names.length - 1; i++) {
            JsonElement next = node.get(names[i]);
            if (next == null || !next.isJsonObject()) {
                next = new JsonObject();
                node.add(names[i], next);
            }
            node = next.getAsJsonObject();
        }
        node.add(names[names.length - 1], value);
    }
}
