package com.xm.ark.adcore.core;

/** Gives the SDK a value of the app on demand (e.g. the user's current step). */
public interface StepHandle<T> {
    T get();
}
