/*
 * View model for the account list screen. The constructor keeps the app status repository and the
 * IO dispatcher, creates uiState from an initial UiState, and creates the events field. Event
 * subclasses describe one-off outcomes: an exception, dismiss, refresh, empty, or showing one
 * account's detail through four identifying strings. UiState is an immutable value that pairs the
 * account list with the add-account menu flag and compares field by field, so two states built
 * from equal values are equal.
 */
package jp.go.lorvevan.app.ui.account;

import androidx.activity.p_2;
import androidx.lifecycle.ViewModel;

import collections.EmptyItemList;

import dispatch.CoroutineDispatchers;

import java.util.List;

import kb.EventFlow;

import repository.AppStatusRepository;

import runtime.ArgumentChecks;

import scheduling.IoDispatcher;

public final class AccountListFragmentViewModel extends ViewModel {

    public final AppStatusRepository appStatusRepository;

    public final IoDispatcher ioDispatcher;

    public final kb.j_2 uiState;

    public final EventFlow events;

    public AccountListFragmentViewModel(AppStatusRepository appStatusRepository) {
        ArgumentChecks.checkParameter(appStatusRepository, "appStatusRepository");
        this.appStatusRepository = appStatusRepository;
        this.ioDispatcher = CoroutineDispatchers.ioDispatcher;
        // The first state holds the shared EmptyItemList instance and false, so the list starts
        // empty and the add-account menu starts hidden.
        this.uiState = androidx.activity.q_2.e(new UiState(EmptyItemList.INSTANCE, false));
        this.events = p_2.i(0, 0, 7);
    }

    public abstract static class Event {

        /**
         * Wraps any Exception. Equality and hash follow the wrapped exception, so two events
         * carrying the same exception object are equal.
         */
        public static final class ExceptionOccurred extends Event {

            public final Exception exception;

            public ExceptionOccurred(Exception exception) {
                this.exception = exception;
            }

            @Override
            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof ExceptionOccurred)) {
                    return false;
                }
                ExceptionOccurred exceptionOccurred = (ExceptionOccurred) other;
                if (!ArgumentChecks.areEqual(this.exception, exceptionOccurred.exception)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                return this.exception.hashCode();
            }

            @Override
            public final String toString() {
                return "ExceptionOccurred(exception=" + this.exception + ")";
            }
        }

        public static final class Dismiss extends Event {

            /**
             * Dismiss, Refresh and Empty carry no data and define no equals, so identity decides
             * equality. Compare against these INSTANCE fields, because a freshly constructed one
             * would not match them.
             */
            public static final Dismiss INSTANCE = new Dismiss();
        }

        public static final class Refresh extends Event {

            public static final Refresh INSTANCE = new Refresh();
        }

        public static final class Empty extends Event {

            public static final Empty INSTANCE = new Empty();
        }

        public static final class ShowDetail extends Event {

            public final String accountId;

            public final String accountName;

            public final String accountType;

            public final String metiId;

            /**
             * Each of the four strings is checked with ArgumentChecks before it is stored.
             * hashCode below calls hashCode on every field without its own null test.
             */
            public ShowDetail(String accountId, String accountName, String accountType, String metiId) {
                ArgumentChecks.checkParameter(accountId, "accountId");
                ArgumentChecks.checkParameter(accountName, "accountName");
                ArgumentChecks.checkParameter(accountType, "accountType");
                ArgumentChecks.checkParameter(metiId, "metiId");
                this.accountId = accountId;
                this.accountName = accountName;
                this.accountType = accountType;
                this.metiId = metiId;
            }

            @Override
            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof ShowDetail)) {
                    return false;
                }
                ShowDetail showDetail = (ShowDetail) other;
                // Fields are compared in declaration order and the first mismatch returns false.
                // Equal events therefore always get the same result from the hashCode below.
                if (!ArgumentChecks.areEqual(this.accountId, showDetail.accountId)) {
                    return false;
                }
                if (!ArgumentChecks.areEqual(this.accountName, showDetail.accountName)) {
                    return false;
                }
                if (!ArgumentChecks.areEqual(this.accountType, showDetail.accountType)) {
                    return false;
                }
                if (!ArgumentChecks.areEqual(this.metiId, showDetail.metiId)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                // Combines the field hashes in declaration order with 31 as the multiplier. Field
                // hashes 1, 2, 3 and 4 give ((1*31+2)*31+3)*31+4 = 31810.
                int iHashCode = ((((this.accountId.hashCode() * 31) + this.accountName.hashCode()) * 31) + this.accountType.hashCode()) * 31;
                return iHashCode + this.metiId.hashCode();
            }

            @Override
            public final String toString() {
                return "ShowDetail(accountId=" + this.accountId + ", accountName=" + this.accountName + ", accountType=" + this.accountType + ", metiId=" + this.metiId + ")";
            }
        }

    }

    /**
     * Immutable screen state: both fields are final, so any change needs a new instance.
     */
    public static final class UiState {

        public final List<AccountListItem> accountList;
        public final boolean addAccountMenuVisibility;

        public UiState(List<? extends AccountListItem> accountList, boolean z) {
            // Stores the caller's list reference, not a copy, so later changes to that list show
            // through accountList and affect equals and hashCode. The cast lets a list of a
            // subtype sit in the field's declared type.
            this.accountList = (List<AccountListItem>) accountList;
            this.addAccountMenuVisibility = z;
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
            if (!ArgumentChecks.areEqual(this.accountList, uiState.accountList)) {
                return false;
            }
            if (this.addAccountMenuVisibility != uiState.addAccountMenuVisibility) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // A list hash of 5 with the menu visible gives 5*31+1 = 156; with the menu hidden it
            // gives 155.
            int iHashCode = this.accountList.hashCode() * 31;
            return iHashCode + (this.addAccountMenuVisibility ? 1 : 0);
        }

        @Override
        public final String toString() {
            return "UiState(accountList=" + this.accountList + ", addAccountMenuVisibility=" + this.addAccountMenuVisibility + ")";
        }
    }
}
