/*
 * Adds the app package's mapper at construction, so the merged mapper consults it for every
 * lookup.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil creates: the app module's mapper, which brings in those of its
 * dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new jp.go.lorvevan.app.DataBinderMapperImpl());
    }
}
