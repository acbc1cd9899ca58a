/*
 * ClipArt is a movable sticker: a RelativeLayout that holds one image plus delete, rotate, scale,
 * edit and flip handles, and is placed by layout margins inside a parent RelativeLayout. Dragging
 * the image moves it. Dragging the scale handle resizes it along its own rotated axes. Dragging
 * the rotate handle turns it around its center. Each of these writes the new layout params or
 * rotation back into clipArtEntity, so the entity mirrors what is on screen. The touch handlers
 * write into clipArtEntity, so setClipArtEntity is expected to run first. It places the view,
 * loads the bitmap, then restores rotation and flip.
 */
package com.jalbevia.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalbevia.aispromotion.R;
import com.jalbevia.utils.JSONResponse;
import com.jalbevia.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.Serializable;

public class ClipArt extends RelativeLayout implements Serializable{
	private static final long serialVersionUID = 1L;
	public LayoutInflater mInflater;
	RelativeLayout layGroup;
	RelativeLayout layBg;
	public JSONResponse.ClipArtEntity clipArtEntity;
	ImageView image;
	Button btndel, btnrot,btnscl;
	Button btnedit, btnflip;
	Button imgring;
	public   Bitmap originalBitmap;
	String imageUri;
	private ClipArtListner clipArtListner;
	/**
	 * basex/basey hold the anchor of whichever gesture is active. For a drag it is the raw touch
	 * minus the current margins. For a scale it is the raw touch-down point. For a rotate it is
	 * the vector from the pivot to the touch, with y pointing up. pivx/pivy are the view's center
	 * in parent coordinates during rotation.
	 */
	int basex, basey, pivx,pivy;
	/**
	 * Snapshot of the size at scale touch-down, together with margl/margt below, so each MOVE is
	 * computed from the gesture start instead of accumulating.
	 */
	int basew, baseh;
	float startDegree;
	int margl, margt;
	/**
	 * When true, drag, scale, rotate and delete do nothing, but edit and flip still respond.
	 */
	boolean freeze = false;
	Context context;
	Utils utils;

	public ClipArt(Context context,Utils util) {
		super(context);
		this.context = context;
		this.utils = util;
		layGroup = this;
		// Options for the ImageLoader download in setImage(): cached in memory and on disk,
		// EXIF-aware, showing the loading drawable meanwhile.
		options  = new DisplayImageOptions.Builder().cacheInMemory(true)
			        .cacheOnDisk(true).considerExifParams(true)
			        .showImageOnLoading(ContextCompat.getDrawable(context, R.drawable.ic_loading))
			        .bitmapConfig(Bitmap.Config.ARGB_8888)
			        .build();
		basex=0;
		basey=0;
		pivx = 0;
		pivy = 0;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.clipart, this, true);
		image = (ImageView) findViewById(R.id.stikerimage);
		// The tag records the last tint color applied by setColor(int); it starts at 0.
		image.setTag(0);
		btndel = (Button) findViewById(R.id.close);
		btnrot=(Button) findViewById(R.id.rotate);
		btnscl=(Button) findViewById(R.id.zoom);
		btnedit = (Button) findViewById(R.id.edit);
		btnflip = (Button) findViewById(R.id.flip);
		imgring = (Button) findViewById(R.id.outring);
		image.setOnTouchListener(new View.OnTouchListener() {

			final GestureDetector gestureDetector = new GestureDetector(context,
					new GestureDetector.SimpleOnGestureListener() {
						@Override
						public boolean onSingleTapUp(MotionEvent event) {
							return false;
						}

						@Override
						public boolean onDoubleTap(MotionEvent event) {
							return false;
						}
					});

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (!freeze) {
					int x_cord, y_cord;
					RelativeLayout.LayoutParams refParam = (RelativeLayout.LayoutParams) layGroup
							.getLayoutParams();
					// Masking with ACTION_MASK strips the pointer-index bits, so multi-touch
					// events still reach the right case.
					switch (event.getAction()&MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:
						layGroup.performClick();
						layGroup.bringToFront();
						enableAll();
						// Storing the offset between the finger and the current margins keeps the
						// view from jumping under the finger on the first MOVE.
						basex = (int) (event.getRawX() - refParam.leftMargin);
						basey = (int) (event.getRawY() - refParam.topMargin);
						break;
					case MotionEvent.ACTION_MOVE:
						x_cord = (int) event.getRawX();
						y_cord = (int) event.getRawY();
						layBg = (RelativeLayout) getParent();
						// Each axis is updated only while at least half the view stays inside the
						// parent. Example: parent width 1000, view width 200: a left margin is
						// accepted only in (-100, 900); otherwise that axis keeps its old margin.
						if (x_cord - basex > -(layGroup.getWidth()/2)
								&& x_cord - basex <layBg.getWidth()- layGroup.getWidth()/2) {
							refParam.leftMargin = x_cord - basex;

						}
						if (y_cord - basey > -(layGroup.getHeight()/2)
								&&y_cord - basey < layBg.getHeight() - layGroup.getHeight()/2) {
							refParam.topMargin = y_cord - basey;

						}
						// Large negative right and bottom margins leave the view room to extend
						// past the parent's right and bottom edges.
						refParam.rightMargin = -1000;
						refParam.bottomMargin = -1000;
						layGroup.setLayoutParams(refParam);
						clipArtEntity.setParams(refParam);
						break;

					}
					layGroup.invalidate();
					gestureDetector.onTouchEvent(event);
					return true;
				}
				// Reached only when frozen, so the touch is consumed (true) without moving
				// anything.
				return freeze;
			}
		});
		
		
		btnscl.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!freeze) {
					int x_cord = (int) event.getRawX();
					int y_cord = (int) event.getRawY();
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layGroup
							.getLayoutParams();
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						basex = x_cord;
						basey = y_cord;
						basew = layGroup.getWidth();
						baseh = layGroup.getHeight();
						margl = params.leftMargin;
						margt = params.topMargin;
						break;
					case MotionEvent.ACTION_MOVE:
						// Angle of the drag relative to the touch-down point
						int currx = x_cord;
						int curry = y_cord; 
						// Worked example: the finger moves (30,40) from touch-down, giving length
						// 50 and angle about 53.13°. With rotation 0, currx=30 and curry=40. With
						// rotation 90, the angle becomes -36.87°, so currx=40 and curry=-30. The
						// drag is thus measured along the view's own axes.
						float angle = (float) Math.toDegrees(Math.atan2(curry- basey, currx - basex));
						if(angle < 0) angle += 360;
						currx -= basex;
						curry -= basey;
						// Project the drag distance onto the view's rotated axes
						double length = Math.sqrt(currx*currx+curry*curry);
						currx = (int)(length*Math.cos(Math.toRadians(angle -layGroup.getRotation())));
						curry = (int)(length*Math.sin(Math.toRadians(angle -layGroup.getRotation())));
						// Doubled because the view grows on both sides. Moving the left/top
						// margins back by currx/curry below keeps the center fixed.
						int newx = currx * 2 ;
						int newy = curry * 2 ;
						int w = newx + basew;
						int h = newy	+ baseh; 
						// Width must stay between one seventh and one and a quarter of the layout
						// width. Example: layout width 700 accepts w in (100, 875), using integer
						// division (700/7=100, 700/4=175).
						if (w > utils.getLayoutWidth()/7 && w < utils.getLayoutWidth() + utils.getLayoutWidth()/4) {
							params.width = w;
							params.leftMargin = margl - currx;
						}
						// Height is bounded the same way by the layout height.
						if (h > utils.getLayoutHeight()/7 && h < utils.getLayoutHeight() + utils.getLayoutHeight()/4) {
							params.height = h;
							params.topMargin = margt -  curry;
						}
						layGroup.setLayoutParams(params);
						clipArtEntity.setParams(params);
						break;
					case MotionEvent.ACTION_UP:
				    case MotionEvent.ACTION_POINTER_UP:
				    case MotionEvent.ACTION_CANCEL:
						// Triggers the group's long-click handling once the resize gesture ends.
						// setColor, setImage(Bitmap) and resetImage do the same after their
						// changes.
						layGroup.performLongClick();
						Log.e("Move", "Width:+"+params.width+" Height:"+params.height);
						Log.d("Move", "Width:+"+clipArtEntity.getParams().width+" Height:"+clipArtEntity.getParams().height);
						break;
					
					}

					layGroup.invalidate();
					return true;
				}
				return freeze;
			}
		});

		btnrot.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!freeze) {
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layGroup
							.getLayoutParams();
					layBg = (RelativeLayout) getParent();
					int[] layBgLocation = new int[2];
					layBg.getLocationOnScreen(layBgLocation);
					// Converting to parent-relative coordinates lets the touch be compared with
					// the margins that define the pivot.
					int x_cord = (int)event.getRawX() - layBgLocation[0];
					int y_cord = (int)event.getRawY() - layBgLocation[1];
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						startDegree = layGroup.getRotation();
						// The pivot is the view center in parent coordinates. basey subtracts the
						// touch from the pivot, so y points up as atan2 expects.
						pivx = params.leftMargin + getWidth()/2;
						pivy = params.topMargin + getHeight()/2;
						basex = x_cord - pivx;
						basey = pivy - y_cord;
						break;
					case MotionEvent.ACTION_MOVE:
						// Calculate the angle of the line joining the current touch point and the center of the stickerImage
						int currx = x_cord - pivx;
						int curry = pivy - y_cord; 
						// The start angle minus the current angle gives the clockwise turn that
						// View rotation uses. Example: the start is right of center (100,0) at 0°.
						// The finger moves below center (0,-100) at -90°. angle = 90, and the view
						// turns 90° clockwise, following the finger.
						int angle = (int)(Math.toDegrees(Math.atan2(basey, basex)) - Math.toDegrees(Math.atan2(curry, currx)));
						angle = (angle < 0)? angle + 360 : angle;
						layGroup.setLayerType(View.LAYER_TYPE_HARDWARE, null);
						// Negative turns were already lifted by 360. The modulo keeps the result
						// under 360 when startDegree is non-negative.
						float newAngle = (startDegree + angle) % 360;
						rotate(newAngle);
						break;
					}

					layGroup.invalidate();
					return true;
				}
				return freeze;
			}
		});
		// Delete honors freeze, while edit and flip below do not check it.
		btndel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!freeze) {
					if (clipArtListner != null)
						clipArtListner.onClosed(layGroup);
				}
			}
		});

		btnedit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The edit callback always receives null as selectedText.
				if (clipArtListner != null)
					clipArtListner.onEditClicked(null, layGroup);
			}
		});
		btnflip.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				flip();
			}
		});
		// Handles stay hidden until the image is first touched, which calls enableAll().
		disableAll();
	}

	/**
	 * Fits the group's box to the bitmap's aspect ratio while keeping its center, then shows the
	 * bitmap. Sizes are read inside a runnable posted 500 ms later, after the view has had time to
	 * be laid out.
	 */
	private void adjustSize(final  Bitmap bitmap) 
	{
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
            @Override
			public void run() {
				LayoutParams params = (LayoutParams) layGroup.getLayoutParams();
				int imgHeight, imgWidth;
				int marginWidth = 0, marginHeight = 0;
				float clipRatio = layGroup.getWidth() * 1f/ layGroup.getHeight();
				float imgRatio = bitmap.getWidth() * 1f/ bitmap.getHeight();
				float percentage = 0.2f;
				// Check which value 'rectangular width to height' or 'image width to height' is greater.
				if (clipRatio > imgRatio) {
					imgHeight = layGroup.getHeight();
					imgWidth = bitmap.getWidth() * imgHeight/ bitmap.getHeight();
					Log.e("Before layout", "layGroup.getWidth():"+layGroup.getWidth());
					Log.e("Before layout", "Width:"+imgWidth+" Height:"+imgHeight);
					if (imgWidth < layGroup.getWidth() * percentage) {
						imgWidth = (int) (layGroup.getWidth() * percentage);
						imgWidth = Utils.dpToPx(context, 50);
					}
					
					
					Log.e("After layout", "Width:"+imgWidth+" Height:"+imgHeight);
					marginWidth = layGroup.getWidth() - imgWidth;
				} else {
					imgWidth = layGroup.getWidth();
					imgHeight = bitmap.getHeight() * imgWidth / bitmap.getWidth();
					Log.e("Before layout", "layGroup.getHeight():"+layGroup.getHeight());
					Log.e("Before layout", "Width:"+imgWidth+" Height:"+imgHeight);
					if (imgHeight < layGroup.getHeight() * percentage) {
						imgHeight = (int) (layGroup.getHeight() * percentage);
						imgHeight = Utils.dpToPx(context, 50);
					}
					Log.e("After layout", "Width:"+imgWidth+" Height:"+imgHeight);
					marginHeight = layGroup.getHeight() - imgHeight;
				}
				Log.d("layout", "Width:"+imgWidth+" Height:"+imgHeight);	
				if (imgWidth != layGroup.getWidth())
					params.width = imgWidth;
				if (imgHeight != layGroup.getHeight())
					params.height = imgHeight;
				// Shifting both opposite margins by half the size difference shrinks the box
				// toward its original center.
				if (marginHeight != 0) {
					params.topMargin = params.topMargin + marginHeight / 2;
					params.bottomMargin = params.bottomMargin + marginHeight / 2;
				}
				if (marginWidth != 0) {
					params.leftMargin = params.leftMargin + marginWidth / 2;
					params.rightMargin = params.rightMargin + marginWidth / 2;
				}
				
				layGroup.setLayoutParams(params);
				clipArtEntity.setParams(params);
				layGroup.invalidate();
				image.setImageBitmap(bitmap);
            }
		}, 500);
	}
	DisplayImageOptions options;
	/**
	 * Uses the bitmap already held by the entity if there is one. Otherwise it downloads
	 * clipArtEntity.getUrl().
	 */
	private void setImage() 
	{
		Bitmap bitmap = clipArtEntity.getBitmap(context);
		if(bitmap!=null)
		{
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			adjustSize(bitmap);
			
		}
		else												
		{
			
			ImageLoader.getInstance()
	           .loadImage(clipArtEntity.getUrl(), options, new ImageLoadingListener(){

					@Override
					public void onLoadingStarted(String imageUri, View view) 
					{
		            
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) 
					{
					   // On a failed download the entity's bitmap is tried again. Without one, the
					   // loading drawable stays and the entity is marked editable.
					   Bitmap bitmap = clipArtEntity.getBitmap(context);
					   	if(bitmap!=null)
						{
						adjustSize(bitmap);
						}
						else
						{
							clipArtEntity.setEditable(true);
							image.setImageResource(R.drawable.ic_loading);
							image.setScaleType(ImageView.ScaleType.FIT_CENTER);
						}
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage)
					{
					    if(loadedImage!=null)
					    {
					    	adjustSize(loadedImage);
					    	image.setScaleType(ImageView.ScaleType.FIT_XY);
					    	// The downloaded bitmap is stored back into the entity and its effect
					    	// id reset to -1, so later loads take the first branch.
					    	clipArtEntity.setBitmap(context, loadedImage);
							clipArtEntity.setEffectId(-1);	
					    }	
					    else
					    {
					    	clipArtEntity.setEditable(true);
							image.setImageResource(R.drawable.ic_loading);
							image.setScaleType(ImageView.ScaleType.FIT_CENTER);
					    }
					    
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) 
					{
						
					}
				});
			
		}
		
	}
	
	public void setScaleType(ImageView.ScaleType scaleType)
	{
		image.setScaleType(scaleType);
	}
	/**
	 * @return the clipArtEntity
	 */
	public JSONResponse.ClipArtEntity getClipArtEntity() 
	{
		return clipArtEntity;
	}

	/**
	 * @param clipArtEnt
	 *            the clipArtEntity to set
	 */
	public void setClipArtEntity(JSONResponse.ClipArtEntity clipArtEnt)
	{
		// Placement comes from saved params when present. Otherwise it comes from stored position
		// and size values converted through utils.
		clipArtEntity = clipArtEnt;
		if (clipArtEntity.getParams() != null) 
			setParams(clipArtEntity.getParams());
		else
		{
			Log.d("AddClipArt", "From height width");
			float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					12, getResources().getDisplayMetrics());
			float X =clipArtEntity.getX_position();
			float Y =clipArtEntity.getY_position();
			float WIDTH =clipArtEntity.getWidth();
			float HEIGHT =clipArtEntity.getHeight();
			X = utils.getPercentageRelativeToLayoutWidth(X);
			Y = utils.getPercentageRelativeToLayoutHeight(Y);
			WIDTH = utils.getPercentageRelativeToLayoutWidth(WIDTH);
			HEIGHT = utils.getPercentageRelativeToLayoutHeight(HEIGHT);
			// The box is enlarged by px (12dp) on every side and its origin moved back by px.
			// Example: at density 2, px=24, so a converted width of 400 becomes 448 and the left
			// margin becomes X-24.
			float finalWidth = WIDTH + 2 * px;
			float finalHeight = HEIGHT + 2 * px;
			setLayoutWH((int) finalWidth, (int) finalHeight, (int) (X - px),
					(int) (Y - px), px);
		}
		// The image loads after placement because adjustSize reads the group's size.
		setImage();
			
		rotate(clipArtEntity.getRotation());

		// flip() toggles the entity's flag, so the flag is toggled here first. The entity then
		// ends in its saved flipped state while the image gets rotationY 180.
		if(clipArtEntity.getFlip())
		{
			clipArtEntity.flip();
			flip();
		}
			
		
		
		

	}
	public void flip() {
		// Mirroring rotates the image 180° about its vertical axis, toggling between 0 and 180,
		// and keeps the entity's flip flag in step.
		if(image.getRotationY() == 180)
			image.setRotationY(0);
		else
			image.setRotationY(180);
		clipArtEntity.flip();
	}

	public void disableAll() {
		btndel.setVisibility(View.INVISIBLE);
		btnrot.setVisibility(View.INVISIBLE);
		btnscl.setVisibility(View.INVISIBLE);
		btnedit.setVisibility(View.INVISIBLE);
		btnflip.setVisibility(View.INVISIBLE);
		imgring.setVisibility(View.INVISIBLE);
	}

	/**
	 * Shows the handles except the edit button, which stays as disableAll() left it.
	 */
	public void enableAll() {
		btndel.setVisibility(View.VISIBLE);
		btnrot.setVisibility(View.VISIBLE);
		btnscl.setVisibility(View.VISIBLE);
		btnflip.setVisibility(View.VISIBLE);
		imgring.setVisibility(View.VISIBLE);
	}

	public void setColor(String colorString) {
		setColor(Color.parseColor(colorString));
	}
	public void setColor(int color)
	{
		image.getDrawable().setColorFilter(null);
		// Each output channel is 0.33*(R+G+B) plus the tint's channel, i.e. grayscale then shifted
		// toward the color. Example: pixel (90,90,90) with tint (100,0,0) becomes about
		// (189,89,89); results are capped at 255.
		float[] colorMatrix = {0.33f,0.33f,0.33f,0,Color.red(color),
		                0.33f,0.33f,0.33f,0,Color.green(color),
		                0.33f,0.33f,0.33f,0,Color.blue(color),
		                0,0,0,1,0};
		ColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
		image.getDrawable().setColorFilter(colorFilter);
		image.setTag(color);
		layGroup.performLongClick();
		clipArtEntity.setColor(utils.getColor(color));
		
	}
	public void setImage(Bitmap bm)
	{
		clipArtEntity.setBitmap(context, bm);
		adjustSize(bm);
		layGroup.performLongClick();
	}
	
	public void setFreeze(boolean freeze) {
		this.freeze = freeze;
	}

	public void adjustOpacity(int opacityLevel) {
		// The int overload maps 0..255 to 0..1. For example, 128 gives about 0.502, stored back as
		// alpha 128.
		adjustOpacity(opacityLevel/255f);
	}
	public void adjustOpacity( float opacityLevel)
	{
		// Levels outside 0..1 are ignored, leaving both the view and the entity unchanged.
		if(opacityLevel >=0 && opacityLevel <= 1)
		{
		    image.setAlpha(opacityLevel);
			clipArtEntity.setAlpha(Math.round(opacityLevel * 255));
		}	
		
	}
	public void resetImage() {
		layGroup.performLongClick();
	}

	public float getOpacity() {
		return image.getAlpha();
	}

	public int getImageOpacity() {
		return (Math.round(image.getAlpha() * 255));
	}

	public void rotate(float rotate) {
		// Rotation uses a hardware layer; the entity's rotation is updated in step so it can be
		// restored by setClipArtEntity.
		layGroup.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		layGroup.setRotation(rotate);
		layGroup.invalidate();
		clipArtEntity.setRotation(rotate);
	}

	private void setLayoutWH(int wid, int hit, int margx, int margy, float px) {
		RelativeLayout.LayoutParams refParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		refParam.width = wid;
		refParam.height = hit;
		refParam.leftMargin = margx ;
		refParam.topMargin = margy ;
		// Negative right/bottom margins of px mirror the padding added around the box in
		// setClipArtEntity.
		refParam.rightMargin = (int) -px;
		refParam.bottomMargin = (int) -px;
		layGroup.setLayoutParams(refParam);
		layGroup.invalidate();
		clipArtEntity.setParams(refParam);
	}

	private void setParams(RelativeLayout.LayoutParams params) 
	{
		// Applies the entity's saved params object itself and stores that same object back.
		layGroup.setLayoutParams(params);
		layGroup.invalidate();
		clipArtEntity.setParams(params);
		
	}

	public void setOnClipArtListner(ClipArtListner listener) {
		clipArtListner = listener;
	}

	public interface ClipArtListner {
		void onEditClicked(String selectedText, View clipArtView);

		void onClosed(View clipArtView);

		void onDoubleTapped(View clipArtView);

		void onSingleTaped(View clipArtView);
	}
}
