/*
 * Checks the stored two-factor token with the server from inside the home view model, and reports
 * the result through uiState and one-shot events on eventChannel. The steps run in a fixed order:
 * login flag, then network, then stored credentials, then the checkToken call. Each stage returns
 * early with its own event. The HTTP status picks the outcome, and exceptions thrown anywhere in
 * the sequence become events or a call to resolveStartState(). The function suspends, so it must
 * be called from a coroutine.
 */
package jp.go.lorvevan.app.ui.home

import android.security.keystore.UserNotAuthenticatedException
import jp.go.lorvevan.app.R
import app.di.CheckTokenRequestModel
import app.di.CheckTokenResponseModel
import logging.AppLogger
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.UnrecoverableKeyException

internal suspend fun HomeFragmentViewModel.internalCheckToken() {
    try {
            // The login flag alone decides whether the activated or the not-activated state is
            // shown.
            val isTfaEnabled = appStatusRepository.isLogin()
            if (!isTfaEnabled) {
                uiState.value =
                    HomeFragmentViewModel.UiState.create(
                        R.string.tfa_is_not_activated,
                        R.color.sumi700,
                        R.string.tfa_activate,
                        isTfaEnabled = false
                    )
                return
            }
            // The activated state is set before any network work, so it stays visible even when
            // later steps emit error events.
            uiState.value = HomeFragmentViewModel.UiState.create(
                R.string.tfa_is_activated,
                R.color.sumi900,
                R.string.tfa_deactivate,
                isTfaEnabled = true
            )
            // No request is made while offline; the view gets AuthError tagged with CHECK_TOKEN.
            if (!isNetworkAvailable()) {
                eventChannel.emit(HomeFragmentViewModel.UiEvent.AuthError(HomeFragmentViewModel.Source.CHECK_TOKEN))
                return
            }

            val userId = appStatusRepository.getMetiId()
            val authDataHex = appStatusRepository.getAuthToken()

            // Null and empty values count as missing alike, so a logged-in state with no stored ID
            // or token yields MismatchDataState.
            if (userId.isNullOrEmpty() || authDataHex.isNullOrEmpty()) {
                eventChannel.emit(HomeFragmentViewModel.UiEvent.MismatchDataState)
                return
            }

            val response = tfaServerApi.checkToken(CheckTokenRequestModel(userId, authDataHex))
            // Only 200, 400, 401 and 500 have their own handling; any other status, for example
            // 404, is reported as Unknown(404).
            when (response.code()) {
                200 -> {
                    val responseModel = response.body()
                    when {
                        // A null body, or one where hasBlankIds() is false, is an invalid response;
                        // isAuthorized() is only checked after this branch.
                        responseModel == null || !responseModel.hasBlankIds() -> {
                            eventChannel.emit(HomeFragmentViewModel.UiEvent.InvalidServerResponse)
                        }

                        responseModel.isAuthorized() -> {
                            eventChannel.emit(HomeFragmentViewModel.UiEvent.Finish)
                        }

                        else -> {
                            eventChannel.emit(HomeFragmentViewModel.UiEvent.Exit)
                        }
                    }
                    return
                }

                400 -> { //BAD_REQUEST
                    eventChannel.emit(HomeFragmentViewModel.UiEvent.BadRequest)
                    return
                }

                401 -> { //UNAUTHORIZED
                    // On 401 the stored auth data is cleared and the UI falls back to the
                    // not-activated state before Pending is emitted.
                    destroyAuthData()
                    uiState.value = HomeFragmentViewModel.UiState.create(
                        R.string.tfa_is_not_activated,
                        R.color.sumi700,
                        R.string.tfa_activate,
                        isTfaEnabled = false
                    )
                    eventChannel.emit(HomeFragmentViewModel.UiEvent.Pending)
                    return
                }

                500 -> { //SERVER_ERROR
                    eventChannel.emit(HomeFragmentViewModel.UiEvent.Offline)
                    return
                }

                else -> {
                    eventChannel.emit(HomeFragmentViewModel.UiEvent.Unknown(response.code()))
                    return
                }
            }
    } catch (ex: UserNotAuthenticatedException) {
        // These catches are ordered from specific to general, so Exception at the end only
        // receives what the earlier ones did not match.
        AppLogger.logError(ex)
        eventChannel.emit(HomeFragmentViewModel.UiEvent.UserAuthRequired(HomeFragmentViewModel.Source.CHECK_TOKEN))
    } catch (ex: UnrecoverableKeyException) {
        AppLogger.logError(ex)
        // Key failures emit no event; resolveStartState() is called instead.
        resolveStartState()
    } catch (ex: InvalidAlgorithmParameterException) {
        AppLogger.logError(ex)
        resolveStartState()
    } catch (ex: IOException) {
        AppLogger.logError(ex)
        // Network I/O failures from the request are reported as NetworkFailure carrying the
        // exception.
        eventChannel.emit(HomeFragmentViewModel.UiEvent.NetworkFailure(ex, HomeFragmentViewModel.Source.CHECK_TOKEN))
    } catch (ex: Exception) {
        AppLogger.logError(ex)
        eventChannel.emit(HomeFragmentViewModel.UiEvent.Failure(ex, HomeFragmentViewModel.Source.CHECK_TOKEN))
    }
 }
