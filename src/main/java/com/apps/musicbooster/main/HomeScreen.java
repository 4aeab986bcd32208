/*
 * Main activity: it sets up the ad banner and navigation drawer, then asks for phone-state and
 * external-storage permissions through PermissionUtils. Content appears only after the
 * PermissionGranted callback, which puts the all-albums list into fragmentContainer and wires the
 * drawer's artists, albums and tracks panels. Each panel replaces the container's fragment without
 * a back-stack entry and closes the drawer.
 */
package com.apps.musicbooster.main;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.apps.music.R;
import com.apps.musicbooster.utils.AdsUtility;
import com.apps.musicbooster.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeScreen extends Activity implements PermissionUtils.PermissionResultCallback {

    DrawerLayout drawer;

    private PermissionUtils mPermissionUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature requested afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_home_screen);
        LinearLayout bannerArea=(LinearLayout)findViewById(R.id.advertisinglayout);
        AdsUtility.loadAdmodAd(this,bannerArea);

        drawer = (DrawerLayout) findViewById(R.id.drawerlayout_homeScreen);
        mPermissionUtils = new PermissionUtils(this,this);
        List<String> mPermissionList = new ArrayList<>();
        mPermissionList.add(android.Manifest.permission.READ_PHONE_STATE);
        mPermissionList.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // drawer and mPermissionUtils are both assigned before this call, since the panel handlers
        // use drawer and permission results are forwarded through mPermissionUtils.
        mPermissionUtils.check_permission(mPermissionList);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the permission names and grant results reach PermissionUtils; requestCode is
        // dropped here.
        mPermissionUtils.onRequestPermissionsResult(permissions,grantResults);
    }

    @Override
    public void PermissionGranted() {
        Bundle bundle=new Bundle();
        // OfArtist 0 makes AlbumsFragment load every album instead of one artist's.
        bundle.putInt("OfArtist",0);
        Fragment albums = new AlbumsFragment();
        albums.setArguments(bundle);
        getFragmentManager().beginTransaction().replace(R.id.fragmentContainer,albums).commit();

        //artists section
        ((LinearLayout)findViewById(R.id.artisticonpanel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // replace removes whatever sits in fragmentContainer, and with no back-stack entry
                // the switch cannot be undone with back.
                getFragmentManager().beginTransaction()
                        .replace(R.id.fragmentContainer, new ArtistsFragment())
                        .commit();
                drawer.closeDrawers();
            }

        });
        //AlbumsFragment section
        ((LinearLayout)findViewById(R.id.albumsiconpanel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new Bundle and AlbumsFragment, so every switch reloads the
                // album list.
                Bundle bundle = new Bundle();
                bundle.putInt("OfArtist",0);
                Fragment albums = new AlbumsFragment();
                albums.setArguments(bundle);
                getFragmentManager().beginTransaction()
                        .replace(R.id.fragmentContainer,albums )
                        .commit();
                drawer.closeDrawers();
            }
        });
        //Tracks Section
        ((LinearLayout)findViewById(R.id.tracksiconpanel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit is asynchronous, so the new fragment may appear after the drawer has
                // started closing.
                getFragmentManager().beginTransaction()
                        .replace(R.id.fragmentContainer,new TracksFragment() )
                        .commit();
                //closing the sliding drawer
                drawer.closeDrawers();
            }
        });

    }
}
