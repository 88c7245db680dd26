package jp.go.lorvevan.app.ui.home

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.di.AuthApi
import app.di.AuthorizationRequestModel
import app.di.CheckTokenRequestModel
import app.di.CheckTokenResponseModel
import app.di.GetAccountTypeRequestModel
import app.di.RegistrationRequestModel
import app.di.UnregisterRequestModel
import app.migration.AesCryptoService
import app.migration.AuthStateChecker
import app.migration.CryptoResult
import app.migration.CryptoSession
import app.migration.NotificationHelper
import app.platform.AppInfoProvider
import app.platform.NetworkStateProvider
import app.platform.SecurityStateProvider
import app.prefs.AppStatusRepositoryImpl
import app.prefs.UpdateCheckResult
import app.prefs.UpdateInformationRepository
import jp.go.lorvevan.app.ui.home.HomeFragmentViewModel.UiEvent
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

/** The token check turns the server's answer into one event per status code (HomeFragment shows it). */
@RunWith(RobolectricTestRunner::class)
class InternalCheckTokenTest {

    private val repository = AppStatusRepositoryImpl(
        Dispatchers.Unconfined,
        ApplicationProvider.getApplicationContext<Application>(),
        "app_status",
        AesCryptoService(ByteArray(16) { it.toByte() }, ByteArray(16) { (15 - it).toByte() }),
    )

    private fun viewModel(answer: Response<CheckTokenResponseModel>) = HomeFragmentViewModel(
        SavedStateHandle(),
        object : AppInfoProvider { override fun getVersionCode() = 206 },
        object : SecurityStateProvider {
            override fun getAllowedAuthenticators() = 15
            override fun isDeviceSecure() = true
            override fun isUserAuthenticationAvailable() = true
            override fun isBiometricsAvailable() = true
            override fun isBiometricsAuthenticatorReady() = true
        },
        object : AuthStateChecker {
            override suspend fun needMigration(appVersion: Int) = false
            override suspend fun migrate() = Unit
        },
        object : UpdateInformationRepository {
            override suspend fun checkUpdate() = UpdateCheckResult.UpToDate
        },
        object : NetworkStateProvider { override fun isConnected() = true },
        repository,
        object : CryptoSession {
            override fun open() = Unit
            override fun close() = Unit
            override fun release() = Unit
            override fun reset() = Unit
            override fun events() = MutableStateFlow<CryptoResult?>(null)
            override suspend fun readKey() = "token"
        },
        object : NotificationHelper {
            override fun hasNotificationPermission() = true
            override fun createChannel(channelTitle: String) = Unit
            override fun cancelAll() = Unit
        },
        object : AuthApi {
            override suspend fun unregister(UnregisterRequestModel: UnregisterRequestModel) = throw AssertionError()
            override suspend fun checkToken(CheckTokenRequestModel: CheckTokenRequestModel) = answer
            override suspend fun register(RegistrationRequestModel: RegistrationRequestModel) = throw AssertionError()
            override suspend fun getAccountType(GetAccountTypeRequestModel: GetAccountTypeRequestModel) = throw AssertionError()
            override suspend fun authenticate(AuthorizationRequestModel: AuthorizationRequestModel) = throw AssertionError()
        },
    )

    private fun eventsOf(answer: Response<CheckTokenResponseModel>): List<UiEvent> = runBlocking {
        repository.saveMetiId("meti-1")
        repository.saveAuthToken("token-1")
        val vm = viewModel(answer)
        val events = mutableListOf<UiEvent>()
        val collector = launch(start = CoroutineStart.UNDISPATCHED) { vm.eventChannel.toList(events) }
        vm.internalCheckToken()
        collector.cancel()
        events
    }

    private fun ok(metiId: String?, authFlg: String) =
        Response.success(CheckTokenResponseModel(7, metiId, authFlg, "account-1"))

    private fun error(code: Int): Response<CheckTokenResponseModel> = Response.error(code, "".toResponseBody())

    @Test
    fun answer200ShowsTheSheetRefreshesTheTokenOrReportsAnInvalidAnswer() {
        assertEquals(listOf(UiEvent.Finish), eventsOf(ok("meti-1", "1")))
        assertEquals(listOf(UiEvent.Exit), eventsOf(ok("meti-1", "0")))
        assertEquals(listOf(UiEvent.InvalidServerResponse), eventsOf(ok(null, "1")))
    }

    @Test
    fun errorCodesGiveTheirEventsAnd401TurnsTwoFactorOff() = runBlocking {
        assertEquals(listOf(UiEvent.BadRequest), eventsOf(error(400)))
        assertEquals(listOf(UiEvent.Offline), eventsOf(error(500)))
        assertEquals(listOf(UiEvent.Unknown(418)), eventsOf(error(418)))

        assertEquals(listOf(UiEvent.Pending), eventsOf(error(401)))
        assertFalse(repository.isLogin())
    }
}
