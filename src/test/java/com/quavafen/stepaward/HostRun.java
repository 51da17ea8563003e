/*
 * Boots the application the manifest names, then picks an activity class from the "activity"
 * system property or, when that property is blank, from a launcher-intent query, and drives it to
 * resumed. Only after the main looper has been idled does it print the decor view tree and render
 * it. The tree is printed as laid out by the activity itself, before the fixed-size measure and
 * layout used for the screenshot.
 */
package com.quavafen.stepaward;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The program in its host: Robolectric starts the Application from the manifest and the launcher
 * activity (or the activity named by -Dactivity=...), brings it to resumed, prints the view tree
 * and writes a screenshot to target/screenshot.png. Run: mvn test -Dtest=HostRun [-Dactivity=CLASS]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostRun {

    @Test
    public void run() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // An empty default means "not given" and selects the launcher lookup below.
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            // Takes the first match only; with no launcher activity declared the list is empty and
            // get(0) throws.
            name = found.get(0).activityInfo.name;
        }
        System.out.println("Application: " + app.getClass().getName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        // setup() runs create, start, post-create, resume and makes the window visible, in that
        // order.
        Activity activity = Robolectric.buildActivity(type).setup().get();
        // Runs work the activity posted to the main thread during setup, so the printed tree
        // includes its effects.
        ShadowLooper.idleMainLooper();
        // An activity that calls finish() while starting up is still built, and is reported as
        // finishing.
        System.out.println("Activity: " + name + (activity.isFinishing() ? " (finishing)" : " (resumed)"));
        View root = activity.getWindow().getDecorView();
        print(root, "");
        int width = 1080;
        int height = 1920;
        // Measure must come before layout, and layout before draw; otherwise the views keep zero
        // size and the bitmap stays blank.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, resolved against the JVM's working directory; the stream fails to open
        // if no target directory exists there.
        File out = new File("target/screenshot.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    /**
     * Prints one line per view in depth-first pre-order, adding two spaces of indent per level of
     * nesting.
     */
    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids created at runtime have no resource entry; the lookup then throws, and the
                // catch prints the raw number instead.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        // Both INVISIBLE and GONE are printed as hidden.
        if (view.getVisibility() != View.VISIBLE) {
            line.append(" (hidden)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
