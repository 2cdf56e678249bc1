// Stand-in for the ad SDK (myTarget, not served): a view a native ad can be shown in.
package com.my.target;

public interface p1_2 {
}
