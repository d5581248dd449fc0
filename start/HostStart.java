// The app's start in its host, Robolectric (the host's part only): starts the stub server of
// stubs/, lets Robolectric create the manifest's Application, launches the manifest's launcher
// activity and prints what each screen shows (its visible views and texts), following the screens
// it starts, until the main screen, whose picture it saves to target/main-screen.png. Then it acts
// as a user would with the steps of -Dsteps, separated by ';': "type:words" types into the
// screen's text box, "tap:label" taps the first view showing that text, "back" presses back.
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostStart {
    private final List<Activity> screens = new ArrayList<Activity>();
    private String lastToast;
    private String lastScreen;

    @Test
    public void start() throws Exception {
        StubServer.start();
        Application application = RuntimeEnvironment.getApplication();
        System.out.println("Application " + application.getClass().getName() + " created");
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        show(launch);
        follow(10000);
        Activity main = current();
        View screen = main.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of " + main.getClass().getSimpleName() + " saved to target/main-screen.png");
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("-- " + step);
            if (step.startsWith("type:")) {
                find(current().getWindow().getDecorView(), EditText.class, null).setText(step.substring(5));
            } else if (step.startsWith("tap:")) {
                find(current().getWindow().getDecorView(), TextView.class, step.substring(4)).performClick();
            } else if (step.equals("back")) {
                current().onBackPressed();
            }
            follow(3000);
        }
    }

    private Activity current() {
        return screens.get(screens.size() - 1);
    }

    private void show(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.add(Robolectric.buildActivity(type, intent).setup().get());
        report();
    }

    // Runs the main looper until the screen starts another or the time is up, prints the intents
    // it started for other apps, and follows the screen it started.
    private void follow(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        List<Intent> started = new ArrayList<Intent>();
        while (started.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent next; (next = shadowOf(current()).getNextStartedActivity()) != null; ) {
                started.add(0, next);
            }
        }
        screens.removeIf(Activity::isFinishing);
        Intent screen = null;
        for (Intent intent : started) {
            if (intent.getComponent() != null) {
                screen = intent;
            } else {
                System.out.println("Started for another app: " + intent);
            }
        }
        if (screen != null) {
            show(screen);
            follow(2000);
        } else {
            report();
        }
    }

    // Prints the latest toast and the screen in front, when they changed
    private void report() {
        shadowOf(Looper.getMainLooper()).idle();
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            lastToast = toast;
            System.out.println("Toast: " + toast.replace('\n', ' '));
        }
        StringBuilder text = new StringBuilder("== ").append(current().getClass().getSimpleName()).append('\n');
        print(current().findViewById(android.R.id.content), "  ", text);
        if (!text.toString().equals(lastScreen)) {
            lastScreen = text.toString();
            System.out.print(lastScreen);
        }
    }

    private void print(View view, String indent, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        text.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() > 0) {
            text.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView) {
            text.append(" \"").append(((TextView) view).getText().toString().replace('\n', ' ')).append('"');
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            text.append(" [image]");
        }
        text.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ", text);
            }
        }
    }

    private <T extends View> T find(View view, Class<T> type, String text) {
        if (view.getVisibility() == View.VISIBLE && type.isInstance(view)
                && (text == null || ((TextView) view).getText().toString().equals(text))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
