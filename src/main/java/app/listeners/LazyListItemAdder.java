/*
 * Configurator that stores an id, two ints, a completion flag, a sheet and a suspend block. On
 * each configure call it appends a new StartMovieTarget, built from those values, to the given
 * TargetOptions. finish does nothing.
 */
package app.listeners;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import configure.Configurator;
import continuations.Continuation;
import functions.Function1;
import jp.go.lorvevan.app.registration.ui.ScanCardBottomSheet;
import jp.go.lorvevan.app.registration.ui.StartMovieTarget;
import options.TargetOptions;
import runtime.Unit;

public final class LazyListItemAdder implements Configurator<TargetOptions> {
    @Override
    public final void finish() {}

    /**
     * The listener argument becomes the shared done flag, passed unchanged to every target this
     * adder creates.
     */
    public LazyListItemAdder(int id, int workerIds, int tokenType, AtomicBoolean listener, ScanCardBottomSheet sheet, Function1 t) {
        this.fragment = sheet;

        this.action = t;
        this.done = listener;
        this.id = id;
        this.workerIds = workerIds;
        this.tokenType = tokenType;
    }

    @Override
    public final void configure(Object o) {
        // The argument must be a TargetOptions, or this cast throws ClassCastException.
        TargetOptions state = (TargetOptions) o;
        state.mode = 1;

        ScanCardBottomSheet sheet = this.fragment;
        Function1 block = this.action;
        AtomicBoolean done = this.done;
        int id = this.id;
        int workerIds = this.workerIds;
        int tokenType = this.tokenType;

        // Each call builds a new target, so calling configure twice on the same options adds two
        // equal-valued targets.
        StartMovieTarget startMovieTarget = new StartMovieTarget(id, workerIds, tokenType, done, sheet, block);
        // The target list is created lazily on first use; an existing list is appended to, not
        // replaced.
        if(state.targets == null)
            state.targets = new ArrayList();

        state.targets.add(startMovieTarget);
    }

    public final Function1<Continuation<? super Unit>, Object> action;
    public final AtomicBoolean done;
    public final int id;
    public final int workerIds;
    public final int tokenType;
    public final ScanCardBottomSheet fragment;
}
