// Stand-in for Firebase's ValueEventListener (com.google.firebase.database), which is not served
// here: what a single read hands its value, or its error, to.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
