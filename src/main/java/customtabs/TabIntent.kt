package customtabs

import android.content.Intent
import android.os.Bundle

/** A custom-tab intent and the start animation it is launched with. */
class TabIntent(val intent: Intent, val startAnimationBundle: Bundle?)
