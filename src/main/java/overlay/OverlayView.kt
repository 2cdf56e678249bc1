package overlay

import android.content.Context
import android.widget.FrameLayout

/** The frame that holds the player's floating menu in its own window above the stream. */
class OverlayView(context: Context) : FrameLayout(context)
