package jp.go.lorvevan.app.ui.home;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class HomeFragmentLambda extends Lambda implements Function0 {
    public final HomeFragment fragment;

    /**
     * Runs when the optional update dialog closes: carries on the start-up checks without a
     * second update check (the view model is already marked initialized), and returns Unit
     * because the callback has no result.
     */
    @Override
    public final Object invoke() {
        this.fragment.getViewModel().initialize(false);
        return Unit.INSTANCE;
    }

    public HomeFragmentLambda(HomeFragment homeFragment) {
        super(0);
        this.fragment = homeFragment;
    }
}
