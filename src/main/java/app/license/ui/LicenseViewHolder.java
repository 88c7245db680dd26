package app.license.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.LicenseBaseBinding;

import jp.go.lorvevan.app.R;

import ka.w_2;

import va.l_2;

public final class LicenseViewHolder extends RecyclerView.a0 {

    public static final int TYPE_LICENSE = 0;

    public final LicenseBaseBinding binding;
    public final LayoutInflater inflater;
    public final l_2<String, w_2> onClickUrl;

    public LicenseViewHolder(final View view, LayoutInflater inflater, l_2<? super String, w_2> onClickUrl) {
        super(view);
        this.inflater = inflater;
        // Unchecked cast. The callback is stored unchanged.
        this.onClickUrl = (l_2<String, w_2>) onClickUrl;

        // Binds to the view that was already inflated instead of inflating it again.
        this.binding = (LicenseBaseBinding) androidx.databinding.c_2.b(null, view, R.layout.item_recycler_open_source_license);
    }
}
