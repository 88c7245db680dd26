/*
 * Builds and holds the app-wide object graph. Each field is a caching Provider that asks a
 * SwitchingProvider to construct one binding, chosen by a numeric id, on first get().
 * SwitchingProvider reads sibling fields of the component only when called, so dependencies are
 * resolved lazily and each DoubleCheck-wrapped binding is built at most once, then shared. The
 * application gets its WorkManager worker factory through injectApplication, and both holder
 * builders receive this same component.
 */
package app.di

import android.content.Context
import android.net.ConnectivityManager
import androidx.core.app.NotificationManagerCompat
import androidx.hilt.work.WorkerAssistedFactory
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory
import dagger.internal.DoubleCheck
import dagger.internal.SingleCheck
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import jp.go.lorvevan.app.MainApplication
import jp.go.lorvevan.app.work.FcmTokenRefreshWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import card.signature.SignatureService
import card.signature.SignatureServiceImpl
import zalsavia.ZalsaViaService
import zalsavia.ZalsaViaServiceImpl
import transport.Transceiver
import app.crypto.AesConstants
import app.migration.AesCryptoService
import app.migration.AuthStateChecker
import app.migration.CryptoService
import app.migration.CryptoSession
import app.migration.CryptoSessionImpl
import app.migration.KeyStoreCryptoService
import app.migration.MigrationServiceImpl
import app.migration.NotificationHelper
import app.migration.NotificationHelperImpl
import app.platform.AppInfoProvider
import app.platform.ClockImpl
import app.platform.DateTimeProvider
import app.platform.DateTimeProviderImpl
import app.platform.DeviceInfoProvider
import app.platform.DeviceStateProvider
import app.platform.NetworkMonitor
import app.platform.NetworkStateProvider
import app.platform.SecurityStateProvider
import app.prefs.AppStatusRepository
import app.prefs.AppStatusRepositoryImpl
import app.prefs.UpdateInformationRepository
import app.prefs.UpdateInformationRepositoryImpl
import app.signing.SignServerApi

/**
 * Field initializers only wrap providers and build nothing, so their declaration order does not
 * matter; objects are created later, when get() is called.
 */
class AppComponent2(
    @JvmField
    val contextHolder: ApplicationContextModule,
) : BaseAuthComponent() {
    /**
     * Same instance as this; the holder builders below pass it on.
     */
    @JvmField
    val self: AppComponent2 = this

    /**
     * Built by id 6; both Retrofit APIs (ids 5 and 18) use this one client, so its timeouts and
     * interceptor apply to both.
     */
    @JvmField
    val okHttpClient: Provider<OkHttpClient> = DoubleCheck.provider(SwitchingProvider(this, 6))

    /**
     * Holds the CryptoSession binding, a CryptoSessionImpl with no dependencies (id 4); every FCM
     * token refresh worker receives this same session.
     */
    @JvmField
    val tokenStore: Provider<CryptoSession> = DoubleCheck.provider(SwitchingProvider(this, 4))

    @JvmField
    val securityStateProvider: Provider<SecurityStateProvider> = DoubleCheck.provider(SwitchingProvider(this, 3))

    /**
     * Keystore-backed service (id 2) used by the app status repository. It is kept apart from
     * legacyCryptoService, although both have the type CryptoService.
     */
    @JvmField
    val cryptoService: Provider<CryptoService> = DoubleCheck.provider(SwitchingProvider(this, 2))

    @JvmField
    val appStatusRepository: Provider<AppStatusRepository> = DoubleCheck.provider(SwitchingProvider(this, 1))

    /**
     * AES service built from fixed constants (id 13); only the migration service (id 12) receives
     * it.
     */
    @JvmField
    val legacyCryptoService: Provider<CryptoService> = DoubleCheck.provider(SwitchingProvider(this, 13))

    /**
     * Holds the UpdateInformationRepository binding (id 14), which wraps the shared app status
     * repository.
     */
    @JvmField
    val statusMigrator: Provider<UpdateInformationRepository> = DoubleCheck.provider(SwitchingProvider(this, 14))

    /**
     * Holds the AuthStateChecker binding, built as a MigrationServiceImpl (id 12).
     */
    @JvmField
    val keyValueStore: Provider<AuthStateChecker> = DoubleCheck.provider(SwitchingProvider(this, 12))

    /**
     * SingleCheck caches without DoubleCheck's locking, so concurrent first calls may build the
     * factory more than once. The factory keeps no state, and each create() call returns a fresh
     * worker.
     */
    @JvmField
    val fcmTokenRefreshWorkerFactory: Provider<WorkerAssistedFactory<out ListenableWorker>> =
        SingleCheck.provider(SwitchingProvider(this, 0))

    /**
     * The first get() here also builds the whole chain behind it: HTTP client (6), request logger
     * (7) and date-time provider (8).
     */
    @JvmField
    val tfaServerApi: Provider<AuthApi> = DoubleCheck.provider(SwitchingProvider(this, 5))

    @JvmField
    val logWriter: Provider<RequestLogger> = DoubleCheck.provider(SwitchingProvider(this, 7))

    @JvmField
    val dateTimeProvider: Provider<DateTimeProvider> = DoubleCheck.provider(SwitchingProvider(this, 8))

    @JvmField
    val preferenceStore: Provider<NotificationHelper> = DoubleCheck.provider(SwitchingProvider(this, 9))

    @JvmField
    val networkStateProvider: Provider<NetworkStateProvider> = DoubleCheck.provider(SwitchingProvider(this, 10))

    /**
     * Bound to a NoopListener (id 11) and passed only to the migration service.
     */
    @JvmField
    val appInfoProvider: Provider<AppInfoProvider> = DoubleCheck.provider(SwitchingProvider(this, 11))

    @JvmField
    val signatureService: Provider<SignatureService> = DoubleCheck.provider(SwitchingProvider(this, 15))

    @JvmField
    val configRepository: Provider<ZalsaViaService> = DoubleCheck.provider(SwitchingProvider(this, 16))

    /**
     * Holds the DeviceStateProvider binding, built as a ClockImpl (id 17).
     */
    @JvmField
    val clock: Provider<DeviceStateProvider> = DoubleCheck.provider(SwitchingProvider(this, 17))

    @JvmField
    val signupServerApi: Provider<SignServerApi> = DoubleCheck.provider(SwitchingProvider(this, 18))

    override fun injectApplication(application: MainApplication) {
        // The map key must equal the worker's fully qualified class name, because the worker
        // factory looks up its assisted factory by that name.
        application.workerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(
            mapOf("jp.go.lorvevan.app.work.FcmTokenRefreshWorker" to fcmTokenRefreshWorkerFactory),
        )
    }

    override fun retainedComponentBuilder(): ComponentHolder {
        // The holder receives this component, so objects it creates share the singletons above.
        return ComponentHolder(self)
    }

    override fun getDisableFragmentGetContextFix(): Set<Boolean> {
        // An empty set means no value is bound, which leaves Hilt's default behaviour for fragment
        // contexts.
        return emptySet()
    }


    override fun serviceComponentBuilder(): SessionHolder {
        return SessionHolder(self)
    }

    /**
     * Builds the object bound to [id]; the caching wrappers above decide how often this runs.
     */
    class SwitchingProvider<T : Any> : Provider<T> {
        /**
         * The component whose provider fields resolve dependencies when get() runs.
         */
        val component: AppComponent2

        /**
         * Selects the binding to build; each caching field above pairs its id with the type it
         * declares.
         */
        val id: Int

        constructor(component: AppComponent2, id: Int) {
            this.component = component
            this.id = id
        }

        /**
         * The cast to T is unchecked, so a field paired with the wrong id fails only where the
         * value is used. Any id outside 0..18 throws AssertionError.
         */
        override fun get(): T {
            return (
                    when (id) {
                        0 -> object : WorkerAssistedFactory<FcmTokenRefreshWorker> {
                            override fun create(
                                appContext: Context,
                                params: WorkerParameters,
                            ): FcmTokenRefreshWorker {
                                // Only the repository, session and API are resolved from the
                                // component; context and parameters come from WorkManager for each
                                // run.
                                return FcmTokenRefreshWorker(
                                    appContext,
                                    params,
                                    component.appStatusRepository.get(),
                                    component.tokenStore.get(),
                                    component.tfaServerApi.get(),
                                )
                            }
                        } as T
                        // The file name and the keystore crypto service are fixed here, and work
                        // runs on the IO dispatcher.
                        1 -> AppStatusRepositoryImpl(
                            Dispatchers.IO,
                            ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextHolder),
                            "app_status",
                            component.cryptoService.get(),
                        ) as T
                        // Resolving the security state provider here builds id 3 first if it does
                        // not exist yet.
                        2 -> KeyStoreCryptoService(Dispatchers.IO, component.securityStateProvider.get()) as T
                        3 -> DeviceInfoProvider(
                            ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextHolder),
                        ) as T
                        4 -> CryptoSessionImpl() as T
                        // If an overriding base URL's path does not end in a slash, Retrofit's
                        // baseUrl throws. With ignoreUnknownKeys set, extra response fields are
                        // skipped instead of failing decoding.
                        5 -> Retrofit.Builder()
                            .client(component.okHttpClient.get())
                            // The host's setting tfa.api.base.url may point the API elsewhere.
                            .baseUrl(System.getProperty("tfa.api.base.url") ?: "https://gbiz-id.go.jp/")
                            .addConverterFactory(
                                Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()),
                            )
                            .build()
                            .create(AuthApi::class.java) as T
                        // Read, write and connect timeouts are 30 seconds each. As a network
                        // interceptor, AuthInterceptor runs once per network call, redirects
                        // included, and not once per application call.
                        6 -> OkHttpClient.Builder()
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .addNetworkInterceptor(AuthInterceptor(component.logWriter.get()))
                            .build() as T
                        // The logger is given the application's private files directory.
                        7 -> FileRequestLogger(
                            component.dateTimeProvider.get(),
                            ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextHolder).filesDir,
                        ) as T
                        8 -> DateTimeProviderImpl() as T
                        // The same application context goes both to the helper and to
                        // NotificationManagerCompat.
                        9 -> NotificationHelperImpl(
                            ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextHolder),
                            NotificationManagerCompat.from(
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextHolder),
                            ),
                        ) as T
                        // The cast throws if getSystemService returns null, so a device without a
                        // connectivity service fails here.
                        10 -> NetworkMonitor(
                            ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextHolder)
                                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager,
                        ) as T
                        11 -> NoopListener() as T
                        // Receives the legacy AES service, while the status repository it also
                        // gets is backed by the keystore service.
                        12 -> MigrationServiceImpl(
                            Dispatchers.IO,
                            component.appInfoProvider.get(),
                            component.appStatusRepository.get(),
                            component.legacyCryptoService.get(),
                            ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextHolder),
                            component.securityStateProvider.get(),
                        ) as T
                        13 -> AesCryptoService(AesConstants.SEED, AesConstants.BLOCK) as T
                        // Shares the singleton status repository and does not get a copy of it.
                        14 -> UpdateInformationRepositoryImpl(Dispatchers.IO, component.appStatusRepository.get()) as T
                        15 -> SignatureServiceImpl(SignatureServiceImpl.DEFAULT_CONFIG) as T
                        // A new Transceiver is created here, but DoubleCheck ensures this branch
                        // runs once, so one transceiver serves the service.
                        16 -> ZalsaViaServiceImpl(Transceiver(), ZalsaViaServiceImpl.DEFAULT_COMMANDS) as T
                        17 -> ClockImpl(
                            ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextHolder),
                        ) as T
                        // Same client and JSON settings as id 5, but read from a separate system
                        // property, so the two APIs can be redirected independently.
                        18 -> Retrofit.Builder()
                            .client(component.okHttpClient.get())
                            // The host's setting sign.api.base.url may point the API elsewhere.
                            .baseUrl(System.getProperty("sign.api.base.url") ?: "https://signup.gbiz-id.go.jp")
                            .addConverterFactory(
                                Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()),
                            )
                            .build()
                            .create(SignServerApi::class.java) as T
                        else -> throw AssertionError(id)
                    }
                    ) as T
        }
    }
}
