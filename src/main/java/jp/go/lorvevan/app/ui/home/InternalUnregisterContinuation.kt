package jp.go.lorvevan.app.ui.home

import android.security.keystore.UserNotAuthenticatedException
import app.di.UnregisterRequestModel
import jp.go.lorvevan.app.R
import log.AppLogger
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.UnrecoverableKeyException

private suspend fun HomeFragmentViewModel.internalUnregister() {
    try {
        // When the app is not activated, nothing is sent and no event is emitted.
        if (appStatusRepository.isActivated()) {
            if (!networkStateProvider.isOnline()) {
                eventChannel.send(HomeFragmentViewModel.UiEvent.AuthError(4))
                return
            }
            val accountId = appStatusRepository.getAccountId()
            val deviceId = appStatusRepository.getDeviceId()
            // Without both stored ids no request can be built, so the user is sent to settings
            // instead.
            if (accountId.isNullOrEmpty() || deviceId.isNullOrEmpty()) {
                eventChannel.send(HomeFragmentViewModel.UiEvent.OpenSettings)
                return
            }

            val tagParams = UnregisterRequestModel(accountId, deviceId)
            val headers = tfaServerApi.unregister(tagParams)
            when (headers.code()) {
                200 -> {
                    // Local data is cleared and state re-initialized before Unregistered is sent,
                    // so observers see the reset state.
                    destroyAuthData()
                    internalInitialize(true)
                    eventChannel.send(HomeFragmentViewModel.UiEvent.Unregistered())
                }

                401 -> {
                    // The server no longer knows this device: drop local data and show the inactive state
                    destroyAuthData()
                    uiState.value = uiState.value.copy(
                        subtitle = R.string.tfa_is_not_activated,
                        color = R.color.sumi700,
                        actionTitle = R.string.tfa_activate,
                        action = false
                    )
                    eventChannel.send(HomeFragmentViewModel.UiEvent.Pending)
                }

                400 -> {
                    eventChannel.send(HomeFragmentViewModel.UiEvent.Dismissed)
                }

                500 -> {
                    eventChannel.send(HomeFragmentViewModel.UiEvent.Offline)
                }

                else -> {
                    eventChannel.send(HomeFragmentViewModel.UiEvent.Unknown(headers.code()))
                }
            }
        }
    } catch (ex: UserNotAuthenticatedException) {
        AppLogger.logError(ex)
        eventChannel.send(HomeFragmentViewModel.UiEvent.UserAuthRequired(4))
    } catch (ex: UnrecoverableKeyException) {
        AppLogger.logError(ex)
        HomeFragmentViewModel.resolveStartState(this)
    } catch (ex: InvalidAlgorithmParameterException) {
        AppLogger.logError(ex)
        HomeFragmentViewModel.resolveStartState(this)
    } catch (ex: IOException) {
        AppLogger.logError(ex)
        eventChannel.send(HomeFragmentViewModel.UiEvent.NetworkFailure(ex, 4))
    } catch (ex: Exception) {
        AppLogger.logError(ex)
        eventChannel.send(HomeFragmentViewModel.UiEvent.Failure(ex, 4))
    }
}
