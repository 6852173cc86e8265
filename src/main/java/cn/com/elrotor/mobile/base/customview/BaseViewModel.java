package cn.com.elrotor.mobile.base.customview;

import java.io.Serializable;

/**
 * The data behind one list row or custom view.
 */
public class BaseViewModel implements Serializable {
}
