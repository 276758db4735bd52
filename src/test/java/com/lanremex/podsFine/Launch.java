package com.lanremex.podsFine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: Robolectric is the host. It starts the stand-in server (standin.StandInServer, at the
 * app's base_url), creates MyApp and the manifest's launcher activity (or the
 * activity named by -Dscreen=<class>, full name or relative to com.lanremex.podsFine), with the
 * permissions the app asks for granted as the user would, runs the main looper for 2 s of its clock
 * (delayed work such as the scan start and the server's replies come in), saves the window as
 * target/screens/<Activity>.png and prints the visible texts. The stand-in earbud (stubs/standin)
 * is in range, for the scan screen to find and bind.
 * Run: mvn -q test -Dtest=Launch [-Dscreen=function.podsFine.device.DeviceSetActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        TestHost.startServer();
        Application app = RuntimeEnvironment.getApplication();
        TestHost.earbud();
        String screen = System.getProperty("screen");
        Intent intent = screen == null || screen.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, screen.startsWith("com.") ? screen : "com.lanremex.podsFine." + screen);
        Class<? extends Activity> activityClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        TestHost.idleFor(2000);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + activityClass.getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + activityClass.getName() + " saved as " + file);
        printTexts(root);
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
