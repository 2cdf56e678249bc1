package com.google.android.play.core.assetpacks;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The bundled SDK's stack of started activities; index 0 is the latest.
 */
public final class ActivityStack {
    public final List<Activity> a = new ArrayList<>();
}
