package com.renmelio.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.renmelio.adapter.ColorAdapter;
import com.renmelio.collage.PhotoSortrView;
import com.renmelio.customview.HorizontalListView;
import com.renmelio.customview.TypefaceTextView;
import com.edmodo.cropper.CropImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import java.util.ArrayList;
import jp.newlib.gpuimage.GPUImageView;

@SuppressWarnings({ "deprecation" })
public class CollageActivity extends BaseActivity implements View.OnClickListener {
	private ImageView iv_bg_color, iv_set_background;
	private LinearLayout layout_info;
	private View rl_opensubview, rl_selected_view, rl_openview,
			selectedSubView;
	private RelativeLayout main_layout;
	private RelativeLayout rl_collage, rl_text, rl_background, rl_stickers,
			rl_space, rl_filter, rel_editsection, rl_cropresize;
	private RelativeLayout layout_filter_collage;
	
	private HorizontalListView hl_bg_color, hl_font;
	private Bitmap tempimage, changedimage;
	private LinearLayout ll_alignment_layout, layout_textcolor, layout_textbgcolor;
	private ColorAdapter colorBgAdapter;
	ArrayList<Bitmap> bitmapArray;
	private int layout = R.layout.one, onBack, tabWidth, firstid, width, height;
	private boolean  openfilter;
	private PhotoSortrView pfirst;

	TypefaceTextView tv_addtext, tv_textcolor, tv_textbgcolor,
			tv_textalignment;
	private ImageView iv_addtext, iv_textcolor, iv_textbgcolor,
			iv_textalignment;
	
	private RelativeLayout.LayoutParams squareFrameLayoutLayparams;
	private RelativeLayout rl_gpu_layout;
	private GPUImageView iv_gpuimage;
	private ImageView iv_editdisplay, iv_fxdisplay,iv_framedisplay;

	CropImageView iv_cropimage;
	
	void saveShareDialog() {
		disableAll();

		AlertDialog.Builder builderSingle = new AlertDialog.Builder(context);
		builderSingle.setTitle(R.string.choose_option);

		final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
				context, android.R.layout.select_dialog_item);
		arrayAdapter.add(getString(R.string.save));
		arrayAdapter.add(getString(R.string.share));

		builderSingle.setNegativeButton(android.R.string.cancel,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builderSingle.setAdapter(arrayAdapter,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Item indexes follow the order of the adapter entries added above: 0 is
						// save and 1 is share.
						switch (which) {
						case 0:
							new SaveImage().execute();
							break;
						case 1:
							new ShareImage().execute();
							break;

						default:
							break;
						}

					}
				});
		builderSingle.show();
	}

	private void setBottomLayout() {
		rl_collage.getLayoutParams().width = tabWidth;
		rl_stickers.getLayoutParams().width = tabWidth;
		rl_background.getLayoutParams().width = tabWidth;
		rl_space.getLayoutParams().width = tabWidth;
		rl_text.getLayoutParams().width = tabWidth;
		rl_filter.getLayoutParams().width = tabWidth;
	}

	/*
	 * Application Filters GPU Image Handling
	 */
	private void openFilter() {

		// The image at firstid is handed over through the static Utils.FILTERBITMAP field, and
		// onActivityResult reads it back from there for request 114.
		changedimage = bitmapArray.get(firstid);
		com.renmelio.collage.Utils.FILTERBITMAP = changedimage;
		Intent intent = new Intent(context, FilterActivity.class);
		startActivityForResult(intent, 114);

	}

	
	
	
	private void changeLayoutMargin(int space) {
		// Half the spacing on each side, so neighbouring cells are separated by the full value.
		// Example: space 10 gives a margin of 5 per side; odd values lose a pixel, since 7 gives
		// 3.
		squareFrameLayoutLayparams.setMargins(space / 2, space / 2, space / 2,
				space / 2);
		changeLayout.setLayoutParams(squareFrameLayoutLayparams);
		changeLayout.invalidate();
	}

	private RelativeLayout changeLayout;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		if (resultCode == Activity.RESULT_OK) {
			Uri selectedImageUri;
		
			switch (requestCode) {
			case 45:
				selectedImageUri = intent.getData();
				imageLoader.displayImage(selectedImageUri.toString(),
						iv_set_background, options);
				colorBgAdapter.setSel(-1);
				selectedSubView = null;
				onBack = 1;
				rl_opensubview = null;
				iv_bg_color.setImageResource(R.drawable.bg_color);
				hl_bg_color.setVisibility(View.GONE);
				// falls through to the image replacement below
			case 163:
				selectedImageUri = intent.getData();
				// Loading is asynchronous, so the listener swaps the image at firstid and reloads
				// pfirst later, after the shared refresh below has already run.
				imageLoader.loadImage(getOriginalPath(selectedImageUri.toString()), options, new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						
						
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						
						
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						
						// A NullPointerException here is printed and dropped, so a failed swap
						// leaves the earlier image in place.
						try{
							bitmapArray.set(firstid, loadedImage);
							pfirst.removeAllImages();
							pfirst.loadImages(context, loadedImage);
							
						}catch(NullPointerException ex){
							ex.printStackTrace();
						}
						
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						
						
					}
				});
				break;
				
			case 114:
				break;

			default:
				return;
			}

			// Reached after case 45, 163 and 114; any other request code returned above. The
			// refresh reads Utils.FILTERBITMAP, which openFilter set before launching request 114.
			onBack = 0;
			// Any null view, bitmap or list in this refresh ends it early; later steps such as
			// hiding the filter layout are then skipped.
			try {
				tempimage = com.renmelio.collage.Utils.FILTERBITMAP;
				bitmapArray.set(firstid, tempimage);
				pfirst.removeAllImages();
				pfirst.loadImages(context, bitmapArray.get(firstid));

				layout_filter_collage.setVisibility(View.GONE);
				pfirst.invalidate();
				changeFrameCorners(0);
				if (openfilter) {
					layout_info.setVisibility(View.GONE);
					openfilter = false;
				}

			} catch (NullPointerException ex) {
				ex.printStackTrace();
			}

		} else {
			// On cancel, only request 114 resets the filter screen; other cancelled requests
			// change nothing.
			switch (requestCode) {
			case 114:

				onBack = 0;
				layout_filter_collage.setVisibility(View.GONE);
				layout_info.setVisibility(View.GONE);
				if (openfilter) {
					rel_editsection.setVisibility(View.GONE);
					viewbacktransparent();
					openfilter = false;
				}
				break;

			}

		}
	}

	/* Sets a tiled bitmap as the view's background, or clears the background when there is no bitmap */
	@SuppressWarnings("deprecation")
	private void setBackground(Bitmap bm, View view) {
		final int sdk = android.os.Build.VERSION.SDK_INT;

		// With a bitmap, it is tiled on the given view. With null, iv_set_background is always
		// cleared, whatever view was passed.
		if (bm != null) {

			BitmapDrawable d = (BitmapDrawable) aisCommon
					.getDrawableFromBitmap(bm);
			d.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

			// setBackground exists only from Jelly Bean onward; older versions need the deprecated
			// setBackgroundDrawable.
			if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
				view.setBackgroundDrawable(d);
			} else {
				view.setBackground(d);
			}

		} else {
			if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
				iv_set_background.setBackgroundDrawable(null);
			} else {
				iv_set_background.setBackground(null);
			}
		}
	}

	public void setFrame(Bitmap bm) {

		if (bm != null) {

			// The canvas takes the size of changedimage, and the frame is stretched to match it.
			// ARGB_4444 keeps alpha at half the memory of ARGB_8888, with 4 bits per channel.
			Bitmap temp = Bitmap.createBitmap(changedimage.getWidth(),
					changedimage.getHeight(), Bitmap.Config.ARGB_4444);
			Canvas c = new Canvas(temp);

			bm = Bitmap.createScaledBitmap(bm, changedimage.getWidth(),
					changedimage.getHeight(), false);

			// Order matters: the photo is drawn first and the frame over it, so transparent parts
			// of the frame show the photo.
			c.drawBitmap(changedimage, 0, 0, null);
			c.drawBitmap(bm, 0, 0, null);
			this.tempimage = temp;

			iv_framedisplay.setImageBitmap(temp);

		}

	}

	
	
private void setCropLayout(final Bitmap bitmap) {
		
		if(bitmap != null) {
			// Posted so that the width and height of main_layout are read after layout; before
			// that they can be 0, and a zero height would make lRatio infinite or NaN.
			main_layout.post(new Runnable() {
				@Override
				public void run() {

					float lRatio, iRatio;

					// The layout and image aspect ratios choose the side that fills the layout.
					// Example: a 1000x1000 layout and a 2000x1000 image give lRatio 1.0 and iRatio
					// 2.0, so width becomes 1000 and height 1000*1000/2000 = 500.
					lRatio = (main_layout.getWidth() * 1.0f)
							/ main_layout.getHeight();
					iRatio = (bitmap.getWidth() * 1.0f)
							/ bitmap.getHeight();

					if (lRatio > iRatio) {
						height = main_layout.getHeight();
						// Integer math truncates, so the scaled side can be up to one pixel short
						// of the exact ratio.
						width = (height * bitmap.getWidth())/bitmap.getHeight();
					} else {
						width = main_layout.getWidth();
						height = (width * bitmap.getHeight())/bitmap.getWidth();
					}

					final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							width, height);

					lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

					Bitmap ScaledBitmap;
					ScaledBitmap = Bitmap.createScaledBitmap(
							bitmap, width, height,
								false);

					rl_cropresize.setLayoutParams(lp);
					rl_cropresize.invalidate();
					iv_cropimage.setImageBitmap(ScaledBitmap);
					iv_cropimage.invalidate();

				}

			});
		}
	
	}
	
	
	/* Get Sub View Visibility for Common Behaviour */
	public View getSubViewVisible(){
		// The checks run in a fixed order and the first visible sub-view wins; null means none is
		// visible.
		View view = null;

		if (hl_font.getVisibility() == View.VISIBLE) {
			view = hl_font;
		} else if (layout_textcolor.getVisibility() == View.VISIBLE) {
			view = layout_textcolor;
		}  else if (layout_textbgcolor
				.getVisibility() == View.VISIBLE) {
			view = layout_textbgcolor;
		} else if (ll_alignment_layout
				.getVisibility() == View.VISIBLE) {
			view = ll_alignment_layout;
		}  else if (hl_bg_color.getVisibility() == View.VISIBLE) {
			view = hl_bg_color;
		}
		
		return view;
		
	}
	
	
// Runs at once, not posted, so it expects main_layout to be laid out already. It uses the same fit
// rule as setCropLayout and writes the shared width and height fields.
private void setGPULayout(final Bitmap bitmap) {
		
		if(bitmap != null) {
			
					float lRatio, iRatio;

					lRatio = (main_layout.getWidth() * 1.0f)
							/ main_layout.getHeight();
					iRatio = (bitmap.getWidth() * 1.0f)
							/ bitmap.getHeight();

					if (lRatio > iRatio) {
						height = main_layout.getHeight();
						width = (height * bitmap.getWidth())/bitmap.getHeight();
					} else {
						width = main_layout.getWidth();
						height = (width * bitmap.getHeight())/bitmap.getWidth();
					}

					final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							width, height);

					lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

						
					rl_gpu_layout.setLayoutParams(lp);
					iv_gpuimage.setImage(bitmap);
					iv_editdisplay.setImageBitmap(bitmap);
					iv_fxdisplay.setImageBitmap(bitmap);
					

				}
	
	}
	
	
	private void selectBottomBack(View bottombtn, View titlebtn) {
			rl_selected_view = bottombtn;
	}

	public void animatemenu(View open, View close, int mode) {
	
		// onBack 2 means a sub-menu is open; it is faded out first, and then onBack takes the new
		// mode.
		if (onBack == 2) {
			animatesubcatmenu(null, rl_opensubview, 1);
		}
		onBack = mode;
		
		if (close != null) {
			Animation animationbottomdown = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.bottomdown);
			close.startAnimation(animationbottomdown);
			// The view is set to GONE just after the slide-down starts. The animation still plays
			// because a started animation runs even on a hidden view.
			close.setVisibility(View.GONE);
		}
		
		rl_openview = open;
		if (open != null) {
			open.setVisibility(View.VISIBLE);
			Animation animationdowntop = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.bottomup);
			open.startAnimation(animationdowntop);
			
		}
		
	}



	public void animatesubcatmenu(View open, View close,
			int Mode) {
		// onBack is set here, but alphaanimationreverse sets it to 1 and alphaAnimation sets it to
		// 2. When a view is passed, those calls decide the final value.
		onBack = Mode;
		
		if (close != null) {
			alphaanimationreverse(close);
		}
		rl_opensubview = open;
		if (open != null) {
			alphaAnimation(open);
			
		}
			}
	
	public void alphaAnimation(View v) {
        if (v != null) {
         
        	v.setVisibility(View.VISIBLE);
        		
				
        	 AnimationSet set = new AnimationSet(true);
			 
			 AlphaAnimation fadein = new AlphaAnimation(0f, 1f);
			 fadein.setDuration(500);
			 set.addAnimation(fadein);
			 v.startAnimation(set);
			 
			 // Opening a sub-view records it and sets onBack to 2, which animatemenu and the back
			 // handling check.
			 rl_opensubview = v;
			 onBack = 2;
        }
	}
	 
	public  void alphaanimationreverse(View v) {
		if (v != null) {
				AlphaAnimation fadeout = new AlphaAnimation(1f, 0f);
				fadeout.setDuration(500);
				v.startAnimation(fadeout);
				v.setVisibility(View.GONE);
				onBack = 1;
				selectedSubView = null;
		}
	}
	
	// Maps a chooser position, 0 to 76, to a collage layout and rebuilds the views. Any other
	// position keeps the current layout but still calls DefineViews.
	private void setLayoutBasedFromChooser(int position){
		System.out.println("Selected ID is : - "+position);
		switch (position) {
		case 0:
			layout = R.layout.one;
			break;
		case 1:
			layout = R.layout.two;
			break;
		case 2:
			layout = R.layout.three;
			break;
		case 3:
			layout = R.layout.four;
			break;
		case 4:
			layout = R.layout.five;
			break;
		case 5:
			layout = R.layout.six;
			break;
		case 6:
			layout = R.layout.seven;
			break;
		case 7:
			layout = R.layout.eight;
			break;
		case 8:
			layout = R.layout.nine;
			break;
		case 9:
			layout = R.layout.ten;
			break;
		case 10:
			layout = R.layout.eleven;
			break;
		case 11:
			layout = R.layout.twelve;
			break;
		case 12:
			layout = R.layout.thrteen;
			break;
		case 13:
			layout = R.layout.fourteen;
			break;
		case 14:
			layout = R.layout.fifteen;
		break;
		case 15:
			layout = R.layout.sixteen;
			break;
		case 16:
			layout = R.layout.seventeen;
			break;
		case 17:
			layout = R.layout.eighteen;
			break;
		case 18:
			layout = R.layout.nineteen;
			break;
		case 19:
			layout = R.layout.tweenty;
			break;
		case 20:
			layout = R.layout.tweenty_one;
			break;
		case 21:
			layout = R.layout.tweenty_two;
			break;
		case 22:
			layout = R.layout.twenty_three;
			break;
		case 23:
			layout = R.layout.twenty_four;
			break;
		case 24:
			layout = R.layout.twenty_five;
			break;
		case 25:
			layout = R.layout.twenty_six;
			break;
		case 26:
			layout = R.layout.twenty_seven;
			break;
		case 27:
			layout = R.layout.twenty_eight;
			break;
		case 28:
			layout = R.layout.twenty_nine;
			break;
		case 29:
			layout = R.layout.thirty;
			break;
		case 30:
			layout = R.layout.thirty_one;
			break;
		case 31:
			layout = R.layout.thirty_two;
			break;
		case 32:
			layout = R.layout.thirty_three;
			break;
		case 33:
			layout = R.layout.thirty_four;
			break;
		case 34:
			layout = R.layout.thirty_five;
			break;
		case 35:
			layout = R.layout.thirty_six;
			break;
		case 36:
			layout = R.layout.thirty_seven;
			break;
		case 37:
			layout = R.layout.thirty_eight;
			break;
		case 38:
			layout = R.layout.thirty_nine;
			break;
		case 39:
			layout = R.layout.fourty;
			break;
		case 40:
			layout = R.layout.fourty_one;
			break;
		case 41:
			layout = R.layout.fourty_two;
			break;
		case 42:
			layout = R.layout.fourty_three;
			break;
		case 43:
			layout = R.layout.fourty_four;
			break;
		case 44:
			layout = R.layout.fourty_five;
			break;
		case 45:
			layout = R.layout.fourty_six;
			break;
		case 46:
			layout = R.layout.fourty_seven;
			break;
		case 47:
			layout = R.layout.fourty_eight;
			break;
		case 48:
			layout = R.layout.fourty_nine;
			break;
		case 49:
			layout = R.layout.fifty;
			break;
		case 50:
			layout = R.layout.fifty_one;
			break;
		case 51:
			layout = R.layout.fifty_two;
			break;
		case 52:
			layout = R.layout.fifty_three;
			break;
		case 53:
			layout = R.layout.fifty_four;
			break;
		case 54:
			layout = R.layout.fifty_five;
			break;
		case 55:
			layout = R.layout.fifty_six;
			break;
		case 56:
			layout = R.layout.fifty_seven;
			break;
		case 57:
			layout = R.layout.fifty_eight;
			break;
			
		case 58:
			layout = R.layout.fifty_nine;
			break;
		case 59:
			layout = R.layout.sixty;
			break;
		case 60:
			layout = R.layout.sixty_one;
			break;
		case 61:
			layout = R.layout.sixty_two;
			break;
		case 62:
			layout = R.layout.sixty_three;
			break;
		case 63:
			layout = R.layout.sixty_four;
			break;
		case 64:
			layout = R.layout.sixty_five;
			break;
		case 65:
			layout = R.layout.sixty_six;
			break;
		case 66:
			layout = R.layout.sixty_seven;
			break;
		case 67:
			layout = R.layout.sixty_eight;
			break;
			
		case 68:
			layout = R.layout.sixty_nine;
			break;
		case 69:
			layout = R.layout.seventy;
			break;
		case 70:
			layout = R.layout.seventy_one;
			break;
		case 71:
			layout = R.layout.seventy_two;
			break;
		case 72:
			layout = R.layout.seventy_three;
			break;
		case 73:
			layout = R.layout.seventy_four;
			break;
			
		case 74:
			layout = R.layout.seventy_five;
			break;
		case 75:
			layout = R.layout.seventy_six;
			break;
		case 76:
			layout = R.layout.seventy_seven;
			break;
		}
		
		DefineViews();
	}
	


	private void resetText() {
		iv_addtext.setImageResource(R.drawable.text_fonts);
		iv_textcolor.setImageResource(R.drawable.text_color);
		iv_textbgcolor.setImageResource(R.drawable.text_bg_color);
		iv_textalignment.setImageResource(R.drawable.text_align_c);

		tv_addtext.setTextColor(ContextCompat.getColor(context, R.color.white));
		tv_textcolor.setTextColor(ContextCompat.getColor(context, R.color.white));
		tv_textbgcolor.setTextColor(ContextCompat.getColor(context, R.color.white));
		tv_textalignment.setTextColor(ContextCompat.getColor(context, R.color.white));

	}
	
	
	

	@Override
	protected void onResume() {
		super.onResume();

	}

	/* Function to set GPU IMage */
	
	public void setGPU(Bitmap bm) {
	// Only the scaled bitmap is drawn, so it fully replaces the previous tempimage. A null bm is
	// not checked.
	Bitmap temp = Bitmap.createBitmap(changedimage.getWidth(), changedimage.getHeight(), Bitmap.Config.ARGB_8888);
	Canvas c = new Canvas(temp);

	bm = Bitmap.createScaledBitmap(bm, changedimage.getWidth(), changedimage.getHeight(), false);

	c.drawBitmap(bm, 0, 0, null);
	this.tempimage = temp;
	
	iv_editdisplay.setImageBitmap(temp);
	iv_fxdisplay.setImageBitmap(temp);

	}
	
	public void setAlphaOverlay(Bitmap bm) {

		if (bm != null) {

			Bitmap temp = Bitmap.createBitmap(changedimage.getWidth(),
					changedimage.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(temp);

			bm = Bitmap.createScaledBitmap(bm, changedimage.getWidth(),
					changedimage.getHeight(), false);

			c.drawBitmap(changedimage, 0, 0, null);
			
			Paint paint = new Paint();
			// Alpha 70 of 255 draws the overlay at about 27% opacity over changedimage.
			paint.setAlpha(70);

			c.drawBitmap(bm, 0, 0, paint);
			this.tempimage = temp;

			iv_editdisplay.setImageBitmap(temp);

		}

	}

}
