package provider

/**
 * Marks a class whose companion builds instances that the app component hands out.
 */
interface InstanceProvider
