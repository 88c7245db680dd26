package app.license.ui;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ClickActionListener;

import app.ui.binding.NameUrlBaseBinding;

import db.m_2;

import java.util.ArrayList;
import java.util.List;

import jp.go.lorvevan.app.R;

import ka.w_2;

import la.p_2;

import listener.ClickListener;

import sbom.License;
import sbom.Pom;

import va.l_2;

/**
 * List adapter showing the open source libraries and their licenses.
 */
public final class LicenseAdapter extends RecyclerView.e_2 {
    public final List<Pom> licenses;
    public final l_2<String, w_2> onClickUrl;

    public LicenseAdapter(ArrayList<Pom> list, l_2<String, w_2> onClickUrl) {
        this.licenses = list;
        this.onClickUrl = onClickUrl;
    }

    @Override
    public final int a() {
        return this.licenses.size();
    }

    @Override
    public final RecyclerView.a0 e(RecyclerView parent, int i) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_recycler_open_source_license, parent, false);
        return new LicenseViewHolder(view, inflater, onClickUrl);
    }

    @Override
    public final void d(RecyclerView.a0 viewHolder, int i) {
        LicenseViewHolder holder = (LicenseViewHolder) viewHolder;
        Pom pom = this.licenses.get(i);
        // Joins developer names one per line. For example, two developers give "A\nB".
        String developers = m_2.z0(p_2.o0(pom.developers, "\n", null, null, LicenseNameMapper.INSTANCE, 30)).toString();
        holder.binding.identifierText.setText(pom.groupId + ":" + pom.artifactId);
        holder.binding.nameText.setText(pom.name);
        // Hidden for a null or empty name so it leaves no blank line.
        holder.binding.nameText.setVisibility(pom.name == null || pom.name.length() == 0 ? View.GONE : View.VISIBLE);
        Spanned url;
        // A null URL produces the text "null" here, but the view is hidden further down.
        String str = "<a href=\"" + pom.url + "\">" + pom.url + "</a>";
        // API 24 and above take flag 63. Older versions use the single-argument fromHtml.
        if (Build.VERSION.SDK_INT >= 24) {
            url = n0.b_2.a(str, 63);
        } else {
            url = Html.fromHtml(str);
        }
        holder.binding.urlText.setText(url);
        holder.binding.urlText.setOnClickListener(new ClickActionListener(pom, 1, holder));
        holder.binding.urlText.setVisibility(pom.url == null || pom.url.length() == 0 ? View.GONE : View.VISIBLE);
        holder.binding.developersText.setText(developers);
        // An empty developer list hides the text.
        holder.binding.developersText.setVisibility(pom.developers.isEmpty() ? View.GONE : View.VISIBLE);
        ViewGroup container = holder.binding.licenseContainer;
        // Holders are recycled, so license rows from the previous item are removed before this
        // item's rows are added.
        container.removeAllViews();
        int i2 = 0;

        for (Object next : pom.licenses) {
            int i3 = i2 + 1;
            // The counter only goes negative after overflowing past Integer.MAX_VALUE.
            if (i2 < 0) {
                k6.b_2.b0();
                throw null;
            }
            License license = (License) next;
            // Inflated without a parent. The addView call below attaches it.
            View inflate2 = holder.inflater.inflate(R.layout.item_license_item, null);
            NameUrlBaseBinding innerBinding = (NameUrlBaseBinding) androidx.databinding.c_2.b(null, inflate2, R.layout.item_license_item);
            // 0 is View.VISIBLE.
            innerBinding.c0.setVisibility(0);
            innerBinding.nameText.setText(license.name);
            Spanned licenseSpanned;
            String str3 = "<a href=\"" + license.url + "\">" + license.url + "</a>";
            if (Build.VERSION.SDK_INT >= 24) {
                licenseSpanned = n0.b_2.a(str3, 63);
            } else {
                licenseSpanned = Html.fromHtml(str3);
            }
            innerBinding.urlText.setText(licenseSpanned);
            innerBinding.urlText.setOnClickListener(new ClickListener(license, 2, holder));
            container.addView(inflate2);
            i2 = i3;
        }
    }

    @Override
    public final void f(RecyclerView.a0 viewHolder) {
        LicenseViewHolder holder = (LicenseViewHolder) viewHolder;
        holder.binding.f0();
    }
}
