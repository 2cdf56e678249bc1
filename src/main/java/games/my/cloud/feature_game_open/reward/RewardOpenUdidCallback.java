/*
 * Receives a device identifier through the MRGSDevice.CallbackOpenUDID result and starts a
 * RewardSharedViewModel$showAd$1$1$1 block, built from the stored view model, that udid and null,
 * via the view model's launchCatching.
 */
package games.my.cloud.feature_game_open.reward;

import games.my.mrgs.MRGSDevice;

public final class RewardOpenUdidCallback implements MRGSDevice.CallbackOpenUDID {

    public final RewardSharedViewModel viewModel;

    public RewardOpenUdidCallback(final RewardSharedViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void result(final String udid) {
        viewModel.launchCatching(new RewardSharedViewModel$showAd$1$1$1(viewModel, udid, null));
    }
}
