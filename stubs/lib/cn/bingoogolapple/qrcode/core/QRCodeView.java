// Stands in for BGAQRCode's QRCodeView (cn.bingoogolapple.qrcode.core). The camera is a device: the
// stand-in's camera frame is the image file named by the system property "qrcode.frame".
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;

public abstract class QRCodeView extends FrameLayout {
    public static final String FRAME_PROPERTY = "qrcode.frame";
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    protected Delegate mDelegate;
    private boolean mSpotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
    }

    /**
     * Takes one frame and decodes it; the delegate hears the text, or the camera error when there
     * is no frame or nothing can be read from it. Results come on the main thread.
     */
    public void startSpotAndShowRect() {
        mSpotting = true;
        String path = System.getProperty(FRAME_PROPERTY);
        final String result = path == null ? null : processFrame(new File(path));
        mHandler.post(() -> {
            if (mDelegate == null || !mSpotting) return;
            mSpotting = false;
            if (result == null) {
                mDelegate.onScanQRCodeOpenCameraError();
            } else {
                mDelegate.onScanQRCodeSuccess(result);
            }
        });
    }

    public void stopCamera() {
        mSpotting = false;
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /** The decoded text of the frame, or null when it can't be read or holds no code. */
    protected abstract String processFrame(File frame);

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
