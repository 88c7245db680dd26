package home;

import jp.go.lorvevan.app.ui.home.HomeFragmentViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.go.lorvevan.app.ui.home.HomeFragmentViewModel", f = "HomeFragmentViewModel.kt", l = {692, 695, 699, 703}, m = "handleKeyUnavailable")
public final class HandleKeyUnavailableContinuation extends ContinuationImpl {
    // viewModel and result keep state across suspension points. label records the point to resume
    // from.
    public HomeFragmentViewModel viewModel;
    public Object result;
    public int label;
    public final HomeFragmentViewModel model;

    public HandleKeyUnavailableContinuation(HomeFragmentViewModel model, Continuation<? super HandleKeyUnavailableContinuation> continuation) {
        super((Continuation) continuation);
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks a resume. The low bits still hold the suspension point.
        this.label |= Integer.MIN_VALUE;
        // The view model's key-unavailable routine is resolveStartState.
        return model.resolveStartState(this);
    }

}
