/*
 * Fetches a list of id and name categories from the industry types endpoint and hands the bean's
 * data list straight to listeners. A built-in JSON document is passed to the base constructor
 * together with the key "customer_protection_type". load() requests live data using the oauth
 * token read from shared preferences. onSuccess and onFailure forward the outcome to
 * notifyResultToListeners and loadFail.
 */
package cn.com.elrotor.mobile.xiangwen.consumerprotection;

import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.network.base.BaseNetworkApi;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import cn.com.elrotor.mobile.network.xhn.TsApi;
import cn.com.elrotor.mobile.xiangwen.api.CustomerProtectionTypeBean;
import cn.com.elrotor.mobile.xiangwen.api.XiangWenApiInterface;

import java.util.List;

public class ConsumerProtectionModel extends MvvmBaseModel<CustomerProtectionTypeBean, List<CustomerProtectionTypeBean.Datum>> {
    /**
     * Holds fifteen id and name entries in the order written rather than sorted by id, with id 29
     * placed between 4 and 5; the top-level keys statecode, message and data follow the shape of a
     * server response.
     */
    private static final String sampleJson = "{\n" +
            "    \"statecode\": 1,\n" +
            "    \"message\": \"SUCCESS\",\n" +
            "    \"data\": [\n" +
            "        {\n" +
            "            \"id\": 1,\n" +
            "            \"name\": \"网络购物\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": 2,\n" +
            "            \"name\": \"快递物流\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": 3,\n" +
            "            \"name\": \"网贷金融\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": 4,\n" +
            "            \"name\": \"教育培训\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": 29,\n" +
            "            \"name\": \"线下消费\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": 5,\n" +
            "            \"name\": \"旅游\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": 7,\n" +
            "            \"name\": \"通信\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": 6,\n" +
            "            \"name\": \"交通出行\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": 9,\n" +
            "            \"name\": \"汽车\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": 11,\n" +
            "            \"name\": \"医疗卫生\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": 12,\n" +
            "            \"name\": \"预付消费\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": 8,\n" +
            "            \"name\": \"房产\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": 13,\n" +
            "            \"name\": \"网络服务\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": 10,\n" +
            "            \"name\": \"婚恋交友\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": 14,\n" +
            "            \"name\": \"其他\"\n" +
            "        }\n" +
            "    ]\n" +
            "}";

    public ConsumerProtectionModel() {
        super(false,"customer_protection_type", sampleJson);
    }

    @Override
    public void onSuccess(CustomerProtectionTypeBean data, boolean isCache) {
        // Passes data.data through with no copy or null check, so data must be non-null, and
        // listeners receive the bean's own list, which may itself be null.
        notifyResultToListeners(data, data.data, isCache);
    }

    @Override
    public void load() {
        // The first argument "4" is the same on every request; only the token can vary between
        // calls.
        TsApi.getService(XiangWenApiInterface.class)
                .getIndustryTypes("4", SharedPreferencesTools.getUserInfo("oauth_token"))
                .compose(BaseNetworkApi.applyIoSchedulers(new BaseObserver<>(this,this)));
    }

    @Override
    public void onFailure(Throwable e) {
        // e.getMessage() can be null for exceptions built without a message, and in that case
        // loadFail receives null.
        loadFail(e.getMessage());
    }
}
