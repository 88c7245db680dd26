/*
 * A coroutine body that publishes SubmitFragmentViewModel's starting UiState from an optional
 * SigningEntry. p makes a copy that keeps model and entry and is bound to the new continuation,
 * and j runs that copy's r with w_2.a. r never suspends. It sets model.uiState to a state holding
 * the entry's name, with true as the second value, then completes with w_2.a.
 */
package jp.go.lorvevan.app.registration.ui;

import app.signing.SigningEntry;
import fb.x_2;
import flow.shared.h_2;
import ka.w_2;
import oa.d;
import qa.e_2;
import qa.i_2;
import va.p_2;

@e_2(c = "jp.go.lorvevan.app.registration.ui.SubmitFragmentViewModel$internalInit$2", f = "SubmitFragmentViewModel.kt", l = {}, m = "invokeSuspend")
public final class SubmitInitContinuation extends i_2 implements p_2 {
    public final SubmitFragmentViewModel model;
    public final SigningEntry entry;

    public SubmitInitContinuation(SubmitFragmentViewModel model, SigningEntry entry, d<? super SubmitInitContinuation> continuation) {
        super(continuation);
        this.model = model;
        this.entry = entry;
    }

    @Override
    public final Object j(Object scope, Object continuation) {
        return ((SubmitInitContinuation) (Object) p((x_2) scope, (d) continuation)).r(w_2.a);
    }

    @Override
    public final d<w_2> p(Object value, d<?> continuation) {
        return (d<w_2>) (d) new SubmitInitContinuation(model, entry, (d) continuation);
    }

    @Override
    public final Object r(Object result) {
        a.a_2.L(result);
        h_2 uiState = this.model.uiState;
        SigningEntry entry = this.entry;
        // A missing entry is allowed and gives a state whose name is null rather than failing.
        String name = entry != null ? entry.name : null;
        uiState.setValue(new SubmitFragmentViewModel.UiState(name, true));
        return w_2.a;
    }
}
