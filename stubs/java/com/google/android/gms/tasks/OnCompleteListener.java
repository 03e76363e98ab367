// Stand-in for Google Play services' OnCompleteListener (play-services-tasks): told when a task has finished.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
