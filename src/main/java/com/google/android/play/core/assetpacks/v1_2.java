package com.google.android.play.core.assetpacks;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The bundled SDK's stack of started activities, under the short name its callers use; index 0
 * is the latest.
 */
public final class v1_2 {
    public final List<Activity> a = new ArrayList<>();
}
