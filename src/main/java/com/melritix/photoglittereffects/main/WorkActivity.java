/*
 * Runs the editing screen for a picture taken from MainActivity.selectedBitmap, which is shrunk to
 * fit the screen and shown under a paint layer, a layer of movable stickers and text, and a small
 * logo strip. The bottom menu toggles panels for painting, erasing, colour adjustments and sticker
 * picking, and also opens a separate text editor. Slider callbacks render GPU filters through the
 * three bitmap fields: currentBitmap is the base, filteredBitmap is the latest result and
 * originalBitmap is the cancel target. String flags record which adjustments have been applied.
 * Touches on stickers set selectedView and each sticker's border, and the alpha, hue and colour
 * controls act only on bordered children. Saving copies the layout and logo, writes a PNG on a
 * worker thread, then opens the share screen and, if one is loaded, an interstitial ad.
 */
package com.melritix.photoglittereffects.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.msl.demo.view.ComponentInfo;
import com.msl.demo.view.StickerView;
import com.msl.demo.view.TabHost;
import com.msl.textmodule.TextActivity;
import com.msl.textmodule.TextInfo;
import com.msl.textmodule.TextStickerView;
import com.melritix.photoglittereffects.R;
import com.melritix.photoglittereffects.adapter.StickerAdapter;
import com.melritix.photoglittereffects.utils.BitmapUtils;
import com.melritix.photoglittereffects.utils.GpuFilterRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;
import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Both sticker view kinds register this activity as their touch listener, so the touch callbacks
 * near the end serve plain stickers and text stickers alike and must tell them apart with
 * instanceof.
 */
public class WorkActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
		StickerView.TouchEventListener, TextStickerView.TouchEventListener {

	/**
	 * Created and loaded once in onCreate; the save dialog's dismiss listener shows it only if
	 * loading has finished by then.
	 */
	InterstitialAd interstitialAd;

	private final int[] birthdayDrawables = {R.drawable.birth_1, R.drawable.birth_2,
			R.drawable.birth_3, R.drawable.birth_4, R.drawable.birth_5, R.drawable.birth_6, R.drawable.birth_7,
			R.drawable.birth_8, R.drawable.birth_9, R.drawable.birth_10, R.drawable.birth_11, R.drawable.birth_12,
			R.drawable.birth_13, R.drawable.birth_14, R.drawable.birth_15, R.drawable.birth_16, R.drawable.birth_17,
			R.drawable.birth_18, R.drawable.birth_19, R.drawable.birth_20, R.drawable.birth_21, R.drawable.birth_22,
			R.drawable.birth_23, R.drawable.birth_24, R.drawable.birth_25, R.drawable.birth_26};
	private final int[] circleDrawables = {R.drawable.circle_1, R.drawable.circle_2,
			R.drawable.circle_3, R.drawable.circle_4, R.drawable.circle_5, R.drawable.circle_6, R.drawable.circle_7,
			R.drawable.circle_8, R.drawable.circle_9, R.drawable.circle_10, R.drawable.circle_11, R.drawable.circle_12,
			R.drawable.circle_13, R.drawable.circle_14, R.drawable.circle_15, R.drawable.circle_16, R.drawable.circle_17};
	private final int[] decoDrawables = {R.drawable.deco_1, R.drawable.deco_3,
			R.drawable.deco_5, R.drawable.deco_9, R.drawable.deco_10, R.drawable.deco_11, R.drawable.deco_13,
			R.drawable.deco_14, R.drawable.deco_15, R.drawable.deco_16, R.drawable.deco_17, R.drawable.deco_19,
			R.drawable.deco_21, R.drawable.deco_22, R.drawable.deco_23, R.drawable.deco_24, R.drawable.deco_25,
			R.drawable.deco_26, R.drawable.deco_27, R.drawable.deco_28, R.drawable.deco_29, R.drawable.deco_30,
			R.drawable.deco_31, R.drawable.deco_32, R.drawable.deco_33, R.drawable.deco_34, R.drawable.deco_35,
			R.drawable.deco_34};
	private final int[] festivalDrawables = {R.drawable.festi_1, R.drawable.festi_2,
			R.drawable.festi_3, R.drawable.festi_4, R.drawable.festi_5, R.drawable.festi_6, R.drawable.festi_7,
			R.drawable.festi_8, R.drawable.festi_9, R.drawable.festi_10, R.drawable.festi_11, R.drawable.festi_12,
			R.drawable.festi_13, R.drawable.festi_14};
	private final int[] flowerDrawables = {R.drawable.flower_1, R.drawable.flower_2,
			R.drawable.flower_3, R.drawable.flower_4, R.drawable.flower_5, R.drawable.flower_6, R.drawable.flower_7,
			R.drawable.flower_8, R.drawable.flower_9, R.drawable.flower_10};
	private final int[] heartDrawables = {R.drawable.heart_1, R.drawable.heart_2,
			R.drawable.heart_3, R.drawable.heart_4, R.drawable.heart_5, R.drawable.heart_6, R.drawable.heart_7,
			R.drawable.heart_8, R.drawable.heart_9, R.drawable.heart_10, R.drawable.heart_11, R.drawable.heart_12,
			R.drawable.heart_13, R.drawable.heart_14, R.drawable.heart_15, R.drawable.heart_16, R.drawable.heart_17,
			R.drawable.heart_18, R.drawable.heart_19, R.drawable.heart_20, R.drawable.heart_21, R.drawable.heart_22,
			R.drawable.heart_23, R.drawable.heart_24, R.drawable.heart_25, R.drawable.heart_26, R.drawable.heart_27,
			R.drawable.heart_28, R.drawable.heart_29, R.drawable.heart_30, R.drawable.heart_31, R.drawable.heart_32,
			R.drawable.heart_33, R.drawable.heart_34, R.drawable.heart_35, R.drawable.heart_36, R.drawable.heart_37,
			R.drawable.heart_38, R.drawable.heart_39, R.drawable.heart_40};
	private final int[] loveDrawables = {R.drawable.love_1, R.drawable.love_2,
			R.drawable.love_3, R.drawable.love_4, R.drawable.love_5, R.drawable.love_6, R.drawable.love_7,
			R.drawable.love_8, R.drawable.love_9, R.drawable.love_10, R.drawable.love_11, R.drawable.love_12,
			R.drawable.love_13, R.drawable.love_14, R.drawable.love_15, R.drawable.love_16, R.drawable.love_17,
			R.drawable.love_18, R.drawable.love_19, R.drawable.love_20, R.drawable.love_21, R.drawable.love_22,
			R.drawable.love_23, R.drawable.love_24, R.drawable.love_25, R.drawable.love_26, R.drawable.love_27,
			R.drawable.love_28, R.drawable.love_29, R.drawable.love_30, R.drawable.love_31, R.drawable.love_32,
			R.drawable.love_33, R.drawable.love_34, R.drawable.love_35, R.drawable.love_36, R.drawable.love_37,
			R.drawable.love_38, R.drawable.love_39};
	private final int[] lineDrawables = {R.drawable.line_1, R.drawable.line_2,
			R.drawable.line_3, R.drawable.line_5, R.drawable.line_7, R.drawable.line_8, R.drawable.line_10,
			R.drawable.line_11, R.drawable.line_12, R.drawable.line_13, R.drawable.line_14, R.drawable.line_15};
	private final int[] musicDrawables = {R.drawable.music_1, R.drawable.music_2,
			R.drawable.music_3, R.drawable.music_4, R.drawable.music_5, R.drawable.music_6, R.drawable.music_7,
			R.drawable.music_8, R.drawable.music_9, R.drawable.music_10, R.drawable.music_11, R.drawable.music_12};
	private final int[] starsDrawables = {R.drawable.stars_1, R.drawable.stars_2,
			R.drawable.stars_3, R.drawable.stars_4, R.drawable.stars_5, R.drawable.stars_6, R.drawable.stars_7,
			R.drawable.stars_8, R.drawable.stars_9, R.drawable.stars_10, R.drawable.stars_11, R.drawable.stars_12,
			R.drawable.stars_13, R.drawable.stars_14};
	/**
	 * Parsed with Color.parseColor in onCreate and handed to the line colour picker; the first
	 * entry becomes the initial selection, and every entry must be a valid hex colour or parsing
	 * throws.
	 */
	String[] colorPalette = {"#ffffff", "#cccccc", "#999999", "#666666", "#333333", "#000000", "#ffee90", "#ffd700"
			, "#daa520", "#b8860b", "#b8860b", "#ccff66", "#adff2f", "#00fa9a", "#00ff7f", "#00ff00", "#32cd32"
			, "#3cb371", "#99cccc", "#66cccc", "#339999", "#669999", "#006666", "#336666", "#ffcccc", "#ff9999", "#ff6666"
			, "#ff3333", "#ff0033", "#cc0033"};
	/**
	 * Brush frames handed to drawView; onCreate seeds it with the single a1 frame and loadBitmaps
	 * empties and refills it for each brush choice.
	 */
	ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
	/**
	 * currentBitmap is the base the filter sliders render from. filteredBitmap is the latest
	 * slider or cancel result. originalBitmap is the resized input that the cancel buttons return to.
	 */
	Bitmap currentBitmap;
	Bitmap originalBitmap;
	Bitmap filteredBitmap;
	/**
	 * The sticker or text sticker touched most recently, set only in onTouchDown; onDoubleTap and
	 * onActivityResult cast it to TextStickerView when editing text.
	 */
	private View selectedView;
	/**
	 * Holds the last value reported by any slider, whichever slider sent it.
	 */
	int progress = 0;
	/**
	 * Each of these six flags is either empty or "ok". "ok" means the slider has left its default
	 * and its filter is part of the image. updateFilterFlags sets a flag, the matching cancel
	 * button clears it and applyFilters reads it.
	 */
	String blurChanged = "";
	String brightnessChanged = "";
	String contrastChanged = "";
	String extraChanged = "";
	String saturationChanged = "";
	String warmthChanged = "";
	/**
	 * Screen size in pixels, with 105dp taken off the height in onCreate; the picture is resized
	 * to fit within these bounds.
	 */
	float screenWidth;
	float screenHeight;
	private TabHost tabHost;
	RelativeLayout textStickerLayout;
	private LineColorPicker colorPicker;
	private RecyclerView stickerRecycler;
	/**
	 * True from a double tap on a text sticker until TextActivity returns; onActivityResult uses
	 * it to overwrite the selected view instead of adding a new one.
	 */
	private boolean editingText = false;
	private StickerAdapter decoAdapter;
	private StickerAdapter circleAdapter;
	private StickerAdapter lineAdapter;
	private StickerAdapter flowerAdapter;
	private StickerAdapter musicAdapter;
	private StickerAdapter heartAdapter;
	private StickerAdapter loveAdapter;
	private StickerAdapter starsAdapter;
	private StickerAdapter festivalAdapter;
	private StickerAdapter birthdayAdapter;
	private SeekBar brightnessSeekBar;
	private SeekBar warmthSeekBar;
	private SeekBar contrastSeekBar;
	private SeekBar saturationSeekBar;
	/**
	 * Erase slider, given range 0..100 and a start of 25 in onCreate.
	 */
	static SeekBar eraseSizeSeekBar;
	private SeekBar penAlphaSeekBar;
	private SeekBar blurSeekBar;
	SeekBar penSeekBar;
	/**
	 * Index order is pen 0, eraser 1, adjust 2, sticker 3, text 4, as filled in onCreate;
	 * onBackPressed and the touch handlers clear highlights by these fixed indices.
	 */
	private View[] menuButtons = new View[5];
	/**
	 * Highlight frames behind the 22 brush thumbnails, indexed img1..img22 as 0..21 and recoloured
	 * by selectImageLayout.
	 */
	private View[] imageLayouts = new View[22];
	/**
	 * Buttons of the five adjustment tabs; selectAdjustButton highlights the one whose id matches.
	 */
	private View[] adjustLayouts = new View[5];
	/**
	 * The four panels togglePanel switches between, in the order pen, erase size, adjust, sticker
	 * picker.
	 */
	private View[] panelLayouts = new View[4];
	/**
	 * Slider panels for brightness, contrast, saturation, warmth and blur; showAdjustPanel leaves
	 * just the matching one visible.
	 */
	private View[] adjustOptionLayouts = new View[5];
	/**
	 * Written by the save worker thread and read by the progress dialog's dismiss listener for the
	 * toast and the share screen.
	 */
	String savedPath;
	Typeface typeface;
	RelativeLayout stickerContainer;
	View patternLayout;
	LinearLayout logoLayout;
	RelativeLayout eraseSizeLayout;
	RelativeLayout mainLayout;
	/**
	 * Loaded in onCreate before the first togglePanel call, because togglePanel and the touch
	 * handlers start these animations.
	 */
	private Animation slideOutAnimation;
	private Animation slideInAnimation;
	RelativeLayout hueColorLayout;
	LinearLayout seekbarContainer;
	RelativeLayout textColorLayout;
	private SeekBar alphaSeekBar;
	private SeekBar hueSeekBar;
	DrawView drawView;
	ImageView imageView;
	/**
	 * Pen slider mapping: setMax gets (10 - 4) / 1 = 6, and onProgressChanged turns progress p
	 * into brush size 10 + 4 - p.
	 */
	int penMaxValue = 10;
	int penMinValue = 4;
	int penStep = 1;
	LinearLayout adjustLayout;
	LinearLayout penLayout;

	// Re-runs every adjustment whose flag is set on top of the given bitmap and shows the result
	private void applyFilters(Bitmap bitmap) {
		// One GPUImage renders every flagged filter in turn, in the fixed order brightness,
		// contrast, saturation, warmth, blur, with each filter at its slider's current progress.
		// For example, if contrast is cancelled while brightness is flagged at 40, the result is
		// the original picture brightened at 40, with no contrast.
		GPUImage gpuImage = new GPUImage(WorkActivity.this);
		if (brightnessChanged.equals("ok")) {
			GPUImageBrightnessFilter filter = new GPUImageBrightnessFilter();
			gpuImage.setFilter(filter);
			GpuFilterRunner.FilterTask task = new GpuFilterRunner.FilterTask(filter);
			task.adjust(brightnessSeekBar.getProgress());
			gpuImage.requestRender();
			// Reassigning bitmap makes the output of this filter the input of the next flagged
			// one, so the effects stack.
			bitmap = gpuImage.getBitmapWithFilterApplied(bitmap);
		}
		if (contrastChanged.equals("ok")) {
			GPUImageContrastFilter filter = new GPUImageContrastFilter();
			gpuImage.setFilter(filter);
			GpuFilterRunner.FilterTask task = new GpuFilterRunner.FilterTask(filter);
			task.adjust(contrastSeekBar.getProgress());
			gpuImage.requestRender();
			bitmap = gpuImage.getBitmapWithFilterApplied(bitmap);
		}
		if (saturationChanged.equals("ok")) {
			GPUImageSaturationFilter filter = new GPUImageSaturationFilter();
			gpuImage.setFilter(filter);
			GpuFilterRunner.FilterTask task = new GpuFilterRunner.FilterTask(filter);
			task.adjust(saturationSeekBar.getProgress());
			gpuImage.requestRender();
			bitmap = gpuImage.getBitmapWithFilterApplied(bitmap);
		}
		if (warmthChanged.equals("ok")) {
			GPUImageWhiteBalanceFilter filter = new GPUImageWhiteBalanceFilter();
			gpuImage.setFilter(filter);
			GpuFilterRunner.FilterTask task = new GpuFilterRunner.FilterTask(filter);
			task.adjust(warmthSeekBar.getProgress());
			gpuImage.requestRender();
			bitmap = gpuImage.getBitmapWithFilterApplied(bitmap);
		}
		if (blurChanged.equals("ok")) {
			GPUImageGaussianBlurFilter filter = new GPUImageGaussianBlurFilter();
			gpuImage.setFilter(filter);
			GpuFilterRunner.FilterTask task = new GpuFilterRunner.FilterTask(filter);
			task.adjust(blurSeekBar.getProgress());
			gpuImage.requestRender();
			bitmap = gpuImage.getBitmapWithFilterApplied(bitmap);
		}
		// filteredBitmap follows, so the adjustment opened next starts from the rebuilt image.
		currentBitmap = bitmap;
		filteredBitmap = bitmap;
		imageView.setImageBitmap(currentBitmap);
	}

	private void notifyMediaScanner(File file) {
		// Adds a MediaStore row that points at the saved file's path with a PNG MIME type, so
		// gallery apps can list it; the Uri returned by insert is not used.
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	// Loads the brush frames prefix1..prefixN, plus the two shared "fix" frames when extra is not empty
	private void loadBitmaps(String prefix, int count, String extra) {
		// Emptied first, so frames from the previous brush are not mixed with the new ones.
		bitmaps.clear();
		for (int i = 0; i < count; i++) {
			// Resources are looked up by name, so prefix "h" with count 4 loads h1..h4, and prefix
			// "c" with count 1 and a non-empty extra loads c1, fix1 and fix2. Only whether extra
			// is empty matters, not its text.
			bitmaps.add(BitmapFactory.decodeResource(getResources(),
					getResources().getIdentifier(prefix + String.valueOf(i + 1), "drawable", getPackageName())));
		}
		if (!extra.equals("")) {
			for (int i = 0; i < 2; i++) {
				bitmaps.add(BitmapFactory.decodeResource(getResources(),
						getResources().getIdentifier("fix" + String.valueOf(i + 1), "drawable", getPackageName())));
			}
		}
		// The same list object is handed over again after every refill.
		drawView.setBitmap(bitmaps);
	}

	/**
	 * Sets all three bitmap fields to one input, so the cancel buttons and the next adjustment
	 * start from this picture; onCreate calls it once with the resized image.
	 */
	private void showBitmap(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
		currentBitmap = bitmap;
		originalBitmap = bitmap;
		filteredBitmap = bitmap;
	}

	private void bindViews() {
		// Needs setContentView to have run; onCreate calls this after menuButtons is filled,
		// because the touch listener below uses menuButtons[3].
		adjustLayout = (LinearLayout) findViewById(R.id.layViewAdjust);
		eraseSizeLayout = (RelativeLayout) findViewById(R.id.eraseSize_rel);
		textStickerLayout = (RelativeLayout) findViewById(R.id.txt_stkr_rel);
		stickerContainer = (RelativeLayout) findViewById(R.id.sticker_container);
		seekbarContainer = (LinearLayout) findViewById(R.id.seekbar_container);
		colorPicker = (LineColorPicker) findViewById(R.id.picker);
		hueColorLayout = (RelativeLayout) findViewById(R.id.lay_hueColor);
		textColorLayout = (RelativeLayout) findViewById(R.id.lay_texColor);
		brightnessSeekBar = (SeekBar) findViewById(R.id.seek_bright);
		warmthSeekBar = (SeekBar) findViewById(R.id.seek_warmth);
		contrastSeekBar = (SeekBar) findViewById(R.id.seek_contrast);
		saturationSeekBar = (SeekBar) findViewById(R.id.seek_sat);
		penAlphaSeekBar = (SeekBar) findViewById(R.id.seek_pen);
		blurSeekBar = (SeekBar) findViewById(R.id.seek_blur);
		// The six adjustment and pen sliders and the alpha and hue sliders all report to
		// onProgressChanged, which switches on the slider id.
		brightnessSeekBar.setOnSeekBarChangeListener(this);
		warmthSeekBar.setOnSeekBarChangeListener(this);
		contrastSeekBar.setOnSeekBarChangeListener(this);
		saturationSeekBar.setOnSeekBarChangeListener(this);
		penAlphaSeekBar.setOnSeekBarChangeListener(this);
		blurSeekBar.setOnSeekBarChangeListener(this);
		alphaSeekBar = (SeekBar) findViewById(R.id.alpha_seekBar);
		hueSeekBar = (SeekBar) findViewById(R.id.hue_seekBar);
		alphaSeekBar.setOnSeekBarChangeListener(this);
		hueSeekBar.setOnSeekBarChangeListener(this);
		// A press on the empty part of the sticker layer clears every selection border and slides
		// away the alpha/colour panel; returning false lets the touch carry on to other handlers.
		textStickerLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					clearBorders();
					if (seekbarContainer.getVisibility() == View.VISIBLE) {
						seekbarContainer.startAnimation(slideOutAnimation);
						seekbarContainer.setVisibility(View.GONE);
						// Index 3 is the sticker menu button, whose highlight onTouchDown sets
						// when a sticker opens this panel.
						menuButtons[3].setBackgroundColor(getResources().getColor(R.color.trans));
					}
				}
				return false;
			}
		});
		// Index i holds imgLay(i+1), matching the img(i+1) thumbnail cases in onClick.
		imageLayouts[0] = findViewById(R.id.imgLay1);
		imageLayouts[1] = findViewById(R.id.imgLay2);
		imageLayouts[2] = findViewById(R.id.imgLay3);
		imageLayouts[3] = findViewById(R.id.imgLay4);
		imageLayouts[4] = findViewById(R.id.imgLay5);
		imageLayouts[5] = findViewById(R.id.imgLay6);
		imageLayouts[6] = findViewById(R.id.imgLay7);
		imageLayouts[7] = findViewById(R.id.imgLay8);
		imageLayouts[8] = findViewById(R.id.imgLay9);
		imageLayouts[9] = findViewById(R.id.imgLay10);
		imageLayouts[10] = findViewById(R.id.imgLay11);
		imageLayouts[11] = findViewById(R.id.imgLay12);
		imageLayouts[12] = findViewById(R.id.imgLay13);
		imageLayouts[13] = findViewById(R.id.imgLay14);
		imageLayouts[14] = findViewById(R.id.imgLay15);
		imageLayouts[15] = findViewById(R.id.imgLay16);
		imageLayouts[16] = findViewById(R.id.imgLay17);
		imageLayouts[17] = findViewById(R.id.imgLay18);
		imageLayouts[18] = findViewById(R.id.imgLay19);
		imageLayouts[19] = findViewById(R.id.imgLay20);
		imageLayouts[20] = findViewById(R.id.imgLay21);
		imageLayouts[21] = findViewById(R.id.imgLay22);
	}

	// Flags every adjustment whose slider has left its default position
	private void updateFilterFlags() {
		// Defaults are 25 for the four colour sliders and 0 for blur, the same values the cancel
		// buttons restore. A flag stays "ok" even if its slider is later dragged back to the
		// default; only the cancel buttons clear it.
		if (brightnessSeekBar.getProgress() != 25) {
			brightnessChanged = "ok";
		}
		if (contrastSeekBar.getProgress() != 25) {
			contrastChanged = "ok";
		}
		if (saturationSeekBar.getProgress() != 25) {
			saturationChanged = "ok";
		}
		if (warmthSeekBar.getProgress() != 25) {
			warmthChanged = "ok";
		}
		if (blurSeekBar.getProgress() != 0) {
			blurChanged = "ok";
		}
	}

	private void hideAllPanels() {
		// Every menu highlight is cleared, but the else-if chain slides out just the first visible
		// panel in the order sticker, slider, adjust, erase, pen, so one call hides at most one of
		// them.
		for (View view : menuButtons) {
			view.setBackgroundColor(getResources().getColor(R.color.trans));
		}
		if (stickerContainer.getVisibility() == View.VISIBLE) {
			stickerContainer.startAnimation(slideOutAnimation);
			stickerContainer.setVisibility(View.GONE);
		} else if (seekbarContainer.getVisibility() == View.VISIBLE) {
			seekbarContainer.startAnimation(slideOutAnimation);
			seekbarContainer.setVisibility(View.GONE);
		} else if (adjustLayout.getVisibility() == View.VISIBLE) {
			adjustLayout.startAnimation(slideOutAnimation);
			adjustLayout.setVisibility(View.GONE);
		} else if (eraseSizeLayout.getVisibility() == View.VISIBLE) {
			eraseSizeLayout.startAnimation(slideOutAnimation);
			eraseSizeLayout.setVisibility(View.GONE);
		} else if (penLayout.getVisibility() == View.VISIBLE) {
			penLayout.startAnimation(slideOutAnimation);
			penLayout.setVisibility(View.GONE);
		}
	}

	private void addStickerView(int drawable) {
		// Clears the other selections first, so only the new sticker shows a border and receives
		// alpha and hue changes.
		clearBorders();
		ComponentInfo stickerInfo = new ComponentInfo();
		// Centres a 140dp square on the layout: x = width / 2 - 70dp. For example, a 1080 px wide
		// layout with dpToPx(70) returning 210 gives x = 540 - 210 = 330.
		stickerInfo.setPosX(mainLayout.getWidth() / 2 - (BitmapUtils.dpToPx(WorkActivity.this, 70)));
		stickerInfo.setPosY(mainLayout.getHeight() / 2 - (BitmapUtils.dpToPx(WorkActivity.this, 70)));
		stickerInfo.setWidth(BitmapUtils.dpToPx(WorkActivity.this, 140));
		stickerInfo.setHeight(BitmapUtils.dpToPx(WorkActivity.this, 140));
		stickerInfo.setRotation(0.0F);
		stickerInfo.setResId(drawable);
		stickerInfo.setType("STICKER");
		StickerView stickerView = new StickerView(WorkActivity.this);
		stickerView.setComponentInfo(stickerInfo);
		textStickerLayout.addView(stickerView);
		stickerView.setTouchEventListener(WorkActivity.this);
		// The new sticker shows a border and so reacts to the alpha and hue sliders at once,
		// though selectedView changes only when the sticker is touched.
		stickerView.setBorderVisibility(true);
		// Opens the alpha/hue panel for stickers and closes the picker, so choosing a sticker goes
		// straight to tuning it.
		seekbarContainer.setVisibility(View.VISIBLE);
		hueColorLayout.setVisibility(View.VISIBLE);
		textColorLayout.setVisibility(View.GONE);
		stickerContainer.setVisibility(View.GONE);
	}

	private void setupTabs() {
		// Tab labels are added in the same order as the index checks in the click listener and the
		// adapters built below.
		tabHost = (TabHost) findViewById(R.id.tabhost);
		tabHost.addTab(getResources().getString(R.string.decoration));
		tabHost.addTab(getResources().getString(R.string.circle_decoration));
		tabHost.addTab(getResources().getString(R.string.line_decoration));
		tabHost.addTab(getResources().getString(R.string.flower));
		tabHost.addTab(getResources().getString(R.string.music));
		tabHost.addTab(getResources().getString(R.string.hearts));
		tabHost.addTab(getResources().getString(R.string.love));
		tabHost.addTab(getResources().getString(R.string.stars));
		tabHost.addTab(getResources().getString(R.string.festival));
		tabHost.addTab(getResources().getString(R.string.birthday));
		tabHost.setOnTabClickListener(new TabHost.OnTabClickListener() {
			@Override
			public void onTabClick(int index, String tabText) {
				tabHost.setTabSelected(index);
				// The checks are independent ifs; indexes outside 0..9 leave the current adapter
				// in place.
				if (index == 0) {
					stickerRecycler.setAdapter(decoAdapter);
				}
				if (index == 1) {
					stickerRecycler.setAdapter(circleAdapter);
				}
				if (index == 2) {
					stickerRecycler.setAdapter(lineAdapter);
				}
				if (index == 3) {
					stickerRecycler.setAdapter(flowerAdapter);
				}
				if (index == 4) {
					stickerRecycler.setAdapter(musicAdapter);
				}
				if (index == 5) {
					stickerRecycler.setAdapter(heartAdapter);
				}
				if (index == 6) {
					stickerRecycler.setAdapter(loveAdapter);
				}
				if (index == 7) {
					stickerRecycler.setAdapter(starsAdapter);
				}

				if (index == 8) {
					stickerRecycler.setAdapter(festivalAdapter);
				}
				if (index == 9) {
					stickerRecycler.setAdapter(birthdayAdapter);
				}
			}
		});
		// A horizontal strip of fixed size; each tab click swaps in another adapter instead of
		// rebuilding the list.
		stickerRecycler = (RecyclerView) findViewById(R.id.sticker_recyclerview);
		stickerRecycler.setHasFixedSize(true);
		LinearLayoutManager llm = new LinearLayoutManager(this);
		llm.setOrientation(LinearLayoutManager.HORIZONTAL);
		stickerRecycler.setLayoutManager(llm);
		decoAdapter = new StickerAdapter(this, decoDrawables);
		circleAdapter = new StickerAdapter(this, circleDrawables);
		lineAdapter = new StickerAdapter(this, lineDrawables);
		flowerAdapter = new StickerAdapter(this, flowerDrawables);
		musicAdapter = new StickerAdapter(this, musicDrawables);
		heartAdapter = new StickerAdapter(this, heartDrawables);
		loveAdapter = new StickerAdapter(this, loveDrawables);
		starsAdapter = new StickerAdapter(this, starsDrawables);
		festivalAdapter = new StickerAdapter(this, festivalDrawables);
		birthdayAdapter = new StickerAdapter(this, birthdayDrawables);
		// Starts on the first tab with its adapter, matching tab index 0.
		tabHost.setTabSelected(0);
		stickerRecycler.setAdapter(decoAdapter);
		// One listener is shared by all ten adapters, so a click in any category adds a sticker
		// with the clicked drawable id.
		StickerAdapter.OnStickerClickListener listener = new StickerAdapter.OnStickerClickListener() {
			@Override
			public void onStickerClick(int position, int drawable) {
				addStickerView(drawable);
			}
		};
		decoAdapter.setOnStickerClickListener(listener);
		circleAdapter.setOnStickerClickListener(listener);
		lineAdapter.setOnStickerClickListener(listener);
		flowerAdapter.setOnStickerClickListener(listener);
		musicAdapter.setOnStickerClickListener(listener);
		heartAdapter.setOnStickerClickListener(listener);
		loveAdapter.setOnStickerClickListener(listener);
		starsAdapter.setOnStickerClickListener(listener);
		festivalAdapter.setOnStickerClickListener(listener);
		birthdayAdapter.setOnStickerClickListener(listener);
	}

	private void applyTextColor(int color) {
		// Recolours only text stickers whose border is visible, meaning the selected ones; plain
		// stickers and unselected text are untouched.
		final int count = textStickerLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = textStickerLayout.getChildAt(i);
			if (child instanceof TextStickerView && ((TextStickerView) child).getBorderVisibility()) {
				((TextStickerView) child).setTextColor(color);
			}
		}
	}

	private void openTextEditor() {
		// Opens the text editor for a new text box, a 200dp square centred on the layout with
		// white text, alpha 100 and a shadow setting of 5. It uses request code 9082, the same
		// code as onDoubleTap, and onActivityResult tells the two apart by editingText.
		Intent intent = new Intent(WorkActivity.this, TextActivity.class);
		Bundle extras = new Bundle();
		extras.putInt("X", mainLayout.getWidth() / 2 - (BitmapUtils.dpToPx(WorkActivity.this, 100)));
		extras.putInt("Y", mainLayout.getHeight() / 2 - (BitmapUtils.dpToPx(WorkActivity.this, 100)));
		extras.putInt("wi", (BitmapUtils.dpToPx(WorkActivity.this, 200)));
		extras.putInt("he", (BitmapUtils.dpToPx(WorkActivity.this, 200)));
		extras.putString("text", "");
		extras.putString("fontName", "");
		extras.putInt("tColor", Color.WHITE);
		extras.putInt("tAlpha", 100);
		extras.putInt("shadowColor", Color.BLACK);
		extras.putInt("shadowProg", 5);
		extras.putInt("bgDrawable", 0);
		extras.putInt("bgColor", Color.BLACK);
		extras.putInt("bgAlpha", 0);
		extras.putFloat("rotation", 0);
		extras.putString("view", "mosaic");
		intent.putExtras(extras);
		startActivityForResult(intent, 9082);
	}

	private void saveImage() {
		// Borders are hidden first so the selection frame is not part of the saved picture.
		clearBorders();
		mainLayout.setDrawingCacheEnabled(true);
		// The cache is copied with createBitmap before caching is switched off, because switching
		// it off releases the cached bitmap.
		Bitmap imageBitmap = Bitmap.createBitmap(mainLayout.getDrawingCache());
		mainLayout.setDrawingCacheEnabled(false);
		// The logo strip is made visible only for its own capture and hidden again right after.
		logoLayout.setVisibility(View.VISIBLE);
		logoLayout.setDrawingCacheEnabled(true);
		Bitmap logoBitmap = Bitmap.createBitmap(logoLayout.getDrawingCache());
		logoLayout.setDrawingCacheEnabled(false);
		logoLayout.setVisibility(View.GONE);
		// BitmapUtils.mergeBitmaps combines the layout capture with the logo capture; the worker
		// thread writes this result.
		final Bitmap bitmap = BitmapUtils.mergeBitmaps(imageBitmap, logoBitmap);
		final ProgressDialog progressDialog = new ProgressDialog(WorkActivity.this);
		progressDialog.setMessage("Saving image..");
		progressDialog.setCancelable(false);
		progressDialog.show();
		// Directory creation, file writing and the media scan run off the UI thread; every UI
		// change from here goes through runOnUiThread, except the final dismiss.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Files go into a folder of that name under the public DCIM directory, created
					// on the first save.
					File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
							+ "/" + "Photo Glitter Effects");
					if (!directory.exists()) {
						if (!directory.mkdirs()) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(getApplicationContext(),
											"Can't create directory to save image.", Toast.LENGTH_LONG).show();
									// Nothing was saved, so the dialog closes without the dismiss
									// listener's toast and share screen.
									progressDialog.setOnDismissListener(null);
									progressDialog.dismiss();
								}
							});
							return;
						}
					}
					// A millisecond timestamp in the name keeps each save from overwriting an
					// earlier one.
					String name = "Photo_" + System.currentTimeMillis() + ".png";
					// Stored in the field so the dismiss listener, running later on the UI thread,
					// can read the path.
					savedPath = directory.getPath() + File.separator + name;
					File file = new File(savedPath);
					try {
						if (!file.exists()) {
							file.createNewFile();
						}
						FileOutputStream fileOutputStream = new FileOutputStream(file);
						try {
							if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
								throw new IOException("The PNG could not be written.");
							}
							fileOutputStream.flush();
						} finally {
							fileOutputStream.close();
						}
						// Both the scan broadcast and the MediaStore insert announce the new file
						// to the gallery.
						sendBroadcast(
								new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
						notifyMediaScanner(new File(savedPath));
					} catch (IOException e2) {
						// The file was not written, so there is nothing to show or share.
						e2.printStackTrace();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getApplicationContext(), "Can't save image.", Toast.LENGTH_LONG).show();
								progressDialog.setOnDismissListener(null);
								progressDialog.dismiss();
							}
						});
						return;
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					// The dialog stays up for one second after writing, and this dismiss then
					// fires the listener attached below.
					Thread.sleep(1000);
					progressDialog.dismiss();
				} catch (Exception e) {
				}
			}
		}).start();
		// On a normal dismiss this shows the saved path and opens ShareImageActivity with the path
		// under the key "uri"; the failure branches set this listener to null before they dismiss.
		progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				Toast.makeText(getApplicationContext(),
						WorkActivity.this.getString(R.string.saved) + " " + savedPath, Toast.LENGTH_SHORT)
						.show();
				Intent intent = new Intent(WorkActivity.this, ShareImageActivity.class);
				intent.putExtra("uri", savedPath);
				startActivity(intent);
				// The ad appears only if loading has finished; otherwise the save ends without
				// one.
				if (interstitialAd.isLoaded())
					interstitialAd.show();
			}
		});
	}

	private void loadAd() {
		// A default request with no targeting; it is called once from onCreate.
		AdRequest request = new AdRequest.Builder().build();
		interstitialAd.loadAd(request);
	}

	@Override
	public void onDelete() {
		seekbarContainer.setVisibility(View.GONE);
	}

	public void selectMenuButton(int selected) {
		// Compares view ids, so exactly one button is highlighted when the id belongs to a menu
		// button and none otherwise.
		for (int i = 0; i < menuButtons.length; i++)
			if (menuButtons[i].getId() == selected)
				menuButtons[i].setBackgroundColor(
						getResources().getColor(R.color.colorPrimaryDark));
			else
				menuButtons[i].setBackgroundColor(
						getResources().getColor(R.color.trans));
	}

	@Override
	public void onImageUri(View view, Uri uri) {
	}

	@Override
	public void onDoubleTap() {
		// Set before launching so onActivityResult writes the reply into selectedView instead of
		// adding a new text sticker.
		editingText = true;
		// The tapped view is not passed in, but its first tap made it the selected view.
		TextStickerView textView = (TextStickerView) selectedView;
		TextInfo textInfo = textView.getTextInfo();
		Intent intent = new Intent(WorkActivity.this, TextActivity.class);
		// Sends every TextInfo field under the same keys openTextEditor uses, so TextActivity
		// opens already filled with this sticker's text and style.
		Bundle extras = new Bundle();
		extras.putInt("X", (int) textInfo.getPosX());
		extras.putInt("Y", (int) textInfo.getPosY());
		extras.putInt("wi", textInfo.getWidth());
		extras.putInt("he", textInfo.getHeight());
		extras.putString("text", textInfo.getText());
		extras.putString("fontName", textInfo.getFontName());
		extras.putInt("tColor", textInfo.getTextColor());
		extras.putInt("tAlpha", textInfo.getTextAlpha());
		extras.putInt("shadowColor", textInfo.getShadowColor());
		extras.putInt("shadowProg", textInfo.getShadowProg());
		extras.putString("bgDrawable", textInfo.getBgDrawable());
		extras.putInt("bgColor", textInfo.getBgColor());
		extras.putInt("bgAlpha", textInfo.getBgAlpha());
		extras.putFloat("rotation", textInfo.getRotation());
		intent.putExtras(extras);
		startActivityForResult(intent, 9082);
	}

	public void selectImageLayout(int selected) {
		// Highlights the frame of the chosen brush thumbnail and clears the other 21.
		for (int i = 0; i < imageLayouts.length; i++)
			if (imageLayouts[i].getId() == selected)
				imageLayouts[i].setBackgroundColor(
						getResources().getColor(R.color.colorTheme));
			else
				imageLayouts[i].setBackgroundColor(
						getResources().getColor(R.color.trans));
	}

	/**
	 * The border is the selection marker: the alpha, hue and colour controls act only on children
	 * whose border is visible, so this deselects everything.
	 */
	public void clearBorders() {
		final int count = textStickerLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = textStickerLayout.getChildAt(i);
			if (child instanceof TextStickerView) ((TextStickerView) child).setBorderVisibility(false);
			if (child instanceof StickerView) ((StickerView) child).setBorderVisibility(false);
		}
	}

	public void togglePanel(int layout) {
		// Toggles the panel whose id matches and hides every other visible panel. Closing the
		// matched panel also clears all menu highlights. An id outside the four panels, such as
		// seekbar_container from onTouchDown, matches nothing, so every visible panel slides out.
		for (int i = 0; i < panelLayouts.length; i++)
			if (panelLayouts[i].getId() == layout)
				if (panelLayouts[i].getVisibility() == View.GONE) {
					panelLayouts[i].setVisibility(View.VISIBLE);
					panelLayouts[i].startAnimation(slideInAnimation);
				} else {
					panelLayouts[i].startAnimation(slideOutAnimation);
					panelLayouts[i].setVisibility(View.GONE);
					for (View button : menuButtons)
						button.setBackgroundColor(
								getResources().getColor(R.color.trans));
				}
			else if (panelLayouts[i].getVisibility() == View.VISIBLE) {
				panelLayouts[i].startAnimation(slideOutAnimation);
				panelLayouts[i].setVisibility(View.GONE);
			}
	}

	public void selectAdjustButton(int selected) {
		// Highlights the tab button whose id matches and clears the other four.
		for (int i = 0; i < adjustLayouts.length; i++)
			if (adjustLayouts[i].getId() == selected)
				adjustLayouts[i].setBackgroundColor(
						getResources().getColor(R.color.colorPrimaryDark));
			else
				adjustLayouts[i].setBackgroundColor(
						getResources().getColor(R.color.trans));
	}

	public void showAdjustPanel(int panel) {
		// Leaves only the matching slider panel visible; an unknown id hides all five.
		for (int i = 0; i < adjustOptionLayouts.length; i++)
			if (adjustOptionLayouts[i].getId() == panel)
				adjustOptionLayouts[i].setVisibility(View.VISIBLE);
			else
				adjustOptionLayouts[i].setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled editor reaches only the else branch below, and no sticker changes.
		if (resultCode == RESULT_OK) {
			seekbarContainer.setVisibility(View.GONE);
			clearBorders();
			if (requestCode == 9082) {
				// Each value falls back to a default when its key is missing, so a reply with only
				// some keys still builds a full TextInfo.
				Bundle extras = data.getExtras();
				TextInfo textInfo = new TextInfo();
				textInfo.setPosX(extras.getInt("X", 0));
				textInfo.setPosY(extras.getInt("Y", 0));
				textInfo.setWidth(extras.getInt("wi", (BitmapUtils.dpToPx(WorkActivity.this, 200))));
				textInfo.setHeight(extras.getInt("he", (BitmapUtils.dpToPx(WorkActivity.this, 200))));
				textInfo.setText(extras.getString("text", ""));
				textInfo.setFontName(extras.getString("fontName", ""));
				textInfo.setTextColor(extras.getInt("tColor", Color.parseColor("#4149b6")));
				textInfo.setTextAlpha(extras.getInt("tAlpha", 100));
				textInfo.setShadowColor(extras.getInt("shadowColor", Color.parseColor("#7641b6")));
				textInfo.setShadowProg(extras.getInt("shadowProg", 5));
				textInfo.setBgColor(extras.getInt("bgColor", 0));
				textInfo.setBgDrawable(extras.getString("bgDrawable", "0"));
				textInfo.setBgAlpha(extras.getInt("bgAlpha", 255));
				textInfo.setRotation(extras.getFloat("rotation", 0));
				// Editing writes into the selected view, the same view onDoubleTap read from.
				if (editingText) {
					TextStickerView textView = (TextStickerView) selectedView;
					textView.setTextInfo(textInfo);
					editingText = false;
				} else {
					// The new text sticker is added on top with its border visible, so it becomes
					// the target of the alpha slider and the colour controls.
					clearBorders();
					TextStickerView textView = new TextStickerView(WorkActivity.this);
					textStickerLayout.addView(textView);
					textView.setTextInfo(textInfo);
					textView.setTouchEventListener(WorkActivity.this);
					textView.setBorderVisibility(true);
				}
				// Setting 200 fires onProgressChanged when the value changes, and that sets the
				// text alpha of every bordered text sticker to 200.
				alphaSeekBar.setProgress(200);
				seekbarContainer.setVisibility(View.VISIBLE);
				hueColorLayout.setVisibility(View.GONE);
				textColorLayout.setVisibility(View.VISIBLE);
				stickerContainer.setVisibility(View.GONE);
			}
		} else if (requestCode == 9082) {
			editingText = false;
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes one panel at a time, in the order sticker, slider, adjust, erase, pen, and
		// clears the matching menuButtons highlight; only with every panel closed does the
		// activity finish.
		if (stickerContainer.getVisibility() == View.VISIBLE) {
			stickerContainer.setVisibility(View.GONE);
			menuButtons[3].setBackgroundColor(getResources().getColor(R.color.trans));
		} else if (seekbarContainer.getVisibility() == View.VISIBLE) {
			seekbarContainer.setVisibility(View.GONE);
			menuButtons[3].setBackgroundColor(getResources().getColor(R.color.trans));
		} else if (adjustLayout.getVisibility() == View.VISIBLE) {
			adjustLayout.setVisibility(View.GONE);
			menuButtons[2].setBackgroundColor(getResources().getColor(R.color.trans));
		} else if (eraseSizeLayout.getVisibility() == View.VISIBLE) {
			eraseSizeLayout.setVisibility(View.GONE);
			menuButtons[1].setBackgroundColor(getResources().getColor(R.color.trans));
		} else if (penLayout.getVisibility() == View.VISIBLE) {
			penLayout.setVisibility(View.GONE);
			menuButtons[0].setBackgroundColor(getResources().getColor(R.color.trans));
		} else super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_brightness:
				// Each adjustment button first bakes the previous slider result into the base. For
				// example, after brightness is moved to 40, tapping contrast makes contrast work
				// on the brightened bitmap, so the effects stack.
				currentBitmap = filteredBitmap;
				showAdjustPanel(R.id.lay_brightness);
				selectAdjustButton(R.id.layBright);
				updateFilterFlags();
				break;
			case R.id.btn_warmth:
				currentBitmap = filteredBitmap;
				updateFilterFlags();
				showAdjustPanel(R.id.lay_warmth);
				selectAdjustButton(R.id.layWarmth);
				break;
			case R.id.btn_contrast:
				currentBitmap = filteredBitmap;
				updateFilterFlags();
				showAdjustPanel(R.id.lay_contrast);
				selectAdjustButton(R.id.layCons);
				break;
			case R.id.btn_satu:
				currentBitmap = filteredBitmap;
				updateFilterFlags();
				showAdjustPanel(R.id.lay_sat);
				selectAdjustButton(R.id.laySatu);
				break;
			case R.id.btn_blur:
				currentBitmap = filteredBitmap;
				updateFilterFlags();
				showAdjustPanel(R.id.lay_blur);
				selectAdjustButton(R.id.layBlur);
				break;
			case R.id.img1:
				selectImageLayout(R.id.imgLay1);
				// Brushes 1 to 7 load their own frames plus the two fix frames, brushes 8 to 20
				// load four frames and 21 and 22 load five; brush 19 uses prefix "t".
				loadBitmaps("a", 2, "white");
				break;
			case R.id.img2:
				selectImageLayout(R.id.imgLay2);
				loadBitmaps("b", 2, "white");
				break;
			case R.id.img3:
				selectImageLayout(R.id.imgLay3);
				loadBitmaps("c", 1, "white");
				break;
			case R.id.img4:
				selectImageLayout(R.id.imgLay4);
				loadBitmaps("d", 2, "white");
				break;
			case R.id.img5:
				selectImageLayout(R.id.imgLay5);
				loadBitmaps("e", 2, "white");
				break;
			case R.id.img6:
				selectImageLayout(R.id.imgLay6);
				loadBitmaps("f", 1, "white");
				break;
			case R.id.img7:
				selectImageLayout(R.id.imgLay7);
				loadBitmaps("g", 1, "white");
				break;
			case R.id.img8:
				selectImageLayout(R.id.imgLay8);
				loadBitmaps("h", 4, "");
				break;
			case R.id.img9:
				selectImageLayout(R.id.imgLay9);
				loadBitmaps("i", 4, "");
				break;
			case R.id.img10:
				selectImageLayout(R.id.imgLay10);
				loadBitmaps("j", 4, "");
				break;
			case R.id.img11:
				selectImageLayout(R.id.imgLay11);
				loadBitmaps("k", 4, "");
				break;
			case R.id.img12:
				selectImageLayout(R.id.imgLay12);
				loadBitmaps("l", 4, "");
				break;
			case R.id.img13:
				selectImageLayout(R.id.imgLay13);
				loadBitmaps("m", 4, "");
				break;
			case R.id.img14:
				selectImageLayout(R.id.imgLay14);
				loadBitmaps("n", 4, "");
				break;
			case R.id.img15:
				selectImageLayout(R.id.imgLay15);
				loadBitmaps("o", 4, "");
				break;
			case R.id.img16:
				selectImageLayout(R.id.imgLay16);
				loadBitmaps("p", 4, "");
				break;
			case R.id.img17:
				selectImageLayout(R.id.imgLay17);
				loadBitmaps("q", 4, "");
				break;
			case R.id.img18:
				selectImageLayout(R.id.imgLay18);
				loadBitmaps("r", 4, "");
				break;
			case R.id.img19:
				selectImageLayout(R.id.imgLay19);
				loadBitmaps("t", 4, "");
				break;
			case R.id.img20:
				selectImageLayout(R.id.imgLay20);
				loadBitmaps("u", 4, "");
				break;
			case R.id.img21:
				selectImageLayout(R.id.imgLay21);
				loadBitmaps("v", 5, "");
				break;
			case R.id.img22:
				selectImageLayout(R.id.imgLay22);
				loadBitmaps("w", 5, "");
				break;
			case R.id.lay_pen:
				// Pen mode deselects stickers, switches the draw layer to painting and toggles the
				// pen panel, so a second tap on pen closes it.
				clearBorders();
				seekbarContainer.setVisibility(View.GONE);
				drawView.mode = DrawView.Mode.PAINT;
				selectMenuButton(R.id.lay_pen);
				togglePanel(R.id.layViewPen);
				if (seekbarContainer.getVisibility() == View.VISIBLE) {
					seekbarContainer.startAnimation(slideOutAnimation);
					seekbarContainer.setVisibility(View.VISIBLE);
				}
				eraseSizeLayout.setVisibility(View.GONE);
				adjustLayout.setVisibility(View.GONE);
				stickerContainer.setVisibility(View.GONE);
				break;
			case R.id.lay_eraser:
				clearBorders();
				// Eraser mode switches the draw layer to erasing and toggles the erase size panel.
				drawView.mode = DrawView.Mode.ERASE;
				selectMenuButton(R.id.lay_eraser);
				togglePanel(R.id.eraseSize_rel);
				penLayout.setVisibility(View.GONE);
				adjustLayout.setVisibility(View.GONE);
				stickerContainer.setVisibility(View.GONE);
				seekbarContainer.setVisibility(View.GONE);
				if (seekbarContainer.getVisibility() == View.VISIBLE) {
					seekbarContainer.startAnimation(slideOutAnimation);
					seekbarContainer.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.lay_adjust:
				clearBorders();
				// Mode FALSE is set for adjust, sticker and text, so touches on the draw layer do
				// not paint or erase while these tools are open.
				drawView.mode = DrawView.Mode.FALSE;
				selectMenuButton(R.id.lay_adjust);
				togglePanel(R.id.layViewAdjust);
				penLayout.setVisibility(View.GONE);
				eraseSizeLayout.setVisibility(View.GONE);
				stickerContainer.setVisibility(View.GONE);
				seekbarContainer.setVisibility(View.GONE);
				if (seekbarContainer.getVisibility() == View.VISIBLE) {
					seekbarContainer.startAnimation(slideOutAnimation);
					seekbarContainer.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.lay_sticker:
				clearBorders();
				drawView.mode = DrawView.Mode.FALSE;
				selectMenuButton(R.id.lay_sticker);
				togglePanel(R.id.sticker_container);
				penLayout.setVisibility(View.GONE);
				eraseSizeLayout.setVisibility(View.GONE);
				adjustLayout.setVisibility(View.GONE);
				seekbarContainer.setVisibility(View.GONE);
				if (seekbarContainer.getVisibility() == View.VISIBLE) {
					seekbarContainer.startAnimation(slideOutAnimation);
					seekbarContainer.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.lay_text:
				clearBorders();
				drawView.mode = DrawView.Mode.FALSE;
				selectMenuButton(R.id.lay_text);
				penLayout.setVisibility(View.GONE);
				eraseSizeLayout.setVisibility(View.GONE);
				adjustLayout.setVisibility(View.GONE);
				stickerContainer.setVisibility(View.GONE);
				seekbarContainer.setVisibility(View.GONE);
				if (seekbarContainer.getVisibility() == View.VISIBLE) {
					seekbarContainer.startAnimation(slideOutAnimation);
					seekbarContainer.setVisibility(View.VISIBLE);
				}
				// Text opens no panel; it launches the editor, and the result arrives in
				// onActivityResult.
				openTextEditor();
				break;
			case R.id.btn_cancel1:
				// Every cancel returns the base and result bitmaps to the original picture and
				// moves its slider back to the default, which renders the original at that value.
				// Only if its flag was set is the flag cleared and the other flagged adjustments
				// rebuilt on the original by applyFilters.
				currentBitmap = originalBitmap;
				filteredBitmap = originalBitmap;
				brightnessSeekBar.setProgress(25);
				if (brightnessChanged.equals("ok")) {
					brightnessChanged = "";
					applyFilters(currentBitmap);
				}
				break;
			case R.id.btn_cancel2:
				currentBitmap = originalBitmap;
				filteredBitmap = originalBitmap;
				contrastSeekBar.setProgress(25);
				if (contrastChanged.equals("ok")) {
					contrastChanged = "";
					applyFilters(currentBitmap);
				}
				break;
			case R.id.btn_cancel3:
				currentBitmap = originalBitmap;
				filteredBitmap = originalBitmap;
				saturationSeekBar.setProgress(25);
				if (saturationChanged.equals("ok")) {
					saturationChanged = "";
					applyFilters(currentBitmap);
				}
				break;
			case R.id.btn_cancel4:
				currentBitmap = originalBitmap;
				filteredBitmap = originalBitmap;
				warmthSeekBar.setProgress(25);
				if (warmthChanged.equals("ok")) {
					warmthChanged = "";
					applyFilters(currentBitmap);
				}
				break;
			case R.id.btn_cancel5:
				currentBitmap = originalBitmap;
				filteredBitmap = originalBitmap;
				blurSeekBar.setProgress(0);
				if (blurChanged.equals("ok")) {
					blurChanged = "";
					applyFilters(currentBitmap);
				}
				break;
			case R.id.btn_clearAll:
				// Calls clearAll on drawView; the picture, stickers and text are not touched.
				drawView.clearAll();
				break;
			case R.id.btn_done:
				// Panels are hidden before saving.
				hideAllPanels();
				saveImage();
				break;
			case R.id.btn_txtColor:
				// The dialog starts from colour 0, and OK recolours only the selected text
				// stickers, as the line picker does.
				AmbilWarnaDialog ambilWarnaDialog = new AmbilWarnaDialog(this, 0, new AmbilWarnaDialog.OnAmbilWarnaListener() {
					@Override
					public void onCancel(AmbilWarnaDialog dialog) {
					}

					@Override
					public void onOk(AmbilWarnaDialog dialog, int color) {
						applyTextColor(color);

					}
				});
				ambilWarnaDialog.show();
				break;
			case R.id.btn_back:
				onBackPressed();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Full screen is set before setContentView so the layout is measured without the status
		// bar.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_work);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		// 105dp is taken off the height before fitting the picture into the space that is left.
		screenHeight = displayMetrics.heightPixels - (BitmapUtils.dpToPx(this, 105));
		// MainActivity.selectedBitmap must be set before this activity starts; the resized copy
		// sets the size of the editing area.
		Bitmap input = ImageFontUtils.resizeBitmap(MainActivity.selectedBitmap,
				(int) screenWidth, (int) screenHeight);

		mainLayout = (RelativeLayout) findViewById(R.id.lay_main);
		// The main layout is sized to the resized bitmap, so the drawing-cache capture in
		// saveImage matches the picture's pixels.
		mainLayout.getLayoutParams().width = input.getWidth();
		mainLayout.getLayoutParams().height = input.getHeight();
		mainLayout.postInvalidate();
		mainLayout.requestLayout();
		logoLayout = (LinearLayout) findViewById(R.id.logo_ll);
		imageView = (ImageView) findViewById(R.id.image);
		drawView = (DrawView) findViewById(R.id.draw);
		penLayout = (LinearLayout) findViewById(R.id.layViewPen);
		patternLayout = findViewById(R.id.lay_pattern);
		typeface = ImageFontUtils.getTypeface(this);
		((TextView) findViewById(R.id.txt_header)).setTypeface(typeface);
		((TextView) findViewById(R.id.txtpen)).setTypeface(typeface);
		((TextView) findViewById(R.id.txterase)).setTypeface(typeface);
		((TextView) findViewById(R.id.txtadjust)).setTypeface(typeface);
		((TextView) findViewById(R.id.txtsticker)).setTypeface(typeface);
		((TextView) findViewById(R.id.txttext)).setTypeface(typeface);
		// Seeds all three bitmap fields with the resized picture.
		showBitmap(input);
		findViewById(R.id.lay_pen).setOnClickListener(this);
		findViewById(R.id.lay_eraser).setOnClickListener(this);
		findViewById(R.id.lay_adjust).setOnClickListener(this);
		findViewById(R.id.lay_sticker).setOnClickListener(this);
		findViewById(R.id.lay_text).setOnClickListener(this);
		// Filled before bindViews runs, because the layer's touch listener and onBackPressed use
		// these fixed indices.
		menuButtons[0] = findViewById(R.id.lay_pen);
		menuButtons[1] = findViewById(R.id.lay_eraser);
		menuButtons[2] = findViewById(R.id.lay_adjust);
		menuButtons[3] = findViewById(R.id.lay_sticker);
		menuButtons[4] = findViewById(R.id.lay_text);
		panelLayouts[0] = findViewById(R.id.layViewPen);
		panelLayouts[1] = findViewById(R.id.eraseSize_rel);
		panelLayouts[2] = findViewById(R.id.layViewAdjust);
		panelLayouts[3] = findViewById(R.id.sticker_container);
		adjustOptionLayouts[0] = findViewById(R.id.lay_brightness);
		adjustOptionLayouts[1] = findViewById(R.id.lay_contrast);
		adjustOptionLayouts[2] = findViewById(R.id.lay_sat);
		adjustOptionLayouts[3] = findViewById(R.id.lay_warmth);
		adjustOptionLayouts[4] = findViewById(R.id.lay_blur);
		adjustLayouts[0] = findViewById(R.id.layBright);
		adjustLayouts[1] = findViewById(R.id.layCons);
		adjustLayouts[2] = findViewById(R.id.laySatu);
		adjustLayouts[3] = findViewById(R.id.layWarmth);
		adjustLayouts[4] = findViewById(R.id.layBlur);
		// The draw layer starts with the single a1 frame until a brush thumbnail is chosen.
		bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.a1));
		drawView.setBitmap(bitmaps);
		eraseSizeSeekBar = (SeekBar) findViewById(R.id.resize_EraseSeek);
		eraseSizeSeekBar.setOnSeekBarChangeListener(this);
		eraseSizeSeekBar.setMax(100);
		eraseSizeSeekBar.setProgress(25);
		penSeekBar = (SeekBar) findViewById(R.id.pen_seek);
		penSeekBar.setOnSeekBarChangeListener(this);
		// The pen slider's range comes from the pen fields: (10 - 4) / 1 = 6 steps.
		penSeekBar.setMax((penMaxValue - penMinValue) / penStep);
		// bindViews must come before setupTabs and the colour picker set-up below, because it
		// finds the views they use.
		bindViews();
		setupTabs();
		int[] colors = new int[colorPalette.length];
		for (int i = 0; i < colors.length; i++) {
			colors[i] = Color.parseColor(colorPalette[i]);
		}
		colorPicker.setColors(colors);
		colorPicker.setSelectedColor(colors[0]);
		// No text sticker exists yet, so this call changes nothing.
		applyTextColor(colorPicker.getColor());
		colorPicker.setOnColorChangedListener(new OnColorChangedListener() {

			@Override
			public void onColorChanged(int color) {
				applyTextColor(color);
			}
		});
		// Loaded before togglePanel below, which starts one of these animations.
		slideInAnimation = ImageFontUtils.getSlideInAnimation(this);
		slideOutAnimation = ImageFontUtils.getSlideOutAnimation(this);
		// The screen opens in paint mode with the pen panel toggled open and the pen button
		// highlighted.
		drawView.mode = DrawView.Mode.PAINT;
		selectMenuButton(R.id.lay_pen);
		togglePanel(R.id.layViewPen);
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
		loadAd();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// A new GPUImage is built for every slider event, including the non-filter sliders that
		// never use it.
		GPUImage gpuImage = new GPUImage(WorkActivity.this);
		// Remembers the last value reported by any slider.
		this.progress = progress;
		switch (seekBar.getId()) {
			// Alpha applies to every bordered child, whether a plain sticker or a text sticker, so
			// it can change several at once.
			case R.id.alpha_seekBar:
				final int count = textStickerLayout.getChildCount();
				for (int i = 0; i < count; i++) {
					final View child = textStickerLayout.getChildAt(i);
					if (child instanceof StickerView && ((StickerView) child).getBorderVisbilty()) {
						((StickerView) child).setAlphaProg(progress);
					}
					if (child instanceof TextStickerView && ((TextStickerView) child).getBorderVisibility()) {
						((TextStickerView) child).setTextAlpha(progress);
					}
				}
				break;
			// Hue applies only to plain stickers; text colour is set through the colour controls.
			case R.id.hue_seekBar:
				final int count2 = textStickerLayout.getChildCount();
				for (int i = 0; i < count2; i++) {
					final View child = textStickerLayout.getChildAt(i);
					if (child instanceof StickerView && ((StickerView) child).getBorderVisbilty()) {
						((StickerView) child).setHueProg(progress);
					}
				}
				break;
			case R.id.seek_bright:
				GPUImageBrightnessFilter filterBright = new GPUImageBrightnessFilter();
				gpuImage.setFilter(filterBright);
				GpuFilterRunner.FilterTask taskBright = new GpuFilterRunner.FilterTask(filterBright);
				taskBright.adjust(progress);
				gpuImage.requestRender();
				// Each filter slider renders from currentBitmap, not from the previous result, so
				// dragging back and forth does not stack the effect; the result waits in
				// filteredBitmap until the next adjustment button bakes it in.
				filteredBitmap = gpuImage.getBitmapWithFilterApplied(currentBitmap);
				imageView.setImageBitmap(filteredBitmap);
				break;
			case R.id.seek_contrast:
				GPUImageContrastFilter filter = new GPUImageContrastFilter();
				gpuImage.setFilter(filter);
				GpuFilterRunner.FilterTask task = new GpuFilterRunner.FilterTask(filter);
				task.adjust(progress);
				gpuImage.requestRender();
				filteredBitmap = gpuImage.getBitmapWithFilterApplied(currentBitmap);
				imageView.setImageBitmap(filteredBitmap);
				break;
			case R.id.seek_sat:
				GPUImageSaturationFilter filterSat = new GPUImageSaturationFilter();
				gpuImage.setFilter(filterSat);
				GpuFilterRunner.FilterTask taskSat = new GpuFilterRunner.FilterTask(filterSat);
				taskSat.adjust(progress);
				gpuImage.requestRender();
				filteredBitmap = gpuImage.getBitmapWithFilterApplied(currentBitmap);
				imageView.setImageBitmap(filteredBitmap);
				break;
			case R.id.seek_warmth:
				GPUImageWhiteBalanceFilter filterWarmth = new GPUImageWhiteBalanceFilter();
				gpuImage.setFilter(filterWarmth);
				GpuFilterRunner.FilterTask taskWarmth = new GpuFilterRunner.FilterTask(filterWarmth);
				taskWarmth.adjust(progress);
				gpuImage.requestRender();
				filteredBitmap = gpuImage.getBitmapWithFilterApplied(currentBitmap);
				imageView.setImageBitmap(filteredBitmap);
				break;
			case R.id.seek_blur:
				GPUImageGaussianBlurFilter filterBlur = new GPUImageGaussianBlurFilter();
				gpuImage.setFilter(filterBlur);
				GpuFilterRunner.FilterTask taskBlur = new GpuFilterRunner.FilterTask(filterBlur);
				taskBlur.adjust(progress);
				gpuImage.requestRender();
				filteredBitmap = gpuImage.getBitmapWithFilterApplied(currentBitmap);
				imageView.setImageBitmap(filteredBitmap);
				break;
			case R.id.seek_pen:
				// Progress is divided by 255 to give a view alpha, so 255 is fully opaque and 128
				// gives about 0.50.
				float opacity = (float) progress / 255;
				drawView.setAlpha(opacity);
				break;
			case R.id.pen_seek:
				// A higher slider value gives a thinner brush
				if (progress != penMaxValue) {
					// With a 0..6 range, progress 0 gives size 14 and progress 6 gives 10 + 4 - 6
					// = 8.
					drawView.setPenBrushSize(penMaxValue + penMinValue - (progress * penStep));
				}
				break;
			case R.id.resize_EraseSeek:
				eraseSizeSeekBar.setProgress(progress);
				break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Flags are updated when each drag ends, so a cancel or the next adjustment button knows
		// which filters are in the image.
		updateFilterFlags();
	}

	@Override
	public void onTouchDown(View view) {
		// A touch on a different sticker clears the old borders and makes it selectedView. A plain
		// sticker's alpha and hue values are copied onto the sliders, and for text the panel is
		// hidden until the code below shows it again.
		if (view != selectedView) {
			clearBorders();
			selectedView = view;
			if (selectedView instanceof StickerView) {
				alphaSeekBar.setProgress(((StickerView) selectedView).getAlphaProg());
				hueSeekBar.setProgress(((StickerView) selectedView).getHueProg());
			} else {
				seekbarContainer.setVisibility(View.GONE);
			}
		}
		// Plain stickers get the hue panel. The togglePanel call with seekbar_container matches
		// none of the four panels, so it only slides out a pen, erase, adjust or sticker panel
		// that is open.
		if (selectedView instanceof StickerView) {
			hueColorLayout.setVisibility(View.VISIBLE);
			textColorLayout.setVisibility(View.GONE);
			stickerContainer.setVisibility(View.GONE);
			if (seekbarContainer.getVisibility() == View.GONE) {
				seekbarContainer.setVisibility(View.VISIBLE);
				seekbarContainer.startAnimation(slideInAnimation);
				menuButtons[3].setBackgroundColor(getResources().getColor(R.color.black));

			}
			togglePanel(R.id.seekbar_container);
			alphaSeekBar.setProgress(((StickerView) selectedView).getAlphaProg());
		}
		// Text stickers get the colour panel, and the alpha slider is loaded from the text's own
		// alpha.
		if (selectedView instanceof TextStickerView) {
			hueColorLayout.setVisibility(View.GONE);
			textColorLayout.setVisibility(View.VISIBLE);
			stickerContainer.setVisibility(View.GONE);
			if (seekbarContainer.getVisibility() == View.GONE) {
				seekbarContainer.setVisibility(View.VISIBLE);
				seekbarContainer.startAnimation(slideInAnimation);
			}
			togglePanel(R.id.seekbar_container);
			alphaSeekBar.setProgress(((TextStickerView) selectedView).getTextInfo().getTextAlpha());
		}
	}

	@Override
	public void onTouchUp(View view) {

	}
}
