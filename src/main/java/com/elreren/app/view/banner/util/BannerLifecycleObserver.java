/*
 * Declares the start, stop and destroy callbacks a banner gets, each passed the lifecycle owner
 * that sent it.
 */
package com.elreren.app.view.banner.util;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public interface BannerLifecycleObserver extends LifecycleObserver {

    void onStart(LifecycleOwner owner);

    void onStop(LifecycleOwner owner);

    void onDestroy(LifecycleOwner owner);
}
