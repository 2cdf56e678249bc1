/*
 * Reports whether the fragment getContext fix is disabled. It reads the set of Hilt-bound flag
 * values through an entry point on the given context, checks that at most one value is bound, and
 * returns that value when one is present.
 */
package app.fragment;

import android.content.Context;

import dagger.hilt.EntryPoints;

import app.ui.util.ErrorFactory;

import java.util.Set;

public final class FragmentContextFix {

  public static boolean isFragmentContextFixDisabled(Context context) {
    FlagValues flagValues = EntryPoints.get(context, FlagValues.class);
    Set<Boolean> featureValues = flagValues.getValues();
    ErrorFactory.checkState(featureValues.size() <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.");
    // Without a bound flag the fix counts as disabled.
    return featureValues.isEmpty() ? true : (boolean) featureValues.iterator().next();
  }

  public interface FlagValues {
    Set<Boolean> getValues();
  }
}
