package com.calderio.qbzy.rx;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the subscriptions of one activity or fragment; clear() disposes them all.
 */
public class RxManager {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void add(Disposable d) {
        compositeDisposable.add(d);
    }

    public void clear() {
        // clear() disposes everything but keeps the container usable for new subscriptions.
        compositeDisposable.clear();
    }
}
