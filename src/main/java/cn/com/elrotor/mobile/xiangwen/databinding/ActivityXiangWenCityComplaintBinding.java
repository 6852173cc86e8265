/*
 * Binding base for the city complaint screen with no view fields or variables; its constructor
 * hands everything to ViewDataBinding.
 */
package cn.com.elrotor.mobile.xiangwen.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityXiangWenCityComplaintBinding extends ViewDataBinding {
    protected ActivityXiangWenCityComplaintBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
