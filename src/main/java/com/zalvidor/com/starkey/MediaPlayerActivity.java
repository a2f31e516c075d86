/*
 * Shows one media item full screen, chosen by an intent string "BlockInfo" of the form TYPE_PATH.
 * A type containing VIDEO streams PATH as a URI in a VideoView; any other type shows PATH as a
 * drawable resource id in a pinch-zoom image view. onCreate parses the string into MediaType and
 * MediaPath, which PlayVideo, ShowImage and onConfigurationChanged all read, so it must run first.
 * After a rotation the chosen view is resized to the display and the close controls are hidden in
 * landscape, and onDestroy strips drawable callbacks from the whole view tree.
 */
package com.zalvidor.com.starkey;

import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

public class MediaPlayerActivity extends AppCompatActivity {

    /**
     * Set once in onCreate; MediaType decides video or image on every later call.
     */
    String MediaType,MediaPath;
    private VideoView VideoPlayer;
    private PinchToZoomImageView PinchToZoomImageView;
    private MediaController mediaControls;
    ImageView imageViewClose;
    ProgressBar progressBar = null;
    Button buttonClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mediaplayer);
        String MediaData = getIntent().getStringExtra("BlockInfo");
        // Only the first two pieces are kept, so a path holding its own underscore is cut there:
        // "VIDEO_a_b" gives MediaPath "a". A string with no underscore leaves one element, and
        // reading index 1 throws.
        String[] MediaInfo = MediaData.split("_");
        MediaType = MediaInfo[0];
        MediaPath = MediaInfo[1];
        VideoPlayer = (VideoView)findViewById(R.id.VideoViewMedia);
        PinchToZoomImageView = (PinchToZoomImageView)findViewById(R.id.ImageViewMediaImage);
        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        buttonClose = (Button)findViewById(R.id.ButtonClose);
        imageViewClose = (ImageView)findViewById(R.id.ImageViewClose);
        imageViewClose.setVisibility(View.VISIBLE);

        // Case-sensitive substring test: any type containing VIDEO plays video and everything else
        // is handled as an image.
        if(MediaType.contains("VIDEO"))
        {
                PlayVideo();
        }
        else
        {
                ShowImage();
        }

        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is stopped before going back so the stream does not keep running while
                // the activity closes.
                VideoPlayer.stopPlayback();
                onBackPressed();


            }
        });

        buttonClose.setVisibility(View.VISIBLE);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoPlayer.stopPlayback();
                onBackPressed();

            }
        });
    }
    /**
     * Sizes the zoom view to the full display, loads MediaPath as a resource id and shows the
     * close controls only in portrait. MediaPath must parse as an int, or parseInt throws
     * NumberFormatException.
     */
    public void ShowImage()
    {

            Display d = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int screenWidth = d.getWidth();
            int screenHeight = d.getHeight();
            // Looked up again because onConfigurationChanged re-inflates the layout before calling
            // here, which replaces the view the field held.
            PinchToZoomImageView = (PinchToZoomImageView)findViewById(R.id.ImageViewMediaImage);
            PinchToZoomImageView.setImageResource(Integer.parseInt(MediaPath));
            PinchToZoomImageView.setVisibility(View.VISIBLE);
            PinchToZoomImageView.getLayoutParams().height = screenHeight;
            PinchToZoomImageView.getLayoutParams().width = screenWidth;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    imageViewClose.setVisibility(View.GONE);
                    buttonClose.setVisibility(View.GONE);
            } else {
                    imageViewClose.setVisibility(View.VISIBLE);
                    buttonClose.setVisibility(View.VISIBLE);
            }

    }
    /**
     * Streams only while a network is connected; otherwise it shows a toast and leaves at once.
     */
    public void PlayVideo()
    {
            if (isNetworkAvailable()) {
                    VideoPlayer = (VideoView) findViewById(R.id.VideoViewMedia);
                    // Created on the first call and reused afterwards.
                    if (mediaControls == null) {
                            mediaControls = new MediaController(MediaPlayerActivity.this);
                    }

                    Display d = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                    int screenWidth = d.getWidth();
                    int screenHeight = d.getHeight();

                    VideoPlayer.getLayoutParams().height = screenHeight;
                    VideoPlayer.getLayoutParams().width = screenWidth;
                    Uri video = Uri.parse(MediaPath);
                    VideoPlayer.setVisibility(View.VISIBLE);
                    VideoPlayer.setMediaController(mediaControls);
                    VideoPlayer.setVideoURI(video);
                    // start() before preparation only marks the view to play once ready;
                    // onPrepared starts it again and hides the spinner, which stays visible until
                    // then.
                    VideoPlayer.start();
                    progressBar.setVisibility(View.VISIBLE);

                    VideoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                    progressBar.setVisibility(View.GONE);
                            }
                    });


                    // Reaching the end of the video leaves the screen, just like a close control.
                    VideoPlayer.setOnCompletionListener(
                            new MediaPlayer.OnCompletionListener() {
                                    public void onCompletion(MediaPlayer mp) {
                                            onBackPressed();
                                    }
                            }
                    );
            }
            else
            {
                    Toast.makeText(getApplicationContext(), "Please connect to the internet",Toast.LENGTH_LONG).show();
                    // The toast uses the application context, so it stays on screen after the
                    // activity goes back.
                    onBackPressed();

            }

    }
    /**
     * For video the existing view is only resized and the close controls toggled. For an image the
     * whole layout is inflated again, the close listeners are bound again, and ShowImage reloads
     * and sizes the picture.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(MediaType.contains("VIDEO")) {
            Display d = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int screenWidth = d.getWidth();
            int screenHeight = d.getHeight();

            VideoPlayer.getLayoutParams().height = screenHeight;
            VideoPlayer.getLayoutParams().width = screenWidth;


            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                imageViewClose.setVisibility(View.GONE);
                buttonClose.setVisibility(View.GONE);
            } else {
                imageViewClose.setVisibility(View.VISIBLE);
                buttonClose.setVisibility(View.VISIBLE);
            }

        }
        else
        {
            // Inflating replaces every view, so both close fields must be found and given
            // listeners before ShowImage sets their visibility.
            setContentView(R.layout.activity_mediaplayer);
            imageViewClose = (ImageView)findViewById(R.id.ImageViewClose);
            imageViewClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onBackPressed();

                }
            });
            buttonClose = (Button)findViewById(R.id.ButtonClose);
            buttonClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onBackPressed();

                }
            });
            ShowImage();
        }
    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
            unbindDrawables(findViewById(R.id.MediaPlayerBase));
    }

    /**
     * Depth first: each child is handled before its parent calls removeAllViews, so the loop over
     * getChildCount sees every child. Each background drawable loses its callback to the view.
     */
    private void unbindDrawables(View view)
    {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }
    /**
     * True only when an active network exists and reports connected; a null active network counts
     * as offline.
     */
    private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
