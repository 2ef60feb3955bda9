package androidx.databinding;

/**
 * The merged mapper the data binding compiler would make for this app; DataBindingUtil creates it.
 * It asks the app's, the library module's and the base adapters' mappers in turn.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.kw13.app.DataBinderMapperImpl());
    addMapper(new com.kw13.lib.DataBinderMapperImpl());
    addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
  }
}
