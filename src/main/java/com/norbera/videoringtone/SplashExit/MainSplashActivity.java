/*
 * Runs a home screen. With a network, it loads a native ad into one container and promotes one app
 * picked at random from StartActivity's static lists; without one, it shows a fallback layout
 * instead. Five image buttons share this activity as their click handler: one opens the app's
 * store page, one opens a web screen, one opens the themes screen after a storage permission
 * check, one shares the app icon with text, and one opens a configured rating URL. The native ad's
 * listener can place a loaded ad through showNativeAd, and the static getters hand the index, ad,
 * label and promo layout to helper classes. Back moves on to BackActivity, except when there is
 * neither a cached exit catalog nor a network; then it needs a second press within two seconds.
 */
package com.norbera.videoringtone.SplashExit;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.internal.settings.AdInternalSettings;
import com.norbera.videoringtone.R;
import com.norbera.videoringtone.ThemeAct;

import base.BaseActivity;
import config.ApiConfig;
import app.handlers.SplashFlagResetTask;
import app.handlers.SplashLinkClickListener;
import app.handlers.SplashNativeAdListener;
import com.bumptech.glide.Glide;
import preferences.AppPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainSplashActivity extends BaseActivity implements View.OnClickListener {
    public ImageView retry_btn, web_btn, use_btn,rate_btn,share_btn;
    public LinearLayout adContainer, appLayout, adView,fallbackLayout;
    public NativeAd nativeAd;
    public ImageView ad_cover_image;
    public RatingBar ad_ratings;
    public TextView ad_title, ad_body;
    public ImageView ad_icon;
    public String label;

    /**
     * Exposed through getRandomIndex so helper classes can tell which app the promo shows.
     */
    public int randomIndex;
    public AppPreferences prefs;
    /**
     * Set on the first back press in the offline, no-cache case; SplashFlagResetTask is posted to
     * run 2000 ms later.
     */
    public boolean backPressedOnce = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        AdInternalSettings.addTestDevice("");

        prefs = AppPreferences.getInstance(this);

        fallbackLayout = findViewById(R.id.fallback_layout);

        adContainer = findViewById(R.id.native_ad_container);
        // Offline, no NativeAd is created, so nativeAd stays null and getNativeAd returns null.
        if (isNetworkAvailable()) {
            fallbackLayout.setVisibility(View.INVISIBLE);
            adContainer.setVisibility(View.VISIBLE);

            // The listener receives this activity; showNativeAd is the static hook through which a
            // loaded ad can be placed in the container.
            nativeAd = new NativeAd(this, getString(R.string.fb_nat_id));
            nativeAd.setAdListener(new SplashNativeAdListener(this));
            nativeAd.loadAd();
        } else {
            fallbackLayout.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.GONE);

        }


        appLayout = findViewById(R.id.app_layout);
        fallbackLayout = findViewById(R.id.fallback_layout);
        // Connectivity is queried again here, so this second block decides fallbackLayout's final
        // visibility.
        if (isNetworkAvailable()) {
            fallbackLayout.setVisibility(View.GONE);
            appLayout.setVisibility(View.VISIBLE);
            ad_cover_image = findViewById(R.id.native_ad_cover_image);
            ad_ratings = findViewById(R.id.rating);
            ad_icon = findViewById(R.id.icon_ImageView);
            ad_title = findViewById(R.id.app_title);
            ad_body = findViewById(R.id.app_body);
            // Only the last of the four assignments counts: an index among the first ten apps,
            // and within the catalog when it holds fewer.
            randomIndex = new Random().nextInt(100000) % 10;
            randomIndex = new Random().nextInt(100000) % 10;
            randomIndex = new Random().nextInt(100000) % 10;
            // With 3 apps the modulus is min(10,3)=3, so the index is 0, 1 or 2. With no apps,
            // max(1,0)=1 keeps the modulus from being zero and gives 0.
            randomIndex = new Random().nextInt(100000) % Math.max(1, Math.min(10, StartActivity.appNames.size()));
            // Only all four lists empty hides the promo.
            if (StartActivity.iconUrls.isEmpty() && StartActivity.appLinks.isEmpty() && StartActivity.bannerUrls.isEmpty() && StartActivity.appNames.isEmpty()) {
                appLayout.setVisibility(View.GONE);
                fallbackLayout.setVisibility(View.VISIBLE);
            } else {
                // One index serves the banner, the icon and the name, so the lists are expected to
                // line up entry by entry.
                Glide.with(this).load(StartActivity.bannerUrls.get(randomIndex)).into(ad_cover_image);
                Glide.with(this).load(StartActivity.iconUrls.get(randomIndex)).into(ad_icon);
                ad_body.setText(StartActivity.appNames.get(randomIndex));
                // The rating is fixed at 4 rather than taken from the catalog.
                ad_ratings.setRating(4);
                // Only the title is made clickable for the promoted app.
                ad_title.setOnClickListener(new SplashLinkClickListener(this));

            }

        } else {
            fallbackLayout.setVisibility(View.VISIBLE);
            appLayout.setVisibility(View.GONE);
        }
        retry_btn = findViewById(R.id.retry_btn);
        web_btn = findViewById(R.id.web_btn);
        use_btn = findViewById(R.id.use_btn);
        rate_btn =  findViewById(R.id.rate_btn);
        share_btn =  findViewById(R.id.share_btn);
        retry_btn.setOnClickListener(this);
        web_btn.setOnClickListener(this);
        use_btn.setOnClickListener(this);
        rate_btn.setOnClickListener(this);
        share_btn.setOnClickListener(this);

    }

    public static int getRandomIndex(MainSplashActivity activity) {
        return activity.randomIndex;
    }

    public static void showNativeAd(MainSplashActivity activity, NativeAd ad) {
        activity.populateNativeAd(ad);
    }

    public static String getLabel(MainSplashActivity activity) {
        return activity.label;
    }

    public static NativeAd getNativeAd(MainSplashActivity activity) {
        return activity.nativeAd;
    }

    public static LinearLayout getAppLayout(MainSplashActivity activity) {
        return activity.appLayout;
    }

    public final void populateNativeAd(NativeAd ad) {
        // Unregistering first detaches the ad from views it was registered with before, ahead of
        // registering it with the newly inflated layout.
        ad.unregisterView();
        adContainer = findViewById(R.id.native_ad_container);
        // Inflated with attachToRoot false and then added by hand; each call adds another ad
        // layout to the container.
        adView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_ad, adContainer, false);
        adContainer.addView(adView);
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, ad, true);
        // Index 0 puts the AdChoices view first in its container.
        adChoicesContainer.addView(adChoicesView, 0);
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button are passed as clickable views; the media
        // and icon views are passed separately for the SDK to fill.
        ad.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retry_btn:
                // Offline, a toast is shown instead of trying the store.
                if (isNetworkAvailable()) {
                openMarket();
                }else {
                    Toast toast = Toast.makeText(MainSplashActivity.this, "Chek Your Internet Connection", Toast.LENGTH_SHORT);
                    toast.show();
                }
                break;
            case R.id.use_btn:
                // Below API 23, permissions are granted at install, so themes open directly. On 23
                // and above without the permission, it is requested with request code 3, and
                // themes are not opened in this call.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && checkSelfPermission(READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Permission is not granted
                    if (checkSelfPermission(READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{READ_EXTERNAL_STORAGE}, 3);
                    }
                } else {
                    // Permission is granted
                    openThemes();
                }

                break;
            case R.id.web_btn:
                Intent intent = new Intent(this.getApplicationContext(), WebActivity.class);
                startActivity(intent);
                break;
            case R.id.share_btn:
                // Get the bitmap from drawable resource
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), com.norbera.videoringtone.R.drawable.app_icon);

                // Save the bitmap to a file in the cache directory
                File file = new File(getExternalCacheDir() + "/" + "image" + ".png");
                // try-with-resources closes the stream even when compress throws.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                } catch (Exception e) {
                    // A failed write shares the text without the image.
                    file = null;
                }

                // Create intent to share image and text
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, ApiConfig.shareText);

                if (file != null) {
                    // Get URI of the saved file using FileProvider
                    Uri uri = FileProvider.getUriForFile(this, ApiConfig.authority, file);

                    // Add the URI to the intent
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                }

                // Start the activity
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                break;
            case R.id.rate_btn:
                try {
                    // If no app can view the URL, startActivity throws ActivityNotFoundException
                    // and the user gets a long toast.
                    Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.rateUrl));
                    startActivity(rate);
                } catch (ActivityNotFoundException exception) {
                    Toast toast = Toast.makeText(MainSplashActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG);
                    toast.show();
                }
                break;
            default:
                break;
        }
    }

    public void openMarket() {
        // A market: URI for this package; a device without an app for that scheme lands in the
        // catch.
        Uri myapp = Uri.parse("market://details?id=" + getPackageName());
        Intent rate = new Intent(Intent.ACTION_VIEW, myapp);

        try {
            startActivity(rate);
        } catch (ActivityNotFoundException exception) {
            Toast toast = Toast.makeText(MainSplashActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }


    public void openThemes() {
        Intent intent = new Intent(this.getApplicationContext(), ThemeAct.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Double-press exit applies only when there is no cached "exit_json" and no network to
        // fetch one.
        if (TextUtils.isEmpty(prefs.getString("exit_json")) && !isNetworkAvailable()) {
            if (backPressedOnce) {
                super.onBackPressed();
                return;
            }

            // A second press before the reset task runs reaches super.onBackPressed and closes
            // this screen.
            this.backPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            // Reset the flag after a short delay
            new Handler().postDelayed(new SplashFlagResetTask(this), 2000);
        } else {

            // finish removes this screen, so back from BackActivity does not return here.
            startActivity(new Intent(this, BackActivity.class));
            finish();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
