/*
 * Previews a chosen video and lets the user either make it the general selection or tie it to one
 * contact's number. onCreate binds the views and reloads the stored contact numbers into
 * savedNumbers. Once the SurfaceView's surface exists, PreviewSurfaceCallback builds a looping
 * MediaPlayer on it with the ringer silenced. The save button stores the path under "sel" and
 * returns result 20. The contact button opens the contacts picker with request 30, and
 * onActivityResult stores the number and path as an indexed pair in AppSettings; the player and
 * ringer mode are shared fields that surfaceCreated sets and surfaceDestroyed undoes.
 */
package com.norbera.videoringtone.AdapterFol;

import base.BaseActivity;

import com.norbera.videoringtone.R;
import app.ui.AppSettings;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PreviewPage extends BaseActivity {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 30 is the contacts pick started by PickContactListener; a cancelled pick or a
        // result without data does nothing.
        if (requestCode == 30 && resultCode == RESULT_OK && data != null) {
            Cursor contactCursor = managedQuery(data.getData(), null, null, null, null);
            // Only the first row of the picked contact is read, and an empty cursor skips
            // everything below.
            if (contactCursor.moveToFirst()) {
                String contactId = contactCursor.getString(
                        contactCursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                // Contacts without a phone number are ignored, which leaves the activity open with
                // nothing saved.
                if (contactCursor.getString(
                        contactCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))
                        .equalsIgnoreCase("1")) {
                    // Looks up the contact's phone rows by its _ID; only the first row's number is
                    // used, so a contact with several numbers gets just one.
                    Cursor phoneCursor = getContentResolver().query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            "contact_id = ?",
                            new String[]{contactId},
                            null
                    );
                    phoneCursor.moveToFirst();
                    // Separators, spaces, '+' and brackets are stripped, e.g. "+1 (234) 567-8901"
                    // becomes "12345678901" before the length check below.
                    String phoneNumber = phoneCursor.getString(
                            phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                            .replaceAll("[-+.^:,() ]", "");
                    phoneCursor.close();

                    // Numbers longer than ten digits keep their last ten, e.g. "911234567890" and
                    // "01234567890" both become "1234567890", whatever the prefix.
                    if (phoneNumber.length() > 10) {
                        phoneNumber = phoneNumber.substring(phoneNumber.length() - 10);
                    }

                    // savedNumbers holds the stored numbers in key order, so its index equals the
                    // suffix of the matching "pc" and "ind" keys.
                    int existingIndex = savedNumbers.indexOf(phoneNumber);

                    // A known number only has its video path replaced at its own index; a new one
                    // is appended at index psize, e.g. with psize 2 the pair goes to "ind2" and
                    // "pc2" and psize becomes 3.
                    if (existingIndex >= 0) {
                        // Update existing
                        AppSettings.editor.putString("ind" + existingIndex, selectedVideoPath);
                    } else {
                        // Add new
                        int currentSize = AppSettings.prefs.getInt("psize", 0);
                        AppSettings.editor.putString("ind" + currentSize, selectedVideoPath);
                        AppSettings.editor.putString("pc" + currentSize, phoneNumber);
                        savedNumbers.add(phoneNumber);
                        // psize is written from the list's size, which matches the stored count
                        // because loadSavedNumbers filled the list from the same keys in onCreate.
                        AppSettings.editor.putInt("psize", savedNumbers.size());
                    }

                    // Once a contact gets its own video, the general selection "sel" is set to the
                    // bundled allreset_annd resource instead of the previewed path.
                    AppSettings.editor.putString(
                            "sel",
                            "android.resource://" + getPackageName() + "/" + R.raw.allreset_annd
                    );
                    // commit writes all the edits above synchronously before the activity
                    // finishes.
                    AppSettings.editor.commit();
                    finish();
                    AppSettings.showToast(context, "Set For Individual Contact...");
                }
            }
        }
    }

    /**
     * Non-null only between surfaceCreated and releasePlayer; the static helpers below read and
     * write it from outside the instance.
     */
    public MediaPlayer mMediaPlayer;
    public String mediaType;
    public ImageView imagePreview;
    public ImageView pickContactButton;
    public ImageView saveButton;
    public String selectedVideoPath;
    /**
     * In-memory copy of the stored "pc" numbers, indexed like their keys.
     */
    public ArrayList<String> savedNumbers;
    public RelativeLayout layoutb;
    public TextView nameView;
    public TextView numberView;
    public AudioManager audioManager;
    /**
     * The ringer mode from before the preview silenced it, set back when the surface goes.
     */
    public int previousRingerMode;
    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    public Context context;
    /**
     * Reused for each view sized in onCreate; each getScaledParams call replaces it.
     */
    public RelativeLayout.LayoutParams scaledParams;

    public PreviewPage() {
        savedNumbers = new ArrayList<>();
        context = this;
    }

    /**
     * Releases the player and clears the field, so a second call, or a call before any player
     * exists, does nothing.
     */
    public static void releasePlayer(PreviewPage page) {
        if (page.mMediaPlayer != null) {
            page.mMediaPlayer.release();
            page.mMediaPlayer = null;
        }
    }

    public static MediaPlayer getMediaPlayer(PreviewPage page) {
        return page.mMediaPlayer;
    }

    public static MediaPlayer setMediaPlayer(PreviewPage page, MediaPlayer player) {
        page.mMediaPlayer = player;
        return player;
    }

    public static SurfaceHolder getSurfaceHolder(PreviewPage page) {
        return page.surfaceHolder;
    }

    /**
     * Rebuilds savedNumbers from the "psize" count and the "pc" keys from 0 up to that count;
     * clearing first keeps repeated calls from doubling entries, and a missing key still adds an
     * entry so later indices stay aligned.
     */
    public void loadSavedNumbers() {
        String number;
        savedNumbers.clear();
        int count = AppSettings.prefs.getInt("psize", 0);
        for (int i = 0; i < count; i++) {
            number = AppSettings.prefs.getString("pc" + i, "");
            savedNumbers.add(number);
        }
    }

    public void bindViews() {
        surfaceView = findViewById(R.id.prevVideo);
        surfaceHolder = surfaceView.getHolder();
        saveButton = findViewById(R.id.savept);
        pickContactButton = findViewById(R.id.addcntbtn);
        imagePreview = findViewById(R.id.prevImg);
        layoutb = findViewById(R.id.layoutb);
        ImageView firstHeader = findViewById(R.id.getvidhead);
        ImageView secondHeader = findViewById(R.id.getvidhead7);
        nameView = findViewById(R.id.prevcallname);
        numberView = findViewById(R.id.prevcalnumber);
        // A stored colour of 0 is treated as unset and gives Color.BLUE; the number colour below
        // follows the same rule.
        nameView.setTextColor(AppSettings.getColor(AppSettings.nameColorKey) != 0 ?
                AppSettings.getColor(AppSettings.nameColorKey) : Color.BLUE);
        numberView.setTextColor(AppSettings.getColor(AppSettings.numberColorKey) != 0 ?
                AppSettings.getColor(AppSettings.numberColorKey) : Color.BLUE);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.perv);

        // Views are bound after setContentView and before the listeners and surface callback below
        // use them.
        bindViews();
        // The numbers are loaded before any contact result can arrive, so the index lookups in
        // onActivityResult work on current data.
        loadSavedNumbers();

        ImageView topImage = findViewById(R.id.imgpz);
        scaledParams = AppSettings.getScaledParams(475, 478, context);
        topImage.setLayoutParams(scaledParams);

        scaledParams = AppSettings.getScaledParams(1080, 180, context);
        scaledParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutb.setLayoutParams(scaledParams);
        scaledParams = AppSettings.getScaledParams(287, 36, context);
        scaledParams = AppSettings.getScaledParams(15, 95, context);

        saveButton.setOnClickListener(new SaveSelectionListener());
        pickContactButton.setOnClickListener(new PickContactListener());

        // The path comes from the "selvideo" extra that ThemeAct sets when it opens this screen.
        selectedVideoPath = getIntent().getStringExtra("selvideo");
        new File(selectedVideoPath);

        this.mediaType = "mp4";
        if (mediaType.equalsIgnoreCase("mp4")) {
            surfaceView.setVisibility(View.VISIBLE);
            imagePreview.setVisibility(View.GONE);
            // Playback waits for this callback because the player is only given a display once the
            // surface exists.
            surfaceHolder.addCallback(new PreviewSurfaceCallback());
        } else {
            surfaceView.setVisibility(View.GONE);
            imagePreview.setVisibility(View.VISIBLE);
        }
    }

    public void onback3(View v) {
        onBackPressed();
    }

    /**
     * Makes the previewed video the general selection and returns result code 20, which ThemeAct
     * answers by showing its loader and loading a new interstitial.
     */
    class SaveSelectionListener implements View.OnClickListener {
        public SaveSelectionListener() {
        }

        @Override
        public void onClick(View v) {
            AppSettings.editor.putString("sel", selectedVideoPath);
            AppSettings.editor.commit();
            setResult(20);
            finish();
        }
    }

    class PickContactListener implements View.OnClickListener {
        public PickContactListener() {
        }

        @Override
        public void onClick(View v) {
            // The picked contact comes back to onActivityResult with request code 30.
            Intent pickIntent = new Intent("android.intent.action.PICK",
                    ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(pickIntent, 30);
        }
    }

    /**
     * Ties the player's life to the surface: a player is built in surfaceCreated and released in
     * surfaceDestroyed, so each surface gets its own player.
     */
    class PreviewSurfaceCallback implements SurfaceHolder.Callback {
        public PreviewSurfaceCallback() {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            mMediaPlayer = new MediaPlayer();
            // Uses the activity's holder, the same one this callback is registered on.
            mMediaPlayer.setDisplay(surfaceHolder);
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // The ringer is silent while the preview shows and set back in surfaceDestroyed.
            previousRingerMode = audioManager.getRingerMode();
            try {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            } catch (SecurityException e) {
                // Without Do Not Disturb access the ringer stays as it is.
            }

            try {
                mMediaPlayer.setDataSource(context, Uri.parse(selectedVideoPath));
                // Looping keeps the preview playing until the surface is destroyed.
                mMediaPlayer.setLooping(true);
                // The listener is set before the synchronous prepare, so PreparedListener starts
                // playback once it completes.
                mMediaPlayer.setOnPreparedListener(new PreparedListener());
                mMediaPlayer.prepare();
                mMediaPlayer.setVolume(10.0f, 10.0f);
            } catch (IOException e) {
                e.printStackTrace();
                // An unreadable source leaves the player unprepared and the ringer silent until
                // the surface goes.
                AppSettings.showToast(context, "This video can't be played");
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The player is released before the saved ringer mode is restored.
            releasePlayer(PreviewPage.this);
            audioManager.setRingerMode(previousRingerMode);
        }

        class PreparedListener implements MediaPlayer.OnPreparedListener {
            public PreparedListener() {}

            @Override
            public void onPrepared(MediaPlayer mp) {
                // mp and mMediaPlayer are the same object here, since this listener is only set on
                // that player.
                mMediaPlayer.start();
            }
        }
    }
}
