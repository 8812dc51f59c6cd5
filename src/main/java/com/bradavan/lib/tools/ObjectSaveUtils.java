/*
 * Turns an object into bytes with Java serialization, Base64-encodes them without line breaks and
 * stores the text through UtilSharedPreference under the caller's key. getObject reads that text
 * back and reverses both steps, so the two methods must agree on the key and the NO_WRAP flag.
 */
package com.bradavan.lib.tools;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps a Serializable object in the settings file as Base64 text.
 */
public class ObjectSaveUtils {

    public static void saveObject(Context context, String key, Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            // Closing flushes the stream's buffered data into bytes, so toByteArray after it holds
            // the whole record.
            out.close();
            UtilSharedPreference.saveString(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            // Any failure, such as an object that is not Serializable, is only printed: nothing is
            // stored and the caller is not told.
            e.printStackTrace();
        }
    }

    /**
     * null when nothing was saved under the key or it cannot be read back.
     */
    public static Object getObject(Context context, String key) {
        String text = UtilSharedPreference.getStringValue(context, key, null);
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            Object object = in.readObject();
            in.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
