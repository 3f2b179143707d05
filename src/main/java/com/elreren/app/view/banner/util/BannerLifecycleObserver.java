package com.elreren.app.view.banner.util;

import androidx.lifecycle.n_2;
import androidx.lifecycle.o_2;

/**
 * Each callback receives the owner that the adapter was constructed with.
 */
public interface BannerLifecycleObserver extends n_2 {

    void onStart(o_2 owner);

    void onStop(o_2 owner);

    void onDestroy(o_2 owner);
}
