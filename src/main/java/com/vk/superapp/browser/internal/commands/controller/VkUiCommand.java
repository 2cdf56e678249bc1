package com.vk.superapp.browser.internal.commands.controller;

/** The native commands that the JS bridge hands a request on to (see VkUiCommandsController). */
public enum VkUiCommand {
    ALLOW_MESSAGES_FROM_GROUP,
    ASK_WORKOUT_PERMISSIONS,
    COPY_TEXT,
    EMAIL,
    GEO,
    GET_STEPS,
    GET_STEPS_PERMISSIONS,
    GET_STEPS_STAT,
    GET_WORKOUTS,
    GET_WORKOUT_PERMISSIONS,
    JOIN_GROUP,
    KEEP_SCREEN_ON,
    LEAVE_GROUP,
    OPEN_CODE_READER,
    OPEN_CONTACTS,
    OPEN_VMOJI_CAPTURE,
    PHONE,
    SET_NFT_AVATAR,
    SET_VK_RUN_TARGET_NOTIFICATION
}
