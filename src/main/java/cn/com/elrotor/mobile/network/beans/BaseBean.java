package cn.com.elrotor.mobile.network.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every server answer: statecode 1 is success, anything else carries the server's
 * message.
 */
public class BaseBean {
    public static final int SUCCESS = 1;

    @SerializedName("statecode")
    @Expose
    public int stateCode;
    @SerializedName("message")
    @Expose
    public String message;

    public BaseBean() {
    }

    public BaseBean(BaseBean baseBean) {
        if (baseBean != null) {
            stateCode = baseBean.stateCode;
            message = baseBean.message;
        }
    }
}
