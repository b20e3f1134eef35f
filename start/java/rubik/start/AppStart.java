/*
 * Boots the app the way a launcher would and saves a picture of the resulting home screen.
 * WelcomeActivity starts with the launcher intent and the storage permissions already granted, so
 * after 2.1 seconds it starts home. That same intent then builds HomePageMainActivity. Once the
 * function grid has data and another second has passed, the decor view is drawn into a bitmap.
 */
package rubik.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.lanrelor.monkey.rubikhomepage.R;
import com.lanrelor.monkey.rubikhomepage.activity.HomePageMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import rubik.WelcomeActivity;
import rubik.stub.ApiServer;
import rubik.testing.Await;

/**
 * The app's start: the API stand-in on localhost, the app booted from its manifest, the launcher
 * with the storage permissions granted, then the home page; saves the screen as target/home.png.
 * Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent home = shadowOf(welcome).getNextStartedActivity();
        // Building from the welcome screen's own intent keeps any extras it passed to home.
        HomePageMainActivity activity = Robolectric.buildActivity(HomePageMainActivity.class, home).setup().get();
        Await.until(() -> ((GridView) activity.findViewById(R.id.home_page_function)).getCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Native graphics mode makes draw() produce real pixels; the decor view already has its
        // size from setup().
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, because FileOutputStream does not create parent
        // directories.
        File png = new File("target/home.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + png);
    }
}
