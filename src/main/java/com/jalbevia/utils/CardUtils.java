/*
 * Keeps the in-memory list of CardData and persists it under the "CardList" key through
 * AISPreference. One shared instance comes from getInstance, which also replaces the static
 * Context used by later loads and saves. addCard and removeCardById change only the in-memory
 * list, which reaches storage only when saveCardList runs. getCardList and getCardById reload the
 * list from storage, so save before calling them or unsaved edits are replaced.
 */
package com.jalbevia.utils;

import android.content.Context;

import com.asipreference.AISPreference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

public class CardUtils implements Serializable {
    private static final long serialVersionUID = 1L;
    private ArrayList<CardData> cardList;
    final String KEY_CARDLIST = "CardList";
    private static CardUtils cardUtils;
    static Context projectContext;

    public CardUtils() {

    }

    /**
     * Each call swaps in the given Context, even when the instance already exists.
     */
    public static CardUtils getInstance(Context cntxt) {
        projectContext = cntxt;
        if (cardUtils == null) {
            cardUtils = new CardUtils();
        }
        return cardUtils;
    }

    public void setPageList(ArrayList<CardData> pageDataList) {
        this.cardList = new ArrayList<CardData>();
        this.cardList.addAll(pageDataList);
    }

    /**
     * Replaces the card whose id matches, keeping its position; otherwise gives the card a new id
     * from the current time cut to int (the low 32 bits of the milliseconds, so it can be
     * negative) and appends it. Returns the id the card ends up with.
     */
    public int addCard(CardData cardPage) {
        int id = cardPage.getCardId();
        if (cardList == null) {
            cardList = new ArrayList<CardData>();
        }
        for (int i = 0; i < cardList.size(); i++) {
            if (cardList.get(i).getCardId() == id) {
                cardList.set(i, cardPage);
                return cardPage.getCardId();
            }
        }
        id = (int) Calendar.getInstance().getTimeInMillis();
        cardPage.setCardId(id);
        cardList.add(cardPage);
        return cardPage.getCardId();
    }

    public void saveCardList() {
        AISPreference pref = AISPreference.getInstance(projectContext);
        pref.put(KEY_CARDLIST, this.cardList);
    }

    public ArrayList<CardData> getCardList() {
        AISPreference pref = AISPreference.getInstance(projectContext);
        // A missing key creates and stores an empty list, so later reads find one.
        Object object = pref.get(KEY_CARDLIST, ArrayList.class);
        if (object == null) {
            this.cardList = new ArrayList<CardData>();
            pref.put(KEY_CARDLIST, this.cardList);
            return this.cardList;
        } else {
            this.cardList = (ArrayList<CardData>) object;
            return this.cardList;
        }
    }

    public boolean removeCardById(int id) {
        if (cardList != null) {
            for (int i = 0; i < cardList.size(); i++) {
                if (cardList.get(i).getCardId() == id) {
                    cardList.remove(i);
                    return true;
                }
            }
        }
        return false;
    }

    public CardData getCardById(int id) {
        ArrayList<CardData> cards = getCardList();
        if (cards != null) {
            for (int i = 0; i < cards.size(); i++) {
                if (cards.get(i).getCardId() == id) {
                    return cards.get(i);
                }
            }
        }
        return null;
    }
}
