/*
 * Shows a finished picture passed in through the launching intent's "uri" extra and offers ways to
 * share it, rate the app, send feedback, browse more apps or go home. onCreate sets the order: the
 * interstitial starts loading, the typeface is read, the rating dialog is shown unless the stored
 * flag says it was handled, then the banner loads and initViews reads the URI and wires the
 * buttons. Every button wired in initViews goes through the single onClick switch. The
 * interstitial is shown only after sharing or after the user declines to send feedback, and only
 * if it has finished loading.
 */
package com.melritix.photoglittereffects.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.melritix.photoglittereffects.R;

import java.io.File;

public class ShareImageActivity extends Activity implements View.OnClickListener{
	/**
	 * Loaded in onCreate before showRatingDialog, which applies it to the dialog header, so the
	 * load must stay ahead of that call.
	 */
	Typeface typeface;
	AdView adView;
	private RelativeLayout adContainer;
	/**
	 * Created and loaded in onCreate; shareImage and the feedback dialog's decline button show it,
	 * each only when isLoaded reports true.
	 */
	InterstitialAd interstitialAd;
    private ImageView imageView;
    /**
     * Set by initViews from the intent extra and null until then, so the two share methods depend
     * on initViews having run first.
     */
    private Uri imageUri=null;
    /**
     * Holds the stored flag as read at startup; it is only assigned here, never when the dialog
     * later writes the preference.
     */
    private boolean rated=false;
    SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_image2);

		interstitialAd=new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
		loadInterstitialAd();
        typeface=ImageFontUtils.loadTypeface(ShareImageActivity.this);

		// The same preference file and key are read in onCreate and
		// written by the rating dialog, so the names must stay in step.
		prefs = this.getSharedPreferences("GlitterPicPref", MODE_PRIVATE);
		rated = prefs.getBoolean("hasRated",false);
		// A missing key falls back to false, so a first run shows the dialog; the dialog is not
		// cancelable, so the user must pick a star, No or Later.
		if(rated==false)
		{
			showRatingDialog();
		}
		loadBannerAd();
		initViews();
	}
	private void loadBannerAd() {
		adView = new AdView(this);
		// Width 280 and height 250 are density-independent pixels; the unit id comes from string
		// resources.
		adView.setAdSize(new AdSize(280, 250));
		adView.setAdUnitId(getResources().getString(R.string.native250));
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// The container is looked up and made visible only after an ad has loaded. If
				// loading fails, the space stays in its layout default. A refreshed ad is already
				// in the container.
				adContainer = (RelativeLayout) findViewById(R.id.moreAppAd);
				adContainer.setVisibility(View.VISIBLE);
				if (adView.getParent() == null)
					adContainer.addView(adView);
			}

			@Override
			public void onAdFailedToLoad(int i) {
				super.onAdFailedToLoad(i);
			}
		});
	}
	 private void shareImage()
	    {
	    	Intent shareIntent = new Intent(Intent.ACTION_SEND);     
			File file = new File(imageUri.getPath());
			shareIntent.setType("image/*");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
			String shareBody =getResources().getString(R.string.sharetext);
			shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
			if (interstitialAd.isLoaded()) 
				interstitialAd.show();
	    }
	    /**
	     * Same payload as shareImage minus the subject, but setPackage pins it to WhatsApp so no
	     * chooser appears; when that app is absent startActivity throws ActivityNotFoundException
	     * and a toast is shown instead.
	     */
	    private void shareToWhatsApp()
	    {
	    	 Intent intent = new Intent(Intent.ACTION_SEND);     
				File file = new File(imageUri.getPath());
				intent.setType("image/*");
				intent.setPackage("com.whatsapp");
				
				String shareBody =getResources().getString(R.string.sharetext);
				intent.putExtra(Intent.EXTRA_TEXT, shareBody);
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
				try {
		    	    
		    	      startActivity(intent);
		    	} catch (ActivityNotFoundException ex) {
		    	    Toast.makeText(ShareImageActivity.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
		    	}
		    		       
	    }
	    // One to three stars only thank the user; four or five stars also open the store page.
	    private void showRatingDialog() {
			final Dialog ratingDialog = new Dialog(this);
			ratingDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			ratingDialog.setContentView(R.layout.rating_dialog);
			ratingDialog.setCancelable(false);
			TextView header = (TextView)ratingDialog.findViewById(R.id.headertext);
			header.setTypeface(typeface);
			final ImageButton star1 = (ImageButton)ratingDialog.findViewById(R.id.star1);
			final ImageButton star2 = (ImageButton)ratingDialog.findViewById(R.id.star2);
			final ImageButton star3 = (ImageButton)ratingDialog.findViewById(R.id.star3);
			final ImageButton star4 = (ImageButton)ratingDialog.findViewById(R.id.star4);
			final ImageButton star5 = (ImageButton)ratingDialog.findViewById(R.id.star5);
			// Both runnables commit hasRated as true before dismissing, so the dialog is skipped
			// on later launches; gotoRateApp also opens this package's Play Store page.
			Runnable showThanksToast = new Runnable() {
				@Override
				public void run() {
					Toast.makeText(ShareImageActivity.this, getResources().getString(R.string.thank_toast), Toast.LENGTH_SHORT).show();
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("hasRated", true);
					editor.commit();
					ratingDialog.dismiss();
				}
			};
			Runnable gotoRateApp = new Runnable() {
				@Override
				public void run() {
					Toast.makeText(ShareImageActivity.this, getResources().getString(R.string.thank_toast), Toast.LENGTH_SHORT).show();
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("hasRated", true);
					editor.commit();
					String url="https://play.google.com/store/apps/details?id=" + getPackageName();
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);
					ratingDialog.dismiss();
				}
			};
	        star1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					star1.setBackgroundResource(R.drawable.ic_star);
					// The 400 ms delay lets the filled stars show before the toast and dismissal;
					// the Handler posts to the main thread's looper because click callbacks run
					// there.
					new Handler().postDelayed(showThanksToast, 400);
				}
			});
			star2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					star1.setBackgroundResource(R.drawable.ic_star);
					star2.setBackgroundResource(R.drawable.ic_star);
					new Handler().postDelayed(showThanksToast, 400);
				}
			});
			star3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					star1.setBackgroundResource(R.drawable.ic_star);
					star2.setBackgroundResource(R.drawable.ic_star);
					star3.setBackgroundResource(R.drawable.ic_star);
					new Handler().postDelayed(showThanksToast, 400);
				}
			});
			star4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					star1.setBackgroundResource(R.drawable.ic_star);
					star2.setBackgroundResource(R.drawable.ic_star);
					star3.setBackgroundResource(R.drawable.ic_star);
					star4.setBackgroundResource(R.drawable.ic_star);
					new Handler().postDelayed(gotoRateApp, 400);
				}
			});
			star5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					star1.setBackgroundResource(R.drawable.ic_star);
					star2.setBackgroundResource(R.drawable.ic_star);
					star3.setBackgroundResource(R.drawable.ic_star);
					star4.setBackgroundResource(R.drawable.ic_star);
					star5.setBackgroundResource(R.drawable.ic_star);
					new Handler().postDelayed(gotoRateApp, 400);
				}
			});
			// No records the flag without a store visit, so the dialog never returns; Later only
			// dismisses, so onCreate shows the dialog again next time.
			TextView no = (TextView) ratingDialog.findViewById(R.id.button1);
			no.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("hasRated", true);
					editor.commit();
					ratingDialog.dismiss();
				}
			});
			TextView later = (TextView) ratingDialog.findViewById(R.id.button2);
			later.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ratingDialog.dismiss();
				}
			});
			ratingDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
			ratingDialog.show();
		}
	    private void loadInterstitialAd() {
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		}
	    /**
	     * Reads the image location from the "uri" string extra, displays it and registers this
	     * activity as click listener for the five action buttons; onCreate calls it last, after
	     * the ads and rating dialog are set up.
	     */
	    public void initViews() {
	        imageView = (ImageView) findViewById(R.id.image);
	        imageUri =Uri.parse(getIntent().getStringExtra("uri"));
	        imageView.setImageURI(imageUri);	        
	        findViewById(R.id.btnWhatsApp).setOnClickListener(this);
	        findViewById(R.id.btn_home).setOnClickListener(this);
	        findViewById(R.id.btn_share).setOnClickListener(this); 
	        findViewById(R.id.btn_rate).setOnClickListener(this);
	        findViewById(R.id.btn_more).setOnClickListener(this);
	    }
@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.btn_back:
    	finish();
    	break;
    case R.id.btn_share:
    	shareImage();
    	break;
    case R.id.btnWhatsApp:
    	shareToWhatsApp();
    	break;
    case R.id.btn_rate:
    	// Yes opens the Play Store page; No closes this dialog and opens a second one asking for
    	// feedback.
    	AlertDialog rateDialog = new AlertDialog.Builder(ShareImageActivity.this).create();
		rateDialog.setTitle(getResources().getString(R.string.rate_us));
		rateDialog.setIcon(R.mipmap.ic_launcher);
		rateDialog.setMessage(getResources().getString(R.string.rate_msg));
		rateDialog.setButton(getResources().getString(R.string.yes1), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String url="https://play.google.com/store/apps/details?id=" + getPackageName();
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
				dialog.cancel();
			}
		});
		rateDialog.setButton2(getResources().getString(R.string.no1), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				AlertDialog emailDialog = new AlertDialog.Builder(ShareImageActivity.this).create();
				emailDialog.setMessage(getResources().getString(R.string.sugg_msg));
				emailDialog.setButton(getResources().getString(R.string.yes1), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String email="feedback@apps.example";
						// The cc is empty and subject and body pass through Uri.encode, so an app
						// name like My App becomes My%20App; ACTION_SENDTO with a mailto URI
						// targets email apps, and if none exists a toast reports the error.
						String mailto = "mailto:"+email+"?cc=" + "&subject=" + Uri.encode(getResources().getString(R.string.app_name)) + "&body=" + Uri.encode(getResources().getString(R.string.email_msg));
						Intent emailIntent = new Intent(Intent.ACTION_SENDTO);   
						emailIntent.setData(Uri.parse(mailto));
						try {
						    startActivity(emailIntent);
						} catch (ActivityNotFoundException e) {
							Toast.makeText(ShareImageActivity.this, getResources().getString(R.string.email_error), Toast.LENGTH_SHORT).show();
						}
						dialog.cancel();
					}
				});
				emailDialog.setButton2(getResources().getString(R.string.no1), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Declining feedback is the second point where the interstitial may
						// appear.
						if (interstitialAd.isLoaded()) 
							interstitialAd.show();
						dialog.cancel();
					}
				});
				emailDialog.show();
				// The rating dialog is cancelled only after the feedback dialog is shown; the two
				// are separate windows, so the feedback dialog stays on screen.
				dialog.cancel();
			}
		});
		rateDialog.show();
    	break;
    case R.id.btn_more:
        Intent i=new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
        startActivity(i);
		break;
    case R.id.btn_home:
    	// CLEAR_TOP removes activities above an existing MainActivity and SINGLE_TOP reuses that
    	// instance rather than creating another; finish closes this screen even when no
    	// MainActivity was on the stack.
    	Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
    	break;
	}
	
}
}
