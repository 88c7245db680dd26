package jp.go.lorvevan.app.ui.open_source_license;

import androidx.lifecycle.ViewModel;

import collections.LicenseList;

import events.SharedEvents;

import flow.StateHolder;

import internal.Intrinsics;

import java.util.List;

import sbom.Pom;

import serialization.JsonFactory;
import serialization.JsonFormat;

import server.TfaServerApi;

import state.StateHolders;

public final class OpenSourceLicenseViewModel extends ViewModel {

    public final SharedEvents sharedEvents = TfaServerApi.b;

    /**
     * State starts from LicenseList.EMPTY, so licenseList is non-null from the first read.
     */
    public final StateHolder uiState = StateHolders.c(new UiState(LicenseList.EMPTY));

    public final JsonFormat json;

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
                return Intrinsics.a(this.licenseList, ((UiState) obj).licenseList);
            }
            return true;
        }

        /**
         * Calls licenseList directly, so a UiState built with a null list throws when hashed.
         */
        @Override
        public final int hashCode() {
            return this.licenseList.hashCode();
        }

        @Override
        public final String toString() {
            return "UiState(licenseList=" + this.licenseList + ')';
        }
    }

    public OpenSourceLicenseViewModel() {
        // The JSON format is built once per view model and configured by JsonConfigLambda.
        this.json = JsonFactory.a(JsonConfigLambda.INSTANCE);
    }
}
