/*
 * Callback pair that reports an ad load as either a CodeCheck.Success or a CodeCheck.Failure.
 */
package callbacks;

import codecheck.CodeCheck;

public interface AdLoadCallbacks {

    void onAdLoaded(CodeCheck.Success loadedAd);

    void onAdFailed(CodeCheck.Failure error);
}
