/*
 * Shows a swipeable pager of wallpapers that opens on the one whose asset id came in the launching
 * intent, and offers favorite, download, share and set-as-wallpaper actions for the page on
 * screen. onCreate sets window flags, the progress dialog and a permission request, then either
 * shows an interstitial ad first, in which case the ad callbacks call loadData, or calls loadData
 * at once. loadData takes the list from the application cache or from the recent-wallpapers API,
 * and setMemes fills the adapter and selects the start page. The page listener keeps
 * currentWallpaper current, and every action reads it. A missing file goes through download, the
 * downloader callbacks, the save listener and showButtonAction, which then re-enters share or set
 * with the stored file.
 */
package com.melvibex.hbd;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.google.gson.Gson;
import com.melvibex.hbd.adapters.SingleWallpaperViewPagerAdapter;
import com.melvibex.hbd.data.AppConstants;
import com.melvibex.hbd.model.ResponceData;
import com.melvibex.hbd.model.Wallpaper;
import com.melvibex.hbd.utils.ConnectionReceiver;
import com.melvibex.hbd.utils.JsonConverter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered with the application in onResume, so connectivity changes arrive through
 * onNetworkConnectionChanged.
 */
public class SingleWallpaperActivity extends AppCompatActivity implements ConnectionReceiver.ConnectionReceiverListner {

    /**
     * Horizontal dialog shown while a download runs; its bar follows onProgressChange, and it is
     * dismissed on save, on save error or on download error.
     */
    ProgressDialog progressDialog;

    /**
     * Pager position used as an index into wallpaperList by the favorite, share, download and set
     * actions; stays -1 until setMemes or a page selection assigns it.
     */
    private int currentWallpaper = -1;
    private SingleWallpaperViewPagerAdapter viewPagerAdapter;
    /**
     * Must keep the adapter's order, because pager positions index straight into this list.
     */
    List<Wallpaper> wallpaperList = new ArrayList<>();
    /**
     * Asset id from the intent extra, matched in setMemes to pick the start page.
     */
    private String assetId;
    /**
     * True from the start of a network download until its error or save callback; while set,
     * favorite, share and set refuse to act.
     */
    private Boolean isDownloading = false;
    Boolean isLoaded = false;
    private Boolean isConnected = false, isFullscreen = false;

    @BindView(R.id.lay)
    RelativeLayout relativeLayout;
    @BindView(R.id.collapse_lay)
    RelativeLayout collapsedLayout;
    @BindView(R.id.expand_lay)
    LinearLayout expandLayout;
    @BindView(R.id.fav_icon)
    ImageView favImageView;
    @BindView(R.id.favorite)
    RelativeLayout favFloatingActionButton;
    @BindView(R.id.share)
    RelativeLayout shareFab;
    @BindView(R.id.download)
    RelativeLayout wallaperFab;
    @BindView(R.id.view_pager_memes)
    ViewPager viewPager;
    @BindView(R.id.preloader)
    ImageView loaderImageView;
    @BindView(R.id.back)
    FloatingActionButton backButton;
    @BindView(R.id.bottom_sheet)
    RelativeLayout mBottomSheet;
    @BindView(R.id.progrees_bar)
    ImageView progressImageView;
    ReviewManager manager;
    ReviewInfo reviewInfo;








    /**
     * Window flags are added before setContentView so the first layout already uses them.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a navigation bar the status bar keeps its own background; without one the layout
        // may extend under the system bars.
        boolean hasSoftKeys = hasSoftKeys(getWindowManager());
        if (hasSoftKeys) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        setContentView(R.layout.activity_main2);

        Log.e("has soft navigation", hasSoftKeys + "**");


        // Must follow setContentView, since the bindings look the views up in the inflated layout.
        ButterKnife.bind(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("Downloading");
        progressDialog.setCancelable(false);
        progressDialog.setProgressNumberFormat(null);
        // The dialog can't be closed by back or an outside touch, so this button is the user's way
        // to stop a running download.
        progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                basicImageDownloader.cancleDownload();
            }
        });
        requestPermision();
        // Snapshot only; onNetworkConnectionChanged keeps it current once onResume has registered
        // this activity.
        isConnected = ConnectionReceiver.isConnected();

        // Once the ad click count reaches 1, data loading waits for the interstitial to close or
        // fail; otherwise the content appears at once.
        if (WallpaperApplication.getAdClickCount() >= 1) {
            loadAd();
        } else {
            loadData(getIntent());
        }

        inAppReview();


    }

    /**
     * The animated progress image from a raw resource stays visible until loadData hides it.
     */
    private void loadAd() {

        Glide.with(this)
                .load(R.raw.progress_bar)
                .into(progressImageView);

        InterstitialAd mInterstitialAd;
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // The banner listener only logs; content loading does not depend on the banner.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Code to be executed when an ad finishes loading.
                Log.e("adload", "success");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.e("adload", "failed");
            }
        });
        mAdView.loadAd(adRequest);

        // The interstitial is shown as soon as it loads and the counter is reset to 0, so later
        // opens skip the ad until the count reaches 1 again; close and failure both lead to
        // loadData.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                mInterstitialAd.show();
                WallpaperApplication.setAdClickCount(0);
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                loadData(getIntent());
            }

            @Override
            public void onAdFailedToLoad(LoadAdError i) {
                loadData(getIntent());

            }
        });
    }

    /**
     * Compares the full panel size with the area the app may use; any gap in either dimension
     * counts as soft keys. Example: real height 2340 and usable height 2214 leave 126 > 0, so it
     * returns true; equal sizes in both dimensions return false.
     */
    public static boolean hasSoftKeys(WindowManager windowManager){
        Display d = windowManager.getDefaultDisplay();

        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        d.getRealMetrics(realDisplayMetrics);

        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        d.getMetrics(displayMetrics);

        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
    }


    /**
     * Also called from onNewIntent, so each call hides the ad progress, shows the content and
     * builds a fresh adapter before refilling it. Nothing more happens without the wallpaper_key
     * extra. Only the presence of the all_wallpaper_key extra is checked: the list itself comes
     * from the application's cache, and a null cache leaves the pager empty.
     */
    private void loadData(Intent intent) {
        progressImageView.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.VISIBLE);
        loaderImageView.setImageResource(R.drawable.preloader);
        setupViewPager();
        if (intent.getExtras().getString(SingleWallpaperActivity.this.getString(R.string.wallpaper_key)) != null) {
            assetId = intent.getExtras().getString(SingleWallpaperActivity.this.getString(R.string.wallpaper_key));
            loaderImageView.setVisibility(View.GONE);
            if (intent.getExtras().getString(getString(R.string.all_wallpaper_key)) != null) {
                loaderImageView.setVisibility(View.GONE);
                wallpaperList = WallpaperApplication.getWallpapers();
                if (wallpaperList != null)
                    setMemes();

            } else {
                getRecentWallapapers();
            }
        }
    }

    /**
     * Every wallpaper is added to the adapter in list order. currentWallpaper ends at the last
     * index whose asset id matches, so with duplicates the later one wins; with no match it keeps
     * its previous value.
     */
    private void setMemes() {
        for (int i = 0; i < wallpaperList.size(); i++) {
            if (wallpaperList.get(i).getAssetId().equals(assetId)) {
                currentWallpaper = i;
            }
            viewPagerAdapter.addNextFragment(wallpaperList.get(i));

        }
        // Position 0 is the pager's starting page, so the heart icon is set directly here; other
        // positions go through setCurrentItem, whose page-selected listener sets the icon.
        if (currentWallpaper == 0) {
            if (wallpaperList.get(currentWallpaper).isFavorite() == 1) {
                favImageView.setImageResource(R.drawable.ic_favorite_black_24dp);
            } else {
                favImageView.setImageResource(R.drawable.fav_single);
            }
        } else {
            viewPager.setCurrentItem(currentWallpaper);
        }

    }


    /**
     * Fetches page 0 of recent wallpapers with the API key and device token; the list is cleared
     * first. A reply counts only with HTTP 200 and success == 1, and a failure only prints the
     * trace, leaving the pager empty.
     */
    private void getRecentWallapapers() {
        wallpaperList.clear();
        WallpaperApplication.getApiInterface().getRecentWallpapers(AppConstants.API_KEY,
                WallpaperApplication.getDataStorage().getregisteredDeviceToken(),
                0).enqueue(new Callback<ResponceData>() {
            @Override
            public void onResponse(Call<ResponceData> call, Response<ResponceData> response) {

                if (response.code() == 200 && response.body().getSuccess() == 1) {

                    // The list was just cleared, so it holds entries only if something refilled it
                    // before the reply, such as loadData from a newer intent. In that case the
                    // activity relaunches itself with the asset id and the data as JSON, then
                    // finishes. Otherwise the reply is converted and shown here.
                    if (wallpaperList.size() > 0) {

                        startActivity(new Intent(SingleWallpaperActivity.this, SingleWallpaperActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(getString(R.string.wallpaper_key), assetId)
                                .putExtra(getString(R.string.all_wallpaper_key),
                                        new Gson().toJson(response.body().getData())));

                        finish();

                    } else {
                        wallpaperList = JsonConverter.covertObjectToJson(response.body().getData());
                        setMemes();
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponceData> call, Throwable t) {

                t.printStackTrace();
            }
        });


    }

    /**
     * A fresh adapter per call drops the pages of the previous intent.
     */
    private void setupViewPager() {
        viewPagerAdapter = new SingleWallpaperViewPagerAdapter(this);
        viewPager.setAdapter(viewPagerAdapter);

        // Each new intent sets the pager up again, so the earlier listener goes first.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e("selelcted", position + "**");
                currentWallpaper = position;
                // Swiping updates both the shared index and the heart icon from the wallpaper's
                // isFavorite flag, 1 meaning favorite.
                if (wallpaperList.get(currentWallpaper).isFavorite() == 1) {
                    favImageView.setImageResource(R.drawable.ic_favorite_black_24dp);
                } else {
                    favImageView.setImageResource(R.drawable.fav_single);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Reuses this instance and rebuilds the pager from the new intent, without the ad step.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadData(intent);
    }

    /**
     * super is not called; the back key exits through the same path as the back button.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        onHomeActionDefault();
    }

    public void onHomeActionDefault() {
        // If HomeActivity is finishing, or was never started (opened from a notification), leaving
        // would end the task without a home screen, so it is started first.
        if (WallpaperApplication.getHomeActivity() == null || WallpaperApplication.getHomeActivity().isFinishing()) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        } else {
            this.finish();
        }

    }

    /**
     * Registering on every resume keeps this activity as the application's connection listener
     * after another screen has replaced it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        WallpaperApplication.getApplicationInstance().setConnectionReceiverListner(this);

    }


    /**
     * Anchored on the back button view; the message text on the snackbar's own text view is
     * coloured red.
     */
    private void showSnak() {
        Snackbar snackbar = Snackbar
                .make(findViewById(R.id.back), "You are offline!", Snackbar.LENGTH_LONG);

        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.RED);
        snackbar.show();

    }

    /**
     * Runs after a save or when the file is already on disk. It stores the file on the wallpaper
     * so share and set can use it directly. isDownloading is cleared before shareApp and
     * setWallpaper run, since both would otherwise only toast "in progress". When both flags are
     * false, only the file is recorded.
     */
    private void showButtonAction(int wallPos, File mediaFile, Boolean share, Boolean setWallpaper) {

        wallpaperList.get(wallPos).setInternalStorageMemeImage(mediaFile);
        isDownloading = false;
        if (share)
            shareApp();
        if (setWallpaper)
            setWallpaper();
    }

    /**
     * Broadcasts a media-scanner request for the file's URI so gallery apps index the saved image.
     */
    public static void addPicToGallery(Context context, String photoPath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(photoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * Request code 1 asks for storage and wake-lock permissions on every creation.
     */
    private void requestPermision() {
        int PERMISSION_ALL = 1;
        String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WAKE_LOCK};
        ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
    }

    /**
     * Set on each favorite tap and read by the response callback when the reply arrives.
     */
    private int favDrawable;
    private int status = -1;

    @OnClick(R.id.favorite)
    public void addToFavorite(View view) {
        // Captured so the reply updates the wallpaper that was tapped, even if the user swipes
        // away meanwhile.
        final int postion = currentWallpaper;
        if (isConnected) {
            if (!isDownloading) {
                loaderImageView.setVisibility(View.VISIBLE);
                // Toggle: isFavorite 1 sends status 0 with the outline icon; 0 sends status 1 with
                // the filled icon.
                if (wallpaperList.get(postion).isFavorite() == 1) {
                    status = 0;
                    favDrawable = R.drawable.ic_favorite_border_black_24dp;
                } else if (wallpaperList.get(postion).isFavorite() == 0) {
                    status = 1;
                    favDrawable = R.drawable.ic_favorite_black_24dp;
                }

                WallpaperApplication.getApiInterface().addToFavorite(AppConstants.API_KEY,
                        WallpaperApplication.getDataStorage().getregisteredDeviceToken(),
                        wallpaperList.get(postion).getAssetId(), status).enqueue(new Callback<ResponceData>() {


                    @Override
                    public void onResponse(Call<ResponceData> call, Response<ResponceData> response) {

                        loaderImageView.setVisibility(View.GONE);
                        // The model and icon change only on HTTP 200; the toast appears only when
                        // adding.
                        if (response.code() == 200) {
                            wallpaperList.get(postion).setIsFavorite(status);
                            favImageView.setImageResource(favDrawable);
                            if (status == 1) {
                                Toast.makeText(SingleWallpaperActivity.this, "Images has been add in favorite.",
                                        Toast.LENGTH_SHORT).show();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<ResponceData> call, Throwable t) {
                        loaderImageView.setVisibility(View.GONE);
                        showSnak();
                    }
                });
            } else {
                Toast.makeText(this, "Downloading in progress...", Toast.LENGTH_LONG).show();
            }
        } else {
            showSnak();
        }
    }


    /**
     * Download callbacks: errors dismiss the dialog and unblock the actions; progress drives the
     * bar; completion hands the bitmap to writeToDisk.
     */
    BasicImageDownloader basicImageDownloader = new BasicImageDownloader(new BasicImageDownloader.OnImageLoaderListener() {
        @Override
        public void onError(BasicImageDownloader.ImageError error) {
            Log.e("Downloading stops", error.getMessage());
            progressDialog.dismiss();
            isDownloading = false;
        }


        @Override
        public void onProgressChange(int percent) {
            Log.w("completed", percent + "%");
            progressDialog.setProgress(percent);

        }

        @Override
        public void onComplete(Bitmap result, Boolean share, int wallPos, Boolean setWallpaper) {
            // The file name is the asset image name with '-' replaced by '_'. For example,
            // "summer-cake.jpg" becomes "summer_cake.jpg", the same name download and
            // checkIfFileExist look for, so a later tap finds the saved file.
            Log.d("downloading", "completed");
            /* save the image to internal storage */
            BasicImageDownloader.writeToDisk(AppConstants.getFile(wallpaperList.get(wallPos).getAssetImageName().
                    replace('-', '_')), result, onBitmapSaveListener, AppConstants.mFormat, true, share, currentWallpaper, setWallpaper);
        }
    });

    /* handles the result of saving each image to storage */
    BasicImageDownloader.OnBitmapSaveListener onBitmapSaveListener = new BasicImageDownloader.OnBitmapSaveListener() {
        // Success continues the pending action: toast, gallery scan, dialog dismissal, then
        // showButtonAction with the share and set flags carried through the downloader.
        @Override
        public void onBitmapSaved(Boolean share, File mediaFile, int wallPos, Boolean setWallpaper) {
            Toast.makeText(SingleWallpaperActivity.this, "Image Downloaded Successfully", Toast.LENGTH_LONG).show();
            addPicToGallery(SingleWallpaperActivity.this, mediaFile.getAbsolutePath());
            progressDialog.dismiss();
            showButtonAction(wallPos, mediaFile, share, setWallpaper);
        }

        @Override
        public void onBitmapSaveError(BasicImageDownloader.ImageError error) {
            Toast.makeText(SingleWallpaperActivity.this, "Error code " + error.getErrorCode() + ": " + error.getMessage(), Toast.LENGTH_LONG).show();
            error.printStackTrace();
            progressDialog.dismiss();
            isDownloading = false;
        }
    };


    /**
     * The disk is checked first, using the same '-' to '_' name, so an existing file skips the
     * network. A new download needs connectivity; it sets isDownloading and shows the dialog reset
     * to 0.
     */
    private void download(String url, Boolean share, int wallPos, Boolean setWallpaper) {

        if (!checkIfFileExist(wallpaperList.get(wallPos).getAssetImageName().replace('-', '_'))) {


            if (isConnected) {
                isDownloading = true;
                progressDialog.show();
                progressDialog.setProgress(0);

                /* initiate the download*/
                basicImageDownloader.download(url, true, share, wallPos, setWallpaper);
            } else {
                showSnak();
            }

        } else {
            showButtonAction(wallPos, AppConstants.getFile(wallpaperList.get(wallPos).getAssetImageName().
                    replace('-', '_')), share, setWallpaper);
        }

    }

    /**
     * Callers pass the transformed image file name here, not the wallpaper's asset id.
     */
    private boolean checkIfFileExist(String assetId) {
        File mediaFile = AppConstants.getFile(assetId);
        return mediaFile.exists();

    }

    /**
     * A known file is shared as a FileProvider content URI under the authority package name +
     * ".fileprovider", so the receiving app can read it. Otherwise download runs with share =
     * true, and after the save showButtonAction calls this method again with the file set.
     */
    @OnClick(R.id.share)
    public void shareApp() {
        int wallPos = currentWallpaper;
        if (!isDownloading) {
            if (wallpaperList.get(wallPos).getInternalStorageMemeImage() != null) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                        getApplicationContext(), getPackageName() + ".fileprovider",
                        wallpaperList.get(currentWallpaper).getInternalStorageMemeImage()));
                startActivity(Intent.createChooser(intent, "Share Image"));
            } else {
                download(wallpaperList.get(wallPos).getAssetImage(), true, wallPos, false);
            }
        } else {
            Toast.makeText(this, "Downloading in progress...", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Plain save: share and set are false, so showButtonAction only records the file.
     */
    @OnClick(R.id.download)
    public void wallpaper() {
        int wallPos = currentWallpaper;
        download(wallpaperList.get(wallPos).getAssetImage(), false, wallPos, false);
    }

    /**
     * Sends the stored file's content URI as a string in the "img_uri" extra to WallpaperEditor;
     * without a stored file it first downloads with setWallpaper = true, which leads back here.
     */
    @OnClick(R.id.set)
    public void setWallpaper() {
        int wallPos = currentWallpaper;
        if (!isDownloading) {

            if (wallpaperList.get(wallPos).getInternalStorageMemeImage() != null) {
                startActivity(new Intent(this, WallpaperEditor.class).putExtra("img_uri",
                        FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider",
                                wallpaperList.get(currentWallpaper).getInternalStorageMemeImage()).toString()));
            } else {
                download(wallpaperList.get(wallPos).getAssetImage(), false, wallPos, true);
            }
        } else {
            Toast.makeText(this, "Downloading in progress...", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Stores the flag that the favorite and download actions check before any network call.
     */
    @Override
    public void onNetworkConnectionChanged(Boolean isConnected) {
        this.isConnected = isConnected;
        if (isConnected) {
            if (!isLoaded) {
            }
        }
    }

    /**
     * Each call flips full screen: entering hides the bottom sheet and back button, leaving shows
     * them again.
     */
    public void showFullScreen(String path) {

        if (isFullscreen) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            isFullscreen = false;
            mBottomSheet.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            isFullscreen = true;
            mBottomSheet.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
        }


    }

    /**
     * Same exit as the back key.
     */
    public void back(View v) {
        onHomeActionDefault();
    }

    /**
     * Asks Play for review info on every creation and launches the review flow only when that
     * request succeeds; a failed request is ignored. Play decides whether the dialog actually
     * appears.
     */
    private void inAppReview(){
        manager = ReviewManagerFactory.create(SingleWallpaperActivity.this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NonNull Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    // We can get the ReviewInfo object
                    reviewInfo = task.getResult();
                    Task<Void> flow = manager.launchReviewFlow(SingleWallpaperActivity.this, reviewInfo);
                    flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            // The flow has finished; nothing else to do.
                        }
                    });
                }
            }
        });
    }
}
