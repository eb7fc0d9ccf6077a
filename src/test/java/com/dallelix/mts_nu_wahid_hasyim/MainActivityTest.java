/*
 * Robolectric tests of the home screen with no sync run first: open() builds a fresh MainActivity
 * and takes its SliderView and the SliderAdapter set on it. They check the default slide, the
 * toast a tapped slide shows, the intent each button starts, and that adapter changes add and
 * remove the slider's child pages.
 */
package com.dallelix.mts_nu_wahid_hasyim;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dallelix.mts_nu_wahid_hasyim.component.model.SliderItem;
import com.dallelix.mts_nu_wahid_hasyim.component.slider.adapter.SliderAdapter;
import com.dallelix.mts_nu_wahid_hasyim.configuration.Configuration;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;
    private SliderView slider;
    private SliderAdapter adapter;

    @Before
    public void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        slider = main.findViewById(R.id.imageSlider);
        adapter = (SliderAdapter) slider.getAdapter();
    }

    @Test
    public void withoutSyncTheSliderShowsTheDefaultImage() {
        assertEquals(1, adapter.getCount());
        assertEquals(1, slider.getChildCount());
    }

    @Test
    public void tappingASlideShowsItsPosition() {
        adapter.addItem(new SliderItem("https://school-portal.example/storage/2.jpg"));
        // addItem gives a second page, the child at index 1, and the expected text is what the
        // slide's click handler shows for that position.
        slider.getChildAt(1).performClick();
        assertEquals("This is item in position 1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buttonsOpenTheSchoolPagesInTheBrowser() {
        Configuration.PPDB_URL = "https://school-portal.example/ppdb/baru";
        int[] buttons = {R.id.ppdb, R.id.tryout, R.id.profilSekolah, R.id.eraport, R.id.lembarTugas, R.id.mediaPembelajaran};
        // Read after the assignment above, so index 0 holds the new PPDB value, which shows that
        // onClick reads the field at click time.
        String[] urls = {Configuration.PPDB_URL, Configuration.TRYOUT_URL, Configuration.PROFILSEKOLAH,
                Configuration.ERAPORT, Configuration.LEMBAR_TUGAS, Configuration.MEDIA_PEMBELAJARAN};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(urls[i], intent.getDataString());
        }
    }

    @Test
    public void adapterChangesWhatTheSliderShows() {
        // Pages farther than this from the current one are not kept as children, so with the
        // default limit of 1 only pages 0 and 1 of three would be counted.
        slider.setOffscreenPageLimit(5);
        adapter.renewItems(new ArrayList<>(Arrays.asList(new SliderItem("a.jpg"), new SliderItem("b.jpg"), new SliderItem("c.jpg"))));
        assertEquals(3, slider.getChildCount());
        adapter.addItem(new SliderItem("d.jpg"));
        assertEquals(4, slider.getChildCount());
        adapter.deleteItem(0);
        assertEquals(3, slider.getChildCount());
    }
}
