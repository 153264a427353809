package com.dorvanex.caculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvanex.caculator.csdl.HistoryDB;
import com.dorvanex.caculator.csdl.StandHistoryDB;
import com.dorvanex.caculator.enum_app.TYPE_PHUONG_TRINH;
import com.dorvanex.caculator.model.Nut;
import com.dorvanex.caculator.preferen.PreferenApp;
import com.dorvanex.caculator.report.URL;
import com.dorvanex.caculator.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import standin.StandInServer;

/** Drives the app as a user does, for the job tests: start, menu, keys, what the screen shows. */
public final class AppDriver {
    private static StandInServer server;

    private AppDriver() {
    }

    /** The stand-in server on a free loopback port, with the app's server setting pointed at it. */
    public static synchronized StandInServer server() throws Exception {
        if (server == null) {
            server = new StandInServer(new File("."), new File("target/stand-in/test-reports.log"));
            server.start(0);
        }
        System.setProperty(URL.PROPERTY_BASE, server.base());
        return server;
    }

    /** Points the app at a port where nothing listens, so server jobs take their offline path. */
    public static void serverDown() {
        System.setProperty(URL.PROPERTY_BASE, "http://127.0.0.1:9/");
    }

    /**
     * Waits for MainAppliction's start-up task, which reads the saved settings and clears the old
     * history on a first run; on a phone it is done long before the first key.
     */
    public static void startedUp() throws Exception {
        if (!waitFor(() -> !PreferenApp.getInstance().getString("keydevice", "default").equals("default"))) {
            throw new AssertionError("start-up task did not finish");
        }
        closeDatabases();
    }

    /**
     * Robolectric keeps static fields between tests, while each test has its own files: drops the
     * database singletons, as a new process would, so this test opens its own files.
     */
    public static void closeDatabases() throws Exception {
        for (Class<?> c : new Class<?>[]{HistoryDB.class, StandHistoryDB.class}) {
            Field field = c.getDeclaredField("mInstance");
            field.setAccessible(true);
            if (field.get(null) != null) {
                ((SQLiteOpenHelper) field.get(null)).close();
            }
            field.set(null, null);
        }
    }

    /** Starts MainActivity as the launcher does; a null type leaves the first-run wizard to show. */
    public static MainActivity start(TYPE_PHUONG_TRINH saved) throws Exception {
        startedUp();
        if (saved != null) {
            PreferenApp.getInstance().putValue("savetype", saved.get_id());
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Picks an entry from the drawer menu by tapping its row. */
    public static void menu(MainActivity activity, TYPE_PHUONG_TRINH type) {
        ListView list = (ListView) activity.findViewById(R.id.lv_menu);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.getTag(R.id.id_send_object) == type) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no menu row for " + type);
    }

    /** Clicks the view with this id (searched in the activity's whole window). */
    public static void click(Activity activity, int id) {
        View view = activity.getWindow().getDecorView().findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
        idle();
    }

    /**
     * The keypad key under root for this title string, or null: its tag id_send_object is a Nut
     * with that first title, or the title itself (the standard and converter keypads).
     */
    public static View key(View root, int title) {
        return find(root, v -> {
            Object tag = v.getTag(R.id.id_send_object);
            return tag instanceof Nut && ((Nut) tag).getTitle1() == title || Integer.valueOf(title).equals(tag);
        });
    }

    /** The first view under root, root included, that matches, or null. */
    public static View find(View root, Predicate<View> match) {
        if (match.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A short press on a view that listens to touches (delete key, swap button): down, then up. */
    public static void press(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** The message of the dialog shown last. */
    public static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Lets the expression editor (view.PaserValues) finish converting the keys pressed so far, each
     * on a thread of its own, as a user's next key comes later; then runs what the main looper has
     * queued.
     */
    public static void idle() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("loadBitmapFromFileAndRun".equals(thread.getName())) {
                try {
                    thread.join(10000);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to about fifteen seconds, running the main looper, until the condition holds. */
    public static boolean waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** The texts of the visible TextViews under root, in drawing order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** A touch event with one pointer per (x, y) pair, the pointers numbered from 0. */
    public static MotionEvent touchEvent(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Draws the window into target/NAME.png (needs @GraphicsMode(NATIVE) on the test). */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Waits (running the main looper) for a line of the stand-in's log, from this app's device, holding every part. */
    public static boolean reported(final String... parts) throws Exception {
        return waitFor(() -> {
            String device = "\"device\":\"" + PreferenApp.getInstance().getString("keydevice", "") + "\"";
            for (String line : java.nio.file.Files.readAllLines(server.log().toPath())) {
                boolean all = line.contains(device);
                for (String p : parts) {
                    all &= line.contains(p);
                }
                if (all) {
                    return true;
                }
            }
            return false;
        });
    }
}
