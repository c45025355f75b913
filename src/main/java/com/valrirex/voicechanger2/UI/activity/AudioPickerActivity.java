/*
 * Shows the audio library as a six-tab pager under a toolbar with a search box, and opens the
 * effect player or other library sections when asked. Search text is routed into the first tab,
 * and back presses and page selections are passed to the fragment of the current tab. onCreate
 * builds the pager before onCreateOptionsMenu assigns the search fields that initSearch,
 * collapseSearch and restoreSearchTitle use. On each start, missing permissions are requested.
 * Once they are granted, a background media scan runs and the app directories are created;
 * otherwise a dialog offers the app settings or closes the activity.
 */
package com.valrirex.voicechanger2.UI.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.common.ui.UiHelper;
import com.valrirex.voicechanger2.databinding.AudioPickerBinding;
import com.valrirex.voicechanger2.library.fragment.AlbumsFragment;
import com.valrirex.voicechanger2.library.fragment.FilesFragment;
import com.valrirex.voicechanger2.library.fragment.MoreFragment;
import com.valrirex.voicechanger2.library.fragment.OthersFragment;
import com.valrirex.voicechanger2.library.fragment.SearchFragment;
import com.valrirex.voicechanger2.library.fragment.LibraryPageFragment;
import com.valrirex.voicechanger2.library.fragment.TracksFragment;
import com.valrirex.voicechanger2.library.model.Track;
import com.valrirex.voicechanger2.media.MediaScanner;
import com.valrirex.voicechanger2.util.StoragePaths;
import com.valrirex.voicechanger2.util.ThemeHelper;

import java.io.File;

public class AudioPickerActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
   /**
    * onStart requests the whole legacy array below API 30 and the whole scoped array from API 30
    * on, even though hasAllPermissions checks only a prefix of each.
    */
   public static final String[] legacyPermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"};
   public static final String[] scopedPermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"};
   /**
    * Stays null until setupTabs runs in onCreate, which is why onPageSelected and onBackPressed
    * check it.
    */
   FragmentPagerItemAdapter pagerAdapter;
   private AudioPickerBinding binding;
   private SearchView searchView;
   private MenuItem searchMenuItem;

   /**
    * Must run only after onCreateOptionsMenu has assigned searchView and searchMenuItem, because
    * both are dereferenced here without a check.
    */
   private void initSearch() { this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
         @Override
         public boolean onQueryTextChange(String query) {
            // Empty text, such as after clearing the box, leaves the current results and title
            // alone; any non-empty text searches on every keystroke.
            if (TextUtils.isEmpty(query)) {
               return false;
            } else {
               AudioPickerActivity.this.search(query);
               return false;
            }
         }
         @Override
         public boolean onQueryTextSubmit(String newText) {
            // The action view is collapsed first, and search then sets the title to the submitted
            // keyword.
            AudioPickerActivity.this.collapseSearch();
            if (TextUtils.isEmpty(newText)) {
               return false;
            } else {
               AudioPickerActivity.this.search(newText);
               return false;
            }
         }
      });
      MenuItemCompat.setOnActionExpandListener(this.searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
         @Override
         public boolean onMenuItemActionCollapse(MenuItem item) { return true; }
         @Override
         public boolean onMenuItemActionExpand(MenuItem item) { AudioPickerActivity.this.onSearchExpanded(); return true; }
      });
   }

   /**
    * Each known button id opens its own activity; any other id does nothing.
    */
   private void openLibrarySection(int sectionId) {
      if (sectionId == R.id.btn_playlist) {
         this.startActivity(new Intent(this, PlayListActivity.class));
      } else if (sectionId == R.id.btn_artist) {
         this.startActivity(new Intent(this, ArtistsActivity.class));
      } else if (sectionId == R.id.btn_folder) {
         this.startActivity(new Intent(this, FoldersActivity.class));
      } else if (sectionId == R.id.btn_years) {
         this.startActivity(new Intent(this, YearsActivity.class));
      } else if (sectionId == R.id.btn_genres) {
         this.startActivity(new Intent(this, GenresActivity.class));
      }
   }

   private void prepare() { }

   // Only the storage permissions at the start of each array are required here.
   private boolean hasAllPermissions() {
      // API 23 to 29 checks the first two legacy entries, and API 30 and up checks only the first
      // scoped entry. Below API 23 neither branch runs, so the method returns true.
      if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 30) {
         for(int i = 0; i < 2; ++i) {
            if (this.checkSelfPermission(legacyPermissions[i]) != 0)
                    return false;
         }
      }
      if (Build.VERSION.SDK_INT >= 30) {
         for(int i = 0; i < 1; ++i) {
            if (this.checkSelfPermission(scopedPermissions[i]) != 0)
                    return false;
         }
      }
      return true;
   }

   private void setupTabs() {
      setSupportActionBar(this.binding.toolbar);
      setTitle(R.string.library);
      this.binding.toolbar.setTitleTextColor(Color.WHITE);
      FragmentPagerItems.Creator pageTabs = FragmentPagerItems.with(this);
      pageTabs.add(R.string.search, SearchFragment.class);
      pageTabs.add(R.string.tracks, TracksFragment.class);
      pageTabs.add(R.string.others, OthersFragment.class);
      pageTabs.add(R.string.albums, AlbumsFragment.class);
      pageTabs.add(R.string.files, FilesFragment.class);
      pageTabs.add(R.string.more, MoreFragment.class);
      this.pagerAdapter = new FragmentPagerItemAdapter(this.getSupportFragmentManager(), pageTabs.create());
      this.binding.viewPager.setAdapter(this.pagerAdapter);
      // The pager opens on index 1 rather than the search tab at index 0. With an offscreen limit
      // of 5 and six pages, every page fragment stays attached, so instantiateItem hands back
      // existing fragments.
      this.binding.viewPager.setCurrentItem(1);
      this.binding.tabLayout.setViewPager(this.binding.viewPager);
      this.binding.viewPager.setOffscreenPageLimit(5);
   }

   private void setupListeners() {
      // The toolbar's navigation button goes through the overridden onBackPressed, so the current
      // tab decides what back means.
      this.binding.toolbar.setNavigationOnClickListener(v -> AudioPickerActivity.this.onBackPressed());
      this.binding.viewPager.addOnPageChangeListener(this);
   }

   private void openSection(final int sectionId) { this.openLibrarySection(sectionId); }

   private void launchActivity(final Intent intent) { this.startActivity(intent); }

   public void resetTitle() { this.setTitle(R.string.library); }

   public void setTitleText(String title) { this.setTitle(title); }

   /**
    * Gives fragments a way to reach the default back behaviour, which the override below otherwise
    * replaces.
    */
   public void superOnBackPressed() { super.onBackPressed(); }

   /**
    * The section is opened through UiHelper.run rather than directly.
    */
   public void openSectionLater(int sectionId) { UiHelper.run(this, () -> AudioPickerActivity.this.openSection(sectionId)); }

   public void playTrack(Track track) {
      final Intent effectPlayerIntent = new Intent(this, EffectPlayingActivity.class);
      // The track travels as an extra under the key "track".
      effectPlayerIntent.putExtra("track", track);
      UiHelper.run(this, () -> AudioPickerActivity.this.launchActivity(effectPlayerIntent));
   }

   public void onSearchExpanded() {
      // The refill happens only when the search tab is showing and the title holds a keyword
      // rather than the library title. It is posted 50 ms later on the current thread's looper.
      if (this.binding.viewPager.getCurrentItem() == 0) {
         if (!this.getTitle().toString().equalsIgnoreCase(this.getString(R.string.library))) {
            (new Handler()).postDelayed(new Runnable() {
               @Override
               public void run() { AudioPickerActivity.this.restoreSearchTitle(); }
            }, 50L);
         }
      }
   }

   public void search(String keyword) {
      // For "rock", the title becomes "rock", the pager moves to index 0, and
      // SearchFragment.search("rock") runs. The cast relies on setupTabs adding SearchFragment
      // first.
      this.setTitle("" + keyword);
      this.binding.viewPager.setCurrentItem(0);
      SearchFragment searchFragment = (SearchFragment)this.pagerAdapter.instantiateItem(this.binding.viewPager, 0);
      searchFragment.search(keyword);
   }

   public void restoreSearchTitle() {
      if (searchView != null) {
         if (getTitle() != null) {
            // Passing false means onQueryTextSubmit does not fire. The text change still reaches
            // onQueryTextChange, so a restored keyword such as "rock" runs search again.
            this.searchView.setQuery(getTitle().toString(), false);
         }
      }
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

   @Override
   public void onPageScrollStateChanged(int state) { }

   @Override
   public void onPageSelected(int position) {
     if(pagerAdapter  !=null){
        // Every tab fragment is cast to LibraryPageFragment, so any page added in setupTabs has to
        // be one.
        LibraryPageFragment currentFragment = (LibraryPageFragment) pagerAdapter.instantiateItem(binding.viewPager, position);
        currentFragment.onPageSelected();
     }
   }

   @Override
   public void onBackPressed() {
      // Before the tabs exist there is no fragment to delegate to, so the default back behaviour
      // applies.
      if (this.pagerAdapter == null) {
         this.superOnBackPressed();
      } else {
         LibraryPageFragment currentFragment = (LibraryPageFragment) this.pagerAdapter.instantiateItem(this.binding.viewPager, this.binding.viewPager.getCurrentItem());
         currentFragment.onBackPressed();
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // The window feature has to be requested before setContentView.
      requestWindowFeature(1);
      super.onCreate(savedInstanceState);
      this.binding = AudioPickerBinding.inflate(this.getLayoutInflater());
      this.setContentView(this.binding.getRoot());
      this.prepare();
      (new MainActivity.StartupThread()).start();
      // Tabs are built before the page listener is added, and the theme is applied once the views
      // exist.
      setupTabs();
      ThemeHelper.apply(this);
      setupListeners();
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      this.getMenuInflater().inflate(R.menu.library_menu, menu);
      // These fields are assigned only here, which is why collapseSearch and restoreSearchTitle
      // check them for null.
      this.searchMenuItem = menu.findItem(R.id.search);
      this.searchView = (SearchView)this.searchMenuItem.getActionView();
      initSearch();
      return super.onCreateOptionsMenu(menu);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      if (item != null) {
         // The rescan runs on the shared thread pool, and no result is delivered back to the
         // activity.
         if (item.getItemId() == R.id.action_rescan) {
            (new ScanTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
         }
      }
      return super.onOptionsItemSelected(item);
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // Permissions are checked again with hasAllPermissions instead of reading grantResults, and
      // the request code is not looked at.
      if (hasAllPermissions()) {
         (new ScanTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
         // The results of mkdirs are ignored; directories that already exist are left as they are.
         new File(StoragePaths.recordingsDir).mkdirs();
         new File(StoragePaths.appDir).mkdirs();
         new File(StoragePaths.effectsDir).mkdirs();
      } else {
         AlertDialog.Builder builder = new AlertDialog.Builder(AudioPickerActivity.this);
         builder.setMessage(R.string.permission_request_all);
         builder.setTitle(R.string.grant_permission);
         builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               // Opens the settings details page for the fixed package name in the URI.
               Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.valrirex.voicechanger"));
               AudioPickerActivity.this.startActivity(intent);
            }
         });
         builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               dialog.cancel();
               AudioPickerActivity.this.finish();
            }
         });
         Dialog dialog = builder.create();
         // With both cancel routes turned off, the user has to choose either settings or cancel,
         // and cancel finishes the activity.
         dialog.setCancelable(false);
         dialog.setCanceledOnTouchOutside(false);
         dialog.show();
      }

   }

   @Override
   protected void onResume() {
      super.onResume();
      // The theme is applied again each time the activity comes back to the foreground.
      ThemeHelper.apply(this);
   }

   @Override
   @SuppressLint("NewApi")
   protected void onStart() {
      super.onStart();
      // onStart runs each time the activity becomes visible, so the request is repeated for as
      // long as a checked permission is missing. Request code 1 is used in both branches.
      if (!hasAllPermissions()) {
         if (Build.VERSION.SDK_INT >= 30)
            requestPermissions(scopedPermissions, 1);
         else
            requestPermissions(legacyPermissions, 1);
      }
   }

   /**
    * Being a static nested class, the task holds no reference to the activity while it scans.
    */
   private static class ScanTask extends AsyncTask<Void, Void, Void> {
      @Override
      protected Void doInBackground(Void... voids) {
         MediaScanner.getInstance().scan();
         return null;
      }
   }

   public void collapseSearch() {
      // Stays null until the options menu has been created.
      if (this.searchMenuItem != null) {
         this.searchMenuItem.collapseActionView();
      }
   }
}
