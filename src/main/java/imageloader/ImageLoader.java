package imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

/** The app's image loading, over Picasso: with(context).load(...).fit().centerCrop().into(...). */
public class ImageLoader {
    private final Picasso picasso;
    private RequestCreator request;

    private ImageLoader(Picasso picasso) {
        this.picasso = picasso;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(Picasso.with(context));
    }

    public ImageLoader load(String path) {
        request = picasso.load(path);
        return this;
    }

    public ImageLoader load(int resourceId) {
        request = picasso.load(resourceId);
        return this;
    }

    public ImageLoader fit() {
        request.fit();
        return this;
    }

    public ImageLoader centerCrop() {
        request.centerCrop();
        return this;
    }

    public void into(ImageView view, ImageCallback callback) {
        request.into(view, new Callback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    public void intoTarget(ImageTarget target) {
        request.into(new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                target.onBitmapLoaded(bitmap, LoadSource.valueOf(from.name()));
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                target.onBitmapFailed(errorDrawable);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                target.onPrepareLoad(placeHolderDrawable);
            }
        });
    }

    /** Where a loaded image came from. */
    public enum LoadSource {
        MEMORY, DISK, NETWORK
    }
}
