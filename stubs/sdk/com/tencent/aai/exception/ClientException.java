// Stand-in for the Tencent AAI real-time speech SDK (com.tencent.aai), a closed SDK: only the
// members the app calls, written from its callers.
package com.tencent.aai.exception;

/** A failure on the device side; toString carries "code=NNNN" as the app parses it. */
public class ClientException extends Exception {
    public final int code;

    public ClientException(int code, String message) {
        super(message);
        this.code = code;
    }

    @Override
    public String toString() {
        return "ClientException{code=" + code + ", message=" + getMessage() + "}";
    }
}
