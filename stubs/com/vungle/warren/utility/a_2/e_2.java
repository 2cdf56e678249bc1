// Stand-in for the Vungle ads SDK (not served): told when the user leaves the app from an ad.
package com.vungle.warren.utility.a_2;

public interface e_2 {
    void a();
}
