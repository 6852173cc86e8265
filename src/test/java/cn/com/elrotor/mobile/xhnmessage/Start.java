/*
 * A launcher that runs only when named and acts as the host would. It points the app at the
 * server, signs in 10001 and opens one screen, chosen by the system property "start", through
 * XiangWenService or the message-centre route. It then builds whatever activity was started, lets
 * it run for three seconds, prints its visible text using MessagesTest.text and saves a PNG of the
 * decor view to target/start.png.
 */
package cn.com.elrotor.mobile.xhnmessage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import cn.com.elrotor.mobile.common.autoservice.xiangwen.XiangWenService;
import cn.com.elrotor.mobile.testing.StandIn;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$xhnmessage;

import java.io.FileOutputStream;
import java.util.ServiceLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, run only when named: mvn -q test -Dtest=Start [-Dstart=openComplaintType | openMyMessage |
 * "openByTag N" | messageCentre]. As the host: signs 10001 in on the stand-in server, opens the screen,
 * prints its visible text, saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    /**
     * NATIVE graphics mode lets draw produce real pixels, and the fixed qualifiers give the decor
     * view a nonzero size for the bitmap.
     */
    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + StandIn.server().url());
        StandIn.signIn("10001", "standin-token-10001");
        Application app = RuntimeEnvironment.getApplication();
        String start = System.getProperty("start", "openComplaintType");
        XiangWenService service = ServiceLoader.load(XiangWenService.class).iterator().next();
        if (start.equals("messageCentre")) {
            // The host's ARouter reads the module's route groups from its APK; under Robolectric the host adds it.
            ARouter.getInstance().addRouteGroup(new ARouter$$Group$$xhnmessage());
            ARouter.getInstance().build("/xhnmessage/xhn_message_center").greenChannel().navigation(app);
        } else if (start.startsWith("openByTag")) {
            // substring(9) drops the nine letters of "openByTag", so "openByTag 3" asks for tag
            // "3". The printed result is false for a tag the service does not handle.
            System.out.println("openByTag: " + service.openByTag(start.substring(9).trim(), null));
        } else if (start.equals("openMyMessage")) {
            service.openMyMessage("true");
        } else {
            service.openComplaintType();
        }
        // The intent is null when nothing was started, for example after openByTag with an unknown
        // tag.
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            System.out.println("no screen opened");
            return;
        }
        // Loading the class from the intent's component lets any started screen be built with its
        // extras.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        long end = System.currentTimeMillis() + 3000;
        // The condition stays false until the deadline, so await idles the main looper every 10 ms
        // for three seconds and lets server replies land. Three seconds is inside await's
        // ten-second limit.
        StandIn.await(() -> System.currentTimeMillis() > end);
        View root = activity.getWindow().getDecorView();
        System.out.println(activity.getClass().getSimpleName() + ": " + MessagesTest.text(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }
}
