package games.my.cloud.feature_offerwall.ui

import games.my.cloud.repositories.offerwall.IntroOfferwallSubtask
import games.my.cloud.repositories.offerwall.IntroSubtaskType
import games.my.cloud.repositories.offerwall.OfferwallTask

/** The offerwall cards' names for the models' fields. */
internal val IntroOfferwallSubtask.type: IntroSubtaskType get() = subtaskType

/** A regular task's reward button shows the reward it gives. */
internal val OfferwallTask.buttonText: String get() = rewardString

internal fun CardFace.getAngle(): Float = angle
