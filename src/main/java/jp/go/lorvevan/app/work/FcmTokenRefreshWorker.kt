/*
 * A WorkManager coroutine worker registers a new push token with the server, but only once the
 * stored terms version is non-negative. doWork checks that version, reads the token from the
 * crypto session, and hands it to processToken. processToken loads the stored id, the auth token
 * and the current token from AppStatusRepository. It calls the server only when the token differs,
 * building the request through buildRequest. A 200 response saves the token as current and marks
 * it saved; the listed error codes and most exceptions end with failure, and IOException ends with
 * retry.
 */
package jp.go.lorvevan.app.work

import android.content.Context
import android.security.keystore.UserNotAuthenticatedException
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.di.AuthApi
import app.di.RegistrationRequestModel
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.UnrecoverableKeyException
import logging.AppLogger
import app.prefs.AppStatusRepository
import app.migration.CryptoSession

class FcmTokenRefreshWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    val appStatusRepository: AppStatusRepository,
    val firebaseStateService: CryptoSession,
    val tfaServerApi: AuthApi,
) :
    CoroutineWorker(appContext, workerParams) {
    /**
     * A stored version below zero, such as -1, returns failure before any key is read, while 0 or
     * higher proceeds.
     */
    override suspend fun doWork(): Result {
        AppLogger.logger.info("FcmTokenRefreshWorker is started.")
        val termsAgreement = appStatusRepository.getEulaVersion()
        if (termsAgreement < 0) {
            AppLogger.logger.info("User have not agreed Terms of service.")
            return Result.failure()
        }
        val token = firebaseStateService.readKey()
        return processToken(token)
    }

    /**
     * Each missing stored value ends the run with failure before any network call.
     */
    suspend fun processToken(token: String): Result {
        try {
            val metiId =
                appStatusRepository.getMetiId() ?: run {
                    AppLogger.logger.info("Invalid metiId data.")
                    return Result.failure()
                }
            val authToken =
                appStatusRepository.getAuthToken() ?: run {
                    AppLogger.logger.info("Invalid authToken data.")
                    return Result.failure()
                }

            val currentToken =
                appStatusRepository.getCurrentFirebaseId() ?: run {
                    AppLogger.logger.info("Invalid tokenCurrent data.")
                    return Result.failure()
                }
            // Comparing before the request means a repeat run with the same token succeeds without
            // calling register.
            if (token == currentToken) {
                AppLogger.logger.info("Token have not changed.")
                return Result.success()
            }

            // The incoming token fills the new-id slot and the stored one fills the old-id slot,
            // so the request carries both values.
            val request =
                buildRequest(
                    metiId,
                    authToken,
                    token,
                    currentToken,
                )
            val response = tfaServerApi.register(request)

            // Unlisted status codes fall through to the finished path.
            when (response.code()) {
                200 -> {
                    // The current id changes only after a 200, so a failed registration keeps the
                    // old id for the next comparison.
                    appStatusRepository.saveCurrentFirebaseId(token)
                    appStatusRepository.saveIsFirebaseSaved(true)
                }
                400 -> {
                    AppLogger.logger.info("Server response HTTP_BAD_REQUEST")
                    return Result.failure()
                }
                401 -> {
                    AppLogger.logger.info("Server response HTTP_UNAUTHORIZED")
                    return Result.failure()
                }
                404 -> {
                    AppLogger.logger.info("Server response HTTP_NOT_FOUND")
                    return Result.failure()
                }
                409 -> {
                    AppLogger.logger.info("Server response HTTP_CONFLICT")
                    return Result.failure()
                }
                500 -> {
                    AppLogger.logger.info("Server response HTTP_INTERNAL_ERROR")
                    return Result.failure()
                }
            }
            AppLogger.logger.info("FcmTokenRefreshWorker is finished.")
            return Result.success()
        } catch (e: UserNotAuthenticatedException) {
            AppLogger.logger.error(e)
            return Result.failure()
        } catch (e: UnrecoverableKeyException) {
            AppLogger.logger.error(e)
            return Result.failure()
        } catch (e: InvalidAlgorithmParameterException) {
            AppLogger.logger.error(e)
            return Result.failure()
        } catch (e: IOException) {
            // I/O errors schedule a retry.
            AppLogger.logger.error(e)
            return Result.retry()
        } catch (e: Exception) {
            AppLogger.logger.error(e)
            return Result.failure()
        }
    }

    /**
     * Arguments pass by position, so their order must match RegistrationRequestModel's constructor
     * parameters.
     */
    fun buildRequest(
        metiId: String,
        authToken: String,
        firebaseIdNew: String,
        firebaseIdOld: String,
    ): RegistrationRequestModel {
        return RegistrationRequestModel(metiId, authToken, firebaseIdNew, firebaseIdOld)
    }
}
