/*
 * Models a card layout's background, clip art items and text art items, with factories that create
 * each item with default placement and styling. ClipArtEntity and TextArtEntity are inner
 * (non-static) classes, so each instance needs an enclosing JSONResponse; the factories create one
 * for that, and serializing an item also serializes that enclosing object. Images are stored as
 * bytes through AISPreference and RelativeLayout params are wrapped in a RelativeLayoutParams,
 * keeping the items Java-serializable so CardData can hold lists of them. Flip and underline are
 * stored as ints and read back as booleans.
 */
package com.jalbevia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.asipreference.AISPreference;

import java.io.Serializable;
import java.util.List;

public class JSONResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Places the text at 5,5 with size 50 by 30, no rotation, black "#000000" text reading "Double
     * tap to edit", alpha 100 and centred gravity, with empty strings for border, style, gradient
     * and shadow colours and zero border width, shadow radius and offsets. The font comes from the
     * caller.
     */
    public static TextArtEntity getDefaultTextArt(String font) {
        // The outer instance exists only so the inner-class constructor can be called; it is kept
        // only through the item's implicit link to it.
        JSONResponse outer = new JSONResponse();
        TextArtEntity tae = outer.new TextArtEntity();
        tae.x_position = 5;
        tae.y_position = 5;
        tae.width = 50;
        tae.height = 30;
        tae.rotation = 0;
        tae.font = font;
        tae.text = "Double tap to edit";
        tae.color = "#000000";
        tae.border_color = "";
        tae.border_width = 0;
        tae.style = "";
        tae.alpha = 100;
        tae.gradient_start_color = "";
        tae.gradient_end_color = "";
        tae.shadow_radius = 0;
        tae.shadow_x_offset = 0;
        tae.shadow_y_offset = 0;
        tae.shadow_color = "";
        tae.underline = 0;
        tae.flip = 0;
        tae.params = null;
        tae.gravity = Gravity.CENTER;
        return tae;
    }

    /**
     * Places the clip art at 2,2 with size 30 by 30, no rotation, alpha 255, no flip, effectId -1,
     * an empty colour, not editable and no layout params; the url comes from the caller and no
     * image bytes are set, so getBitmap returns null.
     */
    public static ClipArtEntity getDefaultClipArt(String url) {
        JSONResponse outer = new JSONResponse();
        ClipArtEntity ce = outer.new ClipArtEntity();
        ce.x_position = 2;
        ce.y_position = 2;
        ce.width = 30;
        ce.height = 30;
        ce.rotation = 0;
        ce.color = "";
        ce.alpha = 255;
        ce.flip = 0;
        ce.effectId = -1;
        ce.url = url;
        ce.isEditable = false;
        ce.params = null;
        return ce;
    }

    private String background;
    private byte[] bitmap;
    private List<ClipArtEntity> ClipArt;
    private List<TextArtEntity> TextArt;

    public String getBackground() {
        return background;
    }

    /**
     * Encodes the Bitmap to bytes and stores them in bitmap, leaving the background string
     * unchanged.
     */
    public void setBackground(Context context, Bitmap background) {
        this.bitmap = AISPreference.getInstance(context).serializeBitmap(background);
    }

    /**
     * Overloads getBackground by the Context argument: returns null when no image has been set,
     * else decodes the stored bytes.
     */
    public Bitmap getBackground(Context context) {
        if (bitmap == null) {
            return null;
        } else {
            return AISPreference.getInstance(context).deserializeBitmap(bitmap);
        }
    }

    public List<ClipArtEntity> getClipArt() {
        return ClipArt;
    }

    public void setClipArt(List<ClipArtEntity> ClipArt) {
        this.ClipArt = ClipArt;
    }

    public List<TextArtEntity> getTextArt() {
        return TextArt;
    }

    public void setTextArt(List<TextArtEntity> TextArt) {
        this.TextArt = TextArt;
    }

    /**
     * A clip art item on the card: position, size and rotation as floats, colour, alpha, effect
     * id, flip state, editable flag, source url, optional layout params and an optional image kept
     * as bytes. Position and size have no setters; among these types only getDefaultClipArt
     * assigns them.
     */
    public class ClipArtEntity implements Serializable {
        private static final long serialVersionUID = 1L;

        private String no;
        private float x_position;
        private float y_position;
        private float width;
        private float height;
        private float rotation;
        private boolean isEditable;
        private String color;
        private int effectId;
        private int alpha;
        private int flip;
        private String url;
        RelativeLayoutParams params;
        private byte[] BITMAP;

        public ClipArtEntity() {

        }

        public boolean getEditable() {
            return isEditable;
        }

        public void setEditable(boolean isEditable) {
            this.isEditable = isEditable;
        }

        /**
         * Toggles between 0 and 1; any other stored value becomes 0.
         */
        public void flip() {
            if (this.flip == 0) {
                this.flip = 1;
            } else {
                this.flip = 0;
            }
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public float getX_position() {
            return x_position;
        }

        public float getY_position() {
            return y_position;
        }

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }

        public float getRotation() {
            return rotation;
        }

        public void setRotation(float rotation) {
            this.rotation = rotation;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public int getEffectId() {
            return effectId;
        }

        public void setEffectId(int effectId) {
            this.effectId = effectId;
        }

        public int getAlpha() {
            return alpha;
        }

        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }

        /**
         * True only when the stored value is exactly 1.
         */
        public boolean getFlip() {
            if (this.flip == 1) {
                return true;
            } else {
                return false;
            }
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setBitmap(Context context, Bitmap bitmap) {
            this.BITMAP = AISPreference.getInstance(context).serializeBitmap(bitmap);
        }

        /**
         * Returns null when no image has been set; otherwise decodes the stored bytes through
         * AISPreference.
         */
        public Bitmap getBitmap(Context context) {
            if (BITMAP == null) {
                return null;
            } else {
                return AISPreference.getInstance(context).deserializeBitmap(BITMAP);
            }
        }

        /**
         * Null until setParams has run, since both factories leave params null; otherwise unwraps
         * the stored RelativeLayout.LayoutParams.
         */
        public RelativeLayout.LayoutParams getParams() {
            if (params == null) {
                return null;
            }
            return params.getLayoutParams();
        }

        /**
         * Wraps the given params in a new RelativeLayoutParams on every call.
         */
        public void setParams(RelativeLayout.LayoutParams params) {
            this.params = new RelativeLayoutParams();
            this.params.setLayoutParams(params);
        }
    }

    /**
     * A text item on the card: placement and rotation, the text itself, colour, font, border,
     * style, alpha, gradient and shadow settings, underline and flip flags, gravity and optional
     * layout params. Colours are kept as strings, such as "#000000" in the default, with empty
     * strings in the defaults for the colours it leaves unset.
     */
    public class TextArtEntity implements Serializable {
        private static final long serialVersionUID = 1L;

        private String no;
        private float x_position;
        private float y_position;
        private float width;
        private float height;
        private float rotation;
        private String text;
        private String color;
        private String font;
        private String border_color;
        private float border_width;
        private String style;
        private int alpha;
        private String gradient_start_color;
        private String gradient_end_color;
        private float shadow_radius;
        private float shadow_x_offset;
        private float shadow_y_offset;
        private String shadow_color;
        private int underline;
        private int flip;
        private int gravity;
        private RelativeLayoutParams params;

        public TextArtEntity() {
        }

        /**
         * Same toggle as ClipArtEntity.flip: 0 becomes 1, anything else becomes 0.
         */
        public void flip() {
            if (this.flip == 0) {
                this.flip = 1;
            } else {
                this.flip = 0;
            }
        }

        public String getNo() {
            return no;
        }

        public float getX_position() {
            return x_position;
        }

        public float getY_position() {
            return y_position;
        }

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }

        public float getRotation() {
            return rotation;
        }

        public void setRotation(float rotation) {
            this.rotation = rotation;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getFont() {
            return font;
        }

        public void setFont(String font) {
            this.font = font;
        }

        public String getBorder_color() {
            return border_color;
        }

        public void setBorder_color(String border_color) {
            this.border_color = border_color;
        }

        public float getBorder_width() {
            return border_width;
        }

        public void setBorder_width(float border_width) {
            this.border_width = border_width;
        }

        public int getAlpha() {
            return alpha;
        }

        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getGradient_start_color() {
            return gradient_start_color;
        }

        public void setGradient_start_color(String gradient_start_color) {
            this.gradient_start_color = gradient_start_color;
        }

        public String getGradient_end_color() {
            return gradient_end_color;
        }

        public void setGradient_end_color(String gradient_end_color) {
            this.gradient_end_color = gradient_end_color;
        }

        public float getShadow_radius() {
            return shadow_radius;
        }

        public void setShadow_radius(float shadow_radius) {
            this.shadow_radius = shadow_radius;
        }

        public float getShadow_x_offset() {
            return shadow_x_offset;
        }

        public void setShadow_x_offset(float shadow_x_offset) {
            this.shadow_x_offset = shadow_x_offset;
        }

        public float getShadow_y_offset() {
            return shadow_y_offset;
        }

        public void setShadow_y_offset(float shadow_y_offset) {
            this.shadow_y_offset = shadow_y_offset;
        }

        public String getShadow_color() {
            return shadow_color;
        }

        public void setShadow_color(String shadow_color) {
            this.shadow_color = shadow_color;
        }

        /**
         * True only when the stored int is exactly 1; setUnderline accepts any int, so 2 reads as
         * false.
         */
        public boolean getUnderline() {
            if (this.underline == 1) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Takes an int, unlike the boolean getter; 1 underlines and 0 clears.
         */
        public void setUnderline(int underline) {
            this.underline = underline;
        }

        public boolean getFlip() {
            if (this.flip == 1) {
                return true;
            } else {
                return false;
            }
        }

        public RelativeLayout.LayoutParams getParams() {
            if (params == null) {
                return null;
            }
            return params.getLayoutParams();
        }

        /**
         * Replaces any earlier wrapper with a new one holding the given params.
         */
        public void setParams(RelativeLayout.LayoutParams params) {
            this.params = new RelativeLayoutParams();
            this.params.setLayoutParams(params);
        }

        public int getGravity() {
            return gravity;
        }

        /**
         * Gravity constant such as Gravity.CENTER, which getDefaultTextArt sets.
         */
        public void setGravity(int gravity) {
            this.gravity = gravity;
        }
    }
}
