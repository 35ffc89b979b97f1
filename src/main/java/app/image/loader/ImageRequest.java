package app.image.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import android.graphics.drawable.Drawable;

/**
 * One image to load (a URL, a file or a resource id) with an optional placeholder and error
 * image; Glide does the loading.
 */
public class ImageRequest {

    private final Context context;
    private Object model;
    private int placeholder;
    private int error;

    ImageRequest(Context context) {
        this.context = context;
    }

    public ImageRequest load(Object model) {
        this.model = model;
        return this;
    }

    public ImageRequest placeholder(int resId) {
        this.placeholder = resId;
        return this;
    }

    public ImageRequest error(int resId) {
        this.error = resId;
        return this;
    }

    public void into(ImageView imageView) {
        RequestOptions options = new RequestOptions();
        if (placeholder != 0) {
            options = options.placeholder(placeholder);
        }
        if (error != 0) {
            options = options.error(error);
        }
        RequestBuilder<Drawable> request = Glide.with(context).load(model);
        request.apply(options).into(imageView);
    }
}
