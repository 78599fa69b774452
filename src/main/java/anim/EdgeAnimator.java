package anim;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Edge feedback: a short shake of the view when focus cannot move further in that direction.
 */
public final class EdgeAnimator {
    public final int amplitude;
    public ObjectAnimator verticalAnim;
    public ObjectAnimator horizontalAnim;

    public EdgeAnimator(int amplitude) {
        this.amplitude = amplitude;
    }

    public void bounceVertical(View view) {
        // Stopping first puts the view back at 0, so a repeated press never starts a shake from an
        // offset position.
        stopVertical();
        verticalAnim = shake(view, "translationY");
    }

    public void bounceHorizontal(View view) {
        stopHorizontal();
        horizontalAnim = shake(view, "translationX");
    }

    public void stopVertical() {
        if (verticalAnim != null) {
            // Cancelling leaves the view where it was; the shake's rest position is 0.
            verticalAnim.cancel();
            ((View) verticalAnim.getTarget()).setTranslationY(0f);
            verticalAnim = null;
        }
    }

    public void stopHorizontal() {
        if (horizontalAnim != null) {
            horizontalAnim.cancel();
            ((View) horizontalAnim.getTarget()).setTranslationX(0f);
            horizontalAnim = null;
        }
    }

    private ObjectAnimator shake(View view, String property) {
        // The view moves to +amplitude, -amplitude and +amplitude/2, then back to 0. With
        // amplitude 14 that is 14, -14, 7 and 0 pixels over 200 ms.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, property, 0f, amplitude, -amplitude, amplitude / 2f, 0f);
        anim.setDuration(200L);
        anim.start();
        return anim;
    }
}
