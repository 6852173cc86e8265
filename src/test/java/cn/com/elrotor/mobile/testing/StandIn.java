package cn.com.elrotor.mobile.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.network.base.BaseNetworkApi;
import cn.com.elrotor.mobile.network.environment.EnvironmentActivity;

import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * Test support: the stand-in server on a free loopback port, reached through the app's own
 * environment switch, its state back to the seed for each test, and the sign-in that the host's login would write.
 */
public final class StandIn {
    private static StandInServer server;

    private StandIn() {
    }

    public static synchronized StandInServer server() {
        if (server == null) {
            server = StandInServer.start(0);
        }
        server.reset();
        SharedPreferencesTools.setCommonDataString(EnvironmentActivity.DEFAULT_ENVIRONMENT_KEY, "false");
        BaseNetworkApi.setEnvironment(server.url(), "", "");
        return server;
    }

    public static void signIn(String uid, String token) {
        BaseApplication.INSTANCE.getSharedPreferences(SharedPreferencesTools.USER_INFO, Context.MODE_PRIVATE)
                .edit().putString("uid", uid).putString("oauth_token", token).commit();
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
