package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name (the databinding compiler would generate it):
 * the module's mapper, which finds the binding classes of both cn.com.elrotor.mobile.xiangwen and
 * cn.com.elrotor.mobile.xhnmessage, plus its dependencies (the databinding-adapters library).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new cn.com.elrotor.mobile.xiangwen.DataBinderMapperImpl());
    }
}
