package games.my.cloud.feature_settings.help;


import games.my.cloud.base.CloudGamesException;
import games.my.cloud.base.extentions.MiscExtentionsKtKt;
import games.my.mrgs.MRGSError;
import games.my.mrgs.utils.optional.Consumer;

/**
 * Handles the result: a null error counts as success.
 */
public final class HelpErrorConsumer implements Consumer<MRGSError> {
    public final HelpFragment fragment;

    public HelpErrorConsumer(HelpFragment helpFragment) {
        this.fragment = helpFragment;
    }

    @Override
    public final void accept(MRGSError obj) {
        // Any other argument type throws ClassCastException.
        MRGSError error = obj;
        HelpFragment helpFragment = this.fragment;
        if (error != null) {
            // The message is the text, a space, then the code, e.g. "Timeout" and 42 give "Timeout
            // 42".
            MiscExtentionsKtKt.handleError(helpFragment,
                    new CloudGamesException(error.getErrorText() + " " + error.getErrorCode()),
                    helpFragment.getViewModel());
        } else {
            // No error: continue in the fragment's lifecycle scope.
            // The support widget was closed without an error: leave the help screen.
            helpFragment.navigation.navigateUp();
        }
    }
}
