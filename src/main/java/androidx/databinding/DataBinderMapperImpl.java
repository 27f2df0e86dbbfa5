package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates by name (the data-binding compiler would generate it):
 * it merges this app's layout mapper, which brings the library's base-adapter mapper with it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.fenrilor.tudienta.DataBinderMapperImpl());
    }
}
