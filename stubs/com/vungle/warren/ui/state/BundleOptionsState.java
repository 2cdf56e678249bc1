// Stand-in for the Vungle ads SDK (not served): saved presenter state.
package com.vungle.warren.ui.state;

import android.os.Bundle;

public class BundleOptionsState {
    public final Bundle bundle = new Bundle();
}
