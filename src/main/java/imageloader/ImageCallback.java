package imageloader;

/** Told whether an image reached its view. */
public interface ImageCallback {
    void onSuccess();

    void onError();
}
