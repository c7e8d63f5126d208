/*
 * A Runnable that passes the activity's selected image, cropWidth and cropHeight to
 * ImageCropper.scale and stores the result as the cropped image. If an encoded image already
 * exists, it replaces it with a Base64 encoding of a fresh scale of the same image.
 */
package app.core;

import com.vr9.cv62.tvl.ImageSelectActivity;

import app.core.util.AppUtils;
import app.core.util.BitmapEncoder;
import app.core.util.ImageCropper;

public class ImageCropTask implements Runnable {
    public final ImageSelectActivity activity;
    public final int cropWidth;
    public final int cropHeight;

    public ImageCropTask(ImageSelectActivity activity, int cropWidth, int cropHeight) {
        this.activity = activity;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
    }

    @Override
    public void run() {
        ImageSelectActivity.setCroppedImage(activity, ImageCropper.scale(ImageSelectActivity.getSelectedImage(activity), cropWidth, cropHeight));
        // A null encoded image stays null, because this task only refreshes an existing encoding
        // and never creates one.
        if (ImageSelectActivity.getEncodedImage(activity) != null) {
            ImageSelectActivity.setEncodedImage(activity, BitmapEncoder.encodeBase64(AppUtils.convertBitmap(ImageCropper.scale(ImageSelectActivity.getSelectedImage(activity), cropWidth, cropHeight))));
        }
    }

}
