package ko

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/** The one-thread scheduler the flashlight's camera is opened, read and switched on (R8 short name). */
object a_2 {
    @JvmField
    val a: Scheduler = Schedulers.single()
}
