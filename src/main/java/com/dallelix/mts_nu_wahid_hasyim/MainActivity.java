/*
 * Shows the home screen: a logo loaded by Glide from a URL in private shared preferences, an image
 * slider with one slide per image path in Configuration.SLIDER, and six buttons that each open a
 * web page. onCreate wires everything once and makes the activity the click listener of every
 * button. onClick maps the tapped id to one of Configuration's static URL fields, which the splash
 * screen's sync can overwrite, and starts an ACTION_VIEW intent for it.
 */
package com.dallelix.mts_nu_wahid_hasyim;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dallelix.mts_nu_wahid_hasyim.component.model.SliderItem;
import com.dallelix.mts_nu_wahid_hasyim.component.slider.adapter.SliderAdapter;
import com.dallelix.mts_nu_wahid_hasyim.configuration.Configuration;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The home screen: the logo the splash saved, the slider and a button for each school page.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // getString gives null when no logo_url was ever saved, as after a sync with empty data,
        // so Glide is then handed a null model.
        sharedpreferences = getSharedPreferences(Configuration.MyPREFERENCES, Context.MODE_PRIVATE);
        ImageView logo = findViewById(R.id.logo);
        Glide.with(this)
                .load(sharedpreferences.getString("logo_url", null))
                .fitCenter()
                .into(logo);

        SliderView sliderView = findViewById(R.id.imageSlider);
        SliderAdapter adapter = new SliderAdapter(this);
        sliderView.setSliderAdapter(adapter);
        adapter.renewItems(getSliderItems());

        // Each id must exist in activity_main, since findViewById would return null and
        // setOnClickListener would then throw.
        int[] buttons = {R.id.ppdb, R.id.tryout, R.id.profilSekolah, R.id.eraport, R.id.lembarTugas, R.id.mediaPembelajaran};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
    }

    // One item for each image of each slider, in order.
    private List<SliderItem> getSliderItems() {
        List<SliderItem> items = new ArrayList<>();
        try {
            // Any missing key throws JSONException, which ends both loops and keeps the items
            // added so far: SLIDER [{images:[a,b]},{images:[c]}] gives a, b, c, but if the second
            // entry lacks images it gives only a, b.
            for (int i = 0; i < Configuration.SLIDER.length(); i++) {
                JSONArray images = Configuration.SLIDER.getJSONObject(i).getJSONArray("images");
                for (int j = 0; j < images.length(); j++) {
                    items.add(new SliderItem(images.getJSONObject(j).getString("path")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    // Read at the click, so a URL that the sync replaced opens.
    @Override
    public void onClick(View v) {
        String url;
        switch (v.getId()) {
            case R.id.ppdb: url = Configuration.PPDB_URL; break;
            case R.id.tryout: url = Configuration.TRYOUT_URL; break;
            case R.id.profilSekolah: url = Configuration.PROFILSEKOLAH; break;
            case R.id.eraport: url = Configuration.ERAPORT; break;
            case R.id.lembarTugas: url = Configuration.LEMBAR_TUGAS; break;
            case R.id.mediaPembelajaran: url = Configuration.MEDIA_PEMBELAJARAN; break;
            default: return;
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
