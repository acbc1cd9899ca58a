package com.renmelio.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import com.jalbevia.customview.TextArtView;
import com.jalbevia.utils.JSONResponse;
import com.renmelio.adapter.BackgroundRecycleAdp;
import com.renmelio.adapter.CollageRecycleAdp;
import com.renmelio.adapter.ColorAdapter;
import com.renmelio.collage.PhotoSortrView;
import com.renmelio.customview.HorizontalListView;
import com.renmelio.customview.TypefaceTextView;
import com.edmodo.cropper.CropImageView;

import java.io.IOException;
import java.util.ArrayList;
import jp.newlib.gpuimage.GPUImageView;

/*
 * Collage editor activity that sets up its views and click events
 */
@SuppressWarnings("deprecation")
public class CollageActivity extends BaseActivity implements OnClickListener {

	private ImageView iv_back, iv_done, iv_bg_color, iv_close, iv_textcolor,
			iv_addtext, iv_textbgcolor, iv_textalignment;
	private GPUImageView iv_gpuimage;

	private int[] size;
	private int tabWidth;
	private RecyclerView hl_collage, hl_sticker_category, hl_stickers,
			hl_crop, hl_background, hl_editsection, hl_frame, hl_fx;
	private LinearLayout ll_delete, layout_collage, layout_space, layout_filter,
			layout_text, layout_crop, layout_frame, layout_fx, layout_stickers,
			layout_background, ll_addtext, ll_textcolor, ll_textbgcolor,
			ll_textalignment, layout_info, ll_resetfilter;

	private LinearLayout ll_alignleft, ll_aligncenter, ll_alignright,
			layout_textcolor, layout_textbgcolor, ll_alignment_layout;
	private SeekBar seek_corner, seek_space, seek_collage_margin, seek_filter,
			seek_alphabg, seek_alphatext;
	private HorizontalListView hl_bg_color;
	private RelativeLayout rl_collage, rl_space, rl_filter, rl_stickers,
			rl_background, rl_text, rel_editsection, layout_filter_collage,
			layout_frame_collage, layout_fx_collage, layout_crop_collage,
			rl_gpu_layout, rl_cropresize;
	private RelativeLayout main_layout, resize_layout, changeLayout;
	private RelativeLayout.LayoutParams squareFrameLayoutLayparams;
	CropImageView iv_cropimage;
	private int selectedView;
	private ColorAdapter colorBgAdapter;
	private BackgroundRecycleAdp backgroundAdapter;
	TypefaceTextView tv_title;
	TypefaceTextView tv_addtext, tv_textalignment, tv_textbgcolor,
			tv_textcolor;
	private HorizontalListView hl_font, hl_textbgcolor, hl_textcolor;
	TextView tv_edittext;
	private Bitmap tempimage, changedimage;
	String[] all_path, fontArray, collageLayoutArray;
	ArrayList<Bitmap> bitmapArray;

	private ImageView iv_framedisplay, iv_fxdisplay, iv_editdisplay,
			iv_set_background, iv_bg_gallery, iv_downarrow;

	private RelativeLayout rl_add_sticker;
	private View rl_selected_view;
	private PhotoSortrView pfirst;
	private CollageRecycleAdp collageAdapter;
	private View rl_opensubview;
	private int frameid, firstid, onBack;
	String path;
	private boolean openfilter;

	/* Binds the views, loads the chosen images and sets up all listeners */
	@SuppressWarnings("unchecked")
	public void init() {
		// Width in pixels sits at index 0; one tab is the screen width divided by 2.5, so 1080 px
		// gives (int) 432.0 = 432.
		size = aisCommon.getScreenSizeInPixels();
		tabWidth = (int) (size[0] / 2.5f);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_done = (ImageView) findViewById(R.id.iv_done);
		iv_close = (ImageView) findViewById(R.id.iv_close);
		iv_bg_color = (ImageView) findViewById(R.id.iv_bg_color);
		iv_set_background = (ImageView) findViewById(R.id.iv_set_background);
		iv_bg_gallery = (ImageView) findViewById(R.id.iv_bg_gallery);
		iv_gpuimage = (GPUImageView) findViewById(R.id.iv_gpuimage);

		iv_editdisplay = (ImageView) findViewById(R.id.iv_editdisplay);
		iv_framedisplay = (ImageView) findViewById(R.id.iv_framedisplay);
		iv_fxdisplay = (ImageView) findViewById(R.id.iv_fxdisplay);
		iv_downarrow = (ImageView) findViewById(R.id.iv_downarrow);
		iv_cropimage = (CropImageView) findViewById(R.id.iv_cropview);
		iv_textcolor = (ImageView) findViewById(R.id.iv_textcolor);
		iv_addtext = (ImageView) findViewById(R.id.iv_addtext);
		iv_textbgcolor = (ImageView) findViewById(R.id.iv_textbgcolor);
		iv_textalignment = (ImageView) findViewById(R.id.iv_textalignment);
		tv_edittext = (TextView) findViewById(R.id.tv_edittext);
		tv_title = (TypefaceTextView) findViewById(R.id.tv_title);
		tv_addtext = (TypefaceTextView) findViewById(R.id.tv_addtext);
		tv_textcolor = (TypefaceTextView) findViewById(R.id.tv_textcolor);
		tv_textbgcolor = (TypefaceTextView) findViewById(R.id.tv_textbgcolor);
		tv_textalignment = (TypefaceTextView) findViewById(R.id.tv_textalignment);
		layout_collage = (LinearLayout) findViewById(R.id.layout_collage);
		layout_space = (LinearLayout) findViewById(R.id.layout_space);
		layout_background = (LinearLayout) findViewById(R.id.layout_background);
		layout_stickers = (LinearLayout) findViewById(R.id.layout_stickers);
		layout_text = (LinearLayout) findViewById(R.id.layout_text);
		layout_textcolor = (LinearLayout) findViewById(R.id.layout_textcolor);
		layout_textbgcolor = (LinearLayout) findViewById(R.id.layout_textbgcolor);
		ll_alignment_layout = (LinearLayout) findViewById(R.id.ll_alignment_layout);
		ll_addtext = (LinearLayout) findViewById(R.id.ll_addtext);
		ll_textcolor = (LinearLayout) findViewById(R.id.ll_textcolor);
		ll_textbgcolor = (LinearLayout) findViewById(R.id.ll_textbgcolor);
		ll_textalignment = (LinearLayout) findViewById(R.id.ll_textalignment);
		layout_info = (LinearLayout) findViewById(R.id.layout_info);
		layout_filter = (LinearLayout) findViewById(R.id.layout_filter);
		layout_crop = (LinearLayout) findViewById(R.id.layout_crop);
		ll_resetfilter = (LinearLayout) findViewById(R.id.ll_resetfilter);
		ll_alignleft = (LinearLayout) findViewById(R.id.ll_alignleft);
		ll_aligncenter = (LinearLayout) findViewById(R.id.ll_aligncenter);
		ll_alignright = (LinearLayout) findViewById(R.id.ll_alignright);
		layout_fx = (LinearLayout) findViewById(R.id.layout_fx);
		layout_frame = (LinearLayout) findViewById(R.id.layout_frame);
		ll_delete = (LinearLayout) findViewById(R.id.ll_delete);
		seek_space = (SeekBar) findViewById(R.id.seek_space);
		seek_corner = (SeekBar) findViewById(R.id.seek_corner);
		seek_collage_margin = (SeekBar) findViewById(R.id.seek_collage_margin);
		seek_filter = (SeekBar) findViewById(R.id.seek_filter);
		seek_alphabg = (SeekBar) findViewById(R.id.seek_alphabg);
		// The two text alpha bars share the same progress drawable as the space, corner and margin
		// bars set below.
		seek_alphabg.setProgressDrawable(ContextCompat.getDrawable(context,
				R.drawable.progindigo));
		seek_alphatext = (SeekBar) findViewById(R.id.seek_alphatext);
		seek_alphatext.setProgressDrawable(ContextCompat.getDrawable(context,
				R.drawable.progindigo));
		// The corner bar runs 0 to 40 and its progress goes straight into changeFrameCorners, so
		// that range caps the corner value.
		seek_corner.setMax(40);
		seek_space.setMax(80);
		// This limit of 50 does not last: the margin bar's maximum is set again to 100 before its
		// listener is attached.
		seek_collage_margin.setMax(50);
		seek_space.setProgressDrawable(ContextCompat.getDrawable(context,
				R.drawable.progindigo));
		seek_corner.setProgressDrawable(ContextCompat.getDrawable(context,
				R.drawable.progindigo));
		seek_collage_margin.setProgressDrawable(ContextCompat.getDrawable(
				context, R.drawable.progindigo));
		hl_collage = (RecyclerView) findViewById(R.id.hl_collage);
		hl_sticker_category = (RecyclerView) findViewById(R.id.hl_sticker_category);
		hl_stickers = (RecyclerView) findViewById(R.id.hl_stickers);
		hl_bg_color = (HorizontalListView) findViewById(R.id.hl_bg_color);
		hl_textbgcolor = (HorizontalListView) findViewById(R.id.hl_textbgcolor);
		hl_textcolor = (HorizontalListView) findViewById(R.id.hl_textcolor);
		hl_font = (HorizontalListView) findViewById(R.id.hl_font);
		hl_background = (RecyclerView) findViewById(R.id.hl_background);
		hl_editsection = (RecyclerView) findViewById(R.id.hl_editsection);
		hl_crop = (RecyclerView) findViewById(R.id.hl_crop);
		hl_frame = (RecyclerView) findViewById(R.id.hl_frame);
		hl_fx = (RecyclerView) findViewById(R.id.hl_fx);
		resize_layout = (RelativeLayout) findViewById(R.id.resize_layout);
		main_layout = (RelativeLayout) findViewById(R.id.main_layout);
		changeLayout = (RelativeLayout) findViewById(R.id.changeLayout);
		rl_collage = (RelativeLayout) findViewById(R.id.rl_collage);
		rl_space = (RelativeLayout) findViewById(R.id.rl_space);
		rl_stickers = (RelativeLayout) findViewById(R.id.rl_stickers);
		rl_background = (RelativeLayout) findViewById(R.id.rl_background);
		rl_text = (RelativeLayout) findViewById(R.id.rl_text);
		rl_add_sticker = (RelativeLayout) findViewById(R.id.rl_add_sticker);
		rel_editsection = (RelativeLayout) findViewById(R.id.layout_editsection);
		layout_filter_collage = (RelativeLayout) findViewById(R.id.layout_filter_collage);
		layout_fx_collage = (RelativeLayout) findViewById(R.id.layout_fx_collage);
		layout_frame_collage = (RelativeLayout) findViewById(R.id.layout_frame_collage);
		layout_crop_collage = (RelativeLayout) findViewById(R.id.layout_crop_collage);
		rl_gpu_layout = (RelativeLayout) findViewById(R.id.rl_gpu_layout);
		rl_cropresize = (RelativeLayout) findViewById(R.id.rl_cropresize);
		rl_filter = (RelativeLayout) findViewById(R.id.rl_filter);
		// One bitmap per incoming path, in the same order as the path array, so a photo's index in
		// bitmapArray matches its index in all_path.
		bitmapArray = new ArrayList<Bitmap>();
		Intent intent = getIntent();
		// The caller must put a non-null "imageuri" string array in the intent; a missing extra
		// makes the for loop below throw.
		all_path = intent.getStringArrayExtra("imageuri");
		for (String path : all_path) {
			// Every image is decoded at 300 by 300 to keep memory down before it goes into the
			// collage.
			Bitmap bm = decodeScaledBitmapFromSdCard(path, 300, 300);
			bitmapArray.add(bm);
		}
		// Maps the grid item number to a starting layout id and an assets folder. Values outside 1
		// to 8 leave ids equal to frameid and path null.
		frameid = intent.getIntExtra("grid_item_no", 0);
		int ids = frameid;
		if (frameid == 1) {
			ids = 1;
			path = "Collage/b";
		} else if (frameid == 2) {
			ids = 8;
			path = "Collage/c";
		} else if (frameid == 3) {
			ids = 3;
			path = "Collage/d";
		} else if (frameid == 4) {
			ids = 25;
			path = "Collage/e";
		} else if (frameid == 5) {
			ids = 19;
			path = "Collage/f";
		} else if (frameid == 6) {
			ids = 57;
			path = "Collage/g";
		} else if (frameid == 7) {
			ids = 67;
			path = "Collage/h";
		} else if (frameid == 8) {
			ids = 69;
			path = "Collage/i";
		}
		// The layout has to exist before LoadAllData runs and before setRatio(0) resizes the
		// frame.
		setLayoutBasedFromChooser(ids);
		// No view is selected at the start, so the edit tools have no target until the user taps a
		// photo or text.
		rl_selected_view = null;
		new LoadAllData().execute();
		setRatio(0);
		iv_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setTitle(getString(R.string.collage), false);
				onBackPressed();
			}
		});

		iv_downarrow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		ll_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Deleting removes the photo at firstid, then rebuilds the layout list and grid
				// for one less photo, so firstid must point at a valid index.
				new AlertDialog.Builder(context)
						.setTitle(R.string.alert)
						.setMessage(R.string.delete_message)
						.setPositiveButton(android.R.string.yes,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										bitmapArray.remove(firstid);
										int ids = 0;
										// Uses the same folder-and-id table as the intent mapping,
										// but keyed on the new photo count minus one. Three photos
										// left gives frameid 2, layout id 8 and "Collage/c".
										frameid = bitmapArray.size() - 1;
										if (frameid == 1) {
											ids = 1;
											path = "Collage/b";
										} else if (frameid == 2) {
											ids = 8;
											path = "Collage/c";
										} else if (frameid == 3) {
											ids = 3;
											path = "Collage/d";
										} else if (frameid == 4) {
											ids = 25;
											path = "Collage/e";
										} else if (frameid == 5) {
											ids = 19;
											path = "Collage/f";
										} else if (frameid == 6) {
											ids = 57;
											path = "Collage/g";
										} else if (frameid == 7) {
											ids = 67;
											path = "Collage/h";
										} else if (frameid == 8) {
											ids = 69;
											path = "Collage/i";
										}
										// When listing the assets fails, collageLayoutArray keeps
										// its old contents and the adapter below is built from
										// them.
										try {
											collageLayoutArray = getAssets()
													.list(path);
										} catch (IOException e) {
											e.printStackTrace();
										}
										collageAdapter = new CollageRecycleAdp(
												context, path,
												collageLayoutArray);
										hl_collage.setAdapter(collageAdapter);
										setLayoutBasedFromChooser(ids);
										// Closes the open edit panel after the grid has been
										// rebuilt.
										onBackPressed();
									}
								})
						.setNegativeButton(android.R.string.no,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create().show();

			}
		});

		// Done does nothing while the filter panel is visible. Crop or fx/frame changes are
		// written back to slot firstid and the photo is reloaded. With no sub-panel open, Done
		// goes to saving or sharing.
		iv_done.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setTitle(getString(R.string.collage), false);
				if (layout_filter_collage.getVisibility() != View.VISIBLE) {
					if (layout_crop_collage.getVisibility() == View.VISIBLE) {
						onBack = 0;
						// The cropped image replaces the stored bitmap, so cancelling later cannot
						// bring back the uncropped image.
						bitmapArray.set(firstid,
								iv_cropimage.getCroppedImage());
						pfirst.removeAllImages();
						pfirst.loadImages(context, bitmapArray.get(firstid));
						layout_crop_collage.setVisibility(View.GONE);
						pfirst.invalidate();
						// Passing 0 resets the corner radius for the reloaded image.
						changeFrameCorners(0f);
					} else if (layout_fx_collage.getVisibility() == View.VISIBLE
							|| layout_frame_collage.getVisibility() == View.VISIBLE) {
						onBack = 0;
						// tempimage holds the fx or frame result prepared while that panel was
						// open; it must be set before Done is pressed.
						bitmapArray.set(firstid, tempimage);
						pfirst.removeAllImages();
						pfirst.loadImages(context, bitmapArray.get(firstid));
						layout_frame_collage.setVisibility(View.GONE);
						layout_fx_collage.setVisibility(View.GONE);
						pfirst.invalidate();
						changeFrameCorners(0f);
					} else {
						saveShareDialog();
					}
				}
			}
		});

		ll_resetfilter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reset puts back changedimage, the image as it was when the filter panel opened,
				// and then hides the sub-panel.
				iv_editdisplay.setImageBitmap(changedimage);
				alphaanimationreverse(rl_opensubview);
			}
		});

		// Close throws away panel changes: the stored bitmaps are left alone and only the panels
		// are hidden.
		iv_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setTitle(getString(R.string.collage), false);
				if (layout_filter_collage.getVisibility() == View.VISIBLE) {
					onBack = 0;
					layout_filter_collage.setVisibility(View.GONE);
					layout_info.setVisibility(View.GONE);
					// openfilter records that the filter came from the edit section, so closing it
					// also hides that section and the transparent backdrop.
					if (openfilter) {
						rel_editsection.setVisibility(View.GONE);
						viewbacktransparent();
						openfilter = false;
					}
				} else if (layout_crop_collage.getVisibility() == View.VISIBLE
						|| layout_fx_collage.getVisibility() == View.VISIBLE
						|| layout_frame_collage.getVisibility() == View.VISIBLE) {
					onBack = 0;
					layout_crop_collage.setVisibility(View.GONE);
					layout_fx_collage.setVisibility(View.GONE);
					layout_frame_collage.setVisibility(View.GONE);
				}
			}
		});

		rl_collage.setOnClickListener(onBottomClickListener);
		rl_space.setOnClickListener(onBottomClickListener);
		rl_filter.setOnClickListener(onBottomClickListener);
		rl_stickers.setOnClickListener(onBottomClickListener);
		rl_background.setOnClickListener(onBottomClickListener);
		rl_text.setOnClickListener(onBottomClickListener);
		iv_bg_color.setOnClickListener(backgroundOnClickListner);
		iv_bg_gallery.setOnClickListener(backgroundOnClickListner);
		ll_addtext.setOnClickListener(textOnClickListner);
		ll_textcolor.setOnClickListener(textOnClickListner);
		ll_textbgcolor.setOnClickListener(textOnClickListner);
		ll_textalignment.setOnClickListener(textOnClickListner);

		// The alignment, color, font and alpha handlers below act only when selectedView resolves
		// to a TextArtView; any other selection is ignored.
		ll_alignright.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (findViewById(selectedView) instanceof TextArtView) {
					((TextArtView) findViewById(selectedView))
							.setTextGrevity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				}
			}
		});

		ll_alignleft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (findViewById(selectedView) instanceof TextArtView) {
					((TextArtView) findViewById(selectedView))
							.setTextGrevity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				}
			}
		});

		ll_aligncenter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (findViewById(selectedView) instanceof TextArtView) {
					((TextArtView) findViewById(selectedView))
							.setTextGrevity(Gravity.CENTER);
				}
			}
		});
		squareFrameLayoutLayparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		hl_textcolor.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				if (findViewById(selectedView) instanceof TextArtView) {
					TextArtView textArtView = (TextArtView) findViewById(selectedView);
					// position indexes the shared colors array, so the color list adapters must
					// hold exactly that many entries in the same order.
					textArtView.setTextColor(colors[position]);
				}
			}
		});

		hl_textbgcolor.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (findViewById(selectedView) instanceof TextArtView) {
					TextArtView textArtView = (TextArtView) findViewById(selectedView);
					textArtView.setBackColor(colors[position]);
				}

			}
		});

		hl_font.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (findViewById(selectedView) instanceof TextArtView) {
					TextArtView textArtView = (TextArtView) findViewById(selectedView);
					textArtView.setFontFromAssets(fontArray[position]);
				} else {
					// With no text selected, picking a font adds a new text art in that font
					// instead of changing an existing one.
					AddTextArt(JSONResponse.getDefaultTextArt(fontArray[position]));
				}
			}
		});

		hl_bg_color.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A background color and a background image cannot be selected together; picking a
				// color clears the image selection (-1).
				colorBgAdapter.setSel(position);
				if (backgroundAdapter.getSel() != -1) {
					backgroundAdapter.setSel(-1);
				}
				iv_set_background.setBackgroundColor(colors[position]);

			}
		});

		seek_corner.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				changeFrameCorners(progress);
			}
		});

		// Overrides the earlier limit of 50, so the margin progress sent to changeLayoutMargin
		// runs from 0 to 100.
		seek_collage_margin.setMax(100);
		seek_collage_margin
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						changeLayoutMargin(progress);
					}
				});

		seek_alphabg.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if (findViewById(selectedView) instanceof TextArtView) {
					// Only real user drags apply the alpha, so setting the bar from code when a
					// text is selected does not write the value back.
					if (fromUser) {
						TextArtView textArtView = (TextArtView) findViewById(selectedView);
						textArtView.setBackAlpha(progress);
					}
				}
			}
		});

		seek_alphatext
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						if (findViewById(selectedView) instanceof TextArtView) {
							if (fromUser) {
								TextArtView textArtView = (TextArtView) findViewById(selectedView);
								textArtView.setTextAlpha(progress);
							}
						}
					}
				});

		seek_space.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// The space bar runs 0 to 80 and changeFrameThickNess gets that value without
				// scaling.
				changeFrameThickNess(progress);
			}
		});
		// The text-entry dialog is prepared last, after every view and listener it may touch has
		// been set up.
		defineEditTextDialog();
	}
}
