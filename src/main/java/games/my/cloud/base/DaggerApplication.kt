package games.my.cloud.base

/**
 * An application that holds a dependency source for activities that inject themselves
 * (the player reads its app.di.AppComponent from here).
 */
interface DaggerApplication {
    val source: Any
}
