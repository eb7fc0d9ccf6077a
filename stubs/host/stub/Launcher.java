// Stand-in for Android starting the app, under Robolectric: with the stand-in portal running, it
// opens the manifest's launcher activity (or the one given, as "am start -n" takes it), follows each
// activity it starts and prints what each screen and dialog shows. Not a test: it asserts nothing.
package stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallelix.mts_nu_wahid_hasyim.R;
import com.dallelix.mts_nu_wahid_hasyim.configuration.Configuration;
import com.smarteist.autoimageslider.SliderView;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger("portal.port", 8137);
        System.setProperty("server.url", "http://127.0.0.1:" + port + "/");
        System.setProperty("launcher.activity", args.length > 0 ? args[0] : "");
        new SchoolPortal(port, Paths.get("stubs/portal"));
        Result result = new JUnitCore().run(Launcher.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("launcher.activity");
        Intent intent = name.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, name.startsWith(".") ? context.getPackageName() + name : name);
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("== " + type.getSimpleName());
            print(activity.getWindow().getDecorView());
            // Waits for the next screen: an activity it starts or a dialog it shows.
            intent = null;
            // A device keeps showing the last screen, but here each screen gets five seconds to
            // start an activity or show a dialog, and the run ends when it does neither or shows a
            // dialog, whose buttons nothing taps.
            for (long end = System.currentTimeMillis() + 5000; intent == null && ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(activity).getNextStartedActivity();
            }
            if (ShadowDialog.getLatestDialog() != null) {
                System.out.println("== dialog");
                print(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            }
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view.getId() == R.id.logo) {
            System.out.println("logo: " + view.getContext().getSharedPreferences(Configuration.MyPREFERENCES, Context.MODE_PRIVATE).getString("logo_url", null));
        } else if (view instanceof SliderView) {
            System.out.println("slides: " + ((SliderView) view).getAdapter().getCount());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println((view.isClickable() ? "button: " : "text: ") + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
        }
    }
}
