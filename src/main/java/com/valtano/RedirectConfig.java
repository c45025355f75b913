/*
 * Loads a remote list of other apps to promote and keeps it in static fields shared across the
 * app. fetchRedirects sends one GET request through RequestQueueHolder unless ads are disabled or
 * an earlier response already set loaded. RedirectResponseListener then copies feature flags from
 * the JSON, sorts each entry whose package is not installed into nav, dialog or banner lists by
 * its type, and posts RedirectsLoadedEvent so subscribers can read the lists.
 * RequestQueueHolder.init must have run first.
 */
package com.valtano;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.valrirex.voicechanger2.utils.AppUtils;
import com.valtano.app.AdInfo;
import com.valtano.app.AppInfo;
import com.valtano.app.Banner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class RedirectConfig {
    /**
     * Entry type values that route an entry: navType to navRedirects, dialogType to
     * dialogRedirects, any other type to bannerRedirects.
     */
    public static int navType = 0;
    public static List<AppInfo> navRedirects = new ArrayList<>();

    public static int dialogType = 3;
    public static List<Banner> dialogRedirects = new ArrayList<>();

    public static List<AdInfo> bannerRedirects = new ArrayList<>();
    public static int bannerType = 1;

    /**
     * Set on the request so it can be cancelled from the Volley queue by tag.
     */
    public static String redirectTag = "redirect";
    /**
     * Set only after a successful parse, so until then each fetchRedirects call sends a new
     * request.
     */
    public static boolean loaded = false;
    public static boolean isNavEnabled = false;
    public static boolean isDialogEnabled = false;
    public static boolean isNativeEnabled = false;
    public static boolean isBannerEnabled = false;
    public static boolean isBanner2Enabled = false;
    public static boolean isMoreFragmentEnabled = false;
    public static boolean isMoreFragment2Enabled = false;
    public static boolean isMoreScreenEnabled = false;
    public static int moreAppText = 0;
    public static void fetchRedirects(Context context) {
        if (AppUtils.isAdsDisabled(context)) return;
        Log.d("redirectapi", "getRedirects: http://apps.example/api/more?package=voice_changer");
        if (!loaded) {
            Log.d("redirectapi", "getRedirects2: http://apps.example/api/more?package=voice_changer");
            PackageManager packageManager = context.getPackageManager();
            RedirectResponseListener responseListener =
                    new RedirectResponseListener(packageManager);
            // Method 0 is Volley's GET; no error listener is passed, so a failed request leaves
            // loaded false and posts no event.
            Request<JSONObject> jsonArrayRequest = new JsonObjectRequest(0, "http://apps.example/api/more?package=voice_changer", null,
                    responseListener, null);
            jsonArrayRequest.setTag(redirectTag);
            RequestQueueHolder.getInstance().addRequest(jsonArrayRequest);
        }

    }

    public static class RedirectResponseListener implements Response.Listener<JSONObject> {
        PackageManager packageManager;

        public RedirectResponseListener(PackageManager packageManager) {
            this.packageManager = packageManager;
        }

        @Override
        public void onResponse(JSONObject response) {
            Log.d("redirectapi", "response1: " + response);

            try {
                Log.d("redirectapi", "response2: " + response);
                // Each is_* field is an integer flag where only 1 turns the feature on; a missing
                // key throws and lands in the catch.
                isNavEnabled = response.getInt("is_nav") == 1;
                isDialogEnabled = response.getInt("is_dialog") == 1;
                isNativeEnabled = response.getInt("is_native") == 1;
                isBannerEnabled = response.getInt("is_banner") == 1;
                isBanner2Enabled = response.getInt("is_banner2") == 1;
                isMoreFragmentEnabled = response.getInt("is_more_fragment") == 1;
                isMoreFragment2Enabled = response.getInt("is_more_fragment2") == 1;
                isMoreScreenEnabled = response.getInt("is_more_screen") == 1;
                moreAppText = response.getInt("more_app_text");

                // The entries arrive as a JSON string rather than a nested array, so they are
                // parsed in a second step.
                String redirectJsonArrayString = response.getString("redirect");
                Log.d("redirectapi", "redirectJsonArrayString: " + redirectJsonArrayString);

                // An empty list still counts as loaded and notifies subscribers, leaving the lists
                // as they were.
                if (TextUtils.isEmpty(redirectJsonArrayString)) {
                    loaded = true;
                    EventBus.getDefault().post(new RedirectsLoadedEvent());
                    return;
                }

                JSONArray redirectJsonArray = new JSONArray(redirectJsonArrayString);
                Log.d("redirectapi", "redirectJsonArray: " + redirectJsonArray.length());

                for (int index = 0; index < redirectJsonArray.length(); index++) {
                    JSONObject jsonObject = redirectJsonArray.getJSONObject(index);
                    int id = jsonObject.getInt("id");
                    String name = jsonObject.getString("name");
                    String description = jsonObject.getString("content");
                    String icon = jsonObject.getString("icon");
                    String banner = jsonObject.getString("banner");
                    String _package = jsonObject.getString("package");
                    int type = jsonObject.getInt("type");
                    int percent = jsonObject.getInt("percent");

                    Log.d("redirectapi", "isPackageInstalled: check");

                    // Apps already on the device are skipped. Example: an uninstalled entry with
                    // type 3 becomes a Banner in dialogRedirects, one with type 5 an AdInfo in
                    // bannerRedirects.
                    if (!PackageChecker.isPackageInstalled(_package, packageManager)) {
                        Log.d("redirectapi", "isPackageInstalled: true");
                        if (type == navType) {
                            Log.d("redirectapi", "navRedirect:");
                            // Icon and banner fields are file names appended to a fixed base path.
                            AppInfo navRedirect = new AppInfo(name, _package,
                                    "http://apps.example/IMusic3DPlayer/redirect/" + icon);
                            navRedirects.add(navRedirect);
                        } else {
                            if (type == dialogType) {
                                Banner bannerRedirect = new Banner(name, _package,
                                        "http://apps.example/IMusic3DPlayer/redirect/" + icon,
                                        "http://apps.example/IMusic3DPlayer/redirect/" + banner);
                                dialogRedirects.add(bannerRedirect);
                            } else {
                                AdInfo adInfo = new AdInfo(id, type, name, description, _package, "http://apps.example/IMusic3DPlayer/redirect/" + icon,
                                        "http://apps.example/IMusic3DPlayer/redirect/" + banner, percent);
                                bannerRedirects.add(adInfo);
                            }
                        }
                    }
                }
                loaded = true;
                EventBus.getDefault().post(new RedirectsLoadedEvent());

            } catch (Exception e) {
                // Any malformed field aborts the whole parse: entries added so far are dropped by
                // clearing all three lists, and no event is posted.
                Log.d("redirectapi", "e: " + e.getMessage());
                e.printStackTrace();
                navRedirects.clear();
                dialogRedirects.clear();
                bannerRedirects.clear();
            }

        }
    }
}
