package randomcore

import app.random2.RandomProvider
import kotlin.random.Random

/** Picks the Random the platform offers; by default one java.util.Random a thread. */
open class RandomBase {
    open fun random(): Random = RandomProvider()
}
