package games.my.cloud.feature_game_open.game_card

import games.my.cloud.feature_game_open.databinding.FragmentGameCardBinding

/** The game card's Hilt base, under the name the card uses. */
typealias GameCardBaseFragment<S> = HiltGameCardFragment<FragmentGameCardBinding, S>
