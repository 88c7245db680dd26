/*
 * A view model for a usage screen that keeps a date-time provider and a Firebase state service
 * passed in at construction and builds a shared event flow. It also defines the screen's state
 * value and the set of one-shot UI event values. Each state and event type gets field-based
 * equality, hashing and text, except Idle, which keeps object identity.
 */
package jp.go.lorvevan.app.ui.usage;

import androidx.activity.p_2;
import androidx.activity.q_2;
import androidx.lifecycle.ViewModel;

import coroutine.AppDispatchers;
import flow.EventFlow;
import provider.DateTimeProvider;
import collection.EmptyList;
import model.UsageInfo;
import model.UsageItem;
import dispatcher.DefaultDispatcher;
import service.FirebaseStateService;
import runtime.Intrinsics;

import java.util.Arrays;
import java.util.List;

public final class UsageFragmentViewModel extends ViewModel {

    public final DateTimeProvider dateTimeProvider;
    public final FirebaseStateService firebaseStateService;

    public final EventFlow events;

    public UsageFragmentViewModel(final DateTimeProvider dateTimeProvider, final FirebaseStateService firebaseStateService) {
        super();
        this.dateTimeProvider = dateTimeProvider;
        this.firebaseStateService = firebaseStateService;
        // the default dispatcher is read but not kept
        DefaultDispatcher defaultDispatcher = AppDispatchers.DEFAULT;
        // the ui state flow is created but not stored
        q_2.e(new UsageFragmentViewModel.UsageUiState());
        this.events = p_2.i(0, 0, 7);
    }

    public static final class UsageUiState {

        /**
         * Both lists start as the shared EmptyList instance.
         */
        public final List<UsageItem> usageList = EmptyList.INSTANCE;
        /**
         * This is the same object as usageList, seen through an unchecked cast, so the two fields
         * always refer to one list.
         */
        public final List<UsageInfo> usageInfoList = (List<UsageInfo>) (List) usageList;

        public UsageUiState() {
        }

        /**
         * Compares usageList first, then usageInfoList, with Intrinsics.areEqual; since both
         * fields are fixed to the same shared instance, any two UsageUiState objects compare
         * equal.
         */
        public boolean equals(Object other) {
            if (this == other)
                return true;
            if (!(other instanceof UsageUiState))
                return false;
            UsageUiState other1 = (UsageFragmentViewModel.UsageUiState)other;
            if (!Intrinsics.areEqual(this.usageList, other1.usageList))
                return false;
            return Intrinsics.areEqual(this.usageInfoList, other1.usageInfoList);
        }

        /**
         * Combines the two list hashes as 31 * hash(usageList) + hash(usageInfoList); if the
         * shared list hashed to h, the result would be 32h.
         */
        public int hashCode() {
            int result = this.usageList.hashCode();
            return this.usageInfoList.hashCode() + result * 31;
        }

        public String toString() {
            // The label reads UiState, not the class name, so log output will not show
            // UsageUiState.
            return "UiState(usageList=" + this.usageList + ", usageInfoList=" + this.usageInfoList + ')';
        }
    }

    /**
     * Base type for the screen's one-shot events; it has no members of its own, so each subclass
     * defines its own fields and equality.
     */
    public abstract static class UiEvent {

        public static final class ShareFile extends UiEvent {

            public boolean equals(Object other) {
                // the uri is always null on both sides
                return this == other || other instanceof ShareFile && Intrinsics.areEqual(null, null);
            }

            public int hashCode() {
                // the uri is always null, so every instance hashes alike
                return 0;
            }

            public String toString() {
                return "ShareFile(uri=null)";
            }
        }

        public static final class OpenUrl extends UiEvent {

            /**
             * The link carried by this event, compared by value in equals.
             */
            public final String url;

            public OpenUrl(final String url) {
                this.url = url;
            }

            public boolean equals(Object other) {
                if (this == other)
                    return true;
                if (!(other instanceof OpenUrl))
                    return false;
                OpenUrl other1 = (OpenUrl)other;
                if (!Intrinsics.areEqual(this.url, other1.url))
                    return false;
                return true;
            }

            /**
             * hashCode dereferences url directly, so an OpenUrl built with a null url throws
             * NullPointerException here, while equals and toString accept null.
             */
            public int hashCode() {
                return this.url.hashCode();
            }

            public String toString() {
                return "OpenUrl(url=" + this.url + ')';
            }
        }

        /**
         * Declares no fields and no equals override, so two Idle objects are equal only when they
         * are the same instance.
         */
        public static final class Idle extends UiEvent {
        }

        public static final class ShowWebContent extends UiEvent {

            public final int title;

            public final String pageUrl;

            public final String[] allowDomainPatternList;

            public final boolean javaScriptEnabled;

            public final boolean httpAuth;

            /**
             * The url argument is stored as pageUrl, and javaScriptEnabled is fixed to false
             * whatever the caller wants.
             */
            public ShowWebContent(final int title, final String url, final String[] allowDomainPatternList, final boolean httpAuth) {
                this.title = title;
                this.pageUrl = url;
                this.allowDomainPatternList = allowDomainPatternList;
                this.javaScriptEnabled = false;
                this.httpAuth = httpAuth;
            }

            public boolean equals(Object other) {
                if (this == other)
                    return true;
                if (!(other instanceof ShowWebContent))
                    return false;
                UiEvent.ShowWebContent other1 = (UiEvent.ShowWebContent) other;
                // Fields are checked in declaration order, and the first one that differs returns
                // false.
                if (this.title != other1.title)
                    return false;
                if (!Intrinsics.areEqual(this.pageUrl, other1.pageUrl))
                    return false;
                if (!Intrinsics.areEqual(this.allowDomainPatternList, other1.allowDomainPatternList))
                    return false;
                if (this.javaScriptEnabled != other1.javaScriptEnabled)
                    return false;
                return this.httpAuth == other1.httpAuth;
            }

            public int hashCode() {
                // Each field is folded in with a multiplier of 31, and the booleans add 1 or 0;
                // with javaScriptEnabled false and httpAuth true, the last two steps give (r + 0)
                // * 31 + 1.
                int result = Integer.hashCode(this.title) * 31;
                result = (androidx.fragment.app.q_2.a(this.pageUrl, result, 31) + Arrays.hashCode(this.allowDomainPatternList)) * 31;
                result = (result + (this.javaScriptEnabled ? 1 : 0)) * 31;
                return result + (this.httpAuth ? 1 : 0);
            }

            public String toString() {
                return "ShowWebContent(title=" + this.title + ", url=" + this.pageUrl + ", allowDomainPatternList=" + Arrays.toString(this.allowDomainPatternList) + ", javaScriptEnabled=" + this.javaScriptEnabled + ", httpAuth=" + this.httpAuth + ')';
            }
        }
    }
}
