package games.my.cloud.feature_game_open.reward

/** The type of BaseViewModel.errorHandler, under the name RewardSharedViewModel gives it. */
typealias ErrorHandler = (Throwable) -> Unit
