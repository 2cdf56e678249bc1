// Stand-in for the ad SDK (myTarget, not served): the sender of a section's statistics (no ad
// server is run here, so it sends nothing).
package com.my.target;

import android.content.Context;

public class r0_2 {
    public r0_2(ads.AdSettings2 settings, ads.AdSlot slot, Context context) {
    }
}
