/*
 * Holds app-wide constants and mutable static settings: the server base URL, the API root built
 * from it, the preferences file name, the school id and several page URLs. PPDB_URL, TRYOUT_URL
 * and SLIDER start with built-in defaults and are replaced by SplashScreenActivity when its
 * settings request succeeds, so code that reads them earlier sees the defaults.
 */
package com.dallelix.mts_nu_wahid_hasyim.configuration;

import org.json.JSONArray;
import org.json.JSONException;

public class Configuration {

    public static final String SERVER_URL = System.getProperty("server.url", "https://school-portal.example/");
    public static final String API_URL = SERVER_URL+"api/";

    /**
     * Appended after API_URL by the splash request, making the path end in "api/v1/splashscreen".
     */
    public static final String VERSION = "v1/";
    public static final String MODE = "production";
    public static final String MyPREFERENCES = "DALLELIX_MTS_NU_WAHID_HASYIM" ;
    /**
     * Kept as a String because it is sent in the request's query string and JSON body.
     */
    public static final String SCHOOL_ID = "7";

    public Boolean isTrue = false;

    /**
     * Not final because SplashScreenActivity overwrites it, and TRYOUT_URL, with values from the
     * server.
     */
    public static String PPDB_URL = "http://school-portal.example/ppdb/formulir/sample-school";
    public static String TRYOUT_URL = "https://docs.google.com/forms/d/e/FORM_ID/viewform?usp=sf_link";
    public static String PROFILSEKOLAH = "https://school-portal.example/profil-sekolah/";
    public static String ERAPORT = "https://school-portal.example/e-raport/";
    public static String LEMBAR_TUGAS = "https://school-portal.example/lembar-tugas/";
    public static String MEDIA_PEMBELAJARAN = "https://school-portal.example/media-pembelajaran/";
    public static JSONArray SLIDER;

    static {
        // Parsed once at class load: one slider with one image. On JSONException only the stack
        // trace would be printed and SLIDER would stay null until the splash response assigns it.
        try {
            SLIDER = new JSONArray("[\r\n  {\r\n    \"id\":2,\r\n    \"name\":\"App\",\r\n    \"created_at\":\"2020-04-23 21:06:49\",\r\n    \"updated_at\":\"2020-04-23 21:06:49\",\r\n    \"images\":[\r\n      {\r\n        \"id\":1014,\r\n        \"disk_name\":\"5ea1a0b915bc1268016961.jpg\",\r\n        \"file_name\":\"Slider-03.jpg\",\r\n        \"file_size\":167788,\r\n        \"content_type\":\"image\\/jpeg\",\r\n        \"title\":null,\r\n        \"description\":null,\r\n        \"field\":\"images\",\r\n        \"sort_order\":1,\r\n        \"created_at\":\"2020-04-23 21:05:45\",\r\n        \"updated_at\":\"2020-05-29 11:24:30\",\r\n        \"path\":\"https:\\/\\/school-portal.example\\/storage\\/app\\/uploads\\/public\\/5ea\\/1a0\\/b91\\/5ea1a0b915bc1268016961.jpg\",\r\n        \"extension\":\"jpg\"\r\n      }\r\n    ]\r\n  }\r\n]");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
