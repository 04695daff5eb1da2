/*
 * Animates a WaveView with three property animations played together. The constructor builds the
 * set once through buildAnimations. start shows the wave and runs the set; stop ends it, matching
 * the activity's resume and pause.
 */
package com.norrivio.speedtest.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.gelitenight.waveview.library.WaveView;

import java.util.ArrayList;
import java.util.List;

public class WaveAnimator {
    private WaveView waveView;
    private AnimatorSet animatorSet;

    public WaveAnimator(WaveView waveView) {
        this.waveView = waveView;
        buildAnimations();
    }

    public void start() {
        // The wave is made visible before the animations start, so their first frames are drawn.
        waveView. setShowWave(true);
        if (animatorSet != null) {
            animatorSet.start();
        }
    }
    private void buildAnimations() {
        List<Animator> animators = new ArrayList<Animator>();

        // ObjectAnimator looks up the WaveView setter from the property name; the shift goes from
        // 0 to 1 each second at constant speed and repeats forever.
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(
                waveView, "waveShiftRatio", 0f, 1f);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(1000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animators.add(waveShiftAnim);

        // The water level rises once from 0 to half over ten seconds, slowing toward the end.
        ObjectAnimator waterLevelAnim = ObjectAnimator.ofFloat(waveView,
                "waterLevelRatio", 0f, 0.5f);
        waterLevelAnim.setDuration(10000);
        waterLevelAnim.setInterpolator(new DecelerateInterpolator());
        animators.add(waterLevelAnim);

        // Amplitude swings from 0.0001 to 0.05 and back, five seconds per leg, without end.
        ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(
                waveView, "amplitudeRatio", 0.0001f, 0.05f);
        amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
        amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
        amplitudeAnim.setDuration(5000);
        amplitudeAnim.setInterpolator(new LinearInterpolator());
        animators.add(amplitudeAnim);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
    }

    public void stop() {
        if (animatorSet != null) {
            // Ending the set stops all three animations, including the two infinite ones.
            animatorSet.end();
        }
    }
}
