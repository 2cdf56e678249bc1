/*
 * Builds the session-management objects and returns them bundled in an m_2. When isEnabled returns
 * false, one EmptySessionsRepository fills both repository slots, SessionReporter.Empty is the
 * reporter, and no executor provider is called. Otherwise a single reporter is shared by the
 * encryption preference, the encryption provider's error callback, the storage, the preference
 * setup and the data source. The SessionSaver, EncryptionProvider and the private
 * SessionManagement.prefs preferences feed both the storage and the setup, which the data source
 * then combines, and one SessionRepository over that data source fills both slots.
 */
package com.vk.superapp.sessionmanagment.impl

import android.content.Context
import coil.request.m_2
import com.vk.core.preference.crypto.EncryptionProvider
import com.vk.log.L
import com.vk.superapp.sessionmanagment.impl.data.repository.SessionRepository
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import reporting.SessionReporter
import sessions.EmptySessionsRepository
import settings.CryptoStorage
import settings.EncryptionPreference
import app.settings.PreferenceSetup
import settings.SessionDataSource
import settings.SessionSaver
import app.ui.util.MapCapacity
import app.ui.util.MiscUtils

object SessionManagerFactory {
    fun createSessionManager(
        context: Context,
        initExecutorProvider: () -> ExecutorService,
        dataSourceExecutorProvider: () -> ExecutorService,
        encryptionExecutorProvider: () -> ExecutorService,
        isEnabled: () -> Boolean
    ): m_2 {

        // Session management switched off: no-op repository and reporter
        if (!isEnabled()) {
            val sessionsRepository = EmptySessionsRepository()
            return m_2(sessionsRepository, sessionsRepository, SessionReporter.Empty)
        }

        // The reporter gets its own new single-thread executor rather than one from the providers
        // passed in.
        val service = Executors.newSingleThreadExecutor()
        val reporter = ExecutorSessionReporter(service)

        val saver = SessionSaver(context)

        val crypto = CryptoStorage(context)

        val preference = EncryptionPreference(crypto, reporter)

        // Only encryptionExecutorProvider is invoked here; the other two providers are handed to
        // the data source uninvoked. The error callback logs the cause and reports its truncated
        // stack trace under the key encryption_init_error, and the trailing lambda logs an info
        // line once the master key is created.
        val provider = EncryptionProvider(context, encryptionExecutorProvider(), {
                cause: Exception ->
            L.error(cause)
            val error = MiscUtils.truncateStackTrace(cause)
            reporter.report(MapCapacity.mapOf(Pair("encryption_init_error", error)))
        }, preference) {
            L.info("Master key for session was created")
        }

        // The same preferences instance goes to both the storage and the setup, so they read and
        // write one file.
        val sharedPreferences = context.getSharedPreferences("SessionManagement.prefs",
            Context.MODE_PRIVATE)
        val dataSourceStorage = MapCapacity(saver, provider, reporter, sharedPreferences)

        val setup = PreferenceSetup(
            preferences = sharedPreferences,
            sessionSource = saver,
            encryptionSource = provider,
            reporter = reporter,
            preference = preference
        )

        val dataSource = SessionDataSource(
            initExecutorProvider = initExecutorProvider,
            dataSourceExecutorProvider = dataSourceExecutorProvider,
            dataStorage = dataSourceStorage,
            preferenceSetup = setup,
            saver = saver,
            crypto = preference,
            reporter = reporter
        )

        val sessionRepository = SessionRepository(dataSource)
        // The repository is passed twice, filling both repository slots in the same way as the
        // empty repository above.
        return m_2(sessionRepository, sessionRepository, reporter)
    }
}
