// Stand-in for the Vungle ads SDK (not served): an ad placement (its id).
package com.vungle.warren.model;

public class m_2 {
    public final String a;

    public m_2(String id) {
        this.a = id;
    }
}
