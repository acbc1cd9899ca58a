/*
 * Builds an untitled Android dialog entirely in code: a rounded, stroked background holding a
 * vertical stack of a header with a title string, a centered text editor, and a footer with two
 * icon cells. The caller passes colors, dp sizes, icon resource ids and optional typefaces to the
 * constructor, then registers a listener. Tapping the done cell reads the editor and hands its
 * text to onTextChanged, and tapping the cancel cell calls onCancel. Neither tap dismisses the
 * dialog here, and getText and setText work on the editor directly.
 */
package com.jalbevia.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalbevia.aispromotion.R;

/**
 * The dialog is its own click listener, so one onClick serves both footer cells and tells them
 * apart by comparing view references.
 */
public class EditTextDialog extends Dialog implements View.OnClickListener{

    /**
     * May stay null, and onClick checks it before each callback.
     */
    private OnDialogListener onDialogListener;
    /**
     * Written only in the done branch of onClick, so it keeps the last confirmed text rather than
     * the live editor content.
     */
    private String text;

    /**
     * Kept as fields so onClick can compare the clicked view against them.
     */
    LinearLayout llFooterDone, llFooterCancel;
    private EditText etEditTextArtView;

    /**
     * parentStrok is both the border color and the header fill. parentRadious and parentStrokSize
     * are in dp and are converted to pixels. headSize and textSize go straight to setTextSize,
     * which reads them as sp.
     */
    public EditTextDialog(Context context, int parentColor, int parentStrok, int parentStrokSize, int parentRadious, int ivDoneIcon, int ivCancelIcon, int headColor, int textColor, int editorColor, int headSize, int textSize, Typeface headStyle, Typeface textStyle) {
        super(context);
        // Must run before setContentView, because window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        GradientDrawable gd = new GradientDrawable();
        gd.setColor(parentColor);
        gd.setCornerRadius(convertDpToPixel((float)parentRadious));
        gd.setStroke((int) convertDpToPixel((float) parentStrokSize), parentStrok);

        final LinearLayout llParent = new LinearLayout(context);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        llParent.setLayoutParams(layoutParams);
        // setBackground exists only from API 16, so older devices fall back to the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            llParent.setBackground(gd);
        } else {
            llParent.setBackgroundDrawable(gd);
        }
        setContentView(llParent);

        final LinearLayout llMain = new LinearLayout(context);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setWeightSum(1f);
        final LinearLayout.LayoutParams layoutParamsMain = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        llMain.setLayoutParams(layoutParamsMain);
        llParent.addView(llMain);

        final GradientDrawable gdHeader = new GradientDrawable();
        // The radii come as x,y pairs for top-left, top-right, bottom-right and bottom-left. Only
        // the two top corners are rounded, so the header follows the parent's rounded top edge and
        // stays square at the bottom.
        final float[] corner = {convertDpToPixel((float) parentRadious),convertDpToPixel((float) parentRadious), convertDpToPixel((float) parentRadious), convertDpToPixel((float) parentRadious), 0,0,0,0};
        gdHeader.setColor(parentStrok);
        gdHeader.setCornerRadii(corner);
        gdHeader.setStroke((int) convertDpToPixel((float) parentStrokSize), parentStrok);

        final LinearLayout llHeader = new LinearLayout(context);
        llHeader.setOrientation(LinearLayout.VERTICAL);
        llHeader.setWeightSum(1f);
        // Height 0 with a weight lets the weight decide the size. Header .24, content .46 and
        // footer .24 add up to .94 of llMain's weightSum of 1, which leaves .06 of the height
        // unassigned.
        final LinearLayout.LayoutParams layoutParamsHeader = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, .24f);
        llHeader.setLayoutParams(layoutParamsHeader);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            llHeader.setBackground(gdHeader);
        } else {
            llHeader.setBackgroundDrawable(gdHeader);
        }
        llHeader.setGravity(Gravity.CENTER);
        llMain.addView(llHeader);

        final TextView tvHead = new TextView(context);
        tvHead.setTextSize(headSize);
        tvHead.setGravity(Gravity.CENTER);
        tvHead.setTextColor(headColor);
        if(headStyle != null){
            tvHead.setTypeface(headStyle);
        }

        tvHead.setText(context.getString(R.string.dlg_edit_text_head));
        llHeader.addView(tvHead);

        final LinearLayout llContent = new LinearLayout(context);
        llContent.setOrientation(LinearLayout.VERTICAL);
        llContent.setWeightSum(1f);
        final LinearLayout.LayoutParams layoutParamsContent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, .46f);
        llContent.setLayoutParams(layoutParamsContent);
        llMain.addView(llContent);

        etEditTextArtView = new EditText(context);
        LinearLayout.LayoutParams layoutParamsET = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // These margins are raw pixels and are not passed through convertDpToPixel, so they look
        // smaller on denser screens.
        layoutParamsET.setMargins(20,10,20,10);
        etEditTextArtView.setLayoutParams(layoutParamsET);
        etEditTextArtView.setGravity(Gravity.CENTER );
        etEditTextArtView.setTextSize(textSize);
        etEditTextArtView.setTextColor(textColor);
        etEditTextArtView.setBackgroundColor(editorColor);
        if(textStyle != null){
            etEditTextArtView.setTypeface(textStyle);
        }

        llContent.addView(etEditTextArtView);

        final LinearLayout llFooter = new LinearLayout(context);
        llFooter.setOrientation(LinearLayout.HORIZONTAL);
        llFooter.setWeightSum(1f);
        final LinearLayout.LayoutParams layoutParamsFooter = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, .24f);
        llFooter.setLayoutParams(layoutParamsFooter);
        llFooter.setGravity(Gravity.CENTER);
        llMain.addView(llFooter);

        llFooterDone = new LinearLayout(context);
        llFooterDone.setOrientation(LinearLayout.VERTICAL);
        llFooterDone.setWeightSum(1f);
        // Done .2, gap .15 and cancel .2 use .55 of the footer's weightSum of 1. The remaining .45
        // is unassigned, and the footer's center gravity governs where the cells sit.
        LinearLayout.LayoutParams layoutParamsFooterDone = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, .2f);

        llFooterDone.setLayoutParams(layoutParamsFooterDone);
        llFooterDone.setGravity(Gravity.CENTER);
        llFooter.addView(llFooterDone);

        LinearLayout llFooterGap = new LinearLayout(context);
        llFooterGap.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParamsFooterGap = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, .15f);

        llFooterGap.setLayoutParams(layoutParamsFooterGap);
        llFooter.addView(llFooterGap);

        llFooterCancel = new LinearLayout(context);
        llFooterCancel.setOrientation(LinearLayout.VERTICAL);
        llFooterCancel.setWeightSum(1f);
        // Cancel reuses the done cell's LayoutParams object, so any later change to it affects
        // both cells.
        llFooterCancel.setLayoutParams(layoutParamsFooterDone);
        llFooterCancel.setGravity(Gravity.CENTER);
        llFooter.addView(llFooterCancel);

        ImageView ivDone = new ImageView(context);
        // Each icon takes .8 of its cell's height, and ivCancel shares this same params object.
        LinearLayout.LayoutParams layoutParamsivDone = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, .8f);
        ivDone.setLayoutParams(layoutParamsivDone);
        ivDone.setImageResource(ivDoneIcon);
        llFooterDone.addView(ivDone);

        ImageView ivCancel = new ImageView(context);
        ivCancel.setLayoutParams(layoutParamsivDone);
        ivCancel.setImageResource(ivCancelIcon);
        llFooterCancel.addView(ivCancel);

        llFooterDone.setOnClickListener( this);
        llFooterCancel.setOnClickListener( this);
    }

    /**
     * Scales by the system display metrics rather than the dialog context's. For example,
     * densityDpi 480 gives a factor of 3, so 8 dp becomes 24 px. The result is rounded to a whole
     * pixel but returned as a float.
     */
    public static float convertDpToPixel(float dp){
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return Math.round(px);
    }

    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }

    public interface OnDialogListener {
        void onTextChanged(String text);
        void onCancel();
    }

    @Override
    public void onClick(View v) {
        // Reference equality is enough here, because only the two stored cells have this listener
        // attached.
        if(v == llFooterDone){
            text = etEditTextArtView.getText().toString();
            if(onDialogListener != null) onDialogListener.onTextChanged(text);
        }else if(v == llFooterCancel){
            if(onDialogListener != null) onDialogListener.onCancel();
        }
    }

    /**
     * Returns the editor's current content, which can differ from the text field if the user typed
     * after pressing done.
     */
    public String getText(){
        return etEditTextArtView.getText().toString();
    }

    public void setText(String text){
        etEditTextArtView.setText(text);
    }
}
