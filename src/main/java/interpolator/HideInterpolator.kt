package interpolator

import android.view.animation.PathInterpolator

/** Ease-in curve for views that slide out. */
class HideInterpolator : PathInterpolator(0.4f, 0f, 1f, 1f)
