package com.jalbevia.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalbevia.aispromotion.R;
import com.jalbevia.utils.JSONResponse;
import com.jalbevia.utils.Utils;

import java.io.Serializable;

/**
 * Text sibling of ClipArt: a RelativeLayout placed from the percentages of a TextArtEntity,
 * moved by drag and selected (its click) on touch. A double tap reports its text for editing.
 * The text is sized to fit the box.
 */
public class TextArtView extends RelativeLayout implements Serializable {
	private static final long serialVersionUID = 1L;
	RelativeLayout layGroup;
	RelativeLayout layBg;
	public JSONResponse.TextArtEntity textArtEntity;
	TextView textView;
	View border;
	private TextArtListener textArtListener;
	int basex, basey;
	// Text and background colours are kept without their alpha; the 0..100 alpha values are
	// applied on top.
	int textColor = Color.BLACK;
	int backColor = Color.TRANSPARENT;
	int textAlpha = 100;
	int backAlpha = 100;
	Context context;
	Utils utils;

	public TextArtView(final Context context, Utils util) {
		super(context);
		this.context = context;
		this.utils = util;
		// layGroup is this view itself; the listeners below reach it through this field.
		layGroup = this;

		int pad = Utils.dpToPx(context, 4);
		textView = new AppCompatTextView(context);
		textView.setPadding(pad, pad, pad, pad);
		textView.setGravity(Gravity.CENTER);
		// Uniform autosize scales the text to fit the box, so the box needs a fixed size, not
		// wrap_content.
		TextViewCompat.setAutoSizeTextTypeWithDefaults(textView,
				TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
		addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// Selection frame drawn over the text, shown only while the view is selected.
		GradientDrawable frame = new GradientDrawable();
		frame.setColor(Color.TRANSPARENT);
		// 1 dp grey stroke, dashed as 4 dp dashes with 2 dp gaps.
		frame.setStroke(Utils.dpToPx(context, 1), Color.GRAY, Utils.dpToPx(context, 4), Utils.dpToPx(context, 2));
		border = new View(context);
		border.setBackground(frame);
		// Added after textView, so the frame is drawn above the text.
		addView(border, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		textView.setOnTouchListener(new View.OnTouchListener() {

			final GestureDetector gestureDetector = new GestureDetector(context,
					new GestureDetector.SimpleOnGestureListener() {
						@Override
						public boolean onSingleTapConfirmed(MotionEvent event) {
							if (textArtListener != null)
								textArtListener.onSingleTapped(layGroup);
							return true;
						}

						@Override
						public boolean onDoubleTap(MotionEvent event) {
							if (textArtListener != null)
								textArtListener.onDoubleTapped(layGroup, textView.getText().toString());
							return true;
						}
					});

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				int x_cord, y_cord;
				// The view must sit in a RelativeLayout. Both this cast and the parent cast below
				// rely on it.
				RelativeLayout.LayoutParams refParam = (RelativeLayout.LayoutParams) layGroup
						.getLayoutParams();
				// Only DOWN and MOVE change the position. Other actions still reach the gesture
				// detector below.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					// The click lets the owner clear the other selections first; the frame of this
					// view is shown after it.
					layGroup.performClick();
					layGroup.bringToFront();
					enableAll();
					// Offset between the finger and the view's top-left margin, so the view moves
					// with the finger.
					basex = (int) (event.getRawX() - refParam.leftMargin);
					basey = (int) (event.getRawY() - refParam.topMargin);
					break;
				case MotionEvent.ACTION_MOVE:
					// Raw screen coordinates, so the finger offset does not change as the view
					// moves under it.
					x_cord = (int) event.getRawX();
					y_cord = (int) event.getRawY();
					layBg = (RelativeLayout) getParent();
					// As in ClipArt, a move applies only while at least half the view stays inside
					// the parent on that axis.
					if (x_cord - basex > -(layGroup.getWidth() / 2)
							&& x_cord - basex < layBg.getWidth() - layGroup.getWidth() / 2) {
						refParam.leftMargin = x_cord - basex;
					}
					if (y_cord - basey > -(layGroup.getHeight() / 2)
							&& y_cord - basey < layBg.getHeight() - layGroup.getHeight() / 2) {
						refParam.topMargin = y_cord - basey;
					}
					// Large negative right and bottom margins keep RelativeLayout from shrinking the
					// view near the parent's right or bottom edge.
					refParam.rightMargin = -1000;
					refParam.bottomMargin = -1000;
					layGroup.setLayoutParams(refParam);
					// The entity keeps the dragged position, so setTextArtEntity places the view
					// there again.
					textArtEntity.setParams(refParam);
					break;
				}
				layGroup.invalidate();
				// Fed every event. A finger that moved beyond the touch slop reports no tap.
				gestureDetector.onTouchEvent(event);
				return true;
			}
		});
		// A new view starts unselected, with the frame hidden.
		disableAll();
	}

	/**
	 * Places and styles the view from the entity: saved params first, else the entity's
	 * percentages of the layout; then text, colour, alpha, font, gravity and rotation.
	 */
	public void setTextArtEntity(JSONResponse.TextArtEntity textArtEnt) {
		textArtEntity = textArtEnt;
		// Saved params win over the entity's percentages.
		if (textArtEntity.getParams() != null) {
			setParams(textArtEntity.getParams());
		} else {
			float X = utils.getPercentageRelativeToLayoutWidth(textArtEntity.getX_position());
			float Y = utils.getPercentageRelativeToLayoutHeight(textArtEntity.getY_position());
			float WIDTH = utils.getPercentageRelativeToLayoutWidth(textArtEntity.getWidth());
			float HEIGHT = utils.getPercentageRelativeToLayoutHeight(textArtEntity.getHeight());
			setLayoutWH((int) WIDTH, (int) HEIGHT, (int) X, (int) Y);
		}
		textView.setText(textArtEntity.getText());
		String color = textArtEntity.getColor();
		if (color != null && !color.isEmpty()) {
			// parseColor accepts #RRGGBB, #AARRGGBB or a colour name; any other text throws
			// IllegalArgumentException. applyTextColor drops the parsed alpha.
			textColor = Color.parseColor(color);
		}
		// The entity's alpha is 0..100, not 0..255.
		textAlpha = textArtEntity.getAlpha();
		applyTextColor();
		if (textArtEntity.getFont() != null && !textArtEntity.getFont().isEmpty()) {
			setFontFromAssets(textArtEntity.getFont());
		}
		textView.setGravity(textArtEntity.getGravity());
		// Turns around the view's centre, the default pivot.
		layGroup.setRotation(textArtEntity.getRotation());
	}

	public void setText(String text) {
		textView.setText(text);
		textArtEntity.setText(text);
	}

	public void setTextColor(int color) {
		textColor = color;
		applyTextColor();
		textArtEntity.setColor(utils.getColor(color));
	}

	public void setBackColor(int color) {
		backColor = color;
		applyBackColor();
	}

	/**
	 * @param alpha 0 (invisible) to 100 (opaque)
	 */
	public void setTextAlpha(int alpha) {
		textAlpha = alpha;
		applyTextColor();
		textArtEntity.setAlpha(alpha);
	}

	/**
	 * @param alpha 0 (invisible) to 100 (as opaque as the background colour)
	 */
	public void setBackAlpha(int alpha) {
		backAlpha = alpha;
		applyBackColor();
	}

	/**
	 * @param gravity a Gravity value for the text inside the box
	 */
	public void setTextGrevity(int gravity) {
		textView.setGravity(gravity);
		textArtEntity.setGravity(gravity);
	}

	/**
	 * Loads the font file from the app's font asset folder. A missing file leaves the current font.
	 */
	public void setFontFromAssets(String fileName) {
		try {
			Typeface tf = Typeface.createFromAsset(context.getAssets(),
					context.getResources().getString(R.string.fontfilepath) + "/" + fileName);
			textView.setTypeface(tf);
			textArtEntity.setFont(fileName);
		} catch (Exception e) {
			Log.e("TextArtView", "Font not loaded: " + fileName, e);
		}
	}

	public void disableAll() {
		border.setVisibility(View.INVISIBLE);
	}

	private void enableAll() {
		border.setVisibility(View.VISIBLE);
	}

	private void applyTextColor() {
		// Maps 0..100 to 0..255. For example, textAlpha 50 gives round(127.5) = 128.
		textView.setTextColor(Color.argb(Math.round(textAlpha * 255 / 100f),
				Color.red(textColor), Color.green(textColor), Color.blue(textColor)));
	}

	private void applyBackColor() {
		// The colour's own alpha is scaled, not replaced. Alpha 200 at backAlpha 50 gives 100, and
		// TRANSPARENT stays 0 whatever backAlpha is.
		textView.setBackgroundColor(Color.argb(Math.round(Color.alpha(backColor) * backAlpha / 100f),
				Color.red(backColor), Color.green(backColor), Color.blue(backColor)));
	}

	private void setLayoutWH(int wid, int hit, int margx, int margy) {
		RelativeLayout.LayoutParams refParam = new RelativeLayout.LayoutParams(wid, hit);
		refParam.leftMargin = margx;
		refParam.topMargin = margy;
		// The same -1000 right and bottom margins as in the drag, for the same reason.
		refParam.rightMargin = -1000;
		refParam.bottomMargin = -1000;
		setParams(refParam);
	}

	private void setParams(RelativeLayout.LayoutParams params) {
		layGroup.setLayoutParams(params);
		layGroup.invalidate();
		// The entity holds the params object that the view uses.
		textArtEntity.setParams(params);
	}

	public void setOnTextArtListener(TextArtListener listener) {
		textArtListener = listener;
	}

	public interface TextArtListener {
		void onSingleTapped(View layoutTextView);

		void onDoubleTapped(View layoutTextView, String text);

		void onClosed(View layoutTextView);
	}
}
