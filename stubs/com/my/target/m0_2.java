// Stand-in for the ad SDK (myTarget, not served): the settings of its video player (no ad fills, so
// none are read).
package com.my.target;

public final class m0_2 {
}
