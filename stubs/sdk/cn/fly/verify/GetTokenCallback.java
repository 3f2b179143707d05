/*
 * Stand-in for the closed FlyVerify one-tap sign-in SDK (cn.fly.verify), written from this app's callers.
 * One-tap sign-in is not available here: verify() answers that one-tap is unavailable, and the app
 * falls back to its own phone + SMS code login. No auth page is ever opened.
 */
package cn.fly.verify;

import cn.fly.verify.common.exception.VerifyException;
import cn.fly.verify.datatype.VerifyResult;

public abstract class GetTokenCallback {
    public abstract void onComplete(VerifyResult result);

    public abstract void onFailure(VerifyException e);
}
