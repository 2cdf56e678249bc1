/*
 * Receives the identifier from the CallbackOpenUDID callback and starts a task on the game card
 * view model that carries that identifier and the stored game id.
 */
package games.my.cloud.feature_game_open.game_card;

import games.my.mrgs.MRGSDevice;

public final class OpenUdidCallback implements MRGSDevice.CallbackOpenUDID {
    public final GameCardViewModel viewModel;
    public final Integer gameId;

    public OpenUdidCallback(GameCardViewModel viewModel, Integer gameId) {
        this.viewModel = viewModel;
        this.gameId = gameId;
    }

    @Override
    public final void result(String udid) {
        final GameCardViewModel vm = this.viewModel;
        final Integer id = this.gameId;

        // The fields are copied to locals and then passed, along with the received identifier and
        // a trailing null, to launchCatching.
        vm.launchCatching(new GameCardViewModel$onPlayClicked$1$1$1$1(vm, udid, id, null));
    }
}
