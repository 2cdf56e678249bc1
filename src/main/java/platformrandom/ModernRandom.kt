package platformrandom

import app.random2.RandomSource
import java.util.concurrent.ThreadLocalRandom

/** Draws from the platform's ThreadLocalRandom. */
class ModernRandom : RandomSource() {
    override fun random(): java.util.Random = ThreadLocalRandom.current()
}
