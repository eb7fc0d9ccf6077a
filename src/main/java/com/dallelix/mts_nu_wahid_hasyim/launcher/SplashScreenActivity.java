/*
 * Startup screen that fetches per-school settings before opening MainActivity. onCreate opens the
 * shared preferences, goes fullscreen, starts splashScreen, then shows the app version and
 * inflates the popup view used by the dialogs. On a "success" message, splashScreen saves the logo
 * URL in preferences, copies the PPDB and tryout URLs and the slider array into Configuration's
 * statics, starts MainActivity and finishes. Any other message, a JSON failure or a network error
 * instead shows a non-cancelable dialog whose button sends the request again.
 */
package com.dallelix.mts_nu_wahid_hasyim.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;
import com.dallelix.mts_nu_wahid_hasyim.MainActivity;
import com.dallelix.mts_nu_wahid_hasyim.R;
import com.dallelix.mts_nu_wahid_hasyim.configuration.Configuration;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends AppCompatActivity {
    TextView appsVersion;
    View customView;
    LayoutInflater inflater;
    /**
     * Must be set before splashScreen runs, since splashScreen calls edit() on it right away.
     */
    SharedPreferences sharedpreferences;
    /**
     * Created lazily on the first splashScreen call and reused by every retry; onDestroy relies on
     * it being set.
     */
    RequestQueue mQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Has to come before splashScreen on the line below, which opens an editor on these
        // preferences.
        sharedpreferences = getSharedPreferences(Configuration.MyPREFERENCES, Context.MODE_PRIVATE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();

        // The request starts before customView is inflated, but Volley delivers callbacks on the
        // main thread only after onCreate returns, so customView is ready whenever a dialog uses
        // it.
        splashScreen(Configuration.SCHOOL_ID);
        appsVersion = findViewById(R.id.appsVersion);
        // With a versionName of 1.0 this reads "Aplikasi Versi 1.0".
        appsVersion.setText("Aplikasi Versi "+getVersion(this));
        inflater = (LayoutInflater) getSystemService( LAYOUT_INFLATER_SERVICE );
        // One view shared by all three dialogs, inflated without a parent so a dialog can attach
        // it.
        customView = inflater.inflate(R.layout.popup_message, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancelAll(this) drops requests tagged with this activity, so no callback opens a dialog
        // or starts MainActivity after destroy; stop then halts the queue's dispatcher threads.
        mQueue.cancelAll(this);
        mQueue.stop();
    }

    public String getVersion(Context context) {
        try {
            // Falls back to "1.0" if the package manager cannot find this app's own package.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "1.0";
        }
    }

    /**
     * Sends the settings request for the given school id and decides, from its outcome, between
     * moving on to MainActivity and showing the retry dialog.
     */
    public void splashScreen(final String id) {
        final SharedPreferences.Editor editor = sharedpreferences.edit();
        // The id goes into a JSON object passed as the body argument and also into the URL's query
        // string.
        Map<String, String> param = new HashMap<>();
        param.put("school_id", id);
        JSONObject jsonParams = new JSONObject(param);
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.GET, Configuration.API_URL+Configuration.VERSION+"splashscreen?school_id="+id,
                jsonParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("splash", response.toString());
                        try {
                            // getString throws JSONException when "message" is missing, which
                            // sends control to the catch block's dialog.
                            if(response.getString("message").equals("success")){
                                JSONArray data = response.getJSONArray("data");
                                // Each entry overwrites the same preference key and statics, so
                                // with several entries the last one wins; an empty array goes
                                // straight to MainActivity with the defaults kept.
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject settings = data.getJSONObject(i);
                                    // All reads for an entry come before any write, so a missing
                                    // key in one entry throws before that entry changes anything,
                                    // while values from earlier entries stay written.
                                    String ppdb_url = settings.getString("ppdb_url");
                                    JSONObject tryout = settings.getJSONObject("tryout");
                                    String tryout_url = tryout.getString("url_form");
                                    JSONArray slider = settings.getJSONArray("slider");
                                    JSONObject logo = settings.getJSONObject("logo");
                                    String logo_url = logo.getString("path");

                                    editor.putString("logo_url", logo_url);
                                    // commit writes synchronously, so logo_url is stored before
                                    // MainActivity starts.
                                    editor.commit();

                                    Configuration.PPDB_URL = ppdb_url;
                                    Configuration.TRYOUT_URL = tryout_url;
                                    Configuration.SLIDER = slider;
                                }
                                // Starts MainActivity only after the loop, and finish takes the
                                // splash screen off the back stack.
                                Intent i = new Intent(SplashScreenActivity.this, MainActivity.class);
                                startActivity(i);
                                finish();
                            }else{
                                Log.e("school_logo", "error");
                                new MaterialStyledDialog.Builder(SplashScreenActivity.this)
                                        .withDialogAnimation(true)
                                        .setTitle("Sinkronisasi tidak dapat dimuat")
                                        .setDescription("Coba periksa koneksi internet Anda atau Sistem sedang sibuk, coba login beberapa saat lagi.")
                                        .setStyle(Style.HEADER_WITH_TITLE)
                                        .setCustomView(customView)
                                        .setHeaderColor(R.color.outColor)
                                        .setPositiveText("Ulangi")
                                        .setCancelable(false)
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                dialog.dismiss();
                                                // A view can have only one parent, and a dialog that
                                                // showed customView leaves it attached, so it is
                                                // detached here before the next dialog adds it
                                                // again.
                                                if(customView.getParent()!=null)
                                                    ((ViewGroup)customView.getParent()).removeView(customView);
                                                // Each retry builds a fresh request.
                                                // Retries go on for as long as the user presses the
                                                // button.
                                                splashScreen(Configuration.SCHOOL_ID);
                                            }
                                        }).show();
                            }
                        } catch (JSONException e) {
                            // Reached when any expected key is missing or has the wrong type; this
                            // shows the same retry dialog as the other failure paths.
                            Log.e("splash", "error");
                            e.printStackTrace();

                            new MaterialStyledDialog.Builder(SplashScreenActivity.this)
                                    .withDialogAnimation(true)
                                    .setTitle("Sinkronisasi tidak dapat dimuat")
                                    .setDescription("Coba periksa koneksi internet Anda atau Sistem sedang sibuk, coba login beberapa saat lagi.")
                                    .setStyle(Style.HEADER_WITH_TITLE)
                                    .setCustomView(customView)
                                    .setHeaderColor(R.color.outColor)
                                    .setPositiveText("Ulangi")
                                    .setCancelable(false)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            dialog.dismiss();
                                            // Detached for the same reason as in the other two
                                            // dialogs, so that reusing customView does not fail.
                                            if(customView.getParent()!=null)
                                                ((ViewGroup)customView.getParent()).removeView(customView);
                                            splashScreen(Configuration.SCHOOL_ID);
                                        }
                                    }).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Runs on a timeout, a connection failure or an error status, after the retry
                // policy below has run out.
                Log.e("splash", "error");
                new MaterialStyledDialog.Builder(SplashScreenActivity.this)
                        .withDialogAnimation(true)
                        .setTitle("Sinkronisasi tidak dapat dimuat")
                        .setDescription("Coba periksa koneksi internet Anda atau Sistem sedang sibuk, coba login beberapa saat lagi.")
                        .setStyle(Style.HEADER_WITH_TITLE)
                        .setCustomView(customView)
                        .setHeaderColor(R.color.outColor)
                        .setPositiveText("Ulangi")
                        .setCancelable(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                                if(customView.getParent()!=null)
                                    ((ViewGroup)customView.getParent()).removeView(customView);
                                splashScreen(Configuration.SCHOOL_ID);
                            }
                        }).show();
            }
        });

        // Each attempt waits 5000 ms at first; Volley's default retry count and backoff multiplier
        // decide how many more tries follow and how their timeouts grow.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // One RequestQueue serves the first call and each retry.
        jsonObjRequest.setTag(this);
        // A new queue per retry would start extra dispatcher threads that the single stop call in
        // onDestroy would never reach.
        if (mQueue == null)
            mQueue = Volley.newRequestQueue(this);
        // Adding the request starts it on Volley's worker threads; the listeners above then run on
        // the main thread.
        mQueue.add(jsonObjRequest);
    }
}
