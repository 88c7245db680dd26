/*
 * Checks that a new push token reaches the two-factor server through FcmTokenRefreshWorker. Setup
 * logs meti-1 in with token-old on both the server and the repository, then installs the test
 * WorkManager. newToken drives one refresh to its outcome and returns the final state. Each test
 * compares that state with what the server and the repository then hold.
 */
package jp.go.lorvevan.app.fcm

import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import jp.go.lorvevan.app.MainApplication
import jp.go.lorvevan.app.ui.appStatusRepository
import jp.go.lorvevan.app.ui.idleUntil
import jp.go.lorvevan.app.work.FcmTokenRefreshWorker
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.keystore.AndroidKeyStoreStandIn
import stubs.push.PushTokenStandIn
import stubs.tfa.TfaServerStandIn

/** A new push token, as the push service hands it to FcmService, is re-registered by FcmTokenRefreshWorker. */
@RunWith(RobolectricTestRunner::class)
class FcmTokenRefreshTest {

    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    private lateinit var server: TfaServerStandIn

    @Before
    fun start() = runBlocking {
        // Installed before the repository saves the ids it keeps encrypted.
        AndroidKeyStoreStandIn.install()
        server = TfaServerStandIn.start()
        PushTokenStandIn.install("token-old")
        // Logged in with the old token, terms agreed.
        server.addRegisteredAccount("meti-1", "auth-1", "token-old")
        val repository = appStatusRepository()
        repository.saveEulaVersion(20230701)
        repository.saveMetiId("meti-1")
        repository.saveAuthToken("auth-1")
        repository.saveCurrentFirebaseId("token-old")
        // WorkManager as the app configures it (its HiltWorkerFactory), run in step with the test.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder(app.workManagerConfiguration).setExecutor(SynchronousExecutor()).build(),
        )
    }

    @After
    fun stop() = server.close()

    /** The push service issues a new token and tells FcmService; the work it enqueues runs once the network is up. */
    private fun newToken(): WorkInfo.State {
        PushTokenStandIn.setToken("token-new")
        Robolectric.buildService(FcmService::class.java).create().get().onNewToken("token-new")
        val workManager = WorkManager.getInstance(app)
        // single() fails unless exactly one refresh work was enqueued.
        val work = workManager.getWorkInfosByTag(FcmTokenRefreshWorker::class.java.name).get().single()
        // Releasing the work's constraints by id lets the synchronous executor run it right away.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work.id)
        // Waits for at least one attempt that is no longer RUNNING. Success ends SUCCEEDED, while
        // a retry puts the work back to ENQUEUED.
        idleUntil { workManager.getWorkInfoById(work.id).get()!!.runAttemptCount > 0 &&
            workManager.getWorkInfoById(work.id).get()!!.state != WorkInfo.State.RUNNING }
        return workManager.getWorkInfoById(work.id).get()!!.state
    }

    @Test
    fun aNewTokenIsRegisteredWithTheOldOneAndStored() = runBlocking {
        assertEquals(WorkInfo.State.SUCCEEDED, newToken())

        assertEquals("token-new", server.registeredAppId("meti-1"))
        assertEquals("token-new", appStatusRepository().getCurrentFirebaseId())
        // Exactly one registration message was received, and its body carries the previous token
        // as firebase_id_old.
        val registration = server.received().single { it.startsWith("reg ") }
        assertEquals(true, registration.contains("\"firebase_id_old\":\"token-old\""))
    }

    @Test
    fun aServerOutOfReachIsRetriedLater() = runBlocking {
        // With the server closed the registration cannot get through. The work stays ENQUEUED for
        // a retry, and the stored id remains token-old.
        server.close()

        assertEquals(WorkInfo.State.ENQUEUED, newToken())
        assertEquals("token-old", appStatusRepository().getCurrentFirebaseId())
    }
}
