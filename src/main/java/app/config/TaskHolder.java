/*
 * A single static slot for one AsyncTask, null until a task is stored.
 */
package app.config;

import android.os.AsyncTask;

/** Holds the VOD screen's running category load, so a new selection can cancel it. */
public class TaskHolder {
    public static AsyncTask task;
}
