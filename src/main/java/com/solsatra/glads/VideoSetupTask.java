/*
 * Builds native video playback on top of the HTML full screen ad. A container filling the content
 * layout holds a centered video view with no media controller and, when a bitmap is given, a
 * square poster button in the top right corner. A prepared listener that starts playback is
 * attached together with error, completion and key listeners, and the jsInterface context is used
 * for every view created. videoPlaying and videoView are left set, so the close, dismiss and
 * keyguard tasks can stop or resume this video.
 */
package com.solsatra.glads;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

final class VideoSetupTask implements Runnable
{
	final GLAdFullScreen.JSInterface jsInterface;
	final String videoUrl;
	final String callback;
	final String backgroundUrl;
	final Bitmap posterBitmap;

	VideoSetupTask(GLAdFullScreen.JSInterface jsInterface, String videoUrl, String callback, String backgroundUrl, Bitmap posterBitmap)
	{
		this.jsInterface = jsInterface;
		this.videoUrl = videoUrl;
		this.callback = callback;
		this.backgroundUrl = backgroundUrl;
		this.posterBitmap = posterBitmap;
	}

	@Override
	public final void run()
	{
		// Flagged first, because the close and dismiss tasks stop a video only when videoPlaying
		// is true and videoView is set.
		GLAdFullScreen.videoPlaying = true;
		GLAdFullScreen.videoContainer = new RelativeLayout(jsInterface.context);
		// Added to contentLayout, which close and dismiss empty with removeAllViews.
		GLAdFullScreen.contentLayout.addView(GLAdFullScreen.videoContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		GLAdFullScreen.videoView = new VideoView(jsInterface.context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		GLAdFullScreen.videoContainer.addView(GLAdFullScreen.videoView, params);
		// A null controller means no on-screen playback controls are shown.
		GLAdFullScreen.videoView.setMediaController(null);
		GLAdFullScreen.videoView.setVideoURI(Uri.parse(videoUrl));
		// Focus lets the key listener attached below receive key events.
		GLAdFullScreen.videoView.requestFocus();
		GLAdFullScreen.videoView.setOnPreparedListener(new VideoPreparedListener(this));
		GLAdFullScreen.videoView.setOnErrorListener(new VideoErrorListener(this));
		GLAdFullScreen.videoView.setOnCompletionListener(new VideoCompletionListener(this));
		GLAdFullScreen.videoView.setOnKeyListener(new VideoKeyListener(this));
		if(posterBitmap != null)
		{
			// 70dp button in the top right corner
			ImageButton poster = new ImageButton(jsInterface.context);
			poster.setImageBitmap(posterBitmap);
			poster.setBackgroundColor(Color.TRANSPARENT);
			poster.setScaleType(ImageView.ScaleType.FIT_XY);
			poster.setPadding(0, 0, 0, 0);
			// Example: 70 dp at density 2.0 gives 140 px.
			int imageWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, jsInterface.context.getResources().getDisplayMetrics());
			// Using the same size for width and height makes the button square.
			params = new RelativeLayout.LayoutParams(imageWidth, imageWidth);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			GLAdFullScreen.videoContainer.addView(poster, params);
			// Touches on the poster go to PosterTouchListener, which receives this task.
			poster.setOnTouchListener(new PosterTouchListener(this));
		}
	}
}
