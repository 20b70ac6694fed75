/*
 * Starts whatever activity the manifest marks as launcher, in a 360x640 dp xhdpi Robolectric
 * screen with native graphics. It prints the non-empty texts of the visible view tree, then
 * renders the decor view to a PNG. The launcher class is resolved at run time through the package
 * manager, so the runner keeps working if the launcher changes.
 */
package com.ll.llgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start runner (README: `mvn -q test -Dtest=AppStart`): launches the manifest's launcher under
 * Robolectric, prints the visible texts of the screen and writes target/screens/start.png.
 * Its name keeps surefire from picking it up as a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The intent is limited to this app's own package, so only its launcher activities match.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match. If the manifest has no launcher activity, this throws
        // IndexOutOfBoundsException before anything is started.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so its window
        // exists before the decor view is read.
        Activity activity = Robolectric.buildActivity(cls, main).setup().get();
        // Runs the tasks posted to the paused main looper, such as layout passes and posted UI
        // updates, so the texts and the picture show the settled screen.
        shadowOf(Looper.getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + cls.getName());
        printTexts(decor);

        // The bitmap takes the decor view's laid-out size. A zero width or height would make
        // createBitmap throw, so this relies on the idle above having laid the view out.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The screenshot.dir system property can redirect the output. It defaults to
        // target/screens relative to the working directory.
        File png = new File(System.getProperty("screenshot.dir", "target/screens"), "start.png");
        // Creates the folder first, because FileOutputStream fails when the parent directory is
        // missing. mkdirs returns false when the folder already exists, which is harmless here.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Quality 100 is ignored for PNG, which is lossless; try-with-resources closes the
            // file even if compress fails.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen: " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth-first in child order. The output order follows the view hierarchy, not
     * the screen position.
     */
    private static void printTexts(View view) {
        // A view that is INVISIBLE or GONE is skipped together with all its children, even ones
        // marked VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextView subclasses, so their labels and contents print too;
        // empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
