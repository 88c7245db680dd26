/*
 * View model for the open-source license screen. It holds a MutableStateFlow of UiState that
 * starts with an empty list, the IO dispatcher for background work, and a Json decoder that
 * tolerates unknown keys. Each UiState wraps one list of Pom entries, and equality is judged by
 * list contents.
 */
package jp.go.lorvevan.app.ui.open_source_license;

import androidx.lifecycle.ViewModel;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

import sbom.Pom;

public final class OpenSourceLicenseViewModel extends ViewModel {

    /**
     * IO dispatcher, suited to blocking file or network work so it stays off the main thread.
     */
    public final CoroutineDispatcher ioDispatcherProvider = Dispatchers.getIO();

    /**
     * State starts from an empty list, so licenseList is non-null from the first read.
     */
    public final MutableStateFlow<UiState> uiState = StateFlowKt.MutableStateFlow(new UiState(CollectionsKt.emptyList()));

    /**
     * Built in the constructor with JsonConfigLambda, so it keeps the default settings except that
     * unknown keys are ignored.
     */
    public final Json json;

    public static final class UiState {

        public final List<Pom> licenseList;

        public UiState(List<Pom> licenseList) {
            this.licenseList = licenseList;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this != obj) {
                if (!(obj instanceof UiState)) {
                    return false;
                }
                // List equality compares elements in order, so two states holding equal entries
                // are equal even as separate list objects.
                return Intrinsics.areEqual(this.licenseList, ((UiState) obj).licenseList);
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Calls hashCode on the list directly, so licenseList must not be null.
            return this.licenseList.hashCode();
        }

        @Override
        public final String toString() {
            return "UiState(licenseList=" + this.licenseList + ')';
        }
    }

    public OpenSourceLicenseViewModel() {
        this.json = JsonKt.Json(Json.Default, JsonConfigLambda.INSTANCE);
    }
}
