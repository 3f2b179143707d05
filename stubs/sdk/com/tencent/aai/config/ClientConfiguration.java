// Stand-in for the Tencent AAI real-time speech SDK (com.tencent.aai), a closed SDK: only the
// members the app calls, written from its callers.
package com.tencent.aai.config;

public class ClientConfiguration {
    private static int connectTimeout = 3000;
    private static int writeTimeout = 5000;

    public static void setAudioRecognizeConnectTimeout(int millis) {
        connectTimeout = millis;
    }

    public static void setAudioRecognizeWriteTimeout(int millis) {
        writeTimeout = millis;
    }

    public static int getAudioRecognizeConnectTimeout() {
        return connectTimeout;
    }

    public static int getAudioRecognizeWriteTimeout() {
        return writeTimeout;
    }
}
