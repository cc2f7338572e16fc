/** Stand-in for Google Play services' OnFailureListener: told why a task failed. */
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
