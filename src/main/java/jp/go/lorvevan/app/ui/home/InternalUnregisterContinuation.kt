/*
 * Unregisters this device on the server for a logged-in user and turns the result into UI events
 * or state on HomeFragmentViewModel. It checks login, network and the stored identifiers first,
 * then sends an UnregisterRequestModel through tfaServerApi and branches on the HTTP status code.
 * Every other path ends by emitting an event on eventChannel or calling resolveStartState.
 */
package jp.go.lorvevan.app.ui.home

import android.security.keystore.UserNotAuthenticatedException
import app.di.UnregisterRequestModel
import jp.go.lorvevan.app.R
import logging.AppLogger
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.UnrecoverableKeyException

/**
 * When isLogin() returns false, the function returns without emitting any event.
 */
internal suspend fun HomeFragmentViewModel.internalUnregister() {
    try {
        if (appStatusRepository.isLogin()) {
            // When there is no network, AuthError tagged UNREGISTER is emitted before any request
            // is sent.
            if (!networkStateProvider.isConnected()) {
                eventChannel.emit(HomeFragmentViewModel.UiEvent.AuthError(HomeFragmentViewModel.Source.UNREGISTER))
                return
            }
            val accountId = appStatusRepository.getMetiId()
            val deviceId = appStatusRepository.getAuthToken()
            // Null and empty values both stop here, so a request is only built from two non-empty
            // strings.
            if (accountId.isNullOrEmpty() || deviceId.isNullOrEmpty()) {
                eventChannel.emit(HomeFragmentViewModel.UiEvent.MismatchDataState)
                return
            }

            val tagParams = UnregisterRequestModel(accountId, deviceId)
            val headers = tfaServerApi.unregister(tagParams)
            // Only 200, 401, 400 and 500 have their own events; any other code, for example 403,
            // is passed inside Unknown.
            when (headers.code()) {
                200 -> {
                    destroyAuthData()
                    // Runs after destroyAuthData and before Unregistered is emitted.
                    initialize(true)
                    eventChannel.emit(HomeFragmentViewModel.UiEvent.Unregistered())
                }

                401 -> {
                    // The server no longer knows this device: drop local data and show the inactive state
                    destroyAuthData()
                    // copy keeps every other field of the current state and changes only these
                    // four.
                    uiState.value = uiState.value.copy(
                        tfaStateTextResId = R.string.tfa_is_not_activated,
                        tfaStateTextColorResId = R.color.sumi700,
                        tfaButtonTextResId = R.string.tfa_activate,
                        isTfaEnabled = false
                    )
                    eventChannel.emit(HomeFragmentViewModel.UiEvent.Pending)
                }

                400 -> {
                    eventChannel.emit(HomeFragmentViewModel.UiEvent.BadRequest)
                }

                500 -> {
                    eventChannel.emit(HomeFragmentViewModel.UiEvent.Offline)
                }

                else -> {
                    eventChannel.emit(HomeFragmentViewModel.UiEvent.Unknown(headers.code()))
                }
            }
        }
    } catch (ex: UserNotAuthenticatedException) {
        AppLogger.logError(ex)
        eventChannel.emit(HomeFragmentViewModel.UiEvent.UserAuthRequired(HomeFragmentViewModel.Source.UNREGISTER))
    } catch (ex: UnrecoverableKeyException) {
        AppLogger.logError(ex)
        resolveStartState()
    } catch (ex: InvalidAlgorithmParameterException) {
        AppLogger.logError(ex)
        resolveStartState()
    } catch (ex: IOException) {
        AppLogger.logError(ex)
        eventChannel.emit(HomeFragmentViewModel.UiEvent.NetworkFailure(ex, HomeFragmentViewModel.Source.UNREGISTER))
    } catch (ex: Exception) {
        AppLogger.logError(ex)
        eventChannel.emit(HomeFragmentViewModel.UiEvent.Failure(ex, HomeFragmentViewModel.Source.UNREGISTER))
    }
}
