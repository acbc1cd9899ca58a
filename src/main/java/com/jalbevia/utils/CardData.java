/*
 * Holds one saved card: its id and position index, the image, clip art and text art items placed
 * on it, and two images (a thumbnail and the full card) kept as byte arrays. Images pass through
 * AISPreference's serializeBitmap on set and deserializeBitmap on get, so each image accessor
 * needs a Context and the fields stay plain data for Java serialization. CardUtils keeps lists of
 * these objects and matches them by cardId.
 */
package com.jalbevia.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.asipreference.AISPreference;

import java.io.Serializable;
import java.util.ArrayList;

public class CardData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Zero until set; CardUtils.addCard gives a card whose id matches no listed card a new
     * time-based id.
     */
    private int cardId;
    private int cardIndex;
    /**
     * Encoded bytes of the thumbnail image; read back only through getThumbBitmap.
     */
    private byte[] thumbBitmap;
    private ArrayList<ChildViewData.IMAGEBean> childViewList;
    private ArrayList<JSONResponse.ClipArtEntity> clipartList;
    private ArrayList<JSONResponse.TextArtEntity> textartList;
    /**
     * Full card image, in the same encoded byte form as thumbBitmap.
     */
    private byte[] cardBitmap;

    public CardData() {
    }

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public int getCardIndex() {
        return cardIndex;
    }

    public void setCardIndex(int cardIndex) {
        this.cardIndex = cardIndex;
    }

    public ArrayList<ChildViewData.IMAGEBean> getChildViewList() {
        return childViewList;
    }

    public void setChildViewList(ArrayList<ChildViewData.IMAGEBean> childViewList) {
        this.childViewList = childViewList;
    }

    public ArrayList<JSONResponse.ClipArtEntity> getClipartList() {
        return clipartList;
    }

    public void setClipartList(ArrayList<JSONResponse.ClipArtEntity> clipartList) {
        this.clipartList = clipartList;
    }

    public ArrayList<JSONResponse.TextArtEntity> getTextartList() {
        return textartList;
    }

    public void setTextartList(ArrayList<JSONResponse.TextArtEntity> textartList) {
        this.textartList = textartList;
    }

    public Bitmap getThumbBitmap(Context projectContext) {
        return AISPreference.getInstance(projectContext).deserializeBitmap(thumbBitmap);
    }

    public void setThumbBitmap(Context projectContext, Bitmap thumbBitmap) {
        this.thumbBitmap = AISPreference.getInstance(projectContext).serializeBitmap(thumbBitmap);
    }

    public Bitmap getCardBitmap(Context projectContext) {
        return AISPreference.getInstance(projectContext).deserializeBitmap(cardBitmap);
    }

    public void setCardBitmap(Context projectContext, Bitmap cardBitmap) {
        this.cardBitmap = AISPreference.getInstance(projectContext).serializeBitmap(cardBitmap);
    }
}
