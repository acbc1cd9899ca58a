/*
 * Exercises the card store and the preference store on the Robolectric application context. The
 * first test adds, replaces, saves, reloads and removes cards through CardUtils; each fresh
 * instance is expected to read back what the last save wrote. The second test round-trips a list
 * of string arrays and a bitmap through AISPreference. photo makes a 6x4 blue bitmap with one red
 * pixel, so comparing that pixel shows the image data came through.
 */
package com.jalbevia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.asipreference.AISPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The library's card store and the preference store under it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void cardsAreAddedSavedReloadedFoundAndRemoved() throws Exception {
        CardUtils cards = CardUtils.getInstance(context);
        // The store must be empty at the start.
        assertTrue(cards.getCardList().isEmpty());
        int firstId = cards.addCard(card(1));
        // A 5 ms pause separates the two adds, and the two ids must differ.
        Thread.sleep(5);
        int secondId = cards.addCard(card(2));
        assertNotEquals(firstId, secondId);
        CardData edited = card(7);
        edited.setCardId(firstId);
        edited.setThumbBitmap(context, photo());
        assertEquals(firstId, cards.addCard(edited)); // same id: replaced in place
        cards.saveCardList();

        // A new instance must read back the saved list. The replaced card keeps the first slot
        // with index 7, and its thumbnail keeps the red pixel at (3, 2).
        CardUtils reloaded = new CardUtils();
        ArrayList<CardData> list = reloaded.getCardList();
        assertEquals(2, list.size());
        assertEquals(7, list.get(0).getCardIndex());
        assertEquals(Color.RED, list.get(0).getThumbBitmap(context).getPixel(3, 2));
        assertEquals(2, reloaded.getCardById(secondId).getCardIndex());

        // Removing returns true once, then false for an id that is already gone.
        assertTrue(reloaded.removeCardById(secondId));
        assertFalse(reloaded.removeCardById(secondId));
        assertEquals(2, reloaded.getCardById(secondId).getCardIndex()); // the unsaved removal is dropped
        // The card is removed again and saved this time, so later fresh instances lack it and hold
        // only one card.
        assertTrue(reloaded.removeCardById(secondId));
        reloaded.saveCardList();
        assertNull(new CardUtils().getCardById(secondId));
        assertEquals(1, new CardUtils().getCardList().size());
    }

    @Test
    public void preferenceRoundTripsCollageListsAndBitmaps() {
        AISPreference pref = new AISPreference(context);
        ArrayList<String[]> lists = new ArrayList<String[]>();
        lists.add(new String[]{"b", "c"});
        lists.add(new String[]{"font1.ttf"});
        pref.put("dataLoaded_collage", lists);

        // Read back through the shared instance as an ArrayList, each element must be an equal
        // String array. Asking for the same key as a String, or for a key that is absent, must
        // give null.
        ArrayList<?> back = (ArrayList<?>) AISPreference.getInstance(context).get("dataLoaded_collage", ArrayList.class);
        assertEquals(2, back.size());
        assertArrayEquals(lists.get(0), (String[]) back.get(0));
        assertArrayEquals(lists.get(1), (String[]) back.get(1));
        assertNull(pref.get("dataLoaded_collage", String.class));
        assertNull(pref.get("absent", ArrayList.class));

        Bitmap bitmap = photo();
        // The bitmap must survive serialize then deserialize with its size and red pixel intact,
        // and null must map to null in both directions.
        Bitmap copy = pref.deserializeBitmap(pref.serializeBitmap(bitmap));
        assertEquals(bitmap.getWidth(), copy.getWidth());
        assertEquals(bitmap.getHeight(), copy.getHeight());
        assertEquals(bitmap.getPixel(3, 2), copy.getPixel(3, 2));
        assertNull(pref.serializeBitmap(null));
        assertNull(pref.deserializeBitmap(null));
    }

    private static CardData card(int index) {
        CardData card = new CardData();
        card.setCardIndex(index);
        return card;
    }

    private static Bitmap photo() {
        Bitmap bitmap = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        bitmap.setPixel(3, 2, Color.RED);
        return bitmap;
    }
}
