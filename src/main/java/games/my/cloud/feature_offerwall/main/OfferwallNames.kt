package games.my.cloud.feature_offerwall.main

import app.notifications.NotificationSettings
import games.my.cloud.repositories.offerwall.IntroOfferwallTask

/** The offerwall screen reads the settings' flags as properties. */
internal var NotificationSettings.isOfferwallNotificationEnabled: Boolean
    get() = isOfferwallNotificationEnabled()
    set(value) = setOfferwallNotificationEnabled(value)

internal val NotificationSettings.isOfferwallEnabled: Boolean
    get() = isOfferwallEnabled()

/** The intro quest's id under the screen's name. */
internal val IntroOfferwallTask.taskId: Long
    get() = id

/** The intro quest's steps are its subtasks. */
internal val IntroOfferwallTask.steps get() = subtasks
