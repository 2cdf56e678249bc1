// Stand-in for the Vungle ads SDK (not served): an advertisement (its id).
package com.vungle.warren.model;

public class o_2 {
    public final String a;

    public o_2(String id) {
        this.a = id;
    }
}
