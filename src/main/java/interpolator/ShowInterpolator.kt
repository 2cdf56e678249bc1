package interpolator

import android.view.animation.PathInterpolator

/** Ease-out curve for views that slide in. */
class ShowInterpolator : PathInterpolator(0f, 0f, 0.2f, 1f)
