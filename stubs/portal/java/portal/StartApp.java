/*
 * The start command (see README.md, "Start"): starts the stand-in portal, points the app at it
 * through ApiConsts.API_URL, launches the app from its launcher activity Splash under Robolectric,
 * lets the splash delay pass, prints the texts the Login screen shows and saves a picture of it
 * to target/start/login.png. Run it with
 *     mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * Its name matches none of surefire's test patterns, so a plain `mvn test` leaves it out.
 */
package portal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorsara.wifiattendance.managerapp.activities.Splash;
import com.lorsara.wifiattendance.managerapp.volley.ApiConsts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Portal portal = Portal.start(0);
        try {
            ApiConsts.API_URL = portal.url();
            System.out.println("Stand-in portal: " + portal.url() + " (log in as manager@example.com / manager123)");

            Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
            System.out.println("Splash shows: " + texts(splash.getWindow().getDecorView()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

            Intent next = shadowOf(splash).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View root = screen.getWindow().getDecorView();
            System.out.println("Then " + screen.getClass().getSimpleName() + " shows: " + texts(root));

            File file = new File("target/start/" + screen.getClass().getSimpleName().toLowerCase() + ".png");
            file.getParentFile().mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot (" + root.getWidth() + "x" + root.getHeight() + "): " + file.getAbsolutePath());
        } finally {
            portal.stop();
        }
    }

    /** The texts (or, where empty, the hints) of the shown text views, in layout order. */
    private static String texts(View view) {
        List<String> all = new ArrayList<>();
        collect(view, all);
        return String.join(" | ", all);
    }

    private static void collect(View view, List<String> all) {
        if (view instanceof TextView && view.isShown()) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) all.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), all);
            }
        }
    }
}
