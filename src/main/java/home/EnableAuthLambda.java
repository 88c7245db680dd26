/*
 * A no-argument Kotlin function object that, when invoked, calls initialize(true) on the
 * HomeFragment's view model and returns Unit.
 */
package home;

import jp.go.lorvevan.app.ui.home.HomeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EnableAuthLambda extends Lambda implements Function0 {

    public final HomeFragment fragment;

    public EnableAuthLambda(HomeFragment fragment) {
        // Arity 0 matches Function0.
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        final HomeFragment fragment = this.fragment;
        fragment.getViewModel().initialize(true);
        return Unit.INSTANCE;
    }

}
