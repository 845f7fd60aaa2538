/*
 * Drives an OpenBookView from a ValueAnimator: each frame turns the animated value into a cover
 * angle and scale, then invalidates the view so it redraws.
 */
package unnamed

import android.animation.ValueAnimator
import com.telvetec.breas.mvvm.view.widget.OpenBookView

class OpenBookAnimationListener(@JvmField val kind: Int, @JvmField val target: Any) : ValueAnimator.AnimatorUpdateListener {
    // Both kinds rotate the book cover and scale the view by the animated value.
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // Any kind other than 0 or 1 throws on the first frame.
        when (kind) {
            0 -> {
                // The cast fails unless the animator produces Float values.
                val value = valueAnimator.animatedValue as Float
                val view = target as OpenBookView
                // A value of 0.5 gives -67.5 degrees, and 1 gives -135.
                view.coverAngle = -135 * value
                // Scale runs from 1 at value 0 to 1 + scaleRange at value 1.
                view.scale = value * view.scaleRange + 1
                view.invalidate()
                return
            }
            1 -> {
                val value = valueAnimator.animatedValue as Float
                val view = target as OpenBookView
                view.coverAngle = -135 * value
                view.scale = value * view.scaleRange + 1
                view.invalidate()
                return
            }
            else -> throw NullPointerException()
        }
    }
}
