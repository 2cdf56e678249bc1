package core.provider2

import androidx.compose.runtime.Composer
import kotlin.Function

interface Function7<in P1 : Any?, in P2 : Any?, in P3 : Any?, in P4 : Any?, in P5 : Any?, in P6 : Any?, in P7 : Any?, out R> :
        Function<R> {
    /**
     * The sixth argument is a Composer or null, and the seventh an Int or null.
     */
    abstract operator fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?, p6: Composer?, p7: Int?): Any?
}
