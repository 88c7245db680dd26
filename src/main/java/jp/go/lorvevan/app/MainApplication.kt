package jp.go.lorvevan.app

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import app.di.BaseApplication
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

/**
 * The application: builds the app component (BaseApplication) and gives WorkManager the injected
 * worker factory, so FcmTokenRefreshWorker gets its dependencies.
 */
@HiltAndroidApp
class MainApplication : BaseApplication(), Configuration.Provider {

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()
}
