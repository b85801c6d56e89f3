package com.iflytek.hbipsp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: "run the app in its host". Starts the server replacement and the manifest's launcher under
 * Robolectric, lets Welcome hand over to the next screen, prints what that screen shows and writes a PNG.
 *   mvn -q test -Dtest=RunApp [-Dscreenshot=/path.png]
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class RunApp {

    /** The launcher activity from the manifest, started as the system would start it. */
    static Activity launch() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(app.getPackageName(), found.get(0).activityInfo.name);
        try {
            return Robolectric.buildActivity(Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), main)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the launcher run its start-up and returns the activity it opened. */
    static Activity launchAndFollow() throws Exception {
        return follow(launch());
    }

    /** Waits until the activity starts another one, and starts that one. */
    static Activity follow(final Activity a) throws Exception {
        final Activity welcome = a;
        Apps.waitFor(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return org.robolectric.Shadows.shadowOf(welcome).peekNextStartedActivity() != null;
        });
        Intent next = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        Activity b = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        Apps.idle();
        return b;
    }

    @Test
    public void run() throws Exception {
        Activity a = launchAndFollow();
        if (a instanceof com.iflytek.hbipsp.activity.GuideActivity) {
            System.out.println("=== first start: " + a.getClass().getName() + ", skipped with its 跳过 button");
            a.findViewById(R.id.btn_pass).performClick();
            a = follow(a);
        }
        Thread.sleep(1000);
        Apps.idle();
        View root = a.getWindow().getDecorView();
        System.out.println("=== " + a.getClass().getName() + " (" + root.getWidth() + "x" + root.getHeight() + " px)");
        dump(root, 0);
        File png = new File(System.getProperty("screenshot", "target/screenshot.png"));
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (OutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== screenshot: " + png.getAbsolutePath() + " (" + png.length() + " bytes)");
    }

    /** Prints visible views that show text, indented by depth. */
    static void dump(View v, int depth) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String id = v.getId() > 0 ? "#" + v.getResources().getResourceEntryName(v.getId()) : "";
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < depth; i++) sb.append("  ");
            sb.append(v.getClass().getSimpleName()).append(id).append(": \"").append(t.getText()).append('"');
            if (t.getText().length() == 0 && t.getHint() != null) sb.append(" (hint \"").append(t.getHint()).append("\")");
            System.out.println(sb);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
