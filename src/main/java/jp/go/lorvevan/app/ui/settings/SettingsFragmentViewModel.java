/*
 * View model for the settings screen. It keeps a security-state provider, a date-time provider, a
 * CryptoSession, the shared events object and an event sink. Its Event hierarchy covers dismissal,
 * an idle marker, a missing file, sharing a file by Uri and opening web content with a domain
 * allow-list and a JavaScript switch. Events that carry data define value equality. Dismissed and
 * Idle define no equals, so two instances of either are equal only when they are the same object.
 */
package jp.go.lorvevan.app.ui.settings;

import android.net.Uri;

import androidx.activity.h_2;
import androidx.lifecycle.ViewModel;

import events.SharedEvents;

import flow.shared.SuspendSink;

import internal.Intrinsics;

import java.util.Arrays;

import providers.DateTimeProvider;
import providers.SecurityStateProvider;

import server.TfaServerApi;

import app.migration.CryptoSession;

public final class SettingsFragmentViewModel extends ViewModel {

    public final SecurityStateProvider securityStateProvider;

    public final DateTimeProvider dateTimeProvider;

    public final CryptoSession firebaseStateService;

    public final SharedEvents sharedEvents;

    public final SuspendSink eventSink;

    public static abstract class Event {

        /**
         * Unlike the Dismissed events elsewhere, this one has no shared INSTANCE, so each emission
         * creates a new object.
         */
        public static final class Dismissed extends Event {
        }

        public static final class FileNotFound extends Event {

            public final String fileName;

            public FileNotFound(String fileName) {
                Intrinsics.f(fileName, "fileName");
                this.fileName = fileName;
            }

            @Override
            public final String toString() {
                // Yields, for example, FileNotFound(fileName=a.txt) for the file name a.txt.
                StringBuilder sb = new StringBuilder("FileNotFound(fileName=");
                sb.append(this.fileName);
                sb.append(')');
                return sb.toString();
            }

            @Override
            public final boolean equals(Object obj) {
                if (this != obj) {
                    if (!(obj instanceof FileNotFound)) {
                        return false;
                    }
                    FileNotFound fileNotFound = (FileNotFound) obj;
                    if (!Intrinsics.a(this.fileName, fileNotFound.fileName)) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public final int hashCode() {
                // fileName cannot be null here: the constructor passes it to the Intrinsics check
                // and it is final.
                return this.fileName.hashCode();
            }
        }

        /**
         * Has no fields and no equals, so every new Idle is distinct from every other.
         */
        public static final class Idle extends Event {
        }

        public static final class ShareFile extends Event {

            /**
             * The constructor runs no check on this value, but hashCode calls uri.hashCode, so a
             * null uri fails as soon as the event is hashed.
             */
            public final Uri uri;

            public ShareFile(Uri uri) {
                this.uri = uri;
            }

            @Override
            public final boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (obj instanceof ShareFile) {
                    return Intrinsics.a(this.uri, ((ShareFile) obj).uri);
                }
                return false;
            }

            @Override
            public final int hashCode() {
                return this.uri.hashCode();
            }

            @Override
            public final String toString() {
                return "ShareFile(uri=" + this.uri + ')';
            }
        }

        public static final class ShowWebContent extends Event {

            public final int title;

            public final String url;

            /**
             * An array, so hashCode and toString use the Arrays helpers to work on its elements
             * rather than on the array reference.
             */
            public final String[] allowDomainPatternList;

            public final boolean javaScriptEnabled;

            public ShowWebContent(int title, String url, String[] allowDomainPatternList, boolean javaScriptEnabled) {
                this.title = title;
                this.url = url;
                this.allowDomainPatternList = allowDomainPatternList;
                this.javaScriptEnabled = javaScriptEnabled;
            }

            @Override
            public final int hashCode() {
                // Title and url are first folded together through a helper. Then the element-wise
                // hash of the patterns is added (1 for an empty array, 0 for null), and the sum is
                // multiplied by 31 before the JavaScript flag is added.
                int hash = (h_2.b(this.url, this.title * 31, 31) + Arrays.hashCode(this.allowDomainPatternList)) * 31;
                int javaScript = this.javaScriptEnabled ? 1 : 0;
                // JavaScript adds 1 when enabled and 0 otherwise, so two events that differ only
                // in this flag hash one apart.
                return hash + javaScript;
            }

            @Override
            public final boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ShowWebContent)) {
                    return false;
                }
                ShowWebContent showWebContent = (ShowWebContent) obj;
                // All four fields must match. Checks run in order, so a differing title ends the
                // comparison before url or the patterns are looked at.
                if (this.title != showWebContent.title || !Intrinsics.a(this.url, showWebContent.url) || !Intrinsics.a(this.allowDomainPatternList, showWebContent.allowDomainPatternList) || this.javaScriptEnabled != showWebContent.javaScriptEnabled) {
                    return false;
                }
                return true;
            }

            @Override
            public final String toString() {
                StringBuilder sb = new StringBuilder("ShowWebContent(title=");
                sb.append(this.title);
                sb.append(", url=");
                sb.append(this.url);
                sb.append(", allowDomainPatternList=");
                // Arrays.toString prints the patterns themselves, such as [a, b], instead of the
                // array's identity.
                sb.append(Arrays.toString(this.allowDomainPatternList));
                sb.append(", javaScriptEnabled=");
                sb.append(this.javaScriptEnabled);
                sb.append(')');
                return sb.toString();
            }
        }
    }

    /**
     * Keeps the three services it is given and joins the shared events object. It creates a fresh
     * event sink per instance, so events from one settings screen never reach another.
     */
    public SettingsFragmentViewModel(SecurityStateProvider securityStateProvider, DateTimeProvider dateTimeProvider, CryptoSession firebaseStateService) {
        Intrinsics.f(securityStateProvider, "securityStateProvider");
        Intrinsics.f(dateTimeProvider, "dateTimeProvider");
        Intrinsics.f(firebaseStateService, "firebaseStateService");
        this.securityStateProvider = securityStateProvider;
        this.dateTimeProvider = dateTimeProvider;
        this.firebaseStateService = firebaseStateService;
        this.sharedEvents = TfaServerApi.b;
        this.eventSink = a.a_2.d(0, 0, 7);
    }
}
