package imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/** Receives a loaded image as a bitmap. */
public interface ImageTarget {
    void onPrepareLoad(Drawable placeHolderDrawable);

    void onBitmapLoaded(Bitmap loadedImage, ImageLoader.LoadSource from);

    void onBitmapFailed(Drawable errorDrawable);
}
