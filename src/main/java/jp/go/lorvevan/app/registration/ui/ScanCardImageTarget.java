/*
 * Reacts to the end of an animated drawable by starting the movie step on the fragment's scan view
 * model, unless scanning has already begun. The callback keeps only the fragment and looks up the
 * view model again on each end event.
 */
package jp.go.lorvevan.app.registration.ui;

import android.graphics.drawable.Drawable;

import androidx.lifecycle.ViewModelKt;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import app.listeners.StartMovieCoroutineKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ScanCardImageTarget extends Animatable2Compat.AnimationCallback {
    public final ScanCardFragment fragment;

    public ScanCardImageTarget(ScanCardFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        ScanCardFragmentViewModel viewModel = fragment.getScanCardViewModel();
        // Only launch when the movie has not started yet.
        if (!viewModel.isScanning) {
            // The coroutine runs in the view model's scope, so it is cancelled when that view
            // model is cleared. Each animation end seen while isScanning is false launches another
            // startMovieCoroutine call with 2000L.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> StartMovieCoroutineKt.startMovieCoroutine(viewModel, 2000L, continuation));
        }
    }
}
