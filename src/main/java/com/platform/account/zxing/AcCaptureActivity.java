package com.platform.account.zxing;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.AspectRatio;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.core.resolutionselector.AspectRatioStrategy;
import androidx.camera.core.resolutionselector.ResolutionSelector;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.heytap.usercenter.R;
import com.jalrovik.country.DispatchRunnable2;
import com.jalrovik.dispatch.ResultDispatcher;
import com.jalrovik.dispatch4.DispatchRunnable;
import com.jalrovik.family.ActionClickListener;
import com.jalrovik.family.FamilyMemberObserver;
import com.jalrovik.log.Logger2;
import com.jalrovik.task2.TaskRunnable;
import com.jalrovik.usercenter2.BackClickListener;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The QR capture screen. It shows the back camera preview, decodes QR codes from the analysis
 * frames and returns the first decoded text with RESULT_OK under "scan_result_string".
 */
public class AcCaptureActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public static final int DEFAULT_STATE = 0;
    private static final String TAG = "CaptureActivity";

    public FrameLayout previewContainer;
    public PreviewView previewView;
    public View scanView;
    public TextView tipsView;
    public CompoundButton flashlightSwitch;
    public ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    public Camera camera;
    public Result lastResult;
    private ProcessCameraProvider cameraProvider;
    private ImageAnalysis imageAnalysis;
    private ExecutorService analysisExecutor;
    private final QRCodeReader reader = new QRCodeReader();
    private final AtomicBoolean resultDelivered = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        previewContainer = new FrameLayout(this);
        previewView = new PreviewView(this);
        previewContainer.addView(previewView, -1, -1);
        root.addView(previewContainer, -1, -1);

        scanView = new View(this);
        scanView.setBackgroundColor(0x8000FF00);
        FrameLayout.LayoutParams scanParams = new FrameLayout.LayoutParams(-1, 4, Gravity.CENTER);
        root.addView(scanView, scanParams);

        tipsView = new TextView(this);
        tipsView.setText(R.string.ac_string_userinfo_scan_qr_code);
        tipsView.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams tipsParams = new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        tipsParams.bottomMargin = 240;
        root.addView(tipsView, tipsParams);

        flashlightSwitch = new CheckBox(this);
        flashlightSwitch.setOnClickListener(new ActionClickListener(9, this));
        FrameLayout.LayoutParams switchParams = new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        switchParams.bottomMargin = 120;
        root.addView(flashlightSwitch, switchParams);

        ImageButton backButton = new ImageButton(this);
        backButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        backButton.setBackgroundColor(Color.TRANSPARENT);
        backButton.setOnClickListener(new BackClickListener(7, this));
        root.addView(backButton, new FrameLayout.LayoutParams(-2, -2, Gravity.START | Gravity.TOP));

        setContentView(root);

        analysisExecutor = Executors.newSingleThreadExecutor();
        cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        cameraProviderFuture.addListener(new DispatchRunnable(14, this), ContextCompat.getMainExecutor(this));
    }

    /**
     * Binds the preview and the QR analysis to this activity; the aspect ratio follows the
     * preview size, and 4:3 is used while the preview has not been measured yet.
     */
    public final void bindCamera(ProcessCameraProvider provider, int width, int height) {
        cameraProvider = provider;
        int ratio = AspectRatio.RATIO_4_3;
        if (width > 0 && height > 0) {
            double previewRatio = (double) Math.max(width, height) / Math.min(width, height);
            if (Math.abs(previewRatio - 4.0 / 3.0) > Math.abs(previewRatio - 16.0 / 9.0)) {
                ratio = AspectRatio.RATIO_16_9;
            }
        }
        ResolutionSelector selector = new ResolutionSelector.Builder()
                .setAspectRatioStrategy(ratio == AspectRatio.RATIO_16_9
                        ? AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY
                        : AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY)
                .build();
        Preview preview = new Preview.Builder().setResolutionSelector(selector).build();
        preview.setSurfaceProvider(previewView.getSurfaceProvider());
        imageAnalysis = new ImageAnalysis.Builder()
                .setResolutionSelector(selector)
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build();
        imageAnalysis.setAnalyzer(analysisExecutor, this::analyze);
        provider.unbindAll();
        camera = provider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageAnalysis);
        camera.getCameraInfo().getCameraState().observe(this, new FamilyMemberObserver(19, this));
        camera.getCameraInfo().getTorchState().observe(this, new ResultDispatcher(16, this));
    }

    private void analyze(ImageProxy image) {
        try {
            if (resultDelivered.get()) {
                return;
            }
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            int rowStride = image.getPlanes()[0].getRowStride();
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, rowStride,
                    image.getHeight(), 0, 0, image.getWidth(), image.getHeight(), false);
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            if (result != null && result.getText() != null && resultDelivered.compareAndSet(false, true)) {
                lastResult = result;
                runOnUiThread(new DispatchRunnable2(this, imageAnalysis, cameraProvider, result.getText(), 4));
            }
        } catch (Exception e) {
            // No QR code in this frame; the next frame is tried.
        } finally {
            reader.reset();
            image.close();
        }
    }

    /** The flashlight switch was clicked: the torch follows the switch when the camera has one. */
    public final void handleActionClick() {
        if (camera == null || !camera.getCameraInfo().hasFlashUnit()) {
            flashlightSwitch.setChecked(false);
            return;
        }
        camera.getCameraControl().enableTorch(flashlightSwitch.isChecked());
    }

    /** The close button was clicked. */
    public final void onActionClick() {
        Logger2.info(TAG, "scan closed by user");
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The torch goes off with the camera, so the switch is reset to match.
        flashlightSwitch.post(new TaskRunnable(17, this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (analysisExecutor != null) {
            analysisExecutor.shutdown();
        }
    }
}
