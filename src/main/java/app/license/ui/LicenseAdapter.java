/*
 * Binds each Pom entry to a row showing its coordinates, name, linked URL and developer names,
 * then rebuilds one nested view per license inside the row's container. The adapter holds the
 * caller's list as given, and that list's size is the item count. The URL callback goes to each
 * view holder, and a click on a license link calls it with that license's url.
 */
package app.license.ui;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ClickActionListener;

import app.ui.binding.NameUrlBaseBinding;

import java.util.List;

import jp.go.lorvevan.app.R;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import sbom.License;
import sbom.Pom;

/**
 * List adapter showing the open source libraries and their licenses.
 */
public final class LicenseAdapter extends RecyclerView.Adapter<LicenseViewHolder> {
    public final List<Pom> licenses;
    public final Function1<String, Unit> onClickUrl;

    public LicenseAdapter(List<Pom> list, Function1<String, Unit> onClickUrl) {
        this.licenses = list;
        this.onClickUrl = onClickUrl;
    }

    @Override
    public final int getItemCount() {
        return this.licenses.size();
    }

    @Override
    public final LicenseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_recycler_open_source_license, parent, false);
        return new LicenseViewHolder(view, inflater, onClickUrl);
    }

    @Override
    public final void onBindViewHolder(LicenseViewHolder holder, int i) {
        Pom pom = this.licenses.get(i);
        // Joins developer names through LicenseNameMapper with newlines and no limit, then trims;
        // for example, developers named "A" and "B" give "A\nB".
        String developers = StringsKt.trim(CollectionsKt.joinToString(pom.developers, "\n", "", "", -1, "...", LicenseNameMapper.INSTANCE)).toString();
        holder.binding.identifierText.setText(pom.groupId + ":" + pom.artifactId);
        holder.binding.nameText.setText(pom.name);
        holder.binding.nameText.setVisibility(pom.name == null || pom.name.length() == 0 ? View.GONE : View.VISIBLE);
        Spanned url;
        // The URL is wrapped in an anchor tag and parsed so it shows as a link. A null url is
        // concatenated as the text "null", but the view is then hidden further down.
        String str = "<a href=\"" + pom.url + "\">" + pom.url + "</a>";
        // From API 24 the compact HtmlCompat mode is used; older releases fall back to the
        // single-argument Html.fromHtml.
        if (Build.VERSION.SDK_INT >= 24) {
            url = HtmlCompat.fromHtml(str, HtmlCompat.FROM_HTML_MODE_COMPACT);
        } else {
            url = Html.fromHtml(str);
        }
        holder.binding.urlText.setText(url);
        holder.binding.urlText.setOnClickListener(new ClickActionListener(pom, 1, holder));
        holder.binding.urlText.setVisibility(pom.url == null || pom.url.length() == 0 ? View.GONE : View.VISIBLE);
        holder.binding.developersText.setText(developers);
        holder.binding.developersText.setVisibility(pom.developers.isEmpty() ? View.GONE : View.VISIBLE);
        ViewGroup container = holder.binding.licenseContainer;
        // A recycled row still holds the license views of its previous item, so the container is
        // cleared before this item's licenses are added.
        container.removeAllViews();
        int i2 = 0;

        for (Object next : pom.licenses) {
            int i3 = i2 + 1;
            // Guard against int overflow of the license counter; throwIndexOverflow throws, so the
            // following throw is never reached.
            if (i2 < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            License license = (License) next;
            // Inflated without a parent, so the item root's own layout params are dropped and
            // addView gives it the container's default params instead.
            View inflate2 = holder.inflater.inflate(R.layout.item_license_item, null);
            NameUrlBaseBinding innerBinding = DataBindingUtil.bind(inflate2);
            innerBinding.getRoot().setVisibility(View.VISIBLE);
            innerBinding.nameText.setText(license.name);
            Spanned licenseSpanned;
            String str3 = "<a href=\"" + license.url + "\">" + license.url + "</a>";
            if (Build.VERSION.SDK_INT >= 24) {
                licenseSpanned = HtmlCompat.fromHtml(str3, HtmlCompat.FROM_HTML_MODE_COMPACT);
            } else {
                licenseSpanned = Html.fromHtml(str3);
            }
            innerBinding.urlText.setText(licenseSpanned);
            // A license without a url ignores the click, so the holder callback never gets null.
            innerBinding.urlText.setOnClickListener(v -> {
                if (license.url != null) {
                    holder.onUrlClick.invoke(license.url);
                }
            });
            container.addView(inflate2);
            i2 = i3;
        }
    }

    @Override
    public final void onViewRecycled(LicenseViewHolder holder) {
        // Releases the row binding when RecyclerView recycles the holder.
        holder.binding.unbind();
    }
}
