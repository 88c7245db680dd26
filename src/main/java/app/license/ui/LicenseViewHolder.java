/*
 * Holds a license row's data binding together with the inflater and URL callback. LicenseAdapter
 * uses the inflater and callback when it builds each license's nested views.
 */
package app.license.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.LicenseBaseBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LicenseViewHolder extends RecyclerView.ViewHolder {

    public static final int TYPE_LICENSE = 0;

    public final LicenseBaseBinding binding;
    public final LayoutInflater inflater;
    public final Function1<String, Unit> onUrlClick;

    public LicenseViewHolder(final View view, LayoutInflater inflater, Function1<? super String, Unit> onClickUrl) {
        super(view);
        this.inflater = inflater;
        // The cast only narrows the wildcard type; the adapter passes it String urls.
        this.onUrlClick = (Function1<String, Unit>) onClickUrl;

        this.binding = DataBindingUtil.bind(view);
    }
}
