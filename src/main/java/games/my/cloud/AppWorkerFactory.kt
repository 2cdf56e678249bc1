package games.my.cloud

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Provider

/**
 * Builds the app's workers by class name from the factories the component hands in; an unknown
 * name returns null, so WorkManager falls back to its default reflection.
 */
class AppWorkerFactory(
    private val factories: Map<String, Provider<Assisted>>
) : WorkerFactory() {

    /**
     * Builds one worker kind with its dependencies filled.
     */
    abstract class Assisted {
        abstract fun a(appContext: Context, params: WorkerParameters): ListenableWorker
    }

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? = factories[workerClassName]?.get()?.a(appContext, workerParameters)
}
