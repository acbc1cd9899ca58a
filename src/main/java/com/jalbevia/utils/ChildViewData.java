/*
 * Describes images placed on a card: the outer type holds a list of IMAGEBean entries, and each
 * entry records a url, a size, a position, optional layout params and an optional image. Images
 * are kept as bytes through AISPreference and layout params are wrapped in a RelativeLayoutParams
 * object, so an IMAGEBean can be Java-serialized inside CardData's child view list.
 * getDefaultChildView builds a starting entry for a url.
 */
package com.jalbevia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import com.asipreference.AISPreference;

import java.io.Serializable;
import java.util.List;

public class ChildViewData {
    private static final long serialVersionUID = 1L;

    private List<IMAGEBean> IMAGE;

    /**
     * Sets width, height, x and y to 100 each; SRNO, params and the image stay null, so getBitmap
     * and getParams return null until they are set.
     */
    public static IMAGEBean getDefaultChildView(String url) {
        IMAGEBean ie = new IMAGEBean();
        ie.WIDTH = 100;
        ie.HEIGHT = 100;
        ie.X = 100;
        ie.Y = 100;
        ie.url = url;
        return ie;
    }

    public List<IMAGEBean> getIMAGE() {
        return IMAGE;
    }

    public void setIMAGE(List<IMAGEBean> IMAGE) {
        this.IMAGE = IMAGE;
    }


    public static class IMAGEBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String SRNO;
        private String url;
        private int WIDTH;
        private int HEIGHT;
        private int X;
        /**
         * Package-visible, unlike the other fields; null until setParams runs.
         */
        RelativeLayoutParams params;
        private int Y;
        private byte[] BITMAP;


        public String getSRNO() {
            return SRNO;
        }

        public void setSRNO(String SRNO) {
            this.SRNO = SRNO;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getWIDTH() {
            return WIDTH;
        }

        public void setWIDTH(int WIDTH) {
            this.WIDTH = WIDTH;
        }

        public int getHEIGHT() {
            return HEIGHT;
        }

        public void setHEIGHT(int HEIGHT) {
            this.HEIGHT = HEIGHT;
        }

        public int getX() {
            return X;
        }

        public void setX(int X) {
            this.X = X;
        }

        public int getY() {
            return Y;
        }

        public void setY(int Y) {
            this.Y = Y;
        }

        public Bitmap getBitmap(Context context) {
            if (BITMAP == null) {
                return null;
            } else {
                return AISPreference.getInstance(context).deserializeBitmap(BITMAP);
            }
        }

        /**
         * Passes the Bitmap to serializeBitmap and keeps only the bytes it returns.
         */
        public void setBitmap(Context context, Bitmap bitmap) {
            this.BITMAP = AISPreference.getInstance(context).serializeBitmap(bitmap);
        }

        public RelativeLayout.LayoutParams getParams() {
            if (params == null) {
                return null;
            }
            return params.getLayoutParams();
        }

        /**
         * Builds a fresh wrapper on each call rather than updating the existing one.
         */
        public void setParams(RelativeLayout.LayoutParams params) {
            this.params = new RelativeLayoutParams();
            this.params.setLayoutParams(params);
        }
    }
}
