/*
 * Draws its own text, wrapping it wherever a measured pixel width would pass the view width rather
 * than at word boundaries. onDraw splits the current text with splitTextByWidth and draws each
 * piece from the left edge, one line apart.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class LineBreakTextView extends AppCompatTextView {

    public LineBreakTextView(Context context) {
        super(context);
    }

    public LineBreakTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LineBreakTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 根据maxwidth，分割文字
     */
    private String[] splitTextByWidth(String inputText, Paint paint, float maxwidth) {
        int len = inputText.length(); //总文字长度
        float textWidth = paint.measureText(inputText);//文字所占的总长度
        if (textWidth <= maxwidth) {
            return new String[]{inputText};
        }
        //根据宽度来判断需要多少行
        int lineSize = (int) Math.ceil(textWidth / maxwidth);
        List<String> splitArr = new ArrayList<>(lineSize);
        int startPos = 0;
        int endPos = startPos + 1;

        // endPos grows one character at a time; for example if "abcd" is too wide but "abc" fits,
        // "abc" becomes a line and the next slice starts at "d".
        while (startPos < len) {
            float sub = paint.measureText(inputText, startPos, endPos);//从startPos到endPos位数文字的长度

            // The slice that first goes past the width, without the character that made it too
            // wide (unless that character alone is too wide), becomes a line.
            if (sub > maxwidth) {
                //文字过长时，进行分割.
                int cut = endPos - 1 > startPos ? endPos - 1 : endPos;
                CharSequence splitText = inputText.subSequence(startPos, cut);
                splitArr.add(splitText.toString());
                startPos = cut;
            }
            // Whatever is left from startPos to the end is added as the last line.
            if (endPos == len) {
                CharSequence splitText = inputText.subSequence(startPos, endPos);
                splitArr.add(splitText.toString());
                break;
            }
            endPos++;
        }

        return splitArr.toArray(new String[0]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        Paint.FontMetrics fm = paint.getFontMetrics();
        float height = fm.descent - fm.ascent;
        float may = height;
        // Ten pixels are taken off the width as margin; the first baseline sits one line height
        // (descent minus ascent) from the top, and each later one adds height plus leading.
        String[] texts = splitTextByWidth(getText().toString(), paint, getWidth() - 10);
        for (String text : texts) {
            canvas.drawText(text, 0, may, paint);
            may += height + fm.leading;
        }
    }
}
