/*
 * Hilt injects workerFactory while the application starts up. WorkManager later reads
 * workManagerConfiguration and creates its workers with that factory.
 */
package jp.go.lorvevan.app

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import app.di.BaseApplication
import com.google.firebase.FirebaseApp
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

    override fun onCreate() {
        // This call must run first: with @HiltAndroidApp, this is where workerFactory gets
        // injected.
        super.onCreate()
        // FirebaseApp from the options in the resources (strings_push.xml), as Firebase's init
        // provider would do it; without a manifest merger nothing declares that provider.
        FirebaseApp.initializeApp(this)
    }

    /**
     * This is a getter, so each read builds a new Configuration. A read before injection throws,
     * because the lateinit field is still uninitialised.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()
}
