// Stands in for androidx.databinding.DataBinderMapperImpl, which the data binding compiler generates in the app: joins the app's mapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.tencent.game.DataBinderMapperImpl());
    }
}
