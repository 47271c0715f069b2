// A stand-in for DBFlow's AsyncModel (not the real library): saves on one background thread, in order.
package com.raizlabs.android.dbflow.structure;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncModel {
    private static volatile Thread worker;
    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor(runnable -> {
        worker = new Thread(runnable, "DBFlow-async");
        worker.setDaemon(true);
        return worker;
    });

    private final BaseModel model;

    AsyncModel(BaseModel model) {
        this.model = model;
    }

    public void save() {
        QUEUE.execute(() -> {
            try {
                model.save();
            } catch (RuntimeException e) {
                Log.e("AsyncModel", "save failed", e);
            }
        });
    }

    /** Waits for the saves queued so far, so that a delete cannot be undone by one of them. */
    static void awaitQueued() {
        if (Thread.currentThread() != worker) {
            try {
                QUEUE.submit(() -> { }).get();
            } catch (Exception ignore) {
            }
        }
    }
}
