/*
 * Routes Animator callbacks to one of several behaviours chosen by kind, with target and extra
 * cast to a different type for each kind. Kind 1 forwards start, end and cancel to an
 * AnimationCallback. Kind 0 changes the visibility of an ExitRateActivity placeholder and a Group
 * when the animation ends. Kind 2 completes an InsetsAnimation and notifies InsetsHelper, and kind
 * 3 tracks running animators in an AnimatedChange. Each kind must be paired with the matching
 * target and extra types, or the cast fails with ClassCastException when the callback fires.
 */
package app.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.constraintlayout.widget.Group;

import net.fenvaro.android.xmlparser.activity.ExitRateActivity;

import animation.AnimatedChange;
import collect.RunningAnimatorMap;
import viewanim.AnimationCallback;
import viewanim.InsetsAnimation;
import viewanim.InsetsHelper;

public final class AnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;
    public final Object extra;

    /**
     * The View is stored as target, so this form suits kind 2, where target is passed to
     * InsetsHelper.
     */
    public AnimatorListener(Object extra, View view, int kind) {
        super();
        this.kind = kind;
        this.extra = extra;
        this.target = view;
    }

    public AnimatorListener(Object target, int kind, Object extra) {
        super();
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Only kind 1 reacts here; other kinds fall to the adapter's empty default, and a
        // cancelled Animator still receives onAnimationEnd afterwards.
        switch (kind) {
            case 1: {
                ((AnimationCallback) extra).onCancel();
                return;
            }
            default: {
                super.onAnimationCancel(animator);
                return;
            }
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (kind) {
            case 0: {
                super.onAnimationEnd(animator);
                ((ExitRateActivity) target).placeholderView.setVisibility(4);
                ((Group) extra).setVisibility(0);
                return;
            }
            case 1: {
                ((AnimationCallback) extra).onEnd();
                return;
            }
            case 2: {
                ((InsetsAnimation) extra).impl.setFraction(1.0f);
                InsetsHelper.onAnimationFinished((View) target);
                return;
            }
            // Any kind other than 0 to 2 lands here, so kind 3 listeners undo the add made in
            // onAnimationStart and the animator leaves both the RunningAnimatorMap and
            // currentAnimators.
            default: {
                ((RunningAnimatorMap) extra).remove(animator);
                ((AnimatedChange) target).currentAnimators.remove(animator);
                return;
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (kind) {
            case 1: {
                ((AnimationCallback) extra).onStart();
                return;
            }
            case 3: {
                ((AnimatedChange) target).currentAnimators.add(animation);
                return;
            }
            default: {
                super.onAnimationStart(animation);
                return;
            }
        }
    }
}
