package di

/**
 * Marks an object that provides one of the app's shared instances (CloudDatabaseProvider).
 */
interface Provider
