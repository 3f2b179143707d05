/*
 * Stand-in for the closed FlyVerify one-tap sign-in SDK (cn.fly.verify), written from this app's callers.
 * One-tap sign-in is not available here: verify() answers that one-tap is unavailable, and the app
 * falls back to its own phone + SMS code login. No auth page is ever opened.
 */
package cn.fly.verify;

import java.util.HashMap;
import java.util.Map;

public final class UiLocationHelper {
    private static final UiLocationHelper INSTANCE = new UiLocationHelper();

    public static UiLocationHelper getInstance() {
        return INSTANCE;
    }

    /** Locations of the auth page's views; empty, since no auth page is ever shown. */
    public Map<String, int[]> getViewLocations() {
        return new HashMap<>();
    }
}
