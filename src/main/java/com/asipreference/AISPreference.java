package com.asipreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Stores Serializable objects in the app's SharedPreferences, as Base64 text of their Java
 * serialized form, so lists and records come back exactly as they were put.
 */
public class AISPreference {

    private static final String PREF_NAME = "AISPreference";
    private final SharedPreferences preferences;

    public AISPreference(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A store over the same preferences file; a new instance each call, so it never keeps an old
     * Context.
     */
    public static AISPreference getInstance(Context context) {
        return new AISPreference(context);
    }

    /** Stores the value (Serializable, or null) under the key, replacing what was there. */
    public void put(String key, Object value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // A null value is written too, and reads back as null.
            out.writeObject(value);
            out.close();
            // commit writes to disk synchronously on the calling thread before returning.
            preferences.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).commit();
        } catch (Exception e) {
            // A value that is not Serializable throws NotSerializableException above, before
            // commit is reached, so the old value under the key stays.
            e.printStackTrace();
        }
    }

    /**
     * The value stored under the key, or null when there is none, it can't be read back, or it is
     * not of the given class.
     */
    public Object get(String key, Class<?> cls) {
        String text = preferences.getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            // Must decode with the same Base64 flags that put used to encode.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
            Object value = in.readObject();
            in.close();
            // isInstance is false for null, so a stored null also gives null.
            return cls.isInstance(value) ? value : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The bitmap as PNG bytes; null gives null. */
    public byte[] serializeBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG ignores the quality value. Pixels and alpha come back unchanged.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    /** The bitmap decoded from the bytes; null gives null. */
    public Bitmap deserializeBitmap(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
