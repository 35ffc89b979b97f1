package app.image.loader;

import android.content.Context;
import android.view.View;

/**
 * Starts an image request: ImageLoader.with(context).load(model).into(imageView).
 */
public class ImageLoader {

    public static ImageRequest with(Context context) {
        return new ImageRequest(context);
    }

    public static ImageRequest with(View view) {
        return new ImageRequest(view.getContext());
    }
}
