/*
 * Stand-in for Google Play services (com.google.android.gms), whose clients need the Play services
 * app, which no machine here has. Only the members the app calls; location is handed on to
 * Android's own LocationManager.
 */
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** The result of an asynchronous call; listeners run on the main thread once it completes. */
public class Task<T> {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public boolean isComplete() {
        return complete;
    }

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public void setResult(T result) {
        this.result = result;
        finish();
    }

    public void setException(Exception exception) {
        this.exception = exception;
        finish();
    }

    private void finish() {
        complete = true;
        for (Runnable listener : pending) {
            handler.post(listener);
        }
        pending.clear();
    }

    private Task<T> add(Runnable listener) {
        if (complete) {
            handler.post(listener);
        } else {
            pending.add(listener);
        }
        return this;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        return add(() -> {
            if (isSuccessful()) {
                listener.onSuccess(result);
            }
        });
    }

    public Task<T> addOnSuccessListener(Activity activity, OnSuccessListener<? super T> listener) {
        return addOnSuccessListener(listener);
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        return add(() -> {
            if (exception != null) {
                listener.onFailure(exception);
            }
        });
    }

    public Task<T> addOnFailureListener(Activity activity, OnFailureListener listener) {
        return addOnFailureListener(listener);
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        return add(() -> listener.onComplete(this));
    }
}
