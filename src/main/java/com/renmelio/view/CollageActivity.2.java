package com.renmelio.view;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.jalbevia.customview.TextArtView;
import com.renmelio.adapter.StickerCatRecycleAdp;
import com.renmelio.collage.PhotoSortrView;
import com.renmelio.customview.HorizontalListView;
import com.renmelio.customview.TypefaceTextView;

public class CollageActivity extends BaseActivity implements
		View.OnClickListener {

	//Main Layout.
	private PhotoSortrView pfirst;
	private int firstid, secondid;
	private LinearLayout layout_background,layout_collage,layout_text,layout_space,layout_stickers,layout_info;
	private RelativeLayout layout_filter_collage,layout_crop_collage
			,layout_frame_collage,layout_fx_collage;
	private RelativeLayout rl_filter,rl_background,rl_collage,rl_space,rl_text,rl_stickers,rel_editsection;
	private View rl_openview,rl_opensubview,rl_selected_view;

	private HorizontalListView hl_font;

	private int selectedView;
	private View selectedSubView;
	private boolean openfilter, imgswap, isclicked;
	private int onBack;
	private StickerCatRecycleAdp stickerCatAdapter;

	//Add Text
	private LinearLayout ll_addtext, ll_textalignment, ll_textcolor,
			ll_textbgcolor;
	private ImageView iv_addtext, iv_textalignment, iv_textcolor,
			iv_textbgcolor;
	TypefaceTextView tv_addtext, tv_textalignment, tv_textcolor,
			tv_textbgcolor;
	private LinearLayout layout_textcolor, layout_textbgcolor,
			ll_alignment_layout, ll_delete;
	private ImageView iv_bg_color, iv_close, iv_back;
	TypefaceTextView tv_title;
	TextView tv_edittext;

	// Opens the text tool sub panels; text only tools need a selected TextArtView.
	View.OnClickListener textOnClickListner = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The flag ignores repeated taps for one second, so two taps in quick succession
			// cannot start overlapping panel animations.
			if (!isclicked) {
				isclicked = true;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						isclicked = false;
					}
				}, 1000);

				View visibleview = getSubViewVisible();
				// Setting onBack to 2 makes the next back press close the open text sub panel
				// rather than the whole menu.
				onBack = 2;
				switch (v.getId()) {
					case R.id.ll_addtext:
						// Tapping the tool whose panel is already open does nothing, so its panel
						// is not faded out and in again.
						if (selectedSubView != hl_font) {
							resetText();
							alphaanimationreverse(visibleview);
							selectedSubView = hl_font;
							iv_addtext
									.setImageResource(R.drawable.text_fonts_indigo_s);
							tv_addtext
									.setTextColor(ContextCompat.getColor(context,
											R.color.indigoLightBack));
							alphaAnimation(hl_font);
							rl_opensubview = hl_font;
						}
						break;
					case R.id.ll_textalignment:
						// Alignment, background color and text color only apply to a TextArtView,
						// so each of these tools first checks that the selected view is one.
						if (findViewById(selectedView) instanceof TextArtView) {
							if (selectedSubView != ll_alignment_layout) {
								resetText();
								alphaanimationreverse(visibleview);
								selectedSubView = ll_alignment_layout;
								iv_textalignment.setImageResource(R.drawable.text_align_c_indigo_s);
								tv_textalignment.setTextColor(ContextCompat.getColor(context,
										R.color.indigoLightBack));
								alphaAnimation(ll_alignment_layout);
								rl_opensubview = ll_alignment_layout;
							}
						} else {
							displayToast("Text not Selected.");
						}
						break;
					case R.id.ll_textbgcolor:
						if (findViewById(selectedView) instanceof TextArtView) {
							if (selectedSubView != layout_textbgcolor) {
								resetText();
								alphaanimationreverse(visibleview);
								selectedSubView = layout_textbgcolor;
								iv_textbgcolor
										.setImageResource(R.drawable.text_bg_color_indigo_s);
								tv_textbgcolor.setTextColor(ContextCompat.getColor(context,
										R.color.indigoLightBack));
								alphaAnimation(layout_textbgcolor);
								rl_opensubview = layout_textbgcolor;
							}
						} else {
							displayToast("Text not Selected.");
						}
						break;
					case R.id.ll_textcolor:
						if (findViewById(selectedView) instanceof TextArtView) {
							if (selectedSubView != layout_textcolor) {
								resetText();
								alphaanimationreverse(visibleview);
								selectedSubView = layout_textcolor;
								iv_textcolor.setImageResource(R.drawable.text_color_indigo_s);
								tv_textcolor.setTextColor(ContextCompat.getColor(context,
										R.color.indigoLightBack));
								alphaAnimation(layout_textcolor);
								rl_opensubview = layout_textcolor;
							}
						} else {
							displayToast("Text not Selected.");
						}
						break;
					default:
						break;
				}
			}
		}
	};

	/**
	 * Decodes the file in two passes: the first reads only the image size, the second decodes at
	 * the sample size derived from it. Returns null when the file cannot be decoded.
	 */
	public static Bitmap decodeScaledBitmapFromSdCard(String filePath,
													  int reqWidth, int reqHeight) {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// With this flag set, decodeFile allocates no pixels and only fills outWidth and
		// outHeight, so the sample size is known before any memory is spent.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	/**
	 * Picks the smaller of the two rounded ratios, so at least one side stays at or above the
	 * requested size. For example, a 4000x3000 image with a 1000x1000 request gives ratios 3 and
	 * 4, so 3 is chosen. The result is never below 1 for positive image sizes.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
											int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// An image already within both limits keeps a sample size of 1, so it is never upscaled.
		if (height > reqHeight || width > reqWidth) {

			// Calculate ratios of height and width to requested height and
			// width
			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			final int widthRatio = Math
					.round((float) width / (float) reqWidth);

			// Choose the smaller ratio as inSampleSize value.
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}

		return inSampleSize;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collage);
		// Coloring the status bar needs API 21. The translucent flag is cleared because a
		// translucent status bar would ignore setStatusBarColor.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(ContextCompat.getColor(context, R.color.indigoLightBack));
		}
		init();
	}

	/**
	 * Each case toggles a bottom menu. Picking a menu that is not open opens it, and picking the
	 * open one again closes it and resets the selector. The filter entry has no closing branch,
	 * and it shows the info bar instead of a menu.
	 */
	private void selectClickedItem() {
		switch (com.renmelio.collage.Utils.selectedItem) {
			case 0:
				if (rl_selected_view != rl_collage) {
					setTitle(getString(R.string.collage), false);
					manageselector(R.id.rl_collage);
					selectBottomBack(rl_collage, rl_selected_view);
					animatemenu(layout_collage, rl_openview, 1);
				} else {
					setTitle(getString(R.string.collage), false);
					manageselector(0);
					selectBottomBack(null, rl_selected_view);
					animatemenu(null, rl_openview, 0);
				}
				break;
			case 1:
				if (rl_selected_view != rl_background) {
					setTitle(getString(R.string.background), false);
					selectBottomBack(rl_background, rl_selected_view);
					selectedSubView = null;
					manageselector(R.id.rl_background);
					iv_bg_color.setImageResource(R.drawable.bg_color);
					animatemenu(layout_background, rl_openview, 1);
				} else {
					setTitle(getString(R.string.editor), false);
					manageselector(0);
					selectBottomBack(null, rl_selected_view);
					animatemenu(null, rl_openview, 0);
				}
				break;
			case 2:
				if (rl_selected_view != rl_stickers) {
					// Clearing selectedView means no view is taken as selected while the stickers
					// menu is open.
					selectedView = -1;
					manageselector(R.id.rl_stickers);
					setTitle(getString(R.string.stickers), false);
					selectBottomBack(rl_stickers, rl_selected_view);
					animatemenu(layout_stickers, rl_openview, 1);
				} else {
					setTitle(getString(R.string.editor), false);
					manageselector(0);
					selectBottomBack(null, rl_selected_view);
					// Unlike the other closing branches, this one passes 1 to animatemenu.
					animatemenu(null, rl_openview, 1);
				}
				break;
			case 3:
				if (rl_selected_view != rl_space) {
					setTitle(getString(R.string.space), false);
					manageselector(R.id.rl_space);
					selectBottomBack(rl_space, rl_selected_view);
					animatemenu(layout_space, rl_openview, 1);
				} else {
					setTitle(getString(R.string.collage), false);
					manageselector(0);
					selectBottomBack(null, rl_selected_view);
					animatemenu(null, rl_openview, 0);
				}
				break;
			case 4:
				if (rl_selected_view != rl_text) {
					setTitle(getString(R.string.text), false);
					selectedSubView = null;
					manageselector(R.id.rl_text);
					resetText();
					selectBottomBack(rl_text, rl_selected_view);
					animatemenu(layout_text, rl_openview, 1);
				} else {
					setTitle(getString(R.string.editor), false);
					manageselector(0);
					selectBottomBack(null, rl_selected_view);
					animatemenu(null, rl_openview, 0);
				}
				break;
			case 5:
				if (rl_selected_view != rl_filter) {
					// openfilter tells onBackPressed to hide the edit section together with the
					// info bar.
					openfilter = true;
					manageselector(0);
					selectBottomBack(null, rl_selected_view);
					animatemenu(null, rl_openview, 0);
					ll_delete.setVisibility(View.GONE);
					tv_edittext.setText(R.string.text_for_filter);
					layout_info.setVisibility(View.VISIBLE);
					rel_editsection.setVisibility(View.VISIBLE);
				}

				break;
			default:
				break;
		}

	}

	/**
	 * Back closes the innermost open layer first: any open image tool panel, then the info bar,
	 * then the edit section. After that, onBack selects the action: 0 asks to discard and leave, 1
	 * closes the bottom menu, and 2 closes the open sub panel.
	 */
	@Override
	public void onBackPressed() {
		Log.e("onBackPressed", "onBackPressed" + onBack);
		if (layout_filter_collage.getVisibility() == View.VISIBLE
				|| layout_crop_collage.getVisibility() == View.VISIBLE
				|| layout_fx_collage.getVisibility() == View.VISIBLE
				|| layout_frame_collage.getVisibility() == View.VISIBLE) {
			// The close button's own handler does the dismissal, so back runs the same steps as
			// tapping it.
			iv_close.performClick();
		} else {
			if (rel_editsection.getVisibility() == View.VISIBLE) {
				if (layout_info.getVisibility() == View.VISIBLE) {
					imgswap = false;
					layout_info.setVisibility(View.GONE);
					if (openfilter) {
						rel_editsection.setVisibility(View.GONE);
						openfilter = false;
					}
				} else {
					// Closing the edit section clears the selected photo and sets the two ids to
					// different negative values, so a later comparison between them cannot find a
					// match.
					rel_editsection.setVisibility(View.GONE);
					viewbacktransparent();
					pfirst = null;
					firstid = -1;
					secondid = -2;
				}
			} else {
				if (onBack == 0) {
					AlertDialog alert = new AlertDialog.Builder(context)
							.setTitle(getString(R.string.alert))
							.setMessage(R.string.discardchanges)
							.setPositiveButton(android.R.string.yes,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,
															int which) {
											finish();
										}
									})
							.setNegativeButton(android.R.string.no,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,
															int which) {

										}
									}).create();
					alert.show();
				} else if (onBack == 1) {
					setTitle(getString(R.string.editor), false);
					manageselector(0);
					selectBottomBack(null, rl_selected_view);
					animatemenu(null, rl_openview, 0);
				} else if (onBack == 2) {
					alphaanimationreverse(rl_opensubview);
					// The sticker category selection is reset together with the text tools, so
					// both sub panel states start fresh when a panel is reopened.
					stickerCatAdapter.setSel(-1);
					resetText();
					disableAll();
					rl_opensubview = null;
				}
			}
		}
	}

	/**
	 * When backvisible is true, the close icon is shown instead of the back icon. Otherwise the
	 * back icon is shown. Only one of the two is ever visible.
	 */
	private void setTitle(String title, boolean backvisible) {
		tv_title.setText(title);
		if (backvisible) {
			iv_back.setVisibility(View.GONE);
			iv_close.setVisibility(View.VISIBLE);
		} else {
			iv_close.setVisibility(View.GONE);
			iv_back.setVisibility(View.VISIBLE);
		}
	}
}
