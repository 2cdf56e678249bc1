/*
 * Mutable holder of notification channel settings. The id and name are fixed at construction and
 * the importance is given then. Description, group, sound, lights and vibration are set later
 * through setters. It only stores values; nothing here creates or registers a channel.
 */
package games.my.mrgs.notifications;

import androidx.annotation.NonNull;

/**
 * Settings of a notification channel, turned into an Android channel on API 26+.
 */
public class MRGSNotificationChannel {
    private final String id;
    private final String name;
    /**
     * Only the constructor sets this; no setter exists for it.
     */
    private int importance;
    private String description;
    private String group;
    private String sound;
    /**
     * Lights and vibration stay false until enabled; description, group and sound stay null until
     * set.
     */
    private boolean lights;
    private boolean vibration;

    public MRGSNotificationChannel(@NonNull String id, @NonNull String name) {
        this(id, name, 3 /* NotificationManager.IMPORTANCE_DEFAULT */);
    }

    public MRGSNotificationChannel(@NonNull String id, @NonNull String name, int importance) {
        this.id = id;
        this.name = name;
        this.importance = importance;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getImportance() {
        return importance;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Null is accepted and simply stored, as with the group and sound setters.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    /** Name of a sound in res/raw, or null for the default sound. */
    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public void enableLights(boolean lights) {
        this.lights = lights;
    }

    public boolean shouldShowLights() {
        return lights;
    }

    public void enableVibration(boolean vibration) {
        this.vibration = vibration;
    }

    public boolean shouldVibrate() {
        return vibration;
    }
}
