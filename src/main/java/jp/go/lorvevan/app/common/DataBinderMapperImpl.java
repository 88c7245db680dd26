/*
 * Maps twelve layout resources to their binding classes for Android data binding. getDataBinder
 * first turns a layout resource id into a small local id through layoutIds. It then checks the
 * view's tag against the expected "layout/<name>_0" string, and builds the binding only on a
 * match. getLayoutId goes the other way, from a tag back to a resource id, through
 * InnerLayoutIdLookup. The constants, layoutIds, sKeys and the switch cases must all list the same
 * layouts, so adding a layout means touching all four.
 */
package jp.go.lorvevan.app.common;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.go.lorvevan.app.R;

import app.ui.binding.MigrationBiometricsBinding;
import app.ui.binding.MigrationCompleteBinding;
import app.ui.binding.MigrationStartBinding;
import app.ui.binding.OpenSourceBinding;
import app.ui.binding.TutorialBinding;
import app.ui.binding.AgreementBinding;
import app.ui.binding.BeginBinding;
import app.ui.binding.WebViewBinding;
import app.ui.binding.NameUrlBinding;
import app.ui.binding.LicenseBinding;
import app.ui.binding.TopBarOpensourceBinding;
import app.ui.binding.TopBarWebviewBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids must stay above 0. SparseIntArray.get returns 0 for a missing key, and
     * getDataBinder reads 0 as a layout this mapper does not own.
     */
    private static final int LAYOUT_FRAGMENTBIOMETRICSCONFIRM = 1;
    private static final int LAYOUT_FRAGMENTMIGRATIONCOMPLETE = 2;
    private static final int LAYOUT_FRAGMENTMIGRATIONSTART = 3;
    private static final int LAYOUT_FRAGMENTOPENSOURCELICENSE = 4;
    private static final int LAYOUT_FRAGMENTREQUESTNOTIFYPERMISSION = 5;
    private static final int LAYOUT_FRAGMENTTERMSOFSERVICE = 6;
    private static final int LAYOUT_FRAGMENTTUTORIAL = 7;
    private static final int LAYOUT_FRAGMENTWEBVIEW = 8;
    private static final int LAYOUT_ITEMLICENSEITEM = 9;
    private static final int LAYOUT_ITEMRECYCLEROPENSOURCELICENSE = 10;
    private static final int LAYOUT_TOPBAROPENSOURCE = 11;
    private static final int LAYOUT_TOPBARWEBVIEW = 12;

    /**
     * Keyed by R.layout resource id and valued by the local ids above. The static block fills it
     * once at class load, and 12 is only the initial capacity.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(12);

    static {
        layoutIds.put(R.layout.fragment_biometrics_confirm, 1);
        layoutIds.put(R.layout.fragment_migration_complete, 2);
        layoutIds.put(R.layout.fragment_migration_start, 3);
        layoutIds.put(R.layout.fragment_open_source_license, 4);
        layoutIds.put(R.layout.fragment_request_notify_permission, 5);
        layoutIds.put(R.layout.fragment_terms_of_service, 6);
        layoutIds.put(R.layout.fragment_tutorial, 7);
        layoutIds.put(R.layout.fragment_webview, 8);
        layoutIds.put(R.layout.item_license_item, 9);
        layoutIds.put(R.layout.item_recycler_open_source_license, 10);
        layoutIds.put(R.layout.top_bar_opensource, 11);
        layoutIds.put(R.layout.top_bar_webview, 12);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.fragment_tutorial gives 7, which selects the case that builds
        // BeginBinding. A resource id not in the table gives 0 and falls through to the null
        // return.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // Every layout listed here needs a tagged root view. An untagged view throws
            // RuntimeException before any case is chosen.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts one exact tag string and otherwise throws IllegalArgumentException
            // naming the layout and the tag received. A view inflated from another layout is
            // therefore never bound with this case's class.
            switch(localizedLayoutId) {
                case  LAYOUT_FRAGMENTBIOMETRICSCONFIRM: {
                    if("layout/fragment_biometrics_confirm_0".equals(tag)) {
                        return new MigrationBiometricsBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_biometrics_confirm is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMIGRATIONCOMPLETE: {
                    if("layout/fragment_migration_complete_0".equals(tag)) {
                        return new MigrationCompleteBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_migration_complete is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMIGRATIONSTART: {
                    if("layout/fragment_migration_start_0".equals(tag)) {
                        return new MigrationStartBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_migration_start is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTOPENSOURCELICENSE: {
                    if("layout/fragment_open_source_license_0".equals(tag)) {
                        return new OpenSourceBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_open_source_license is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTREQUESTNOTIFYPERMISSION: {
                    if("layout/fragment_request_notify_permission_0".equals(tag)) {
                        return new TutorialBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_request_notify_permission is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTTERMSOFSERVICE: {
                    if("layout/fragment_terms_of_service_0".equals(tag)) {
                        return new AgreementBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_terms_of_service is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTTUTORIAL: {
                    if("layout/fragment_tutorial_0".equals(tag)) {
                        return new BeginBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_tutorial is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTWEBVIEW: {
                    if("layout/fragment_webview_0".equals(tag)) {
                        return new WebViewBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMLICENSEITEM: {
                    if("layout/item_license_item_0".equals(tag)) {
                        return new NameUrlBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for item_license_item is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMRECYCLEROPENSOURCELICENSE: {
                    if("layout/item_recycler_open_source_license_0".equals(tag)) {
                        return new LicenseBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for item_recycler_open_source_license is invalid. Received: " + tag);
                }
                case  LAYOUT_TOPBAROPENSOURCE: {
                    if("layout/top_bar_opensource_0".equals(tag)) {
                        return new TopBarOpensourceBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for top_bar_opensource is invalid. Received: " + tag);
                }
                case  LAYOUT_TOPBARWEBVIEW: {
                    if("layout/top_bar_webview_0".equals(tag)) {
                        return new TopBarWebviewBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for top_bar_webview is invalid. Received: " + tag);
                }
            }
        }
        // Null means the resource id is not one of this mapper's layouts. That case throws nothing
        // and leaves the id to other mappers, such as the one listed by collectDependencies.
        return null;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The library's base adapters mapper is the single dependency, matching the capacity of 1.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array returns null before views[0] is read, so the index below is always valid.
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked, and only for null. A tag belonging to another
            // layout is not rejected here.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // No case builds a binding from several root views, so any call that passes the checks
        // above returns null, even for a listed layout.
        return null;
    }

    @Override
    public final String convertBrIdToString(int localId) {
        // No layout here declares binding variables, so no BR id has a name.
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag returns 0 without reaching the map. Any tag not registered below also gives
        // 0.
        if(tag == null) {
            return 0;
        }
        // Example: "layout/fragment_webview_0" gives R.layout.fragment_webview, the inverse of the
        // tag test in the LAYOUT_FRAGMENTWEBVIEW case.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Holds the tag-to-resource table read by getLayoutId. Its keys are the same strings the
     * switch compares against, so renaming a tag means changing both places.
     */
    public static final class InnerLayoutIdLookup {
        /**
         * Initial capacity 12 rounds up to a 16-slot table with a resize threshold of 12 at the
         * default 0.75 load factor, so the twelve entries fit without a resize.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

        static {
            sKeys.put("layout/fragment_biometrics_confirm_0", R.layout.fragment_biometrics_confirm);
            sKeys.put("layout/fragment_migration_complete_0", R.layout.fragment_migration_complete);
            sKeys.put("layout/fragment_migration_start_0", R.layout.fragment_migration_start);
            sKeys.put("layout/fragment_open_source_license_0", R.layout.fragment_open_source_license);
            sKeys.put("layout/fragment_request_notify_permission_0", R.layout.fragment_request_notify_permission);
            sKeys.put("layout/fragment_terms_of_service_0", R.layout.fragment_terms_of_service);
            sKeys.put("layout/fragment_tutorial_0", R.layout.fragment_tutorial);
            sKeys.put("layout/fragment_webview_0", R.layout.fragment_webview);
            sKeys.put("layout/item_license_item_0", R.layout.item_license_item);
            sKeys.put("layout/item_recycler_open_source_license_0", R.layout.item_recycler_open_source_license);
            sKeys.put("layout/top_bar_opensource_0", R.layout.top_bar_opensource);
            sKeys.put("layout/top_bar_webview_0", R.layout.top_bar_webview);
        }
    }
}
