package app.prefs

/** The notification settings store as the view-model graph provides it (NotificationSettingsPrefs). */
interface NotificationSettingsStorage : NotificationSettings
