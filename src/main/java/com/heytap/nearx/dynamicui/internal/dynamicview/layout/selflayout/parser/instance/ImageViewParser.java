/*
 * Applies ImageView attributes on top of the View ones, with src doing most of the work. Remote
 * addresses go through the engine's image loader, and the image lands in the view from a callback.
 * Other text is resolved to a drawable by RapidAssetsLoader. The view tag holds the last remote
 * address requested, and the callback compares against it, so a load's result is dropped once
 * another remote src has been set.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.heytap.nearx.dynamicui.RapidManager;
import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.image.ImageLoaderOptions;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.image.RapidImageLoader;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.resource.RapidAssetsLoader;

/**
 * ImageView attributes: src (a URL is loaded through the engine's image loader, a name from the
 * UI package, app resources or assets), scaletype, adjustviewbounds and tint.
 */
public class ImageViewParser extends ViewParser {

    public ImageViewParser() {
    }

    @Override
    protected void initViewAttribute(String attr, RapidParserObject rapidParserObject, Object instance, Var value) {
        super.initViewAttribute(attr, rapidParserObject, instance, value);
        if (!(instance instanceof ImageView)) {
            return;
        }
        ImageView imageView = (ImageView) instance;
        switch (attr) {
            case "src":
                setSrc(imageView, value.getString());
                break;
            case "scaletype":
                imageView.setScaleType(parseScaleType(value.getString()));
                break;
            case "adjustviewbounds":
                imageView.setAdjustViewBounds(value.getBoolean());
                break;
            case "tint":
                // parseColor falls back to transparent, so an empty or unreadable tint gives a
                // transparent single-colour tint list rather than no tint.
                imageView.setImageTintList(ColorStateList.valueOf(parseColor(value.getString())));
                break;
            default:
                break;
        }
    }

    private void setSrc(final ImageView imageView, final String src) {
        // A null or empty src clears the image.
        if (src == null || src.isEmpty()) {
            imageView.setImageDrawable(null);
            return;
        }
        // The "http" prefix also matches "https" addresses. The tag must be set before the load
        // starts, since the callback checks it.
        if (src.startsWith("http")) {
            imageView.setTag(src);
            ImageLoaderOptions options = new ImageLoaderOptions.Builder()
                    .url(src)
                    .intoCallback(new RapidImageLoader.IResultCallback() {
                        @Override
                        public void finish(boolean isSuccess, String path, Bitmap bitmap) {
                            // A later src may have replaced this one while it loaded.
                            if (isSuccess && bitmap != null && src.equals(imageView.getTag())) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    })
                    .build();
            RapidManager.getInstance().getImageLoader().loadImage(options);
            return;
        }
        // A name with no drawable leaves the current image as it was.
        Drawable drawable = RapidAssetsLoader.getInstance().getDrawable(imageView.getContext(), src);
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * The value is trimmed and lower-cased, and both joined and underscore spellings are accepted,
     * so "Center_Crop" gives CENTER_CROP. Null, empty or unknown text gives FIT_XY.
     */
    private static ImageView.ScaleType parseScaleType(String value) {
        switch (value == null ? "" : value.trim().toLowerCase()) {
            case "center":
                return ImageView.ScaleType.CENTER;
            case "centercrop":
            case "center_crop":
                return ImageView.ScaleType.CENTER_CROP;
            case "centerinside":
            case "center_inside":
                return ImageView.ScaleType.CENTER_INSIDE;
            case "fitcenter":
            case "fit_center":
                return ImageView.ScaleType.FIT_CENTER;
            case "fitend":
            case "fit_end":
                return ImageView.ScaleType.FIT_END;
            case "fitstart":
            case "fit_start":
                return ImageView.ScaleType.FIT_START;
            case "matrix":
                return ImageView.ScaleType.MATRIX;
            default:
                return ImageView.ScaleType.FIT_XY;
        }
    }
}
