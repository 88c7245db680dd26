/*
 * Backs a submission screen. It holds a network-state provider and a sign-server API client passed
 * in by the caller, an IO scheduler, a state holder, and an event stream. The state starts with no
 * logo and a disabled submit button. Event subtypes cover Loading and Success, several error
 * responses grouped under ErrorResponse, empty-body, no-connection and exception cases, and
 * Finish. Each ErrorResponse carries a SignErrorResponse that may be null, and Unknown also keeps
 * the status code. parseErrorResponse turns a raw error body into that SignErrorResponse and
 * returns null when there is no body or decoding fails, so every error field must tolerate null.
 */
package jp.go.lorvevan.app.registration.ui;

import androidx.appcompat.widget.StringBuilderHelper;
import androidx.lifecycle.ViewModel;

import jp.go.lorvevan.app.R;

import flow.shared.EventFlow;
import flow.shared.SuspendSink;
import sharedflow.SharedFlowFactory;
import stateflow.StateFlowFactory;
import scheduling.IoScheduler;
import dispatchers.DispatcherProvider;
import network.NetworkStateProvider;
import app.signing.SignErrorResponse;
import app.signing.SignServerApi;
import app.listeners.JsonDefaults;
import json.JsonFactory;
import json.JsonFormat;
import builtins.Serializers;
import serialization.DecodeException;
import http.HttpResponseBody;
import internal.Intrinsics;
import unnamed.MessageFormatter;

public final class SubmitFragmentViewModel extends ViewModel {

    public final IoScheduler dispatcher;

    public final NetworkStateProvider networkStateProvider;

    public final SignServerApi signServerApi;

    public final EventFlow uiState;

    public final SuspendSink events;

    public SubmitFragmentViewModel(NetworkStateProvider networkStateProvider, SignServerApi signServerApi) {
        // Both dependencies are checked before any field is set, so a null argument fails
        // construction outright.
        Intrinsics.checkNotNullParameter(networkStateProvider, "networkStateProvider");
        Intrinsics.checkNotNullParameter(signServerApi, "signServerApi");
        // Scheduler, state holder and event stream are created the same way for every instance;
        // only the two stored dependencies vary between instances.
        dispatcher = DispatcherProvider.io;
        uiState = StateFlowFactory.create(new UiState(
            0
        ));
        events = SharedFlowFactory.create(
            0, 0, 7
        ) ;
        this.networkStateProvider = networkStateProvider;
        this.signServerApi = signServerApi;
    }

    public static final class UiState {

        public final boolean isButtonSubmitEnabled;

        public final String clientLogoUri;

        /**
         * The constructor takes the logo first and the flag second, the reverse of the field order
         * and of toString.
         */
        public UiState(String clientLogoUri, boolean isButtonSubmitEnabled) {
            this.isButtonSubmitEnabled = isButtonSubmitEnabled;
            this.clientLogoUri = clientLogoUri;
        }

        public UiState() {
            this(
                0
            ) ;
        }

        public UiState(int i) {
            // The int argument is ignored. The result has a null logo and a disabled submit
            // button.
            this(
                null,
                false
            ) ;
        }

        /**
         * Keeps the logo from state and replaces only the button flag. Example: ("x", false)
         * copied with true gives ("x", true).
         */
        public static UiState copy(UiState state, boolean isButtonSubmitEnabled) {
            String clientLogoUri = state.clientLogoUri;
            return new UiState(clientLogoUri, isButtonSubmitEnabled);
        }

        @Override
        public final String toString() {
            return MessageFormatter.appendAndClose(new StringBuilder("UiState(isButtonSubmitEnabled=").append(isButtonSubmitEnabled)
                    .append(", clientLogoUri="), clientLogoUri, ')');
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof UiState)) {
                return false;
            }
            UiState other = (UiState) o;
            // The flag is compared first. The logo is compared with Intrinsics.areEqual, so two
            // null logos are equal.
            if (isButtonSubmitEnabled != other.isButtonSubmitEnabled) {
                return false;
            }
            if (!Intrinsics.areEqual(clientLogoUri, other.clientLogoUri)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Example: enabled with a null logo gives 1*31+0 = 31, and disabled with a null logo
            // gives 0.
            int result = (isButtonSubmitEnabled ? 1 : 0) * 31;
            return result + (clientLogoUri == null ? 0 : clientLogoUri.hashCode());
        }
    }

    public abstract static class Event {

        /**
         * Data-free signal, shared as a singleton.
         */
        public static final class Loading extends Event {

            public static final Loading INSTANCE = new Loading();
        }

        public static final class Success extends Event {

            public static final Success INSTANCE = new Success();
        }

        /**
         * Has no fields of its own. Each subclass stores its own errorResponse, so code holding
         * only an ErrorResponse must test the concrete subtype to reach the body.
         */
        public static abstract class ErrorResponse extends Event {
        }

        public static final class InternalError extends ErrorResponse {

            public final SignErrorResponse errorResponse;

            /**
             * errorResponse may be null, as when the body could not be parsed; equals and hashCode
             * both allow for that.
             */
            public InternalError(SignErrorResponse errorResponse) {
                super() ;
                this.errorResponse = errorResponse;
            }

            @Override
            public final boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                // Requires the same subtype, so a BadRequest never equals an InternalError even
                // when the bodies match.
                if (!(o instanceof InternalError)) {
                    return false;
                }
                InternalError other = (InternalError) o;
                if (!Intrinsics.areEqual(errorResponse, other.errorResponse)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                // A null body hashes to 0.
                return errorResponse == null ? 0 : errorResponse.hashCode();
            }

            @Override
            public final String toString() {
                return "InternalError(errorResponse=" + errorResponse + ")";
            }
        }

        public static final class TransactionExpired extends ErrorResponse {

            public final SignErrorResponse errorResponse;

            /**
             * Same shape as InternalError: a nullable body, with equality by subtype and body.
             */
            public TransactionExpired(SignErrorResponse errorResponse) {
                super() ;
                this.errorResponse = errorResponse;
            }

            @Override
            public final boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof TransactionExpired)) {
                    return false;
                }
                TransactionExpired other = (TransactionExpired) o;
                if (!Intrinsics.areEqual(errorResponse, other.errorResponse)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                return errorResponse == null ? 0 : errorResponse.hashCode();
            }

            @Override
            public final String toString() {
                return "TransactionExpired(errorResponse=" + errorResponse + ")";
            }
        }

        public static final class InvalidCertificate extends ErrorResponse {

            public final SignErrorResponse errorResponse;

            /**
             * Same shape as InternalError: a nullable body, with equality by subtype and body.
             */
            public InvalidCertificate(SignErrorResponse errorResponse) {
                super() ;
                this.errorResponse = errorResponse;
            }

            @Override
            public final boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof InvalidCertificate)) {
                    return false;
                }
                InvalidCertificate other = (InvalidCertificate) o;
                if (!Intrinsics.areEqual(errorResponse, other.errorResponse)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                return errorResponse == null ? 0 : errorResponse.hashCode();
            }

            @Override
            public final String toString() {
                return "InvalidCertificate(errorResponse=" + errorResponse + ")";
            }
        }

        public static final class BadRequest extends ErrorResponse {

            public final SignErrorResponse errorResponse;

            /**
             * Same shape as InternalError: a nullable body, with equality by subtype and body.
             */
            public BadRequest(SignErrorResponse errorResponse) {
                super() ;
                this.errorResponse = errorResponse;
            }

            @Override
            public final boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof BadRequest)) {
                    return false;
                }
                BadRequest other = (BadRequest) o;
                if (!Intrinsics.areEqual(errorResponse, other.errorResponse)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                return errorResponse == null ? 0 : errorResponse.hashCode();
            }

            @Override
            public final String toString() {
                return "BadRequest(errorResponse=" + errorResponse + ")";
            }
        }

        public static final class CertificateExpired extends ErrorResponse {

            public final SignErrorResponse errorResponse;

            /**
             * Same shape as InternalError: a nullable body, with equality by subtype and body.
             */
            public CertificateExpired(SignErrorResponse errorResponse) {
                super() ;
                this.errorResponse = errorResponse;
            }

            @Override
            public final boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof CertificateExpired)) {
                    return false;
                }
                CertificateExpired other = (CertificateExpired) o;
                if (!Intrinsics.areEqual(errorResponse, other.errorResponse)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                return errorResponse == null ? 0 : errorResponse.hashCode();
            }

            @Override
            public final String toString() {
                return "CertificateExpired(errorResponse=" + errorResponse + ")";
            }
        }

        public static final class Unknown extends ErrorResponse {

            public final int statusCode;

            public final SignErrorResponse errorResponse;

            /**
             * Unlike the other error subtypes, it also keeps the numeric status code, which takes
             * part in equality.
             */
            public Unknown(int statusCode, SignErrorResponse errorResponse) {
                super() ;
                this.statusCode = statusCode;
                this.errorResponse = errorResponse;
            }

            @Override
            public final boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof Unknown)) {
                    return false;
                }
                Unknown other = (Unknown) o;
                if (statusCode != other.statusCode) {
                    return false;
                }
                if (!Intrinsics.areEqual(errorResponse, other.errorResponse)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                // Example: status 500 with a null body gives 500*31+0 = 15500.
                int result = statusCode * 31;
                return result + (errorResponse == null ? 0 : errorResponse.hashCode());
            }

            @Override
            public final String toString() {
                return "Unknown(statusCode=" + statusCode + ", errorResponse=" + errorResponse + ")";
            }
        }

        /**
         * Extends Event directly rather than ErrorResponse, so code that matches on ErrorResponse
         * does not catch it.
         */
        public static final class ErrorEmptyResponse extends Event {

            public final int messageTextResId;

            public ErrorEmptyResponse() {
                super() ;
                // Fixed to R.string.error_empty_response, so every instance is equal to every
                // other.
                messageTextResId = R.string.error_empty_response;
            }

            @Override
            public final String toString() {
                return StringBuilderHelper.appendAndClose(new StringBuilder("ErrorEmptyResponse(messageTextResId="), messageTextResId, ')');
            }

            @Override
            public final boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof ErrorEmptyResponse)) {
                    return false;
                }
                ErrorEmptyResponse other = (ErrorEmptyResponse) o;
                return messageTextResId == other.messageTextResId;
            }

            @Override
            public final int hashCode() {
                // The hash is just the resource id, which is the same for every instance.
                return messageTextResId;
            }
        }

        /**
         * Also extends Event directly. Its message id is fixed by the field initializer, so all
         * instances compare equal.
         */
        public static final class ErrorNoConnection extends Event {

            public final int messageTextResId = R.string.error_no_connection;

            public ErrorNoConnection() {
                super() ;
            }

            @Override
            public final String toString() {
                return StringBuilderHelper.appendAndClose(new StringBuilder("ErrorNoConnection(messageTextResId="), messageTextResId, ')');
            }

            @Override
            public final boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof ErrorNoConnection)) {
                    return false;
                }
                ErrorNoConnection other = (ErrorNoConnection) o;
                return messageTextResId == other.messageTextResId;
            }

            @Override
            public final int hashCode() {
                return messageTextResId;
            }
        }

        public static final class ExceptionOccurred extends Event {

            /**
             * Exception keeps Object's identity equality, so two ExceptionOccurred events are
             * equal only when they wrap the same exception object.
             */
            public final Exception exception;

            public ExceptionOccurred(Exception exception) {
                super() ;
                this.exception = exception;
            }

            @Override
            public final boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof ExceptionOccurred)) {
                    return false;
                }
                ExceptionOccurred other = (ExceptionOccurred) o;
                if (!Intrinsics.areEqual(exception, other.exception)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                return exception.hashCode();
            }

            @Override
            public final String toString() {
                return "ExceptionOccurred(exception=" + exception + ")";
            }
        }

        public static final class Finish extends Event {

            /**
             * Data-free signal, shared as a singleton.
             */
            public static final Finish INSTANCE = new Finish();
        }
    }

    // Decodes the error body of a sign server response; null when there is no body or it cannot be decoded.
    public static final SignErrorResponse parseErrorResponse(SubmitFragmentViewModel submitFragmentViewModel, HttpResponseBody httpResponseBody) {
        // With no body there is nothing to decode, so the method skips straight to returning null.
        if (httpResponseBody != null) {
            // A new JsonFormat is built with JsonDefaults.DEFAULT on every call.
            JsonFormat json = JsonFactory.create(JsonDefaults.DEFAULT);
            // Only DecodeException is swallowed, and it turns into a null result. Any other
            // exception thrown while reading or decoding the body propagates to the caller.
            try {
                String str = httpResponseBody.string();
                // The serializer is wrapped as nullable, so a body that decodes to a JSON null
                // also yields null rather than an error.
                return json.decode(Serializers.nullable(SignErrorResponse.Companion.serializer()), str);
            } catch (DecodeException ignored) {
            }
        }
        return null;
    }
}
