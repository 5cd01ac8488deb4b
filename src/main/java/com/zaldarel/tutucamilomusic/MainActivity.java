/*
 * Hosts the main screen: a navigation drawer whose items either swap fragments into R.id.fragment
 * through showFragment or start other activities. onCreate sets up the ad SDK, inflates
 * content_main and wires the drawer menu. It then either loads data or, when apiClient says data
 * cannot be loaded, requests consent, warns that there is no connection and shows content and a
 * banner ad. In both cases it ends by showing the dashboard. Back presses close, in order, the
 * drawer, an open dialog, an expanded player panel and a back-stack screen, and otherwise open the
 * exit activity.
 */
package com.zaldarel.tutucamilomusic;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zaldarel.utils.ConsentManager;
import com.zaldarel.utils.PlaybackState;
import com.google.android.material.navigation.NavigationView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.startapp.android.publish.adsCommon.AutoInterstitialPreferences;
import com.startapp.android.publish.adsCommon.SDKAdPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import app.tasks.LoadDataTask;
import app.ui.AlbumsFragment;
import app.ui.ArtistsFragment;
import app.ui.DownloadsFragment;
import app.ui.FavoriteSongsFragment;
import app.ui.MainNavigationFragment;
import app.ui.MyPlaylistsFragment;
import app.ui.OnlineSongsFragment;
import app.ui.PlaylistsFragment;

import java.util.EventListener;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements the drawer's item-selected callback; java.util.EventListener is a marker interface
 * and adds no methods.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, EventListener {
    /**
     * Drawer items looked up in onCreate and then shown, hidden or retitled by updateLoginMenu.
     */
    MenuItem loginItem;
    MenuItem suggestItem;
    MenuItem profileItem;
    ConsentManager consentManager;
    FragmentManager fragmentManager;
    /**
     * Holds the most recently created instance, assigned in onCreate.
     */
    static public  Activity currentActivity;

    /**
     * Set to the title given to the latest showFragment call, before its transaction is committed.
     */
    String currentTitle = "";

    /**
     * Update login menu.
     */
    private void updateLoginMenu(){
        // Does nothing while the login item is null, either before onCreate looks it up or when
        // the menu has no such item.
        if(loginItem != null){

            // With login disabled, the suggest, login and profile items are all hidden. With it
            // enabled, only the profile item's visibility and the login item's title and icon
            // follow isLoggedIn, and the suggest item is left as it is.
            if(PlaybackState.isLoginEnabled){
                if(PlaybackState.isLoggedIn){
                    profileItem.setVisible(true);
                    loginItem.setTitle(getResources().getString(R.string.logout));
                    loginItem.setIcon(getResources().getDrawable(R.mipmap.logout));

                }else{
                    profileItem.setVisible(false);
                    loginItem.setTitle(getResources().getString(R.string.login));
                    loginItem.setIcon(getResources().getDrawable(R.mipmap.login));
                }
            }else{
                suggestItem.setVisible(false);
                loginItem.setVisible(false);
                profileItem.setVisible(false);
            }
        }
    }

    /**
     * Start exit activity.
     */
    private void startExitActivity(){
        // Starts the exit screen on top; this activity is not finished here.
        Intent intent = new Intent(getApplicationContext(),ExitActivity.class);
        startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the font library applies its fonts to views inflated by this
        // activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    /**
     * Has storage permission; requests it when missing.
     */
    @Override
    public Boolean hasStoragePermission(){
        // Returns true only when write-storage permission is already granted. Otherwise, on API 23
        // and above, it asks for write storage and phone state with request code 1. In every
        // missing case it returns false at once, so callers must wait for
        // onRequestPermissionsResult.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE
                        }
                        ,1);
            }
            return  false;
        }else{
            return  true;
        }
    }
    /**
     * Show dashboard.
     */
    private void showDashboard(){
        // The dashboard title sends showFragment down its replace branch, and the home drawer item
        // is then marked checked.
        showFragment(new MainNavigationFragment(),getResources().getString(R.string.dashboard),fragmentManager);
        navigationView.setCheckedItem(R.id.nav_home);
    }

    /**
     * Load data.
     */
    public void loadData() {
        // The task reports back through MainResponseHandler, which is given this activity.
        new LoadDataTask(this,new MainResponseHandler(this)).execute();
    }

    /**
     * Show fragment.
     */
    public void showFragment(Fragment frag, String ftitle, FragmentManager fragmentManager){
        currentTitle = ftitle;
        // Queues one pop per back-stack entry. popBackStack is asynchronous, so the count in the
        // loop condition does not shrink while pops are queued: with 3 entries, 3 pops are queued.
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
            fragmentManager.popBackStack();
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // A non-dashboard screen is added over the hidden dashboard and recorded under its title,
        // so Back returns to the dashboard. The dashboard itself replaces the container with no
        // back-stack entry. After the earlier pops, the stack therefore holds at most one entry.
        if(!ftitle.equals(getString(R.string.dashboard))){
            // The queued pops run first, so the screen on top of R.id.fragment is the dashboard
            // they bring back.
            fragmentManager.executePendingTransactions();
            fragmentTransaction.hide(fragmentManager.findFragmentById(R.id.fragment));
            fragmentTransaction.add(R.id.fragment, frag,ftitle);
            fragmentTransaction.addToBackStack(ftitle);
        }else{
            fragmentTransaction.replace(R.id.fragment, frag,ftitle);
        }

        fragmentTransaction.commit();

        // The bar title changes right away, and an expanded player panel is collapsed so the new
        // screen can be seen.
        getSupportActionBar().setTitle(ftitle);
        if(slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Each press handles only the first case that matches, in this order.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else if(slidingPanel.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }else {
            if(fragmentManager.getBackStackEntryCount() !=0 ){
                // With N back stack entries, getFragments() index N is taken as the top fragment,
                // and its tag as the title it was shown with.
                String ftitle = ((Fragment) fragmentManager.getFragments().get(fragmentManager.getBackStackEntryCount())).getTag();
                // If the tag is one of these four titles, the home item is checked again. The bar
                // title is set to the tag before the default back handling pops the entry.
                if(ftitle.equals(getString(R.string.dashboard)) || ftitle.equals(getString(R.string.home))
                        || ftitle.equals(getString(R.string.categories)) || ftitle.equals(getString(R.string.latest))){
                    navigationView.setCheckedItem(R.id.nav_home);
                }
                getSupportActionBar().setTitle(ftitle);
                super.onBackPressed();
            }else{
                // With an empty back stack, Back opens the exit activity instead of finishing this
                // one here.
                startExitActivity();

            }

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The ad SDK is set up before any content is inflated, with fixed age and gender
        // preferences. Auto interstitials are enabled with 3 activities between ads.
        StartAppSDK.init(this, "", new SDKAdPreferences()
                .setAge(18)
                .setGender(SDKAdPreferences.Gender.MALE));
        StartAppAd.enableAutoInterstitial();

        StartAppAd.setAutoInterstitialPreferences(
                new AutoInterstitialPreferences()
                        .setActivitiesBetweenAds(3)
        );


        // navigationView, slidingPanel, apiClient and dialog are not declared in this class, so
        // they are inherited. content_main is inflated into the content_frame container.
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.content_main, frameLayout);
        currentActivity = this;
        Menu menu = navigationView.getMenu();
        loginItem = menu.findItem(R.id.nav_login);
        profileItem = menu.findItem(R.id.nav_profile);
        suggestItem = menu.findItem(R.id.nav_suggest);
        updateLoginMenu();

        // Set true here and set back to false in onDestroy.
        PlaybackState.isMainActivityRunning = true;
        apiClient.setupWindow(getWindow());

        // Must be assigned before showDashboard at the end of onCreate and before any drawer
        // callback, because both pass it to showFragment.
        fragmentManager = getSupportFragmentManager();
        navigationView.setNavigationItemSelectedListener(this);

        consentManager = new ConsentManager(this, new MainConsentListener(this));
        // Both branches still reach showDashboard below.
        if(apiClient.canLoadData()) {
            loadData();
        } else {
            consentManager.requestConsentUpdate();
            Toast.makeText(this, R.string.err_internet_not_conn, Toast.LENGTH_LONG).show();
            setupContent();
            loadBannerAd();
        }

        showDashboard();
    }


    @Override
    protected void onDestroy() {
        PlaybackState.isMainActivityRunning = false;
        if(PlayerService.exoPlayer != null) {
            // The player is told to stop only when getPlayWhenReady() returns false; otherwise it is left running
            // after this activity is destroyed.
            if (!PlayerService.exoPlayer.getPlayWhenReady()) {
                Intent stopIntent = new Intent(getApplicationContext(), PlayerService.class);
                stopIntent.setAction(PlayerService.ACTION_STOP);
                startService(stopIntent);
            }

        }
        super.onDestroy();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Fragment items go through showFragment, which clears the back stack first. The remaining
        // items start activities or pass the login click to apiClient.
        switch (item.getItemId()) {
            case R.id.nav_home :
                showFragment(new MainNavigationFragment(),getString(R.string.dashboard),fragmentManager);
                break;
            case R.id.nav_allsongs :
                showFragment(new OnlineSongsFragment(),getString(R.string.all_songs),fragmentManager);
                break;
            case R.id.nav_albums :
                showFragment(new AlbumsFragment(),getString(R.string.albums),fragmentManager);
                break;
            case R.id.nav_artist :
                showFragment(new ArtistsFragment(),getString(R.string.artist),fragmentManager);
                break;
            case R.id.nav_playlist :
                showFragment(new PlaylistsFragment(),getString(R.string.playlist),fragmentManager);
                break;
            case R.id.nav_downloads :
                // Without permission, nothing is shown yet; onRequestPermissionsResult opens the
                // downloads screen once permission is granted.
                if(hasStoragePermission()){
                    showFragment(new DownloadsFragment(),getString(R.string.downloads),fragmentManager);
                }
                break;
            case R.id.nav_favourite :
                showFragment(new FavoriteSongsFragment(),getString(R.string.favourite),fragmentManager);
                break;

            case R.id.nav_myplaylist :
                showFragment(new MyPlaylistsFragment(),getString(R.string.myplaylist),fragmentManager);
                break;
            case R.id.nav_suggest :

                Intent settingsIntent = new Intent(this, SuggestionActivity.class);
                startActivity(settingsIntent);

                break;
            case R.id.nav_music_library :
                Intent mpIntent = new Intent(this, OfflineMusicActivity.class);
                startActivity(mpIntent);
                break;
            case R.id.nav_login :

                apiClient.handleLoginClick();

                break;
            case R.id.nav_profile :

                Intent pIntent = new Intent(this, ProfileActivity.class);
                startActivity(pIntent);
                break;
            case R.id.nav_settings :

                Intent settingsInt = new Intent(this, SettingActivity.class);
                startActivity(settingsInt);
                break;
        }

        // The drawer closes for every item, including ids with no case, and returning true marks
        // the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

            // Code 1 matches the request made in hasStoragePermission. Only the first result,
            // write storage, is checked. For example, write granted with phone state denied still
            // opens downloads, while an empty result array shows the error toast.
            if (requestCode == 1) {
                boolean isAllGranted = false;
                if (grantResults.length > 0
                        &&  grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    showFragment(new DownloadsFragment(),getString(R.string.downloads),fragmentManager);
                    isAllGranted = true;
                } else {
                    isAllGranted = false;
                }
                if(!isAllGranted){
                    Toast.makeText(this, getResources().getString(R.string.err_cannot_use_features),Toast.LENGTH_SHORT).show();
                }

            }


    }
    @Override
    protected void onResume() {
        // Refreshes the login items each time this screen returns to the front, so login state
        // changed while another activity was in front is reflected.
        updateLoginMenu();
        super.onResume();
    }
}
