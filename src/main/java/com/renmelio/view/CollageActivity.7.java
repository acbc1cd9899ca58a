package com.renmelio.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.renmelio.collage.PhotoSortrView;
import com.renmelio.customview.TypefaceTextView;

/**
 * Footer tabs are described by five parallel arrays; index i in each (icons, icons_s, textids,
 * imageids, viewids) must refer to the same tab, so entries are added or reordered in all five
 * together.
 */
public class CollageActivity extends BaseActivity implements View.OnClickListener {
    int[] icons = new int[]{R.drawable.ic_collage, R.drawable.ic_sticker, R.drawable.ic_background, R.drawable.ic_space, R.drawable.ic_text};
    int[] icons_s = new int[]{R.drawable.ic_collage_s, R.drawable.ic_sticker_s, R.drawable.ic_background_s, R.drawable.ic_space_s, R.drawable.ic_text_s};
    int[] textids = new int[]{R.id.tv_collage, R.id.tv_stickers, R.id.tv_background, R.id.tv_space, R.id.tv_text};
    int[] imageids = new int[]{R.id.iv_collage, R.id.iv_stickers, R.id.iv_background, R.id.iv_space, R.id.iv_text};
    int[] viewids = new int[]{R.id.rl_collage, R.id.rl_stickers, R.id.rl_background, R.id.rl_space, R.id.rl_text};
    private RelativeLayout rel_editsection;
    private PhotoSortrView pfirst;
    private int firstid;
    private boolean isclicked = false;
    // Highlights the footer tab whose view id matches and resets the others
    private void manageselector(int id) {
        for (int i = 0; i < viewids.length; i++) {
            if (id == viewids[i]) {
                ((ImageView) findViewById(imageids[i])).setImageResource(icons_s[i]);
                ((TypefaceTextView) findViewById(textids[i])).setTextColor(ContextCompat.getColor(context, R.color.textLightIndigo));
            } else {
                ((ImageView) findViewById(imageids[i])).setImageResource(icons[i]);
                ((TypefaceTextView) findViewById(textids[i])).setTextColor(ContextCompat.getColor(context, R.color.white));
            }
        }
    }
    /**
     * Returns a new manager on each call, so each RecyclerView gets its own instance.
     */
    LinearLayoutManager getLayout(boolean isHorizonal) {
        LinearLayoutManager lay;
        lay = new LinearLayoutManager(context);
        if (isHorizonal) {
            lay.setOrientation(LinearLayoutManager.HORIZONTAL);
        } else {
            lay.setOrientation(LinearLayoutManager.VERTICAL);
        }
        return lay;
    }
    @Override
    public void onClick(View v) {
        // Ignore further clicks for one second
        if (!isclicked) {
            // The flag is set before any work, so a second tap within the next 1000 ms is dropped
            // entirely, including tabs unrelated to the first tap.
            isclicked = true;
            // The Handler is created on the click thread (the UI thread), so the reset runs there
            // too and needs no synchronisation with this check.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isclicked = false;
                }
            }, 1000);
            // Only a PhotoSortrView tap replaces pfirst and hides the edit section; footer tabs
            // and other views fall through here and keep the current target.
            if (v instanceof PhotoSortrView) {
                pfirst = (PhotoSortrView) v;
                viewbacktransparent();
                rel_editsection.setVisibility(View.GONE);
            }
            // Each photo slot maps to a zero-based firstid (One is 0, Nine is 8) that is stored
            // before the gallery request, so the picked image can later be matched to the tapped
            // slot; 163 is the request code passed for every slot.
            switch (v.getId()) {
                case R.id.photoSortrViewEight:
                    firstid = 7;
                    aisCommon.getImageFromGallery(163);
                    break;
                case R.id.photoSortrViewFive:
                    firstid = 4;
                    aisCommon.getImageFromGallery(163);
                    break;
                case R.id.photoSortrViewFour:
                    firstid = 3;
                    aisCommon.getImageFromGallery(163);
                    break;
                case R.id.photoSortrViewNine:
                    firstid = 8;
                    aisCommon.getImageFromGallery(163);
                    break;
                case R.id.photoSortrViewOne:
                    firstid = 0;
                    aisCommon.getImageFromGallery(163);
                    break;
                case R.id.photoSortrViewSeven:
                    firstid = 6;
                    aisCommon.getImageFromGallery(163);
                    break;
                case R.id.photoSortrViewSix:
                    firstid = 5;
                    aisCommon.getImageFromGallery(163);
                    break;
                case R.id.photoSortrViewThree:
                    firstid = 2;
                    aisCommon.getImageFromGallery(163);
                    break;
                case R.id.photoSortrViewTwo:
                    firstid = 1;
                    aisCommon.getImageFromGallery(163);
                    break;

            }

        }
    }
    // Draws the texture over a copy of the bitmap at low opacity
    private Bitmap applyTexture(Bitmap processBitmap, Bitmap textureBitmap) {
        // The output is a new ARGB_8888 bitmap sized to processBitmap, so the input is left
        // unchanged; any texture area beyond those bounds is clipped.
        Bitmap b = Bitmap.createBitmap(processBitmap.getWidth(), processBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawBitmap(processBitmap, 0, 0, null);
        Paint paint = new Paint();
        // Alpha 60 of 255 draws the texture at about 24% opacity over the base image.
        paint.setAlpha(60);
        c.drawBitmap(textureBitmap, 0, 0, paint);
        return b;
    }
    // Draws the light overlay over a copy of the bitmap at low opacity
    private Bitmap applyLight(Bitmap processBitmap, Bitmap lightBitmap) {
        Bitmap b = Bitmap.createBitmap(processBitmap.getWidth(), processBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawBitmap(processBitmap, 0, 0, null);
        Paint paint = new Paint();
        // Alpha 70 of 255 draws the light layer at about 27% opacity, slightly stronger than the
        // texture.
        paint.setAlpha(70);
        c.drawBitmap(lightBitmap, 0, 0, paint);
        return b;
    }
    Toast toast;
    public void displayToast(final String str) {
        // Posted to the UI thread so worker threads can call this; toast is only read and written
        // there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cancelling the previous toast makes a new message replace it immediately instead
                // of queuing behind it.
                if (toast != null) {
                    toast.cancel();
                }
                View layout = getLayoutInflater().inflate(R.layout.layout_toast, null);
                TextView text = (TextView) layout.findViewById(R.id.texttoast);
                text.setText(str);
                toast = new Toast(getApplicationContext());
                toast.setView(layout);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });

    }
    private int layout = R.layout.one;

}
