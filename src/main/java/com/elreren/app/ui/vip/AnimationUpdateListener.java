/*
 * Passes each animation frame to a static handler chosen by kind, casting target to match: 0 means
 * InfiniteScrollImageView, any other value SmoothDotAnimation.
 */
package com.elreren.app.ui.vip;

import android.animation.ValueAnimator;

import com.elreren.app.view.SmoothDotAnimation;

/**
 * 动画更新监听器
 */
public  final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public  final int kind;
    /**
     * Its runtime type must fit kind, or the cast in onAnimationUpdate throws ClassCastException.
     */
    public  final Object target;
    public AnimationUpdateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch(kind){
            case 0: InfiniteScrollImageView.handleAnimationUpdate((InfiniteScrollImageView) target, animation);break;
            default:SmoothDotAnimation.handleAnimationUpdate((SmoothDotAnimation) target, animation);break;
        }
    }
}
