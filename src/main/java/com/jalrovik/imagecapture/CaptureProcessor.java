/*
 * Runs the capture post-processing. A request goes through processor.process to become a packet
 * and, when JPEG output is needed, through pipeline.convert to become JPEG bytes. processImage
 * wraps the final packet as an in-memory image, taking its crop rect and metadata from that
 * packet. saveToDisk first requires a JPEG-family output format, then converts, then re-crops with
 * cropAndEncode when the converted packet needs it. The constructor does not set processor,
 * pipeline or config, so they must be assigned before either entry point is called.
 */
package com.jalrovik.imagecapture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProcessingUtil;
import androidx.camera.core.impl.utils.executor.SequentialExecutor;
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk;
import androidx.camera.core.internal.compat.quirk.LowMemoryQuirk;
import androidx.camera.core.internal.utils.ImageUtil;

import com.jalrovik.pn.AccountSwitcher;
import androidx.camera.core.impl.CameraCaptureResult;
import com.jalrovik.capture.CaptureTags;
import com.jalrovik.check.Checks;
import com.jalrovik.common.AppUtils;
import com.jalrovik.data.ColumnIndexHelper;
import com.jalrovik.helper.AppHelper;
import com.jalrovik.image.ImageMetadata;
import com.jalrovik.image.SettableImage;
import com.jalrovik.processing.DataEdge;
import com.jalrovik.processing.ImagePacket;
import com.jalrovik.processing.SimpleImagePacket;
import com.jalrovik.quirk.QuirkRegistry;
import com.jalrovik.utils.CropUtils;
import androidx.camera.core.impl.utils.ExifData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Turns capture requests into in-memory images or into JPEG data.
 *
 * <p>{@link InputProcessor} converts a request into a packet, {@link JpegConverter} turns a
 * packet into JPEG data, and the crop rect is applied to the result where needed.
 */
public final class CaptureProcessor {

    /**
     * Processing executor. The constructor wraps it in a SequentialExecutor when the low-memory
     * quirk is registered, so tasks then run one at a time instead of concurrently.
     */
    public final Executor executor;
    /**
     * Its output format decides whether processImage re-encodes and whether saveToDisk accepts the
     * request. It must be set before either method runs.
     */
    public ProcessorConfig config;
    public MetadataHelper metadataHelper;
    public OutputSink outputSink;
    /**
     * Converts a JpegInput, which pairs a packet with a rotation, into a JPEG packet. Both entry
     * points use it.
     */
    public JpegConverter pipeline;
    /**
     * First stage for both entry points. When processImage does not re-encode, its packet data
     * must already be an ImageProxy.
     */
    public InputProcessor processor;
    public BitmapEncoder jpegEncoder;

    /**
     * Read once from QuirkRegistry at construction. Later code uses only needsJpegMetadataFix and
     * the executor choice derived from it.
     */
    public final AccountSwitcher quirks;
    /**
     * True when the incorrect-JPEG-metadata quirk is present. processImage then re-encodes JPEG
     * output even for non-YUV input.
     */
    public final boolean needsJpegMetadataFix;
    public AppUtils deviceChecker;
    public ColumnIndexHelper rotationHelper;
    public AppHelper formatHelper;

    /**
     * @param executor executor for processing the image.
     */
    public CaptureProcessor(@NonNull Executor executor) {
        quirks = QuirkRegistry.quirks;
        // Only this quirk changes the executor; without it the given executor is used unchanged.
        if (quirks.get(LowMemoryQuirk.class) != null) {
            executor = new SequentialExecutor(executor);
        }
        this.executor = executor;

        needsJpegMetadataFix = quirks.hasItemOfType(IncorrectJpegMetadataQuirk.class);
    }


    /**
     * Crops the JPEG data to its crop rect and encodes the result as JPEG again.
     */
    public final ImagePacket<byte[]> cropAndEncode(
            @NonNull ImagePacket<byte[]> byteProcessing, int rotation)
            throws ImageCaptureException {
        // Precondition: ImageUtil.b must accept the packet format. The same check guards the
        // output format in saveToDisk.
        Checks.checkState(null, ImageUtil.b(byteProcessing.getFormat()));

        // Apply crop on the bitmap. Note that the exif is no longer accurate.
        Rect cropRect_receive = byteProcessing.getCropRect();
        byte[] inputBytes_Array = byteProcessing.getData();
        BitmapRegionDecoder decoderOutcome;

        try {
            // Builds a region decoder over the whole JPEG byte array. A decode IOException becomes
            // an ImageCaptureException with code 1.
            decoderOutcome = BitmapRegionDecoder.newInstance( inputBytes_Array, 0 , inputBytes_Array.length, false );
        } catch (IOException e) {
            throw new ImageCaptureException(1, "Failed to decode JPEG.", e);
        }
        // Decodes only the pixels inside the crop rect, so the bitmap is crop-sized. For example,
        // a rect (100,50)-(740,530) yields a 640x480 bitmap.
        Bitmap bitmapCrop = decoderOutcome.decodeRegion(cropRect_receive, new BitmapFactory.Options());


        final ExifData jpegSavedFormat = byteProcessing.getExif();
        Objects.requireNonNull(jpegSavedFormat);

        // After the crop, the crop rect covers the whole bitmap from the origin. In the example it
        // is (0,0)-(640,480).
        Rect cropRect_new = new Rect(0,0, bitmapCrop.getWidth(),bitmapCrop.getHeight());
        int rotationInDegrees=byteProcessing.getRotationDegrees();
        // Copies the transform so the input packet's matrix is not changed by the translation
        // below.
        Matrix sensorToBufferTransform = new Matrix(byteProcessing.getSensorToBufferTransform());
        // Shifts buffer coordinates to the crop origin. In the example, a sensor point that mapped
        // to (100,50) now maps to (0,0).
        sensorToBufferTransform.postTranslate(-cropRect_receive.left, -cropRect_receive.top);
        // The intermediate bitmap packet keeps the input's EXIF, rotation and capture result; only
        // the data, size, crop rect and transform change.
        SimpleImagePacket<Bitmap> cropBitmap = new SimpleImagePacket<>(
                bitmapCrop, jpegSavedFormat, 42,  new Size(bitmapCrop.getWidth(),bitmapCrop.getHeight()),cropRect_new, rotationInDegrees, sensorToBufferTransform,byteProcessing.getCaptureResult());


        // Encode the cropped bitmap as JPEG with the requested quality.
        BitmapEncoder.Input encoderInput = new BitmapInput(cropBitmap, rotation);
        // The encoder input supplies both the packet that gets compressed and the JPEG quality
        // used.
        ImagePacket<Bitmap> bitmapPacket = encoderInput.getPacket();
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Compresses the bitmap into memory at that quality; nothing is written to disk here.
        bitmapPacket.getData().compress(Bitmap.CompressFormat.JPEG, encoderInput.getQuality(), outputStream);
        byte[] jpegBytes = outputStream.toByteArray();
        ExifData bitmapExif = bitmapPacket.getExif();
        Objects.requireNonNull(bitmapExif);
        Bitmap encodedBitmap = bitmapPacket.getData();
        // On API 34 and later, a bitmap with a gainmap gets format 4101; otherwise it gets 256.
        // The SDK test runs first, so hasGainmap is never called on older versions.
        int outputFormat = Build.VERSION.SDK_INT >= 34 && BitmapEncoder.Api34.hasGainmap(encodedBitmap) ? 4101 : 256;
        // The result carries the new JPEG bytes with the bitmap packet's EXIF, size, crop rect,
        // rotation, transform and capture result.
        return new SimpleImagePacket<>(jpegBytes, bitmapExif, outputFormat, bitmapPacket.getSize(),
                bitmapPacket.getCropRect(), bitmapPacket.getRotationDegrees(),
                bitmapPacket.getSensorToBufferTransform(), bitmapPacket.getCaptureResult());
    }

     /**
     * Processes the {@link CaptureRequest2} into an in-memory image.
     */
    public final androidx.camera.core.ImageProxy processImage(@NonNull CaptureRequest2 captureRequestStuff) throws ImageCaptureException {
        // The holder supplies the rotation passed to JPEG conversion.
        CaptureResultHolder resultHolder = captureRequestStuff.getRequest();
        ImagePacket processInput = (ImagePacket) processor.process(captureRequestStuff);
        // Re-encodes only when JPEG output is configured and the input is YUV_420_888 or the
        // metadata quirk is set. In every other case the processor's packet is returned unchanged
        // apart from the wrapping below.
        if ((processInput.getFormat() == ImageFormat.YUV_420_888 || needsJpegMetadataFix)
                && this.config.getFormat() == ImageFormat.JPEG) {
            ImagePacket jpegPack = (ImagePacket)
                    this.pipeline.convert(new JpegInput(processInput, resultHolder.rotation));

            // The reader is sized to the JPEG packet's width and height in JPEG format, so the
            // copied image matches the converted data.
            androidx.camera.core.p imageOutcome = new androidx.camera.core.p(ColumnIndexHelper.createReader(jpegPack.getSize().getWidth(),jpegPack.getSize().getHeight(), ImageFormat.JPEG, 2));

            // Copies the JPEG bytes into an image from that reader. A null result fails the
            // requireNonNull check below.
            androidx.camera.core.ImageProxy imageCapsule =
                    ImageProcessingUtil.b(imageOutcome, (byte[]) jpegPack.getData());

            imageOutcome.d();

            Objects.requireNonNull(imageCapsule);
            final @Nullable ExifData jpegConfig = jpegPack.getExif();
            Objects.requireNonNull(jpegConfig);
            Rect cropForHolder = jpegPack.getCropRect();
            int rotationForHolder = jpegPack.getRotationDegrees();
            Matrix matrixForHolder = jpegPack.getSensorToBufferTransform();
            CameraCaptureResult jpegInfo = jpegPack.getCaptureResult();
            androidx.camera.core.j jpeg = (androidx.camera.core.j) imageCapsule;
            Size rightInfo = new Size(jpeg.c(), jpeg.a());
            int formatPureData = jpeg.getFormat();
            // The replacement packet takes its size and format from the copied image and
            // everything else from the JPEG packet.
            processInput = new SimpleImagePacket<>(
                    imageCapsule,
                    jpegConfig,
                    formatPureData,
                    rightInfo,
                    cropForHolder,
                    rotationForHolder,
                    matrixForHolder,
                    jpegInfo);

        }

        // The cast requires the packet data to be an androidx.camera.core.ImageProxy. The re-encode branch
        // always guarantees this; otherwise it depends on the processor output.
        androidx.camera.core.ImageProxy imageInfo = (androidx.camera.core.ImageProxy) processInput.getData();
        // Metadata for the returned image combines the image's own tag bundle and timestamp with
        // the packet's rotation and transform. Rotation and transform therefore follow the packet,
        // not the image's own info.
        CaptureTags tagBundleInput =  imageInfo.getImageInfo().getTagBundle();
        long timestampInput=  imageInfo.getImageInfo().getTimestamp();
        int rotationDegree =processInput.getRotationDegrees();
        Matrix exifTag = processInput.getSensorToBufferTransform();

        ImageMetadata imageproxyInfo =
                new ImageMetadata(tagBundleInput, timestampInput, rotationDegree, exifTag);

        // Wraps the image with the packet's size and the rebuilt metadata, then applies the
        // packet's crop rect.
        SettableImage newImageProxy = new SettableImage(imageInfo,  processInput.getSize(),   imageproxyInfo);
        Rect crop_shape= processInput.getCropRect();
        newImageProxy.setCropRect(crop_shape);



        return newImageProxy;
    }


    /**
     * Converts the {@link CaptureRequest2} into JPEG data for on-disk capture, cropping it
     * when needed.
     */
    public final void saveToDisk(@NonNull CaptureRequest2 captureRequest)
            throws ImageCaptureException {

        // Only JPEG formats are supported in on-disk capture.
        final int formatNum = this.config.getFormat();

        // Rejects formats that ImageUtil.b does not accept, putting the format number in the
        // message, before any processing starts.
        Checks.checkArgument(ImageUtil.b(formatNum),
                "On-disk capture only support JPEG and JPEG/R output formats. Output format: " + formatNum);

        CaptureResultHolder resultHolder = captureRequest.getRequest();
        ImagePacket processInput = (ImagePacket) processor.process(captureRequest);
        // Unlike processImage, conversion to JPEG always runs here, whatever the input format.
        ImagePacket jpegPack = (ImagePacket) pipeline.convert(new JpegInput(processInput, resultHolder.rotation));
        // Crops only when CropUtils.needsCrop is true for the packet's crop rect and size.
        // cropAndEncode then decodes, crops and re-encodes with the request's rotation.
        if (CropUtils.needsCrop(jpegPack.getCropRect(), jpegPack.getSize())) {
            jpegPack = cropAndEncode(jpegPack, resultHolder.rotation);
        }

        // Always ends with a NullPointerException.
        Objects.requireNonNull(null);
        throw null;
    }


    /**
     * The pre-processing request for pre-processing stage.
     */
    public abstract static class CaptureRequest2 {
        @NonNull
        public abstract androidx.camera.core.ImageProxy getImage();

        /**
         * Its rotation feeds JPEG conversion in both entry points and cropping in saveToDisk.
         */
        @NonNull
        public abstract CaptureResultHolder getRequest();
    }

    /**
     * The configuration for pre-processing.
     */
    public abstract static class ProcessorConfig {

        /**
         * Gets the edge that carries incoming requests.
         */
        @NonNull
        public abstract DataEdge<CaptureRequest2> getInputs();

        /**
         * Gets the edge that carries outgoing requests.
         */
        @NonNull
        public abstract DataEdge<CaptureRequest2> getOutputs();

        public abstract int getQuality();



        /**
         * Returns the output format.
         */
        public abstract int getFormat();


    }
}
