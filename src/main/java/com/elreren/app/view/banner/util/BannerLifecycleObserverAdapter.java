package com.elreren.app.view.banner.util;

import androidx.lifecycle.i_2;
import androidx.lifecycle.n_2;
import androidx.lifecycle.o_2;
import androidx.lifecycle.v_2;

/**
 * Forwards each annotated event to the wrapped observer, always passing the owner given at
 * construction rather than anything from the event.
 */
public class BannerLifecycleObserverAdapter implements n_2 {

    private final o_2 mLifecycleOwner;
    private final BannerLifecycleObserver mObserver;

    public BannerLifecycleObserverAdapter(o_2 owner, BannerLifecycleObserver observer) {
        mLifecycleOwner = owner;
        mObserver = observer;
    }

    @v_2(i_2.a_2.ON_DESTROY)
    public void onDestroy() {
        mObserver.onDestroy(mLifecycleOwner);
    }

    @v_2(i_2.a_2.ON_START)
    public void onStart() {
        mObserver.onStart(mLifecycleOwner);
    }

    @v_2(i_2.a_2.ON_STOP)
    public void onStop() {
        mObserver.onStop(mLifecycleOwner);
    }
}
