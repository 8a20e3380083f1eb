/*
 * Maps animation progress with two sine halves that meet at 0.5. For example, 0.25 gives about
 * 0.354 and 0.75 about 0.646, and the ends stay at 0 and 1, so the parent's overshoot is not used.
 */
package com.yy.im.findfriend;

import android.view.animation.OvershootInterpolator;

public class SineOvershootInterpolator extends OvershootInterpolator {
    @Override
    public float getInterpolation(float input) {
        if (input <= 0.5) {
            return (float) (Math.sin(Math.PI * input)) / 2f;
        } else {
            return (float) (2 - Math.sin(Math.PI * input)) / 2f;
        }
    }
}
