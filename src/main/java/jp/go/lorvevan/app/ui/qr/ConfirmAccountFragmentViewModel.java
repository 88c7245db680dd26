/*
 * View model for confirming an account. The constructor keeps the saved-state handle, the app
 * status repository, the network and security state providers and TfaServerApi, takes the IO
 * dispatcher, and creates uiState from a default UiState and the events field. Static helpers read
 * account, meti id, QR token and scan status strings from the saved-state handle, run I/O blocks
 * on the IO dispatcher, and decode an error response body. access$setUiState replaces the state in
 * the saved-state handle and in uiState together. Events report an otp to show, a cancel, or
 * failures and errors that carry an int source, some with an HTTP status code or an exception.
 */
package jp.go.lorvevan.app.ui.qr;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.a0_2;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import api.ErrorResponse;
import api.TfaServerApi;

import collections.EmptyItemList;

import common.JsonConfigurator;

import continuations.ContinuationHandle;

import dispatch.CoroutineDispatchers;

import extensions.Extensions;

import http.ResponseContent;

import java.io.IOException;

import jp.go.lorvevan.app.R;

import json.JsonFactory;
import json.JsonFormat;

import kb.EventFlow;

import provider.NetworkStateProvider;
import provider.SecurityStateProvider;

import repository.AppStatusRepository;

import runtime.ArgumentChecks;
import runtime.ClassReflection;
import runtime.KotlinClass;

import scheduling.IoDispatcher;

import serialization.SerializationFailure;
import serialization.TypeSerializer;

import serializers.NullableSerializers;

import unnamed.EnumValues;

public final class ConfirmAccountFragmentViewModel extends ViewModel {

    public final TfaServerApi tfaServerApi;

    public final AppStatusRepository appStatusRepository;

    public final kb.j_2 uiState;

    public final EventFlow events;

    public final SecurityStateProvider securityStateProvider;

    /**
     * Source of every string the getters below read, and the place access$setUiState puts each new
     * state under ui_state.
     */
    public final SavedStateHandle savedStateHandle;

    public final NetworkStateProvider networkStateProvider;

    public final IoDispatcher ioDispatcher;

    /**
     * All five arguments are checked with ArgumentChecks.checkParameter before any field is
     * assigned.
     */
    public ConfirmAccountFragmentViewModel(SavedStateHandle state, AppStatusRepository appStatusRepository, NetworkStateProvider networkStateProvider, SecurityStateProvider securityStateProvider, TfaServerApi tfaServerApi) {
        ArgumentChecks.checkParameter(state, "state");
        ArgumentChecks.checkParameter(appStatusRepository, "appStatusRepository");
        ArgumentChecks.checkParameter(networkStateProvider, "networkStateProvider");
        ArgumentChecks.checkParameter(securityStateProvider, "securityStateProvider");
        ArgumentChecks.checkParameter(tfaServerApi, "tfaServerApi");
        this.savedStateHandle = state;
        this.appStatusRepository = appStatusRepository;
        this.networkStateProvider = networkStateProvider;
        this.securityStateProvider = securityStateProvider;
        this.tfaServerApi = tfaServerApi;
        this.ioDispatcher = CoroutineDispatchers.ioDispatcher;
        // UiState(0) gives an empty account id and name with the start-register button disabled.
        this.uiState = androidx.activity.q_2.e(new UiState(0));
        this.events = androidx.activity.p_2.i(0, 0, 7);
    }

    /**
     * Only ShowOtp, ErrorHttpOccurred and ErrorOccurred override equals and hashCode. Every other
     * event type here compares by identity.
     */
    public abstract static class Event {

        /**
         * Carries the otp together with the meti id and scan status id it was issued with. All
         * three are checked before being stored.
         */
        public static final class ShowOtp extends Event {

            public final String otp;

            public final String metiId;

            public final String scanStatusId;

            public ShowOtp(String otp, String metiId, String scanStatusId) {
                ArgumentChecks.checkParameter(otp, "otp");
                ArgumentChecks.checkParameter(metiId, "metiId");
                ArgumentChecks.checkParameter(scanStatusId, "scanStatusId");
                this.otp = otp;
                this.metiId = metiId;
                this.scanStatusId = scanStatusId;
            }

            @Override
            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof ShowOtp)) {
                    return false;
                }
                ShowOtp showOtp = (ShowOtp) other;
                if (!ArgumentChecks.areEqual(this.otp, showOtp.otp)) {
                    return false;
                }
                if (!ArgumentChecks.areEqual(this.metiId, showOtp.metiId)) {
                    return false;
                }
                if (!ArgumentChecks.areEqual(this.scanStatusId, showOtp.scanStatusId)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                // Field hashes 1, 2 and 3 give (1*31+2)*31+3 = 1026.
                int iHashCode = ((this.otp.hashCode() * 31) + this.metiId.hashCode()) * 31;
                return iHashCode + this.scanStatusId.hashCode();
            }

            @Override
            public final String toString() {
                return "ShowOTP(otp=" + this.otp + ", metiId=" + this.metiId + ", scanStatusId=" + this.scanStatusId + ")";
            }
        }

        /**
         * Singleton with identity equality; compare events against INSTANCE.
         */
        public static final class Cancel extends Event {

            public static final Cancel INSTANCE = new Cancel();
        }

        /**
         * Abstract group for SourceFailure, SourceCheckFailure, FixedSourceFailure and
         * SourceStateFailure, so one instanceof Failure test matches all four. None of them
         * overrides equals, so two with the same source are still unequal.
         */
        public abstract static class Failure extends Event {
        }

        public static final class SourceFailure extends Failure {

            public final int source;

            public SourceFailure(int source) {
                androidx.fragment.app.q_2.e(source, "source");
                this.source = source;
            }
        }

        /**
         * Pairs an HTTP status code with an int source. equals compares both ints directly.
         */
        public static final class ErrorHttpOccurred extends Event {

            public final int httpStatusCode;
            public final int source;

            public ErrorHttpOccurred(int httpStatusCode, int source) {
                androidx.fragment.app.q_2.e(source, "source");
                this.httpStatusCode = httpStatusCode;
                this.source = source;
            }

            @Override
            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof ErrorHttpOccurred)) {
                    return false;
                }
                ErrorHttpOccurred errorHttpOccurred = (ErrorHttpOccurred) other;
                if (this.httpStatusCode != errorHttpOccurred.httpStatusCode) {
                    return false;
                }
                return this.source == errorHttpOccurred.source;
            }

            @Override
            public final int hashCode() {
                int iHashCode = Integer.hashCode(this.httpStatusCode) * 31;
                // Adds the value EnumValues.ordinal returns for source to the status code's hash
                // times 31. Events that are equal by the method above therefore always hash alike.
                return EnumValues.ordinal(this.source) + iHashCode;
            }

            @Override
            public final String toString() {
                return "ErrorHttpOccurred(httpStatusCode=" + this.httpStatusCode + ", source=" + androidx.activity.e_2.g(this.source) + ")";
            }
        }

        public static final class SourceError extends Event {

            public final int source;

            public SourceError(int source) {
                androidx.fragment.app.q_2.e(source, "source");
                this.source = source;
            }
        }

        public static final class ErrorOccurred extends Event {

            public final int messageResId;
            public final int source;

            public ErrorOccurred(int source) {
                androidx.fragment.app.q_2.e(source, "source");
                // The message resource is always login_failed_server_response_invalid, so two
                // ErrorOccurred events differ only by source.
                this.messageResId = R.string.login_failed_server_response_invalid;
                this.source = source;
            }

            @Override
            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof ErrorOccurred)) {
                    return false;
                }
                ErrorOccurred errorOccurred = (ErrorOccurred) other;
                if (this.messageResId != errorOccurred.messageResId) {
                    return false;
                }
                return this.source == errorOccurred.source;
            }

            @Override
            public final int hashCode() {
                int iHashCode = Integer.hashCode(this.messageResId) * 31;
                return EnumValues.ordinal(this.source) + iHashCode;
            }

            @Override
            public final String toString() {
                return "ErrorOccurred(messageResId=" + this.messageResId + ", source=" + androidx.activity.e_2.g(this.source) + ")";
            }
        }

        /**
         * Left non-final so that IoExceptionOccurred can extend it. It keeps any Exception with a
         * source and, lacking equals, compares by identity.
         */
        public static class ExceptionOccurred extends Event {

            public final Exception exception;
            public final int source;

            public ExceptionOccurred(Exception exception, int source) {
                androidx.fragment.app.q_2.e(source, "source");
                this.exception = exception;
                this.source = source;
            }
        }

        public static final class IoExceptionOccurred extends ExceptionOccurred {

            /**
             * Accepts only IOException, so an instanceof test on this subclass separates I/O
             * failures from other exceptions without looking inside the wrapped one.
             */
            public IoExceptionOccurred(IOException exception, int source) {
                super(exception, source);
                androidx.fragment.app.q_2.e(source, "source");
            }
        }

        public static final class SourceCheckFailure extends Failure {

            public final int source;

            public SourceCheckFailure(int source) {
                androidx.fragment.app.q_2.e(source, "source");
                this.source = source;
            }
        }

        public static final class SourceSignal extends Event {

            public SourceSignal(int source) {
                androidx.fragment.app.q_2.e(source, "source");
            }
        }

        public static final class FixedSourceFailure extends Failure {

            public FixedSourceFailure() {
                // Uses the constant 1 where the other failures take a source argument, and keeps
                // no source field.
                androidx.fragment.app.q_2.e(1, "source");
            }
        }

        public static final class SourceStateFailure extends Failure {

            public final int source;

            public SourceStateFailure(int source) {
                androidx.fragment.app.q_2.e(source, "source");
                this.source = source;
            }
        }
    }

    /**
     * Parcelable screen state. writeToParcel and Creator.createFromParcel must handle the fields
     * in the same order.
     */
    public static final class UiState implements Parcelable {

        public static final Parcelable.Creator<UiState> CREATOR = new Creator();

        public final String accountId;

        public final String accountName;

        public final boolean isStartRegisterButtonEnabled;

        public static final class Creator implements Parcelable.Creator<UiState> {
            @Override
            public UiState createFromParcel(Parcel parcel) {
                ArgumentChecks.checkParameter(parcel, "parcel");
                // Reads id, name and then the flag int, in the order writeToParcel writes them.
                // Any nonzero int reads as true.
                return new UiState(parcel.readString(), parcel.readString(), parcel.readInt() != 0);
            }

            @Override
            public UiState[] newArray(int i) {
                // Returns an array of the requested length with every slot null.
                return new UiState[i];
            }
        }

        public UiState() {
            this(0);
        }

        public UiState(int i) {
            this("", "", false);
        }

        public UiState(String accountId, String accountName, boolean z) {
            ArgumentChecks.checkParameter(accountId, "accountId");
            ArgumentChecks.checkParameter(accountName, "accountName");
            this.accountId = accountId;
            this.accountName = accountName;
            this.isStartRegisterButtonEnabled = z;
        }

        // Bits of the mask choose which values are taken over from the given state.
        public static UiState copy(UiState state, boolean isStartRegisterButtonEnabled, int mask) {
            String accountName = null;
            String accountId;
            if ((mask & 1) != 0) {
                accountId = state.accountId;
            } else {
                accountId = null;
            }
            if ((mask & 2) != 0) {
                accountName = state.accountName;
            }
            // With bit 4 clear the argument is used, so a mask of 3 keeps id and name from state
            // and changes only the button flag.
            boolean enabled = (mask & 4) != 0 ? state.isStartRegisterButtonEnabled : isStartRegisterButtonEnabled;
            // getClass() throws NullPointerException for a null state, so a null state fails here
            // even when no mask bit read from it.
            state.getClass();
            ArgumentChecks.checkParameter(accountId, "accountId");
            ArgumentChecks.checkParameter(accountName, "accountName");
            return new UiState(accountId, accountName, enabled);
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof UiState)) {
                return false;
            }
            UiState uiState = (UiState) other;
            if (!ArgumentChecks.areEqual(this.accountId, uiState.accountId)) {
                return false;
            }
            if (!ArgumentChecks.areEqual(this.accountName, uiState.accountName)) {
                return false;
            }
            return this.isStartRegisterButtonEnabled == uiState.isStartRegisterButtonEnabled;
        }

        @Override
        public final int hashCode() {
            // Field hashes 1 and 2 with the flag true give (1*31+2)*31+1 = 1024.
            int iHashCode = ((this.accountId.hashCode() * 31) + this.accountName.hashCode()) * 31;
            return iHashCode + (this.isStartRegisterButtonEnabled ? 1 : 0);
        }

        @Override
        public final String toString() {
            return "UiState(accountId=" + this.accountId + ", accountName=" + this.accountName + ", isStartRegisterButtonEnabled=" + this.isStartRegisterButtonEnabled + ")";
        }

        @Override
        public final void writeToParcel(Parcel out, int flags) {
            ArgumentChecks.checkParameter(out, "out");
            // Writes id, then name, then the flag as int 1 or 0. createFromParcel reads in exactly
            // this order, so any change here must be mirrored there.
            out.writeString(this.accountId);
            out.writeString(this.accountName);
            out.writeInt(this.isStartRegisterButtonEnabled ? 1 : 0);
        }
    }

    // Decodes the error body; a body that cannot be decoded is ignored.
    public static final void access$decodeErrorBody(ConfirmAccountFragmentViewModel confirmAccountFragmentViewModel, ResponseContent body) {
        // getClass() throws NullPointerException for a null view model before the body is touched.
        confirmAccountFragmentViewModel.getClass();
        // A null body skips decoding entirely.
        if (body != null) {
            // A new JsonFormat is built from JsonConfigurator.INSTANCE on every call.
            JsonFormat json = JsonFactory.create(JsonConfigurator.INSTANCE);
            try {
                String text = body.readText();
                a0_2 module = json.serializersModule;
                KotlinClass type = ClassReflection.classOf(ErrorResponse.class);
                ArgumentChecks.checkParameter(module, "module");
                TypeSerializer serializer = module.b0(type, EmptyItemList.INSTANCE);
                // When the module gives no serializer for ErrorResponse, a SerializationFailure
                // with the text from Extensions.notRegisteredMessage is thrown. The catch below
                // takes it, so this case ends as quietly as unreadable JSON.
                if (serializer == null) {
                    throw new SerializationFailure(Extensions.notRegisteredMessage(type));
                }
                ErrorResponse errorResponse = (ErrorResponse) json.decode(NullableSerializers.nullable(serializer), text);
            } catch (SerializationFailure e) {
            }
        }
    }

    /**
     * Reads account_first_name from the saved-state handle. Like the getters below, it returns
     * null when the key is absent and throws ClassCastException if the stored value is not a
     * String.
     */
    public static final String access$getAccountFirstName(ConfirmAccountFragmentViewModel confirmAccountFragmentViewModel) {
        return (String) confirmAccountFragmentViewModel.savedStateHandle.get("account_first_name");
    }

    public static final String access$getAccountId(ConfirmAccountFragmentViewModel confirmAccountFragmentViewModel) {
        return (String) confirmAccountFragmentViewModel.savedStateHandle.get("account_id");
    }

    public static final String access$getAccountLastName(ConfirmAccountFragmentViewModel confirmAccountFragmentViewModel) {
        return (String) confirmAccountFragmentViewModel.savedStateHandle.get("account_last_name");
    }

    public static final String access$getMetiId(ConfirmAccountFragmentViewModel confirmAccountFragmentViewModel) {
        return (String) confirmAccountFragmentViewModel.savedStateHandle.get("meti_id");
    }

    /**
     * The key qrToken is camel case, unlike the snake_case keys of the other getters, so whatever
     * stores it must use this exact spelling.
     */
    public static final String access$getQrToken(ConfirmAccountFragmentViewModel confirmAccountFragmentViewModel) {
        return (String) confirmAccountFragmentViewModel.savedStateHandle.get("qrToken");
    }

    public static final String access$getScanStatusId(ConfirmAccountFragmentViewModel confirmAccountFragmentViewModel) {
        return (String) confirmAccountFragmentViewModel.savedStateHandle.get("scan_status_id");
    }

    /**
     * Runs a ConfirmAccountIoBlock built with this view model and value on ioDispatcher through
     * Extensions.withContext, passing the caller's continuation along. The returned Object is
     * whatever withContext returns.
     */
    public static final Object access$runIoBlock(ConfirmAccountFragmentViewModel confirmAccountFragmentViewModel, String value, ContinuationHandle continuation) {
        return Extensions.withContext(confirmAccountFragmentViewModel.ioDispatcher, new ConfirmAccountIoBlock(confirmAccountFragmentViewModel, value, null), continuation);
    }

    /**
     * Same as access$runIoBlock, but the block receives two strings, first and second, in that
     * order.
     */
    public static final Object access$runIoPairBlock(ConfirmAccountFragmentViewModel confirmAccountFragmentViewModel, String first, String second, ContinuationHandle continuation) {
        return Extensions.withContext(confirmAccountFragmentViewModel.ioDispatcher, new ConfirmAccountIoPairBlock(confirmAccountFragmentViewModel, first, second, null), continuation);
    }

    public static final void access$setUiState(ConfirmAccountFragmentViewModel confirmAccountFragmentViewModel, UiState state) {
        // The saved-state handle gets the state under ui_state before uiState is set, so both
        // receive the same instance. Setting uiState on its own would bypass the ui_state entry.
        confirmAccountFragmentViewModel.savedStateHandle.e(state, "ui_state");
        confirmAccountFragmentViewModel.uiState.setValue(state);
    }
}
