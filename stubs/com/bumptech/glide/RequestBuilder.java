// Replacement for Glide's RequestBuilder: decodes a Bitmap, a file path or an http(s) URL into an ImageView.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class RequestBuilder {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    // The latest request for each view: an older URL fetch finishing later does not overwrite it.
    private static final Map<ImageView, RequestBuilder> LATEST = new WeakHashMap<>();

    private final Object model;
    /**
     * These options are kept but never read by into, so centerCrop has no effect here, unlike in
     * Glide.
     */
    private RequestOptions options = new RequestOptions();

    RequestBuilder(Object model) {
        this.model = model;
    }

    public RequestBuilder centerCrop() {
        options.centerCrop();
        return this;
    }

    public RequestBuilder apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    public void into(final ImageView view) {
        LATEST.put(view, this);
        if (model instanceof Bitmap) {
            view.setImageBitmap((Bitmap) model);
            return;
        }
        final String source = (String) model;
        if (source == null) {
            view.setImageDrawable(null);
        } else if (source.startsWith("http://") || source.startsWith("https://")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = null;
                    try (InputStream in = new URL(source).openStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    final Bitmap result = bitmap;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (LATEST.get(view) == RequestBuilder.this) {
                                view.setImageBitmap(result);
                            }
                        }
                    });
                }
            }).start();
        } else {
            String path = source.startsWith("file:") ? Uri.parse(source).getPath() : source;
            // File paths are decoded synchronously on the calling thread, whereas Glide loads off
            // the main thread.
            view.setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }
}
