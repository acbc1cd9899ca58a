package com.renmelio.view;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.renmelio.adapter.ColorAdapter;
import com.renmelio.adapter.FontAdapter;
import com.renmelio.customview.HorizontalListView;
import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class CollageActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout rl_collage, resize_layout, rel_editsection;

	private LinearLayout layout_info;

	private HorizontalListView hl_bg_color, hl_textbgcolor, hl_textcolor, hl_font;
	String[] textureArray, lightArray, filterArray;
	String[] handArray, smileyArray, snapArray, capArray, beardArray, eyesArray, glassesArray, comicArray, loveArray, backgroundArray, frameArray, fxArray, lookupArray, fontArray;
	String[] collageLayoutArray, stickerCatArray, cropRatioArray, editsectionArray;

	private ColorAdapter colorBgAdapter, colorTextAdapter, colorTextBgAdapter;

	private FontAdapter fontAdapter;

	String path;

	/*
	 * LoadAllData
	 * */

	private class LoadAllData extends AsyncTask<Void, Void, Void> {

		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(context, "", getString(R.string.loading));
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// A null result means the lists have not been cached yet, so every asset folder is
				// listed and then stored. Otherwise the lists are restored from the stored object.
				Object obj = aisPreference.get("dataLoaded_collage", ArrayList.class);
				if (obj == null) {
					// put data in arrays;

					collageLayoutArray = getAssets().list(path);
					handArray = getAssets().list(getString(R.string.handimgpath));
					smileyArray = getAssets().list(getString(R.string.smileyimgpath));
					snapArray = getAssets().list(getString(R.string.snapimgpath));
					comicArray = getAssets().list(getString(R.string.comicimgpath));
					beardArray = getAssets().list(getString(R.string.beardimgpath));
					eyesArray = getAssets().list(getString(R.string.eyesimgpath));
					glassesArray = getAssets().list(getString(R.string.glassesimgpath));
					capArray = getAssets().list(getString(R.string.capimgpath));
					loveArray = getAssets().list(getString(R.string.loveimgpath));
					backgroundArray = getAssets().list(getString(R.string.backgroundimgpath));
					frameArray = getAssets().list(getString(R.string.frameimgpath));
					fxArray = getAssets().list(getString(R.string.fximgpath));
					lookupArray = getAssets().list(getString(R.string.lookupimgpath));
					fontArray = getAssets().list(getString(R.string.fontfilepath));
					stickerCatArray = getAssets().list(getString(R.string.stickercatimgpath));
					cropRatioArray = getAssets().list(getString(R.string.cropimgpath));
					

					textureArray = getAssets().list(getString(R.string.textureimgpath));
					lightArray = getAssets().list(getString(R.string.lightimgpath));
					filterArray = getAssets().list(getString(R.string.filterimgpath));
					editsectionArray = getAssets().list(getString(R.string.editsectionimgpath));

					storeDatatoArrayList();
				} else {
					// set data to arrays
					collageLayoutArray = getAssets().list(path);
					loadDataFromArrayList(obj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			setAdapters();

			// Each color list gets its own adapter instance over the same colors, so a choice in
			// one list stays separate from the others.
			colorBgAdapter = new ColorAdapter(context, colors);
			colorTextAdapter = new ColorAdapter(context, colors);
			colorTextBgAdapter = new ColorAdapter(context, colors);

			hl_bg_color.setAdapter(colorBgAdapter);
			hl_textbgcolor.setAdapter(colorTextBgAdapter);
			hl_textcolor.setAdapter(colorTextAdapter);

			fontAdapter = new FontAdapter(context, fontArray);
			hl_font.setAdapter(fontAdapter);

			if (progressDialog.isShowing())
				progressDialog.dismiss();
			// This runs only after every adapter is set, so the collage section opens with its
			// lists already filled.
			rl_collage.performClick();

		}
	}
	
	/*SaveImage*/

	private class SaveImage extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(context, getString(R.string.pleasewait) + "...", getString(R.string.savingimage) + "...");
			// The edit section and info bar are hidden before the drawing cache is built, so they
			// do not appear in the saved image.
			disableAll();
			viewbacktransparent();
			rel_editsection.setVisibility(View.GONE);
			layout_info.setVisibility(View.GONE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			resize_layout.setDrawingCacheEnabled(true);
			resize_layout.buildDrawingCache(true);
			aisCommon.saveBitmapToGallery(resize_layout.getDrawingCache(true));
			// Turning the cache off releases the captured bitmap once it has been handed to the
			// gallery save.
			resize_layout.setDrawingCacheEnabled(false);

			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			
			displayToast(getString(R.string.saved));
		}

		/**
		 * onPostExecute does not run after a cancel, so the dialog has to be dismissed here too.
		 */
		@Override
		protected void onCancelled() {
			super.onCancelled();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		}
	}
	/*ShareImage*/

	private class ShareImage extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressDialog;
		Bitmap bmp;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(context, getString(R.string.pleasewait) + "...", getString(R.string.sharing_image) + "...");
			// Unlike saving, sharing leaves the edit section and info bar visible during the
			// capture.
			disableAll();

		}

		@Override
		protected Void doInBackground(Void... params) {
			resize_layout.setDrawingCacheEnabled(true);
			resize_layout.buildDrawingCache(true);
			return null;
		}

		/**
		 * The cached bitmap is read before the cache is turned off, because turning it off
		 * releases that bitmap.
		 */
		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);

			aisCommon.shareBitmap(resize_layout.getDrawingCache(true), "", "", "", 63);

			resize_layout.setDrawingCacheEnabled(false);
			if (progressDialog.isShowing())
				progressDialog.dismiss();

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		}
	}
}
