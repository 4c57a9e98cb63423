/*
 * Stand-in for GifImageView (com.felipecsl.gifimageview), which no registry here serves: an
 * ImageView that plays GIF bytes, handing the decoding and the animation to Android's own
 * ImageDecoder. Only the members the app calls.
 */
package com.felipecsl.gifimageview.library;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.nio.ByteBuffer;

public class GifImageView extends ImageView {

    private byte[] bytes;
    private long framesDisplayDuration;

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the first frame at once; the animation starts with startAnimation. */
    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
        setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    /** The GIF's own frame timing is kept; the duration is remembered for a still image. */
    public void setFramesDisplayDuration(long framesDisplayDuration) {
        this.framesDisplayDuration = framesDisplayDuration;
    }

    public void startAnimation() {
        if (bytes == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            Drawable drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(bytes)));
            setImageDrawable(drawable);
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
        } catch (IOException | RuntimeException e) {
            // the first frame stays shown
        }
    }

    public void stopAnimation() {
        if (getDrawable() instanceof Animatable) {
            ((Animatable) getDrawable()).stop();
        }
    }

    public void clear() {
        stopAnimation();
        bytes = null;
        setImageDrawable(null);
    }
}
