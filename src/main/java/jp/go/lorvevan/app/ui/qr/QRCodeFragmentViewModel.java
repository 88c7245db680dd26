/*
 * View model for the QR scanning screen. The constructor checks both arguments, keeps the
 * repository and the IO dispatcher, and creates uiState from a default UiState and the events
 * field. Event has two kinds: ScanQrCodeResult, carrying the scanned text, and the singleton
 * Dismiss. UiState holds a single begin-button flag.
 */
package jp.go.lorvevan.app.ui.qr;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dispatch.CoroutineDispatchers;

import kb.EventFlow;

import repository.AppStatusRepository;

import runtime.ArgumentChecks;

import scheduling.IoDispatcher;

public final class QRCodeFragmentViewModel extends ViewModel {

    public final AppStatusRepository appStatusRepository;

    public final IoDispatcher ioDispatcher;

    public final kb.j_2 uiState;

    public final EventFlow events;

    public QRCodeFragmentViewModel(SavedStateHandle state, AppStatusRepository appStatusRepository) {
        ArgumentChecks.checkParameter(appStatusRepository, "appStatusRepository");
        ArgumentChecks.checkParameter(state, "state");
        this.appStatusRepository = appStatusRepository;
        // The dispatcher comes from CoroutineDispatchers rather than from a constructor argument.
        this.ioDispatcher = CoroutineDispatchers.ioDispatcher;
        this.uiState = androidx.activity.q_2.e(new UiState(0));
        this.events = androidx.activity.p_2.i(0, 0, 7);
    }

    public abstract static class Event {

        public static final class ScanQrCodeResult extends Event {

            public final String qrCodeContent;

            /**
             * The content is checked before it is stored, and equals and hashCode below use it
             * without their own null test.
             */
            public ScanQrCodeResult(String qrCodeContent) {
                ArgumentChecks.checkParameter(qrCodeContent, "qrCodeContent");
                this.qrCodeContent = qrCodeContent;
            }

            @Override
            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof ScanQrCodeResult)) {
                    return false;
                }
                ScanQrCodeResult scanQrCodeResult = (ScanQrCodeResult) other;
                if (!ArgumentChecks.areEqual(this.qrCodeContent, scanQrCodeResult.qrCodeContent)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                // The hash is the content string's own hash, so two results with the same text
                // hash alike, as equals requires.
                return this.qrCodeContent.hashCode();
            }

            @Override
            public final String toString() {
                return androidx.fragment.app.q_2.d(new StringBuilder("ScanQrCodeResult(qrCodeContent="), this.qrCodeContent, ')');
            }
        }

        public static final class Dismiss extends Event {

            /**
             * Dismiss has no equals, so only this shared instance compares equal to itself.
             */
            public static final Dismiss INSTANCE = new Dismiss();
        }

    }

    public static final class UiState {
        public final boolean isBeginButtonEnabled;

        public UiState() {
            this(0);
        }

        /**
         * Both constructors end here, so isBeginButtonEnabled is true in every UiState of this
         * class, whatever i is.
         */
        public UiState(int i) {
            this.isBeginButtonEnabled = true;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof UiState)) {
                return false;
            }
            // Because every instance holds true, any two UiState objects here are equal and hash
            // to 1.
            return this.isBeginButtonEnabled == ((UiState) other).isBeginButtonEnabled;
        }

        @Override
        public final int hashCode() {
            return this.isBeginButtonEnabled ? 1 : 0;
        }

        @Override
        public final String toString() {
            return "UiState(isBeginButtonEnabled=" + this.isBeginButtonEnabled + ")";
        }
    }
}
