/*
 * Wraps one platform ObjectAnimator: ofFloat creates it for the target's property and values,
 * setDuration returns the wrapper so calls chain, and start runs it.
 */
package com.spi.library.view.animation.animation;

/**
 * Property animator; hands the work on to the platform's android.animation.ObjectAnimator.
 */
public final class ObjectAnimator {

    private final android.animation.ObjectAnimator animator;

    private ObjectAnimator(android.animation.ObjectAnimator animator) {
        this.animator = animator;
    }

    /**
     * The platform animator finds the setter from propertyName, e.g. "alpha" calls setAlpha on the
     * target.
     */
    public static ObjectAnimator ofFloat(Object target, String propertyName, float... values) {
        return new ObjectAnimator(android.animation.ObjectAnimator.ofFloat(target, propertyName, values));
    }

    public ObjectAnimator setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void start() {
        animator.start();
    }
}
