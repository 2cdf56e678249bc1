// Stand-in for the Unity Ads SCAR adapter (not served): receives ad errors (kept and logged).
package com.unity3d.scar.adapter.common;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class c_2 {
    public final List<b_2> errors = new CopyOnWriteArrayList<>();

    public void handleError(b_2 error) {
        errors.add(error);
        Log.w("ScarAdapter", String.valueOf(error));
    }
}
