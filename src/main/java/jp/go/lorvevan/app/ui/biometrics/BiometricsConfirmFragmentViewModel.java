/*
 * Holds the state of a biometrics confirm screen. It keeps two injected dependencies, a uiState
 * holder that starts at the default UiState, an events field, and the value that internalInit runs
 * its block on. UiState is an immutable six-field value. Changes go through copy$default, which
 * builds a new state from new values plus a bit mask that chooses which old values to keep.
 * ConfirmAction offers a Dismiss singleton and EnrollBiometric, whose equality rests on its one
 * int field.
 */
package jp.go.lorvevan.app.ui.biometrics;

import androidx.lifecycle.ViewModel;

import app.prefs.AppStatusRepository;
import app.security.SecurityStateProvider;

import fb.h0_2;

import jp.go.lorvevan.app.R;

import ka.w_2;

public final class BiometricsConfirmFragmentViewModel extends ViewModel {
    public final AppStatusRepository appStatusRepository;
    public final SecurityStateProvider securityStateProvider;
    public final lb.b_2 appStatusFlow;
    public final ib.h_2 uiState;
    public final ib.d events;

    public BiometricsConfirmFragmentViewModel(AppStatusRepository appStatusRepository, SecurityStateProvider securityStateProvider) {
        super();
        this.appStatusRepository = appStatusRepository;
        this.securityStateProvider = securityStateProvider;
        this.appStatusFlow = h0_2.b;
        // The screen starts with the default strings and both buttons enabled, before internalInit
        // has run.
        this.uiState = l4.a_2.c(new UiState(0));
        this.events = a.a_2.d(0, 0, 7);
    }

    // Runs the init block on appStatusFlow's context.
    public static final Object internalInit(BiometricsConfirmFragmentViewModel model, oa.d continuation) {
        // The block is an InternalCompleteCoroutine built with null as its second argument. When
        // the call reports COROUTINE_SUSPENDED, that marker is passed up so the caller suspends
        // too; otherwise internalInit completes with w_2.a.
        Object result = a.a_2.P(model.appStatusFlow, new InternalCompleteCoroutine(model, null), continuation);
        return result != pa.a_2.COROUTINE_SUSPENDED ? w_2.a : result;
    }

    public abstract static class ConfirmAction {
        public static final class Dismiss extends ConfirmAction {
            public static final ConfirmAction.Dismiss INSTANCE = new ConfirmAction.Dismiss();
        }

        public static final class EnrollBiometric extends ConfirmAction {
            /**
             * The only constructor stores 15, so every EnrollBiometric instance compares equal to
             * every other and has hash code 15.
             */
            public final int biometricAuthenticatorsAllowed;

            public EnrollBiometric() {
                biometricAuthenticatorsAllowed = 15;
            }

            @Override
            public final String toString() {
                return androidx.appcompat.widget.d.d(new StringBuilder("EnrollBiometric(biometricAuthenticatorsAllowed="),
                        biometricAuthenticatorsAllowed, ')');
            }

            @Override
            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof ConfirmAction.EnrollBiometric)) {
                    return false;
                }
                ConfirmAction.EnrollBiometric action = (ConfirmAction.EnrollBiometric) other;
                return biometricAuthenticatorsAllowed == action.biometricAuthenticatorsAllowed;
            }

            @Override
            public final int hashCode() {
                return biometricAuthenticatorsAllowed;
            }
        }
    }

    public static final class UiState {
        public final boolean isConfigureButtonEnabled;
        public final boolean isSkipButtonEnabled;
        public final int titleResId;
        public final int descriptionResId;
        public final int positiveButtonLabelResId;
        public final int negativeButtonLabelResId;

        // Bits set in mask keep the state's current value.
        public static UiState copy$default(UiState state, boolean isConfigureButtonEnabled, boolean isSkipButtonEnabled, int titleResId, int descriptionResId, int positiveButtonLabelResId, int negativeButtonLabelResId, int mask) {
            // Example: mask 3 keeps both button flags from state and takes the four resource ids
            // from the arguments. Mask 60 (4+8+16+32) does the reverse, keeping the four ids and
            // taking both flags from the arguments.
            boolean configureEnabled = (mask & 1) != 0 ? state.isConfigureButtonEnabled : isConfigureButtonEnabled;
            boolean skipEnabled = (mask & 2) != 0 ? state.isSkipButtonEnabled : isSkipButtonEnabled;
            int title = (mask & 4) != 0 ? state.titleResId : titleResId;
            int description = (mask & 8) != 0 ? state.descriptionResId : descriptionResId;
            int positiveLabel = (mask & 0x10) != 0 ? state.positiveButtonLabelResId : positiveButtonLabelResId;
            int negativeLabel = (mask & 0x20) != 0 ? state.negativeButtonLabelResId : negativeButtonLabelResId;
            // The constructor takes the four resource ids first and the two flags last, while the
            // fields and copy$default list the flags first. Mixing up the order would swap values
            // without a compile error only among same-typed arguments.
            return new UiState(title, description, positiveLabel, negativeLabel, configureEnabled, skipEnabled);
        }

        @Override
        public final String toString() {
            return androidx.appcompat.widget.d.d(new StringBuilder("UiState(isConfigureButtonEnabled=").append(isConfigureButtonEnabled)
                    .append(", isSkipButtonEnabled=").append(isSkipButtonEnabled).append(", titleResId=").append(titleResId)
                    .append(", descriptionResId=").append(descriptionResId).append(", positiveButtonLabelResId=").append(positiveButtonLabelResId)
                    .append(", negativeButtonLabelResId="), negativeButtonLabelResId, ')');
        }

        @Override
        public final int hashCode() {
            int configureEnabled = this.isConfigureButtonEnabled ? 1 : 0;
            int skipEnabled = this.isSkipButtonEnabled ? 1 : 0;
            // Folds the six fields in field order with multiplier 31. For example, with only
            // isConfigureButtonEnabled true and every id 0, the result is 31^5 = 28629151. Large
            // values wrap around in int arithmetic without error.
            return ((((configureEnabled * 31 + skipEnabled) * 31 + this.titleResId) * 31 + this.descriptionResId) * 31 + this.positiveButtonLabelResId) * 31 + this.negativeButtonLabelResId;
        }

        @Override
        public final boolean equals(Object other) {
            if(this != other) {
                // The labelled block returns false for null, for another type or for any differing
                // field, and falls through to true only when all six fields match. These are the
                // same fields that hashCode uses.
                label38: {
                    if(other instanceof UiState) {
                        UiState state = (UiState)other;
                        if(this.isConfigureButtonEnabled == state.isConfigureButtonEnabled && this.isSkipButtonEnabled == state.isSkipButtonEnabled && this.titleResId == state.titleResId && this.descriptionResId == state.descriptionResId && this.positiveButtonLabelResId == state.positiveButtonLabelResId && this.negativeButtonLabelResId == state.negativeButtonLabelResId) {
                            break label38;
                        }
                    }

                    return false;
                }
            }

            return true;
        }

        /**
         * Both short constructors give the default state: the four migration_biometrics strings
         * with both buttons enabled.
         */
        public UiState() {
            this(0);
        }

        public UiState(int mask) {
            this(R.string.migration_biometrics_header, R.string.migration_biometrics_description,
                    R.string.migration_biometrics_configure_button, R.string.migration_biometrics_skip_button, true,
                    true);
        }

        public UiState(int titleResId, int descriptionResId, int positiveButtonLabelResId, int negativeButtonLabelResId, boolean isConfigureButtonEnabled, boolean isSkipButtonEnabled) {
            this.isConfigureButtonEnabled = isConfigureButtonEnabled;
            this.isSkipButtonEnabled = isSkipButtonEnabled;
            this.titleResId = titleResId;
            this.descriptionResId = descriptionResId;
            this.positiveButtonLabelResId = positiveButtonLabelResId;
            this.negativeButtonLabelResId = negativeButtonLabelResId;
        }
    }
}
