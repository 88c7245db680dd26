/*
 * Holds view state and one-shot events for a card-scanning sheet: an IO scheduler, a state holder
 * seeded with the default UiState, an event stream, and a mutable cancelLoopToken. UiState bundles
 * an error image and its cross-fade duration, the message text, and a help hint made of
 * visibility, text, title and web address. copy derives a new state from an old one under a bit
 * mask. Events ask the view to finish, to open web content with a title, or to start a movie that
 * carries an AtomicBoolean token and a finish callback.
 */
package jp.go.lorvevan.app.registration.ui;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.lifecycle.ViewModel;

import jp.go.lorvevan.app.R;

import flow.shared.EventFlow;
import flow.shared.SuspendSink;
import sharedflow.SharedFlowFactory;
import stateflow.StateFlowFactory;
import scheduling.IoScheduler;
import dispatchers.DispatcherProvider;
import coroutines.Continuation;
import core.Unit;
import functions.Function1;
import internal.Intrinsics;
import unnamed.MessageFormatter;

public final class ScanCardBottomSheetViewModel extends ViewModel {

    /**
     * Taken from DispatcherProvider.io when the view model is built, and never replaced
     * afterwards.
     */
    public final IoScheduler dispatcher;

    public final EventFlow uiState;

    public final SuspendSink events;

    public ScanCardBottomSheetViewModel() {
        dispatcher = DispatcherProvider.io;
        // The seed is UiState(0), which shows the scanning message with the reading-guide hint and
        // its web title. The error image id and the cross-fade duration are 0, and the hint
        // visibility is 0.
        uiState = StateFlowFactory.create(new UiState(
            0
        ));
        events = SharedFlowFactory.create(
            0, 0, 7
        ) ;
    }

    /**
     * Not final and not set in the constructor, so it stays null until something assigns it.
     * StartMovie carries a token of the same AtomicBoolean type.
     */
    public AtomicBoolean cancelLoopToken;

    public static final class UiState {

        public final int imageMainErrorImageResourceId;

        public final int imageMainErrorImageCrossFadeDuration;

        public final int textResourceId;

        public final int hintVisibility;

        public final int hintResourceId;

        public final int hintTitleResId;

        public final String hintUrl;

        public UiState() {
            // Delegates to UiState(int) with 0, so both default constructors yield the same
            // values.
            this(
                0
            ) ;
        }

        /**
         * The int argument is ignored. The defaults have no error image, a zero cross-fade, the
         * scanning message, hint visibility 0, the reading-guide text and title, and a fixed
         * help-page address.
         */
        public UiState(int i) {
            this(
                0,
                0,
                R.string.layout_bottomsheet_scan_card_message_scanning,
                0,
                R.string.layout_fragment_scan_card_reading_guide,
                R.string.layout_fragment_scan_card_reading_guide_web_title,
                "https://www.jpki.go.jp/prepare/reader_writer/android.html"
            ) ;
        }

        public UiState(int imageMainErrorImageResourceId, int imageMainErrorImageCrossFadeDuration, int textResourceId, int hintVisibility, int hintResourceId, int hintTitleResId, String hintUrl) {
            this.imageMainErrorImageResourceId = imageMainErrorImageResourceId;
            this.imageMainErrorImageCrossFadeDuration = imageMainErrorImageCrossFadeDuration;
            this.textResourceId = textResourceId;
            this.hintVisibility = hintVisibility;
            this.hintResourceId = hintResourceId;
            this.hintTitleResId = hintTitleResId;
            this.hintUrl = hintUrl;
        }

        public static UiState create(int imageMainErrorImageResourceId, int imageMainErrorImageCrossFadeDuration, int textResourceId, int hintVisibility, int hintResourceId, int hintTitleResId, String hintUrl) {
            // Plain factory equivalent to the seven-argument constructor. copy builds its result
            // through it.
            return new UiState(imageMainErrorImageResourceId, imageMainErrorImageCrossFadeDuration, textResourceId, hintVisibility, hintResourceId, hintTitleResId, hintUrl);
        }

        // Each set bit of mask keeps the value from state; a cleared bit takes the given or fixed value.
        public static UiState copy(UiState state, int textResourceId, int mask) {
            // Bits 1, 2, 4, 8, 0x10, 0x20 and 0x40 select the seven fields in declaration order.
            // Only the text bit falls back to a caller-supplied value; the others fall back to 0,
            // 4 or null. For example, mask 0x7B (all bits except 4) keeps every field of state and
            // swaps in the new textResourceId. Mask 0 yields image 0, duration 0, the given text,
            // visibility 4, hint ids 0 and a null address.
            int imageMainErrorImageResourceId = (mask & 1) != 0 ? state.imageMainErrorImageResourceId : 0;
            int imageMainErrorImageCrossFadeDuration = (mask & 2) != 0 ? state.imageMainErrorImageCrossFadeDuration : 0;
            int newTextResourceId = (mask & 4) != 0 ? state.textResourceId : textResourceId;
            // This is the only int field whose fallback is 4 rather than 0. Clearing bit 8
            // therefore sets the visibility to 4, not to the 0 used by the default state.
            int hintVisibility = (mask & 8) != 0 ? state.hintVisibility : 4;
            int hintResourceId = (mask & 0x10) != 0 ? state.hintResourceId : 0;
            int hintTitleResId = (mask & 0x20) != 0 ? state.hintTitleResId : 0;
            String hintUrl = (mask & 0x40) != 0 ? state.hintUrl : null;
            return create(imageMainErrorImageResourceId, imageMainErrorImageCrossFadeDuration, newTextResourceId, hintVisibility, hintResourceId, hintTitleResId, hintUrl);
        }

        @Override
        public final String toString() {
            // Lists the fields in declaration order and puts hintUrl last.
            return MessageFormatter.appendAndClose(new StringBuilder("UiState(imageMainErrorImageResourceId=").append(imageMainErrorImageResourceId)
                    .append(", imageMainErrorImageCrossFadeDuration=").append(imageMainErrorImageCrossFadeDuration).append(", textResourceId=").append(textResourceId)
                    .append(", hintVisibility=").append(hintVisibility).append(", hintResourceId=").append(hintResourceId)
                    .append(", hintTitleResId=").append(hintTitleResId).append(", hintUrl="), hintUrl, ')');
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
            // Compares all seven fields. The address is compared with Intrinsics.areEqual, so two
            // null addresses count as equal.
            if (imageMainErrorImageResourceId != other.imageMainErrorImageResourceId) {
                return false;
            }
            if (imageMainErrorImageCrossFadeDuration != other.imageMainErrorImageCrossFadeDuration) {
                return false;
            }
            if (textResourceId != other.textResourceId) {
                return false;
            }
            if (hintVisibility != other.hintVisibility) {
                return false;
            }
            if (hintResourceId != other.hintResourceId) {
                return false;
            }
            if (hintTitleResId != other.hintTitleResId) {
                return false;
            }
            if (!Intrinsics.areEqual(hintUrl, other.hintUrl)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Standard 31-multiplier chain over the six ints, plus the address hash, where null
            // adds 0. Example: with every int equal to 1 and a null address, the steps give 32,
            // 993, 30784, 954305 and 29583456, and times 31 that is 917087136. Real resource ids
            // make the product overflow and wrap, which is still a valid hash.
            int result = (((((imageMainErrorImageResourceId * 31 + imageMainErrorImageCrossFadeDuration) * 31 + textResourceId) * 31 + hintVisibility) * 31 + hintResourceId) * 31 + hintTitleResId) * 31;
            return result + (hintUrl == null ? 0 : hintUrl.hashCode());
        }
    }

    /**
     * Base type of the one-shot events sent on the events stream.
     */
    public abstract static class Event {

        public static final class Finish extends Event {

            /**
             * Data-free signal, shared as a singleton.
             */
            public static final Finish INSTANCE = new Finish();
        }

        public static final class ShowWebContent extends Event {

            public final int titleResId;

            public final String url;

            /**
             * Takes url first and titleResId second, the reverse of the field declarations and of
             * toString, so callers must pass the address first.
             */
            public ShowWebContent(String url, int titleResId) {
                this.titleResId = titleResId;
                this.url = url;
            }

            @Override
            public final String toString() {
                return MessageFormatter.appendAndClose(new StringBuilder("ShowWebContent(titleResId=").append(titleResId).append(", url="), url, ')');
            }

            @Override
            public final boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof ShowWebContent)) {
                    return false;
                }
                ShowWebContent other = (ShowWebContent) o;
                // Equal only when both the title resource and the address match. The address is
                // compared with Intrinsics.areEqual.
                if (titleResId != other.titleResId) {
                    return false;
                }
                if (!Intrinsics.areEqual(url, other.url)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                // Example: titleResId 2 gives 62, and the url's hash is then added.
                int result = titleResId * 31;
                return url.hashCode() + result;
            }
        }

        public static final class StartMovie extends Event {

            public final int movieResId;

            public final int placeholderImageResId;

            public final int crossFadeDuration;

            public final Function1<Continuation<? super Unit>, Object> onFinishMovie;

            public final AtomicBoolean cancelLoopToken;

            public StartMovie(int movieResId, int placeholderImageResId, AtomicBoolean cancelLoopToken, OnFinishMovieCallback onFinishMovie) {
                this.movieResId = movieResId;
                this.placeholderImageResId = placeholderImageResId;
                // Every instance gets a cross-fade of 250 whatever the caller passes, so this
                // field never tells two events apart in equals or hashCode.
                this.crossFadeDuration = 250;
                // The callback is stored in a field typed as a one-argument function over a
                // Continuation that returns Object.
                this.onFinishMovie = onFinishMovie;
                this.cancelLoopToken = cancelLoopToken;
            }

            @Override
            public final boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof StartMovie)) {
                    return false;
                }
                StartMovie other = (StartMovie) o;
                if (movieResId != other.movieResId) {
                    return false;
                }
                if (placeholderImageResId != other.placeholderImageResId) {
                    return false;
                }
                if (crossFadeDuration != other.crossFadeDuration) {
                    return false;
                }
                // The callback and the token are compared with equals. AtomicBoolean keeps
                // Object's identity equality, so two StartMovie events are equal only when they
                // hold the very same token object.
                if (!Intrinsics.areEqual(onFinishMovie, other.onFinishMovie)) {
                    return false;
                }
                if (!Intrinsics.areEqual(cancelLoopToken, other.cancelLoopToken)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                // Folds the three ints, the callback's hash (0 when null) and the token's identity
                // hash into a 31-multiplier chain, in the same field order that equals uses.
                int result = ((movieResId * 31 + placeholderImageResId) * 31 + crossFadeDuration) * 31;
                Function1 callback = onFinishMovie;
                int withCallback = (result + (callback == null ? 0 : callback.hashCode())) * 31;
                return cancelLoopToken.hashCode() + withCallback;
            }

            @Override
            public final String toString() {
                return "StartMovie(movieResId=" + movieResId + ", placeholderImageResId=" + placeholderImageResId + ", crossFadeDuration=" + crossFadeDuration
                        + ", onFinishMovie=" + onFinishMovie + ", cancelLoopToken=" + cancelLoopToken + ")";
            }
        }
    }
}
