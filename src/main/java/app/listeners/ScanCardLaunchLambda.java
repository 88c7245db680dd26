package app.listeners;

import app.support.AppUtils;
import builders.CloseableKt;
import coroutines.CoroutineScope;
import functions.Function0;
import jp.go.lorvevan.app.registration.ui.ScanCardBottomSheetViewModel;
import jp.go.lorvevan.app.registration.ui.ScanCardFinishCoroutine;
import jvm.Lambda;
import runtime.Unit;

/**
 * Zero-argument function that starts the finish coroutine and returns at once, without waiting for
 * it.
 */
public final class ScanCardLaunchLambda extends Lambda implements Function0 {
    public final ScanCardBottomSheetViewModel viewModel;

    public ScanCardLaunchLambda(ScanCardBottomSheetViewModel viewModel) {
        super(0);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        ScanCardBottomSheetViewModel model = this.viewModel;
        CoroutineScope scope = AppUtils.getViewModelScope(model);
        ScanCardFinishCoroutine block = new ScanCardFinishCoroutine(model, null);
        // The coroutine runs on the view model's dispatcher within its scope.
        CloseableKt.launch(scope, model.dispatcher, block, 2);
        return Unit.INSTANCE;
    }
}
