/*
 * Hosts the audio library as six swipeable tabs (search, tracks, others, albums, files, more)
 * under a toolbar with a search action, plus a banner ad for non-premium users. Storage or
 * audio-read permission is checked on each start and requested if missing; the result either
 * triggers a library rescan and folder creation or a blocking dialog. Back presses, page changes
 * and searches are forwarded to the tab fragments, and queries go to the search tab at index 0.
 * Navigation to other library screens and the effect screen runs inside the interstitial manager's
 * callback, and a network callback re-requests native ads when a network becomes available.
 */
package com.valrirex.voicechanger2.UI.activity.audio_picker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.ArtistsActivity;
import com.valrirex.voicechanger2.UI.activity.EffectPlayingActivity;
import com.valrirex.voicechanger2.UI.activity.FoldersActivity;
import com.valrirex.voicechanger2.UI.activity.GenresActivity;
import com.valrirex.voicechanger2.UI.activity.MainActivity;
import com.valrirex.voicechanger2.UI.activity.PlayListActivity;
import com.valrirex.voicechanger2.UI.activity.YearsActivity;
import com.valrirex.voicechanger2.UI.fragment.AlbumListFragment;
import com.valrirex.voicechanger2.UI.fragment.AudioPickerFragment;
import com.valrirex.voicechanger2.UI.fragment.AudioPickerListFragment;
import com.valrirex.voicechanger2.UI.fragment.FilesFragment;
import com.valrirex.voicechanger2.UI.fragment.MoreFragment;
import com.valrirex.voicechanger2.UI.fragment.SearchFragment;
import com.valrirex.voicechanger2.UI.fragment.TracksFragment;
import com.valrirex.voicechanger2.UI.model.StudioTrack;
import com.valrirex.voicechanger2.ads.AdUnitIds;
import com.valrirex.voicechanger2.ads.InterstitialAdManager;
import com.valrirex.voicechanger2.ads.native2.NativeAdManager;
import com.valrirex.voicechanger2.databinding.ActivityAudioPickerBinding;
import com.valrirex.voicechanger2.provider.MediaLibrary;
import com.valrirex.voicechanger2.utils.AppUtils;
import com.valrirex.voicechanger2.utils.StorageConstants;

import java.io.File;
import java.util.List;

public class AudioPickerActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, AlbumListFragment.OnAlbumSelectedListener {
    /**
     * storagePermissions is requested below Android R and audioPermissions from R on. Index 0 of
     * both is the read permission: READ_EXTERNAL_STORAGE, or READ_MEDIA_AUDIO from Android 13 on,
     * which never grants the former.
     */
    public static final String[] storagePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"};
    public static final String[] audioPermissions = new String[]{Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? "android.permission.READ_MEDIA_AUDIO" : "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"};
    private ActivityAudioPickerBinding binding;
    /**
     * Null until setupTabs runs in onCreate; onBackPressed and onPageSelected check for that.
     */
    FragmentPagerItemAdapter pagerAdapter;
    /**
     * Created only in loadBannerAd for non-premium users, so it stays null when the user was
     * premium at creation.
     */
    private AdView adView;
    private boolean isPremium;
    private SearchView searchView;
    private MenuItem searchMenuItem;
    /**
     * Built in onCreate, so getNativeAds and hasNativeAds may only be called after onCreate;
     * forwardItem returns early when it is null.
     */
    private NativeAdLoader fragmentController;



    /**
     * Uses the full display width, so the banner is sized for the screen rather than for its
     * container.
     */
    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp for the adaptive banner, e.g. 1080 px at density 2.625 gives
        // 411.4, truncated to 411 dp.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    // Only the leading entries of each permission list are checked.
    private boolean hasStoragePermissions() {
        // Below Android M permissions are granted at install time, so neither branch runs and the
        // method returns true. From M up to Q both read and write storage must be granted;
        // RECORD_AUDIO at index 2 is not needed to pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
            for (int i = 0; i < 2; i++) {
                int result = checkSelfPermission(storagePermissions[i]);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            // From R on, only the read permission is checked.
            for (int i = 0; i < 1; i++) {
                int result = checkSelfPermission(audioPermissions[i]);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    private void loadBannerAd() {
        // Uses isPremium as read in onCreate; the banner is added or hidden only here.
        if (isPremium) {

            binding.layoutAdsParent.setVisibility(View.GONE);

        } else {

            binding.layoutAdsParent.setVisibility(View.VISIBLE);
            adView = new AdView(this);
            adView.setAdUnitId(AdUnitIds.getBannerAdUnitId());


            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    super.onAdFailedToLoad(adError);

                    // Hiding the container on failure leaves no empty ad space; any exception from
                    // doing so is ignored.
                    try {
                        binding.layoutAdsParent.setVisibility(View.GONE);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            });


            // Only the AdView is attached here; it gets its size and its first request later in
            // requestAd, posted from onCreate.
            binding.layoutAds.removeAllViews();
            binding.layoutAds.addView(adView);
        }

    }

    private ConnectivityManager connectivityManager;
    /**
     * Kept so onDestroy can unregister the same callback that onCreate registered.
     */
    private ConnectivityManager.NetworkCallback networkCallback;


    // Requests native ads again whenever a network becomes available.
    private ConnectivityManager.NetworkCallback registerNetworkCallback() {
        ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
            private static void refreshAdsOnNetwork() {
                NativeAdManager.Companion.getInstance().requestAds();
            }


            @Override
            public void onAvailable(@NonNull Network network) {
                super.onAvailable(network);
                // onAvailable is invoked on a ConnectivityManager thread, so the ad request is
                // posted to the main looper.
                Handler handler = new Handler(getMainLooper());
                handler.post(() -> {
                    refreshAdsOnNetwork();
                });


            }

            @Override
            public void onLost(@NonNull Network network) {
                super.onLost(network);
            }
        };

        // Also stores the manager in the field that onDestroy uses to unregister.
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // From Android N the callback follows whatever the default network is; older versions
        // instead listen for any network with internet capability.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        } else {

            NetworkRequest request = new NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .build();
            connectivityManager.registerNetworkCallback(request, networkCallback);
        }

        return networkCallback;
    }
    private void setupTabs() {
        Log.d("log_hehe", "initialConfiguration: ");
        setSupportActionBar(this.binding.toolBar);
        setTitle(R.string.library);
        // -1 is the ARGB int for opaque white.
        this.binding.toolBar.setTitleTextColor(-1);
        // Tab order fixes the indices the rest of the activity relies on: index 0 is the search
        // tab that searchTracks casts to SearchFragment.
        FragmentPagerItems.Creator adapter = FragmentPagerItems.with(this);
        adapter.add(R.string.search, SearchFragment.class);
        adapter.add(R.string.tracks, TracksFragment.class);
        adapter.add(R.string.others, AudioPickerListFragment.class);
        adapter.add(R.string.albums, AlbumListFragment.class);
        adapter.add(R.string.files, FilesFragment.class);
        adapter.add(R.string.more, MoreFragment.class);
        this.pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), adapter.create());
        this.binding.viewPager.setAdapter(this.pagerAdapter);
        // Opens on the tracks tab at index 1 rather than on the search tab.
        this.binding.viewPager.setCurrentItem(1);
        this.binding.smartTabLayout.setViewPager(this.binding.viewPager);
        // With six pages, a limit of five keeps every tab's fragment alive once created, so
        // swiping never destroys one.
        this.binding.viewPager.setOffscreenPageLimit(5);
    }



    private void setupListeners() {
        binding.toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        })  ;
        // Registers this activity so onPageSelected can cancel searches on the newly shown tab.
        this.binding. viewPager.addOnPageChangeListener(this);
    }

    private void emptySetup() {

    }
    /**
     * Gives access to the default back behaviour, which onBackPressed bypasses whenever the tabs
     * exist.
     */
    public void superBackPressed() {
        super.onBackPressed();
    }
    /**
     * Hands the playable to the native-ad loader; returns quietly if the loader has not been
     * created.
     */
    public void forwardItem(Playable playable) {
        NativeAdLoader tabsFragmentController = this.fragmentController;
        if (tabsFragmentController == null) {
            return;
        }
        tabsFragmentController.addLoadNativeListener(playable);
    }

    private void requestAdOnLayout() {
        requestAd();
    }

    private void handleNavigationClick(int buttonId) {
        openScreenForButton(buttonId);
    }

    private void launchActivity(Intent intent) {
        startActivity(intent);
    }

    /**
     * Both guards matter: premium users never get an AdView, and an AdView needs a size before
     * loadAd.
     */
    private void requestAd() {
        if (isPremium) return;
        if (adView == null) return;


        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    private void setupSearchAndMenu() {
        // Each non-empty change of the query text runs a search at once; empty text is ignored so
        // clearing the box doesn't search.
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String str) {
                if (TextUtils.isEmpty(str)) {
                    return false;
                }
                AudioPickerActivity.this.searchTracks(str);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String str) {
                // Collapses the search view before searching, even when the submitted text is
                // empty. Returning false leaves the SearchView's default submit handling in place.
                AudioPickerActivity.this.collapseSearch();
                if (TextUtils.isEmpty(str)) {
                    return false;
                }
                AudioPickerActivity.this.searchTracks(str);
                return false;
            }
        });
        MenuItemCompat.setOnActionExpandListener(this.searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
            // Returning true lets the action view collapse and expand; expanding also restores the
            // previous query.
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                return true;
            }

            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                AudioPickerActivity.this.onSearchExpanded();
                return true;
            }
        });
    }

    /**
     * Ids other than these five library buttons open nothing.
     */
    private void openScreenForButton(int buttonId) {
        if (buttonId == R.id.btn_playlist) {
            startActivity(new Intent(this, PlayListActivity.class));
        } else if (buttonId == R.id.btn_artist) {
            startActivity(new Intent(this, ArtistsActivity.class));
        } else if (buttonId == R.id.btn_folder) {
            startActivity(new Intent(this, FoldersActivity.class));
        } else if (buttonId == R.id.btn_years) {
            startActivity(new Intent(this, YearsActivity.class));
        } else if (buttonId == R.id.btn_genres) {
            startActivity(new Intent(this, GenresActivity.class));
        }
    }



    /**
     * The menu item is null until onCreateOptionsMenu has run.
     */
    public  void collapseSearch() {
        MenuItem menuItem = this.searchMenuItem;
        if (menuItem != null) {
            menuItem.collapseActionView();
        }
    }

    public void onLibraryReady() {

    }

    public List<NativeAd> getNativeAds() {
        return this.fragmentController.getNativeAds();
    }

    public boolean hasNativeAds() {
        return this.fragmentController.isLoading();
    }

    public void resetTitle() {
        setTitle(R.string.library);
    }

    public void setScreenTitle(String title) {
        setTitle(title);
    }

    @Override
    public void onAlbumSelected(String albumName) {
        // Album selection shows the album name as the title; resetTitle puts the library title
        // back.
        setScreenTitle(albumName);
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public void showAdThenOpenScreen(final int buttonId) {
        // Navigation runs inside the callback passed to the interstitial manager rather than
        // directly.
        InterstitialAdManager.INSTANCE.showAd(this, () -> handleNavigationClick(buttonId));
    }
    public void openEffectScreen(StudioTrack track) {
        // Uses the same "track" extra as BaseActivity.openTrack, but starts the activity only from
        // the interstitial callback.
        Intent intent = new Intent(this, EffectPlayingActivity.class);
        intent.putExtra("track", track);
        InterstitialAdManager.INSTANCE.showAd(this, () -> launchActivity(intent));
    }

    // Puts the current search title back into the expanded search view.
    public void onSearchExpanded() {
        // Fires only on the search tab and only when the title differs from the library title,
        // such as after searchTracks set it to a query. The 50 ms delay lets the restore run after
        // this expand callback has returned.
        if (this.binding.viewPager.getCurrentItem() == 0 && !getTitle().toString().equalsIgnoreCase(getString(R.string.library))) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    AudioPickerActivity.this.restoreSearchTitle();
                }
            }, 50);
        }
    }

    public void addTrackToFragment(Playable playable) {
        this.fragmentController.removeLoadNativeListener(playable);
    }

    public  void searchTracks(String query) {
        // The title doubles as the stored query, which restoreSearchTitle later copies back into
        // the search view.
        setTitle("" + query);
        // If the pager was on another tab, this fires onPageSelected(0), which calls cancelSearch
        // on the search tab before the new search starts on the next line.
        this.binding.viewPager.setCurrentItem(0);
        ((SearchFragment) this.pagerAdapter.instantiateItem(this.binding.viewPager, 0)).search(query);
    }
    public  void restoreSearchTitle() {
        // Does nothing before the menu has created the search view.
        if (this.searchView != null && getTitle() != null) {
            // Passing false sets the text without submitting it.
            this.searchView.setQuery(getTitle().toString(), false);
        }
    }


    /**
     * Same reload as BaseActivity's scan task, kept static so it holds no reference to this
     * activity; started from the rescan menu item and after permission is granted.
     */
    private static class RescanTask extends AsyncTask<Void,Void,Void>{
        @Override
        protected Void doInBackground(Void... voids) {
            MediaLibrary.getInstance().reloadLibrary();
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        // Before setupTabs there is no tab to delegate to, so the default back behaviour applies.
        if (this.pagerAdapter == null) {
            superBackPressed();
            return;
        }

        // Otherwise Back goes entirely to the current tab's handleBack; the activity's own back
        // handling is not called here.
        ViewPager  viewPager = this.binding.viewPager;
        ((AudioPickerFragment) this.pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem())).handleBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must precede super.onCreate and setContentView, as window features can't be requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        networkCallback = registerNetworkCallback();
        binding = ActivityAudioPickerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        this.fragmentController = new NativeAdLoader(this);
        // Read before loadBannerAd, which decides from it whether an AdView is created.
        isPremium = AppUtils.isPremium(this);
        onLibraryReady();
        emptySetup();
        new MainActivity.StartupThread().start();
        setupTabs();
        setupListeners();
        loadBannerAd();

        // Posted to the ad container so sizing and the request run after onCreate returns and the
        // container is attached.
        binding.layoutAds.post(this::requestAdOnLayout);





    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.library_menu, menu);
        this.searchMenuItem = menu.findItem(R.id.search);
        // The search fields are only valid from here on, which is why setupSearchAndMenu runs
        // after they are assigned.
        this.searchView = (SearchView) this.searchMenuItem.getActionView();
        setupSearchAndMenu();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Unregistering a callback that isn't registered throws; the exception is printed so
        // super.onDestroy still runs.
        try {
             connectivityManager.unregisterNetworkCallback(networkCallback);
        } catch (Exception exception) {


            exception.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(@Nullable MenuItem item) {
        if (item != null) {
            switch (item.getItemId()) {
                case R.id.action_rescan:
                    // Reloads the library on the thread pool; the item is still passed on to
                    // super, whose return value becomes the result.
                    new RescanTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs for any request code. Once granted, it reloads the library off the main thread and
        // creates the fallback folders; mkdirs on an existing folder just returns false.
        if (hasStoragePermissions()) {
            new RescanTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            new File(StorageConstants.effectFallbackPath).mkdirs();
            new File(StorageConstants.recordFallbackPath).mkdirs();
            new File(StorageConstants.noiseFallbackPath).mkdirs();
            return;
        }
        // Without the permission, a dialog that Back and outside touches can't dismiss leaves two
        // choices: open the system app-details settings screen, or cancel and finish the activity.
        Dialog alertDialog = new AlertDialog.Builder(this).setMessage(R.string.permission_request_all).setTitle(R.string.grant_permission).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                AudioPickerActivity.this.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:com.valrirex.voicechanger")));
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
                AudioPickerActivity.this.finish();
            }
        }).create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume; requestAd reads the current value.
        isPremium = AppUtils.isPremium(this);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the request repeats each time the activity comes back while the
        // permission is missing. Request code 1 is not checked by onRequestPermissionsResult.
        if (!hasStoragePermissions()) {
            // From R the read permission and RECORD_AUDIO are requested; earlier versions ask for
            // read and write storage and RECORD_AUDIO.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                requestPermissions(audioPermissions, 1);
            } else {
                requestPermissions(storagePermissions, 1);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        FragmentPagerItemAdapter adapter = this.pagerAdapter;
        if (adapter != null) {
            ((AudioPickerFragment) adapter.instantiateItem(this.binding.viewPager, position)).cancelSearch();
        }
    }
}
