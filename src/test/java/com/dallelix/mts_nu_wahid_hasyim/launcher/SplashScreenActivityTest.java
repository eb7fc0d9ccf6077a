/*
 * Drives the splash screen against the SchoolPortal HTTP stub, which each test starts on the
 * portal.port port over a temporary folder holding schools/7.json and a copied placeholder image.
 * Replies and image loads arrive on other threads, so waitFor keeps idling Robolectric's main
 * looper until a condition holds. The tests cover a sync that saves the logo URL and Configuration
 * values and opens MainActivity, a retry dialog after each of three kinds of failure, and empty
 * data.
 */
package com.dallelix.mts_nu_wahid_hasyim.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.NetworkDispatcher;
import com.dallelix.mts_nu_wahid_hasyim.MainActivity;
import com.dallelix.mts_nu_wahid_hasyim.R;
import com.dallelix.mts_nu_wahid_hasyim.configuration.Configuration;
import com.smarteist.autoimageslider.SliderView;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.SchoolPortal;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {
    /**
     * Integer.getInteger gives null when the property is unset, and unboxing that into int then
     * fails while the class initialises.
     */
    private static final int PORT = Integer.getInteger("portal.port");
    private static final String IMAGE = "{portal}/storage/placeholder.png?";
    private static final String SCHOOL = "[{'ppdb_url':'ppdb','tryout':{'url_form':'tryout'},'logo':{'path':'" + IMAGE + "logo'},"
            + "'slider':[{'images':[{'path':'" + IMAGE + "1'},{'path':'" + IMAGE + "2'}]},{'images':[{'path':'" + IMAGE + "3'}]}]}]";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private SchoolPortal portal;

    /** Gives school 7 this data (single quotes made double), or none when it is null. */
    private void writeSchool(String school) throws IOException {
        Path file = data.getRoot().toPath().resolve("schools/7.json");
        Files.createDirectories(file.getParent());
        // Deleting first means null leaves no file, and the portal then answers with a message
        // other than success.
        Files.deleteIfExists(file);
        if (school != null)
            Files.write(file, school.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }

    private void startPortal(String school) throws IOException {
        writeSchool(school);
        Path storage = Files.createDirectories(data.getRoot().toPath().resolve("storage"));
        // Relative path, so the tests must run with the project root as working directory.
        Files.copy(Paths.get("stubs/portal/storage/placeholder.png"), storage.resolve("placeholder.png"), StandardCopyOption.REPLACE_EXISTING);
        portal = new SchoolPortal(PORT, data.getRoot().toPath());
    }

    @After
    public void stopPortal() {
        if (portal != null)
            portal.stop();
    }

    /** Runs the main looper in real time until the value is there. */
    private static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            T found = value.get();
            // A result counts once it is non-null and not Boolean.FALSE, so both boolean
            // conditions and looked-up objects work here.
            if (found != null && !Boolean.FALSE.equals(found))
                return found;
        }
        throw new AssertionError("timed out");
    }

    private static Intent waitForStart(SplashScreenActivity splash) throws InterruptedException {
        Intent next = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Waits for a retry dialog newer than the last one and checks what it shows. */
    private static MaterialDialog waitForRetry(Dialog last) throws InterruptedException {
        // Requiring a showing dialog other than last keeps the retry dialog of the previous
        // attempt from matching again.
        MaterialDialog dialog = (MaterialDialog) waitFor(() -> ShadowDialog.getLatestDialog() != last && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        assertEquals("Sinkronisasi tidak dapat dimuat", dialog.getTitleView().getText().toString());
        assertTrue(((TextView) ((LinearLayout) dialog.getCustomView()).getChildAt(0)).getText().toString().startsWith("Coba periksa"));
        assertEquals("Ulangi", dialog.getActionButton(DialogAction.POSITIVE).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        return dialog;
    }

    @Test
    public void showsAppVersion() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals("Aplikasi Versi 1.0.0", ((TextView) splash.findViewById(R.id.appsVersion)).getText().toString());
    }

    @Test
    public void syncSavesSettingsAndOpensHomeScreenWithLogoAndSlides() throws Exception {
        startPortal(SCHOOL);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = waitForStart(splash);
        assertTrue(splash.isFinishing());
        String image = IMAGE.replace("{portal}", "http://127.0.0.1:" + PORT);
        // The preference file name is written out here, so a change to Configuration.MyPREFERENCES
        // also fails this check.
        assertEquals(image + "logo", splash.getSharedPreferences("DALLELIX_MTS_NU_WAHID_HASYIM", Context.MODE_PRIVATE).getString("logo_url", null));
        assertEquals("ppdb", Configuration.PPDB_URL);
        assertEquals("tryout", Configuration.TRYOUT_URL);
        assertEquals(image + "3", Configuration.SLIDER.getJSONObject(1).getJSONArray("images").getJSONObject(0).getString("path"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        SliderView slider = main.findViewById(R.id.imageSlider);
        // Three slides come from the two slider entries (two images, then one), and a limit of 3
        // keeps all of them as child views.
        slider.setOffscreenPageLimit(3);
        waitFor(() -> slider.getChildCount() == 3);
        for (int i = 0; i < 3; i++)
            waitFor(((ImageView) slider.getChildAt(i))::getDrawable);
        waitFor(((ImageView) main.findViewById(R.id.logo))::getDrawable);
    }

    @Test
    public void failedSyncShowsRetryDialogUntilThePortalAnswers() throws Exception {
        startPortal(null);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        MaterialDialog notSuccess = waitForRetry(null);
        // Counting Volley's dispatcher threads here and after the last retry checks that the
        // retries leave no extra dispatcher threads running.
        long threads = volleyThreads();

        // A success reply whose school lacks the tryout, logo and slider keys must also end in a
        // retry dialog.
        writeSchool("[{'ppdb_url':'ppdb'}]");
        notSuccess.getActionButton(DialogAction.POSITIVE).performClick();
        MaterialDialog missingKey = waitForRetry(notSuccess);

        // With the server stopped the request cannot connect, the third kind of failure.
        portal.stop();
        missingKey.getActionButton(DialogAction.POSITIVE).performClick();
        MaterialDialog portalDown = waitForRetry(missingKey);

        startPortal(SCHOOL);
        portalDown.getActionButton(DialogAction.POSITIVE).performClick();
        waitForStart(splash);
        assertEquals(threads, volleyThreads());
    }

    private static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void emptyDataOpensHomeScreenWithDefaults() throws Exception {
        String ppdb = Configuration.PPDB_URL;
        // An empty data array is not a failure: the home screen opens, PPDB_URL keeps its earlier
        // value and no logo URL is saved.
        startPortal("[]");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        waitForStart(splash);
        assertEquals(ppdb, Configuration.PPDB_URL);
        assertNull(splash.getSharedPreferences("DALLELIX_MTS_NU_WAHID_HASYIM", Context.MODE_PRIVATE).getString("logo_url", null));
    }
}
