package jp.go.lorvevan.app.ui.home

import android.security.keystore.UserNotAuthenticatedException
import jp.go.lorvevan.app.R
import app.di.CheckTokenRequestModel
import app.di.CheckTokenResponseModel
import nc.AppLogger
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.UnrecoverableKeyException

/**
 * Maps the stored two-factor state and the server's check-token reply to a UI state and at most
 * one event; each branch ends the check after its event.
 */
internal suspend fun HomeFragmentViewModel.internalCheckToken() {
    try {
            val isTfaEnabled = appStatusRepository.isTfaEnabled()
            if (!isTfaEnabled) {
                uiState.value =
                    HomeFragmentViewModel.UiState.create(
                        R.string.tfa_is_not_activated,
                        R.color.sumi700,
                        R.string.tfa_activate,
                        isActivated = false
                    )
                return
            }
            // The activated state is shown before the network and credential checks, so those
            // early exits keep it.
            uiState.value = HomeFragmentViewModel.UiState.create(
                R.string.tfa_is_activated,
                R.color.sumi900,
                R.string.tfa_deactivate,
                isActivated = true
            )
            if (!isNetworkAvailable()) {
                eventChannel.send(HomeFragmentViewModel.UiEvent.AuthError(3))
                return
            }

            val userId = appStatusRepository.getUserId()
            val authDataHex = appStatusRepository.getAuthToken()

            // Without both stored values no request is made, and the user is sent to settings.
            if (userId.isNullOrEmpty() || authDataHex.isNullOrEmpty()) {
                eventChannel.send(HomeFragmentViewModel.UiEvent.OpenSettings)
                return
            }

            val response = tfaServerApi.checkToken(CheckTokenRequestModel(userId, authDataHex))
            when (response.code) {
                200 -> {
                    val responseModel = response.body as CheckTokenResponseModel?
                    when {
                        // A null body, or one where hasBlankIds() is false, gets Retry;
                        // isAuthorized() is only checked after this branch.
                        responseModel == null || !responseModel.hasBlankIds() -> {
                            eventChannel.send(HomeFragmentViewModel.UiEvent.Retry)
                        }

                        responseModel.isAuthorized() -> {
                            eventChannel.send(HomeFragmentViewModel.UiEvent.Finish)
                        }

                        else -> {
                            eventChannel.send(HomeFragmentViewModel.UiEvent.Exit)
                        }
                    }
                    return
                }

                400 -> { //BAD_REQUEST
                    eventChannel.send(HomeFragmentViewModel.UiEvent.Dismissed)
                    return
                }

                401 -> { //UNAUTHORIZED
                    // Stored auth data is removed before the UI switches to not-activated, the
                    // same state as when two-factor is not enabled.
                    destroyAuthDataSuspend()
                    uiState.value = HomeFragmentViewModel.UiState.create(
                        R.string.tfa_is_not_activated,
                        R.color.sumi700,
                        R.string.tfa_activate,
                        isActivated = false
                    )
                    eventChannel.send(HomeFragmentViewModel.UiEvent.TfaDeactivated)
                    return
                }

                500 -> { //SERVER_ERROR
                    eventChannel.send(HomeFragmentViewModel.UiEvent.Offline)
                    return
                }

                else -> {
                    eventChannel.send(HomeFragmentViewModel.UiEvent.Unknown(response.code))
                    return
                }
            }
    } catch (ex: UserNotAuthenticatedException) {
        AppLogger.logError(ex)
        eventChannel.send(HomeFragmentViewModel.UiEvent.UserAuthRequired(3))
    } catch (ex: UnrecoverableKeyException) {
        // An unusable key sends no event; the start state is recomputed instead.
        AppLogger.logError(ex)
        resolveStartState()
    } catch (ex: InvalidAlgorithmParameterException) {
        AppLogger.logError(ex)
        resolveStartState()
    } catch (ex: IOException) {
        AppLogger.logError(ex)
        eventChannel.send(HomeFragmentViewModel.UiEvent.NetworkFailure(ex, 3))
    } catch (ex: Exception) {
        AppLogger.logError(ex)
        eventChannel.send(HomeFragmentViewModel.UiEvent.Failure(ex, 3))
    }
 }
