package stubs.camera;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.Arrays;

import jp.go.lorvevan.app.R;

import jp.go.solletor.qrcode_reader.android.QrCodeReaderFragment;

import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for the device's camera, which Robolectric has only as a shell that never sees anything:
 * puts a QR code drawn with zxing's encoder from the run's text in front of the QR reader's camera.
 * As the device does, it creates the preview's surface (the reader then opens its camera) and hands
 * the reader's preview callback one frame in the camera's preview size and format (NV21: the code on
 * the luminance plane, white around it, grey colour planes).
 */
@SuppressWarnings("deprecation")
public final class CameraStandIn {

    private CameraStandIn() {
    }

    /** Shows a code made from text to the QR reader that activity holds. */
    public static void show(FragmentActivity activity, String text) throws WriterException {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof QrCodeReaderFragment) {
                QrCodeReaderFragment reader = (QrCodeReaderFragment) fragment;
                ShadowSurfaceView.FakeSurfaceHolder holder =
                        shadowOf((SurfaceView) reader.requireView().findViewById(R.id.preview)).getFakeSurfaceHolder();
                for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                    // Only surfaceCreated is called here. Android follows it with at least one
                    // surfaceChanged, which the reader never receives from this class.
                    callback.surfaceCreated(holder);
                }
                Camera camera = reader.getCamera();
                Camera.Size size = camera.getParameters().getPreviewSize();
                // Only one preview frame is delivered per call, while a real camera keeps
                // delivering preview frames for as long as the preview runs.
                shadowOf(camera).invokePreviewCallback(frame(text, size.width, size.height));
            }
        }
    }

    private static byte[] frame(String text, int width, int height) throws WriterException {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 0x80);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                frame[y * width + x] = code.get(x, y) ? 0 : (byte) 0xFF;
            }
        }
        return frame;
    }
}
