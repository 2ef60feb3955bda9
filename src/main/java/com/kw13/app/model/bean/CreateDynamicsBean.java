/*
 * Holds the fields sent to publish an article, with the images kept as Uri objects. Uri is not
 * Serializable, so both Java serialization and Gson turn each image into its string form and back.
 * writeObject and readObject do this for serialization, and the UrisAsStrings adapter does it for
 * JSON.
 */
package com.kw13.app.model.bean;

import android.net.Uri;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态的提交数据
 */
public class CreateDynamicsBean implements Serializable {
    public int article_id;
    public String business_type;
    public int business_type_id;
    public String title;
    public String content;
    /** Sent as the images' URL strings. */
    @JsonAdapter(UrisAsStrings.class)
    public Uri[] images;
    public int notify_type;
    public String notify_patients;
    public String notify_groups;
    public String shareUrl;

    /** Java serialization stores the images as their string forms. */
    private void writeObject(ObjectOutputStream out) throws IOException {
        Uri[] uris = images;
        String[] strings = null;
        if (uris != null) {
            strings = new String[uris.length];
            for (int i = 0; i < uris.length; i++) {
                strings[i] = uris[i] == null ? null : uris[i].toString();
            }
        }
        // images is cleared while the default fields are written, because a Uri array cannot be
        // serialized. It is put back in finally, so the object keeps its images even if writing
        // throws.
        images = null;
        try {
            out.defaultWriteObject();
        } finally {
            images = uris;
        }
        // The strings follow the default fields, and readObject reads them in the same order, so
        // the two methods must change together.
        out.writeObject(strings);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String[] strings = (String[]) in.readObject();
        // A null array leaves images null, and null entries stay null.
        if (strings != null) {
            images = new Uri[strings.length];
            for (int i = 0; i < strings.length; i++) {
                images[i] = strings[i] == null ? null : Uri.parse(strings[i]);
            }
        }
    }

    /** Gson writes each Uri as its string and reads strings back as Uris. */
    public static class UrisAsStrings extends TypeAdapter<Uri[]> {
        @Override
        public void write(JsonWriter out, Uri[] uris) throws IOException {
            if (uris == null) {
                out.nullValue();
                return;
            }
            out.beginArray();
            for (Uri uri : uris) {
                // Null entries are written as JSON null.
                out.value(uri == null ? null : uri.toString());
            }
            out.endArray();
        }

        @Override
        public Uri[] read(JsonReader in) throws IOException {
            // A JSON null gives a null array, which matches what write produces for a null array.
            if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            List<Uri> uris = new ArrayList<>();
            in.beginArray();
            while (in.hasNext()) {
                uris.add(Uri.parse(in.nextString()));
            }
            in.endArray();
            return uris.toArray(new Uri[0]);
        }
    }
}
