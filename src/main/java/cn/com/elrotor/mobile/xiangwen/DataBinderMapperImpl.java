package cn.com.elrotor.mobile.xiangwen;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

/**
 * The module's data binding mapper. Instead of a generated table per layout it finds the binding
 * class by the databinding compiler's naming convention: layout item_xw_comment_view →
 * <package>.databinding.ItemXwCommentViewBindingImpl in the xiangwen or xhnmessage package, made
 * through its (DataBindingComponent, View) constructor. A layout without one inflates plainly.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String[] PACKAGES = {"cn.com.elrotor.mobile.xiangwen", "cn.com.elrotor.mobile.xhnmessage"};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        String name = view.getResources().getResourceEntryName(layoutId);
        StringBuilder simple = new StringBuilder();
        for (String part : name.split("_")) {
            simple.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        for (String pkg : PACKAGES) {
            try {
                Class<?> cls = Class.forName(pkg + ".databinding." + simple + "BindingImpl");
                return (ViewDataBinding) cls.getConstructor(DataBindingComponent.class, View.class).newInstance(component, view);
            } catch (ClassNotFoundException e) {
                // not in this package
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("cannot make the binding of " + name, e);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.singletonList(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    }
}
