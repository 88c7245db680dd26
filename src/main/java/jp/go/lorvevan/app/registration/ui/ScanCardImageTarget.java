package jp.go.lorvevan.app.registration.ui;

import android.graphics.drawable.Drawable;

import app.listeners.StartMovieCoroutine;
import v1.c_2;

public final class ScanCardImageTarget extends c_2 {
    public final ScanCardFragment fragment;

    public ScanCardImageTarget(ScanCardFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void a(Drawable drawable) {
        ScanCardFragmentViewModel viewModel = (ScanCardFragmentViewModel) fragment.viewModelDelegate.getValue();
        // Only launch when the movie has not started yet.
        if (!viewModel.movieStarted) {
            a.a_2.C(a7.i_2.t(viewModel), null, new StartMovieCoroutine(2000L, viewModel, null), 3);
        }
    }
}
