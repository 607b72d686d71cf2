/*
 * Strokes animated path contents. The constructor builds keyframe animations for opacity, width,
 * each dash entry, and the dash offset when one is given. It hands each animation to layer.d and
 * subscribes to it, so any value change calls invalidateSelf on the drawable. setContents must run
 * before getBounds or draw, because it sorts the paths into ContentGroups that each carry a trim
 * or none. draw copies the current values into the shared paint (alpha, width, dash effect, color
 * filter, blur, drop shadow) and strokes every group, cutting trimmed groups to their selected
 * length. addValueCallback lets callers override single properties while the animation runs.
 */
package com.jalrovik.animcontent;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;

import com.jalrovik.animatable.AnimatableFloatValue;
import com.jalrovik.animatable.AnimatableIntegerValue;
import com.jalrovik.animprops.AnimProperties;
import com.jalrovik.animutils.MiscUtils;
import com.jalrovik.animutils.StringUtils2;
import com.jalrovik.glyph.GlyphNode;
import com.jalrovik.keyframe.BaseKeyframeAnimation;
import com.jalrovik.keyframe.DropShadowKeyframeAnimation;
import com.jalrovik.keyframe.FloatKeyframeAnimation;
import com.jalrovik.keyframe.IntegerKeyframeAnimation;
import com.jalrovik.keyframe.ValueCallbackKeyframeAnimation;
import com.jalrovik.paint.PorterDuffPaint;
import com.jalrovik.shared.AuthPresenter;
import com.jalrovik.tracing.Tracer;
import com.oplus.anim.EffectiveAnimationDrawable;
import com.oplus.anim.model.content.ShapeTrimPath;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseStrokeContent implements BaseKeyframeAnimation.AnimationListener, KeyPathElementContent, DrawingContent {
    /**
     * One keyframe animation per dash array entry, in array order; draw reads each into dashValues
     * at the same index.
     */
    public final ArrayList dashAnimations;
    public final PorterDuffPaint paint = new PorterDuffPaint(1);

    public final EffectiveAnimationDrawable drawable;

    public final IntegerKeyframeAnimation opacityAnimation;

    public final FloatKeyframeAnimation widthAnimation;

    public final com.oplus.anim.model.layer.a_2 layer;
    public final ArrayList contentGroups = new ArrayList();

    public final FloatKeyframeAnimation dashOffsetAnimation;


    /**
     * Reused on every draw so no array is allocated per frame; it is sized once to the dash array,
     * so its length matches dashAnimations.
     */
    public final float[] dashValues;

    public final PathMeasure pathMeasure = new PathMeasure();
    /**
     * Scratch path that getBounds and draw rebuild from a group's content paths after transforming
     * them by the matrix.
     */
    public final Path path = new Path();
    /**
     * Holds one transformed content path at a time while a trimmed group is cut contour by
     * contour.
     */
    public final Path tempPath = new Path();

    /**
     * Null when layer.n() returned null at construction; drop shadow callbacks are then ignored.
     */
    public DropShadowKeyframeAnimation transform;


    public final RectF rect = new RectF();


    /**
     * Paths that share one trim; trim is null when neither an individual trim nor the outer trim
     * applies, and the group is then drawn untrimmed.
     */
    public static final class ContentGroup {
        public final ArrayList contents = new ArrayList();

        public final TrimPathContent trim;

        public ContentGroup(TrimPathContent trimPath) {
            this.trim = trimPath;
        }

    }

    /**
     * Blur value seen on the previous draw; the mask filter is changed only when the current
     * nonzero value differs from it.
     */
    public float lastBlurRadius = 0.0f;

    /**
     * Null until a color filter callback is added, and set back to null when that callback is
     * cleared.
     */
    public ValueCallbackKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

    public BaseKeyframeAnimation<Float, Float> blurAnimation;

    /**
     * Every item in dashArray must be an AnimatableFloatValue, because each is cast and turned
     * into an animation whose value draw reads as a Float.
     */
    public BaseStrokeContent(EffectiveAnimationDrawable drawable, com.oplus.anim.model.layer.a_2 layer, Paint.Cap cap, Paint.Join join, float miterLimit, AnimatableIntegerValue opacity,
                             AnimatableFloatValue width, ArrayList dashArray, AnimatableFloatValue offset) {
        this.drawable = drawable;
        this.layer = layer;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(cap);
        paint.setStrokeJoin(join);
        paint.setStrokeMiter(miterLimit);
        opacityAnimation = (IntegerKeyframeAnimation) opacity.createAnimation();
        widthAnimation = (FloatKeyframeAnimation) width.createAnimation();
        // Without an offset value, no offset animation exists and draw starts the dash pattern at
        // 0.
        if (offset == null) {
            dashOffsetAnimation = null;
        } else {
            dashOffsetAnimation = (FloatKeyframeAnimation) offset.createAnimation();
        }
        dashAnimations = new ArrayList(dashArray.size());
        dashValues = new float[dashArray.size()];

        for (int i = 0; i < dashArray.size(); i++) {
            dashAnimations.add(((AnimatableFloatValue) dashArray.get(i)).createAnimation());
        }

        layer.d(opacityAnimation);
        layer.d(widthAnimation);
        for (int i = 0; i < dashAnimations.size(); i++) {
            layer.d((BaseKeyframeAnimation) dashAnimations.get(i));
        }
        FloatKeyframeAnimation dashOffset = dashOffsetAnimation;
        if (dashOffset != null) {
            layer.d(dashOffset);
        }
        // Subscribing routes each value change to onValueChanged, which asks the drawable to
        // redraw.
        opacityAnimation.addUpdateListener(this);
        widthAnimation.addUpdateListener(this);
        for (int i = 0; i < dashArray.size(); i++) {
            ((BaseKeyframeAnimation) dashAnimations.get(i)).addUpdateListener(this);
        }
        BaseKeyframeAnimation offsetAnimation = dashOffsetAnimation;
        if (offsetAnimation != null) {
            offsetAnimation.addUpdateListener(this);
        }
        // Blur is animated only when layer.m() is non-null, using its b_3 value. Otherwise
        // blurAnimation stays null until a BLUR_RADIUS callback creates one.
        if (layer.m() != null) {
            BaseKeyframeAnimation<Float, Float> blur = ((AnimatableFloatValue) layer.m().b_3).createAnimation();
            blurAnimation = blur;
            blur.addUpdateListener(this);
            layer.d(blurAnimation);
        }
        if (layer.n() != null) {
            transform = new DropShadowKeyframeAnimation(this, layer, layer.n());
        }
    }

    /**
     * Every subscribed animation and trim reports here, so any value change invalidates the
     * drawable and a redraw follows.
     */
    @Override
    public final void onValueChanged() {
        drawable.invalidateSelf();
    }

    @Override
    public final void setContents(List<Content> list, List<Content> list2) {
        TrimPathContent trimPath = null;
        // Walking backwards keeps overwriting trimPath, so the individually applied trim with the
        // lowest index in list wins. It becomes the trim for paths in list2 that no trim of their
        // own covers.
        for (int i = list.size() - 1; i >= 0; i--) {
            Content content = list.get(i);
            if (content instanceof TrimPathContent) {
                TrimPathContent trimContent = (TrimPathContent) content;
                if (trimContent.type == ShapeTrimPath.Type.INDIVIDUALLY) {
                    trimPath = trimContent;
                }
            }
        }
        if (trimPath != null) {
            trimPath.addListener(this);
        }

        ContentGroup contentGroup = null;
        // Walks list2 backwards: paths met before any trim go into a group using the outer
        // trimPath, and each individually applied trim closes the open group and starts its own.
        // Example: [P0, T1, P2] gives [outer: P2] then [T1: P0].
        for (int i = list2.size() - 1; i >= 0; i--) {
            Content content = list2.get(i);
            if ((content instanceof TrimPathContent) && ((TrimPathContent) content).type == ShapeTrimPath.Type.INDIVIDUALLY) {
                if (contentGroup != null) {
                    contentGroups.add(contentGroup);
                }
                contentGroup = new ContentGroup((TrimPathContent) content);
                ((TrimPathContent) content).addListener(this);
            } else if (content instanceof PathContent) {
                if (contentGroup == null) {
                    contentGroup = new ContentGroup(trimPath);
                }
                contentGroup.contents.add((PathContent) content);
            }
        }
        // The group still open when the loop ends has not been stored yet, so without this step
        // the last group would be lost.
        if (contentGroup != null) {
            contentGroups.add(contentGroup);
        }
    }

    @Override
    public final void getBounds(RectF rectF, Matrix matrix, boolean applyParents) {
        // The bounds cover every group's paths transformed by the matrix, grown by half the
        // unscaled stroke width and then 1 more on each side. Example: (10,10,20,20) with width 4
        // becomes (8,8,22,22), then (7,7,23,23).
        path.reset();
        for (int i = 0; i < contentGroups.size(); i++) {
            ContentGroup contentGroup = (ContentGroup) contentGroups.get(i);
            for (int j = 0; j < contentGroup.contents.size(); j++) {
                path.addPath(((PathContent) contentGroup.contents.get(j)).getPath(), matrix);
            }
        }
        RectF rectF2 = rect;
        path.computeBounds(rectF2, false);
        float strokeWidth = widthAnimation.getFloatValue();
        rectF2.set(rectF2.left - (strokeWidth / 2.0f), rectF2.top - (strokeWidth / 2.0f), rectF2.right + (strokeWidth / 2.0f), rectF2.bottom + (strokeWidth / 2.0f));
        rectF.set(rectF2);
        rectF.set(rectF.left - 1.0f, rectF.top - 1.0f, rectF.right + 1.0f, rectF.bottom + 1.0f);
        Tracer.endSection();
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix, int parentAlpha) {
        float[] current = StringUtils2.POINTS.get();
        float dashOffset = 0.0f;
        current[0] = 0.0f;
        current[1] = 0.0f;
        current[2] = 37394.73f;
        current[3] = 39575.234f;
        matrix.mapPoints(current);
        // A degenerate matrix collapses the path, so there is nothing to draw.
        if (current[0] == current[2] || current[1] == current[3]) {
            Tracer.endSection();
            return;
        }
        // Combines parentAlpha (0 to 255) with opacity (0 to 100): parentAlpha 255 and opacity 50
        // give 127.5, truncated to 127, and the result is clamped to 0 to 255.
        int intValue = (int) (((parentAlpha / 255.0f) * opacityAnimation.getIntValue(opacityAnimation.getCurrentKeyframe(), opacityAnimation.getInterpolatedCurrentKeyframeProgress()) / 100.0f) * 255.0f);
        PointF pointF = MiscUtils.POINT;
        paint.setAlpha(Math.max(0, Math.min(255, intValue)));
        // The width is multiplied by the matrix scale; if the result is zero or negative, nothing
        // is drawn.
        paint.setStrokeWidth(widthAnimation.getFloatValue() * StringUtils2.getScale(matrix));
        if (paint.getStrokeWidth() <= 0.0f) {
            Tracer.endSection();
            return;
        }
        if (!dashAnimations.isEmpty()) {
            float scale = StringUtils2.getScale(matrix);
            for (int i = 0; i < dashAnimations.size(); i++) {
                dashValues[i] = ((Float) ((BaseKeyframeAnimation) dashAnimations.get(i)).getValue()).floatValue();
                // Even entries are dash lengths, raised to at least 1, and odd entries are gaps,
                // raised to at least 0.1, before scaling. Example: [0.5, 0] with scale 2 becomes
                // [2, 0.2].
                if (i % 2 == 0) {
                    if (dashValues[i] < 1.0f) {
                        dashValues[i] = 1.0f;
                    }
                } else if (dashValues[i] < 0.1f) {
                    dashValues[i] = 0.1f;
                }

                float[] values = dashValues;
                values[i] = values[i] * scale;
            }

            BaseKeyframeAnimation offsetAnimation = dashOffsetAnimation;
            if (offsetAnimation != null) {
                // The offset is scaled like the intervals; with no offset animation it stays 0.
                dashOffset = ((Float) offsetAnimation.getValue()).floatValue() * scale;
            }
            paint.setPathEffect(new DashPathEffect(dashValues, dashOffset));
            Tracer.endSection();
        } else {
            Tracer.endSection();
        }
        ValueCallbackKeyframeAnimation colorFilter = colorFilterAnimation;
        if (colorFilter != null) {
            paint.setColorFilter((ColorFilter) colorFilter.getValue());
        }
        BaseKeyframeAnimation<Float, Float> blur = blurAnimation;
        if (blur != null) {
            float floatValue = blur.getValue().floatValue();
            // A zero radius clears the mask filter. A nonzero radius uses half its value as the
            // filter radius, so 10 gives 5.
            if (floatValue == 0.0f) {
                paint.setMaskFilter(null);
            } else if (floatValue != lastBlurRadius) {
                // The layer caches the last created blur filter together with its radius.
                BlurMaskFilter filter;
                if (layer.A == floatValue) {
                    filter = layer.B;
                } else {
                    filter = layer.B = new BlurMaskFilter(floatValue / 2.0f, BlurMaskFilter.Blur.NORMAL);
                    layer.A = floatValue;
                }
                paint.setMaskFilter(filter);
            }
            // Stored even when the value is 0, so a radius that returns after being cleared sets
            // the filter again.
            lastBlurRadius = floatValue;
        }
        DropShadowKeyframeAnimation dropShadow = transform;
        if (dropShadow != null) {
            dropShadow.applyTo(paint);
        }
        for (int groupIndex = 0; groupIndex < contentGroups.size(); groupIndex++) {
            ContentGroup contentGroup = (ContentGroup) contentGroups.get(groupIndex);
            // Trimmed groups draw only the selected stretch; untrimmed groups stroke their
            // combined path in one call.
            if (contentGroup.trim != null) {
                path.reset();
                // Contents are added in reverse list order, the same order the per-contour loop
                // below walks them.
                for (int size = contentGroup.contents.size() - 1; size >= 0; size--) {
                    path.addPath(((PathContent) contentGroup.contents.get(size)).getPath(), matrix);
                }
                TrimPathContent trim = contentGroup.trim;
                // start and end are percentages and offset is in degrees; all three become
                // fractions of the total length.
                float startValue = ((Float) trim.start.getValue()).floatValue() / 100.0f;
                float endValue = ((Float) trim.end.getValue()).floatValue() / 100.0f;
                float offsetValue = ((Float) trim.offset.getValue()).floatValue() / 360.0f;
                // When the window covers almost everything, the combined path is drawn without
                // being measured.
                if (startValue < 0.01f && endValue > 0.99f) {
                    canvas.drawPath(path, paint);
                    Tracer.endSection();
                } else {
                    pathMeasure.setPath(path, false);
                    // length sums every contour of the combined path, not just the first.
                    float length = pathMeasure.getLength();
                    while (pathMeasure.nextContour()) {
                        length += pathMeasure.getLength();
                    }
                    float offsetLength = offsetValue * length;
                    float startLength = (startValue * length) + offsetLength;
                    // The end is capped at one full length past the start minus 1, so the window
                    // is shorter than the path. Example: length 100, start 0.2, end 0.5, offset 0
                    // give startLength 20 and min 50.
                    float min = Math.min((length * endValue) + offsetLength, (startLength + length) - 1.0f);
                    float currentLength = 0.0f;
                    for (int size2 = contentGroup.contents.size() - 1; size2 >= 0; size2--) {
                        tempPath.set(((PathContent) contentGroup.contents.get(size2)).getPath());
                        tempPath.transform(matrix);
                        pathMeasure.setPath(tempPath, false);
                        float contourLength = pathMeasure.getLength();
                        // The window runs past the total length and its wrapped part overlaps this
                        // contour, so the wrapped part is drawn, starting at startLength - length
                        // when the start wrapped too. Example: length 100, start 0.8, end 1.0,
                        // offset 90 give startLength 105 and min 125, and one contour of 100 is
                        // drawn from 0.05 to 0.25.
                        if (min > length && min - length < currentLength + contourLength && currentLength < min - length) {
                            StringUtils2.applyTrimPath(tempPath, startLength > length ? (startLength - length) / contourLength : 0.0f, Math.min((min - length) / contourLength, 1.0f), 0.0f);
                            canvas.drawPath(tempPath, paint);
                        } else if (currentLength + contourLength < startLength || currentLength > min) {
                            // This contour lies completely outside the trimmed range.
                        } else if (currentLength + contourLength <= min && startLength < currentLength) {
                            canvas.drawPath(tempPath, paint);
                        } else {
                            // Partial overlap: the cut points are turned into fractions of this
                            // contour. With startLength 20, min 50 and one contour of length 100
                            // at 0, it draws 0.2 to 0.5.
                            StringUtils2.applyTrimPath(tempPath, startLength < currentLength ? 0.0f : (startLength - currentLength) / contourLength, min > currentLength + contourLength ? 1.0f : (min - currentLength) / contourLength, 0.0f);
                            canvas.drawPath(tempPath, paint);
                        }
                        // currentLength marks where the next content's contour begins within the
                        // total length.
                        currentLength += contourLength;
                    }
                    Tracer.endSection();
                }
            } else {
                path.reset();
                for (int size3 = contentGroup.contents.size() - 1; size3 >= 0; size3--) {
                    path.addPath(((PathContent) contentGroup.contents.get(size3)).getPath(), matrix);
                }
                Tracer.endSection();
                canvas.drawPath(path, paint);
                Tracer.endSection();
            }
        }
        Tracer.endSection();
    }

    @Override
    public final void resolveKeyPath(GlyphNode glyphNode, int i, ArrayList list, GlyphNode glyphNode2) {
        // Key path matching is delegated to MiscUtils.resolveKeyPath, with this content passed
        // along.
        MiscUtils.resolveKeyPath(glyphNode, i, list, glyphNode2, this);
    }

    @Override
    public void addValueCallback(AuthPresenter authPresenter, Object obj) {
        PointF pointF = AnimProperties.POINT;
        // Keys are compared by reference, so callers must pass the same constant objects. A boxed
        // 4 or 5 made by autoboxing or Integer.valueOf still matches, because those small values
        // are cached. Unknown keys do nothing.
        if (obj == Integer.valueOf(4)) {
            opacityAnimation.setValueCallback(authPresenter);
        } else if (obj == AnimProperties.STROKE_WIDTH) {
            widthAnimation.setValueCallback(authPresenter);
        } else {
            ColorFilter colorFilter = AnimProperties.COLOR_FILTER;
            if (obj == colorFilter) {
                // The old color filter animation is passed to layer.q before it is replaced; a
                // null callback leaves no color filter animation.
                if (colorFilterAnimation != null) {
                    layer.q(colorFilterAnimation);
                }
                if (authPresenter == null) {
                    colorFilterAnimation = null;
                } else {
                    ValueCallbackKeyframeAnimation<ColorFilter, ColorFilter> colorFilterCallback = new ValueCallbackKeyframeAnimation<>(authPresenter, null);
                    colorFilterAnimation = colorFilterCallback;
                    colorFilterCallback.addUpdateListener(this);
                    layer.d(colorFilterAnimation);
                }
            } else if (obj == AnimProperties.BLUR_RADIUS) {
                // An existing blur animation just gets the callback. Otherwise a callback-only
                // animation is created, subscribed and passed to layer.d, so blur can be set even
                // when layer.m() was null.
                if (blurAnimation != null) {
                    blurAnimation.setValueCallback(authPresenter);
                } else {
                    ValueCallbackKeyframeAnimation<Float, Float> blurCallback = new ValueCallbackKeyframeAnimation<>(authPresenter, null);
                    blurAnimation = blurCallback;
                    blurCallback.addUpdateListener(this);
                    layer.d(blurAnimation);
                }
            } else {
                Integer aint = 5;
                // Drop shadow keys take effect only when transform exists and are otherwise
                // ignored.
                if (obj == aint && transform != null) {
                    transform.colorAnimation.setValueCallback(authPresenter);
                } else if (obj == AnimProperties.DROP_SHADOW_OPACITY && transform != null) {
                    transform.setOpacityCallback(authPresenter);
                } else if (obj == AnimProperties.DROP_SHADOW_DIRECTION && transform != null) {
                    transform.directionAnimation.setValueCallback(authPresenter);
                } else if (obj == AnimProperties.DROP_SHADOW_DISTANCE && transform != null) {
                    transform.distanceAnimation.setValueCallback(authPresenter);
                } else if (obj == AnimProperties.DROP_SHADOW_RADIUS && transform != null) {
                    transform.radiusAnimation.setValueCallback(authPresenter);
                }
            }
        }
    }
}
