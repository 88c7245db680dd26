package jp.go.lorvevan.app.ui.home;

import core.Unit;

import functions.Function0;

import internal.Lambda;

public final class HomeFragmentLambda extends Lambda implements Function0 {
    public final HomeFragment fragment;

    /**
     * Asks the fragment's view model to update, passing true, and returns Unit because the
     * callback has no result.
     */
    @Override
    public final Object invoke() {
        int index = HomeFragment.defaultIndex;
        this.fragment.getViewModel().update(true);
        return Unit.INSTANCE;
    }

    public HomeFragmentLambda(HomeFragment homeFragment) {
        super(0);
        this.fragment = homeFragment;
    }
}
