/*
 * Starts MainActivity under Robolectric against the local API server from TestApi and waits until
 * its list has data. It then prints every visible non-empty text and renders the window into a PNG
 * under target/screenshots. StartMain runs this class through JUnitCore, so a pass or a failure
 * becomes the process exit code.
 */
package com.valdelio.ebooksystem;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdelio.ebooksystem.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** The start: MainActivity against the API stand-in; prints the screen's texts and saves a PNG. Not a *Test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchMainActivity {
    @Test
    public void launch() throws Exception {
        // TestApi.start sets the api.domain property to the server and returns the server's url,
        // which is printed here.
        System.out.println("API stand-in at " + TestApi.start());
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Responses reach the main looper, so the wait keeps idling it until the dis_rcv list
        // exists, has an adapter and holds at least one item. TestApi gives up after one minute.
        TestApi.idleUntil(() -> {
            RecyclerView list = activity.findViewById(R.id.dis_rcv);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out the decor view at its current size gives the view tree its
        // final positions before it is drawn and dumped.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        System.out.println("Started " + activity.getClass().getName() + " in app " + activity.getApplication().getClass().getName());
        dump(root, "");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Draw produces real pixels here because the class runs in NATIVE graphics mode.
        root.draw(new Canvas(bitmap));
        // The path is relative, so it resolves against the working directory. mkdirs creates the
        // folder when it is missing.
        File out = new File("target/screenshots/start.png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect. try-with-resources closes
            // the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    /**
     * Walks the view tree depth first, adding one space of indent per level. A view that is not
     * VISIBLE is skipped along with its whole subtree, and only TextViews that have text are
     * printed.
     */
    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + v.getClass().getSimpleName() + " \"" + ((TextView) v).getText() + "\"");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + " ");
            }
        }
    }
}
