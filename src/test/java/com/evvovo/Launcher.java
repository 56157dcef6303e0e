package com.evvovo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.viewpager.widget.ViewPager;

import com.evvovo.ui.SplashActivity;
import com.xiaojinzi.component.impl.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app under Robolectric the way Android would: the manifest's Application, then the
 * launcher activity (or the screen named by {@code open}), with the main looper run so the app goes
 * where its own code sends it. Settings (system properties):
 * login=true (the seed's first member logged in, as Screens.logIn does); open=host/path?k=v or an Activity class name; tap=text,text,... (views tapped by their visible
 * text or description, in order, swiping a pager or scrolling a list on to find them); type=text (typed into the first empty field); shot=file.png (a picture of the
 * screen); wait=seconds of app time to run after each step (default 6); backend=URL of the backend.
 * A view without text is tapped by its id's name; type=text,text fills the empty fields in turn;
 * pick=file,file answers the system picker that the app opens, as a person choosing them would;
 * shake=true shakes the phone after the taps.
 * The toasts the app shows are printed as they are shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowPlatformToast.class)
public class Launcher {

    private Activity current;

    @Test
    public void run() throws Exception {
        Backend.connect(System.getProperty("backend"));
        if (Boolean.getBoolean("login")) {
            Screens.logIn();
        }
        Application app = RuntimeEnvironment.getApplication();
        String open = System.getProperty("open");
        if (open == null || open.isEmpty()) {
            current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        } else if (open.contains("/")) {
            Uri uri = Uri.parse("x://" + open);
            Router.Navigator navigator = Router.with(app).host(uri.getHost()).path(uri.getPath().substring(1));
            for (String key : uri.getQueryParameterNames()) {
                navigator.putString(key, uri.getQueryParameter(key));
            }
            navigator.forward();
        } else {
            current = Robolectric.buildActivity(Class.forName(open).asSubclass(Activity.class)).setup().get();
        }
        settle();
        String type = System.getProperty("type");
        if (type != null) {
            for (String text : type.split(",")) {
                typeText(text);
            }
        }
        String taps = System.getProperty("tap");
        if (taps != null && !taps.isEmpty()) {
            for (String text : taps.split(",")) {
                tap(text.trim());
                settle();
            }
        }
        if (Boolean.getBoolean("shake")) {
            shake();
            settle();
        }
        report();
    }

    /** Two accelerometer samples far apart, more than 100 ms between them. */
    private void shake() throws InterruptedException {
        SensorManager sensors = (SensorManager) current.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        System.out.println("shake");
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{0, 0, 0}).build());
        Thread.sleep(150);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{60, 60, 60}).build());
    }

    /** Runs the main looper for the waiting time and follows the activities the app starts. */
    private void settle() throws InterruptedException {
        long wait = Long.parseLong(System.getProperty("wait", "6"));
        for (int i = 0; i < 20; i++) {
            // in steps with real time between them, so that answers from the network land within the wait
            for (long step = 0; step < wait * 5; step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(50);
            }
            Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && current != null) {
                next = shadowOf(current).getNextStartedActivity();
            }
            if (next == null) {
                return;
            }
            if (Intent.ACTION_GET_CONTENT.equals(next.getAction())) {
                answerPicker(next);
                continue;
            }
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = Robolectric.buildActivity(cls, next).setup().get();
            } catch (ClassNotFoundException e) {
                System.out.println("not in the build: " + next.getComponent().getClassName());
                return;
            }
        }
    }

    /** Answers the picker with the files of pick= (none: cancelled). */
    private void answerPicker(Intent picker) {
        Intent result = new Intent();
        for (String path : System.getProperty("pick", "").split(",")) {
            if (!path.isEmpty()) {
                ClipData.Item item = new ClipData.Item(Uri.fromFile(new File(path.trim())));
                if (result.getClipData() == null) {
                    result.setClipData(new ClipData("picked", new String[]{"image/*"}, item));
                } else {
                    result.getClipData().addItem(item);
                }
            }
        }
        System.out.println("pick: " + System.getProperty("pick", ""));
        shadowOf(current).receiveResult(picker, result.getClipData() == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
    }

    private static boolean named(View view, String name) {
        try {
            return view.getId() != View.NO_ID && name.equals(view.getResources().getResourceEntryName(view.getId()));
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        if (current != null && !current.isFinishing()) {
            roots.add(current.getWindow().getDecorView());
        }
        return roots;
    }

    private static void collect(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private List<View> visibleViews() {
        List<View> views = new ArrayList<>();
        for (View root : roots()) {
            collect(root, views);
        }
        return views;
    }

    private void tap(String text) {
        for (View view : visibleViews()) {
            if (view.getContentDescription() != null && text.contentEquals(view.getContentDescription())
                    || view instanceof TextView && text.contentEquals(((TextView) view).getText()) || named(view, text)) {
                View target = view;
                while (!target.isClickable() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                System.out.println("tap: " + text);
                target.performClick();
                return;
            }
        }
        // Not on screen: swipe a pager on to its next page, as a person looking for it would.
        for (View view : visibleViews()) {
            if (view instanceof ViewPager) {
                ViewPager pager = (ViewPager) view;
                if (pager.getAdapter() != null && pager.getCurrentItem() + 1 < pager.getAdapter().getCount()) {
                    System.out.println("swipe");
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    tap(text);
                    return;
                }
            }
        }
        // Or scroll a list on to find it.
        for (View view : visibleViews()) {
            if (view.canScrollVertically(1)) {
                System.out.println("scroll");
                view.scrollBy(0, view.getHeight());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                tap(text);
                return;
            }
        }
        throw new AssertionError("no view shows the text: " + text);
    }

    private void typeText(String text) {
        for (View view : visibleViews()) {
            if (view instanceof EditText && ((EditText) view).getText().length() == 0) {
                ((EditText) view).setText(text);
                return;
            }
        }
        throw new AssertionError("no empty field to type into");
    }

    private void report() throws Exception {
        System.out.println("activity: " + (current == null ? "none" : current.getClass().getName()));
        for (View view : visibleViews()) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("text: " + ((TextView) view).getText());
            }
            if (view instanceof WebView) {
                // Robolectric draws no web content: what the page was given is printed instead.
                ShadowWebView web = shadowOf((WebView) view);
                System.out.println("web: " + (web.getLastLoadDataWithBaseURL() != null
                        ? web.getLastLoadDataWithBaseURL().data : web.getLastLoadedUrl()));
            }
        }
        String shot = System.getProperty("shot");
        List<View> roots = roots();
        if (shot != null && !roots.isEmpty()) {
            View root = roots.get(roots.size() - 1);
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            for (int i = roots.size() - 1; i >= 0; i--) {
                // Dialog windows are drawn centred over the screen, as the platform places them.
                Canvas canvas = new Canvas(bitmap);
                View window = roots.get(i);
                canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
            }
            try (FileOutputStream out = new FileOutputStream(shot)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("shot: " + shot);
        }
    }
}
