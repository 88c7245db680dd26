/*
 * No-argument Kotlin lambda that starts ScanCardFinishCoroutineKt.finish for the view model in its
 * viewModelScope, on the model's dispatcher, without waiting for it.
 */
package app.listeners;

import androidx.lifecycle.ViewModelKt;

import jp.go.lorvevan.app.registration.ui.ScanCardBottomSheetViewModel;
import jp.go.lorvevan.app.registration.ui.ScanCardFinishCoroutineKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class ScanCardLaunchLambda extends Lambda<Unit> implements Function0<Unit> {
    public final ScanCardBottomSheetViewModel viewModel;

    public ScanCardLaunchLambda(ScanCardBottomSheetViewModel viewModel) {
        super(0);
        this.viewModel = viewModel;
    }

    @Override
    public final Unit invoke() {
        ScanCardBottomSheetViewModel model = this.viewModel;
        // viewModelScope is cancelled when the view model is cleared, which also cancels a finish
        // that is still running.
        CoroutineScope scope = ViewModelKt.getViewModelScope(model);
        // DEFAULT start schedules the coroutine right away on the given dispatcher. invoke returns
        // Unit before finish completes.
        BuildersKt.launch(scope, model.getDispatcher(), CoroutineStart.DEFAULT,
                (coroutineScope, continuation) -> ScanCardFinishCoroutineKt.finish(model, continuation));
        return Unit.INSTANCE;
    }
}
