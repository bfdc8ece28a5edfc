/*
 * Applies per-range character styling to a TextView's text. Callers build RichTextData entries,
 * each holding a range (an explicit start/end, or a substring to look up) plus any of eleven
 * optional span objects set through chained setters. setText(CharSequence, RichTextData...)
 * resolves each range in order, clips it to the text and attaches every non-null span. It then
 * installs a link movement method so clickable ranges respond to touch. setTextStyle instead
 * changes the paint of the whole view, and LineVerticalImageSpan is the image span that setImage
 * creates, sizing the line to the drawable and centering the drawable in it.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class RichTextView extends AppCompatTextView {
    public RichTextView(Context context) {
        super(context);
    }

    public RichTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RichTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null spannable or span is skipped, so any getter on RichTextData may return null.
     * SPAN_INCLUSIVE_EXCLUSIVE means text later inserted at the range start takes the style, while
     * text inserted at the end does not.
     */
    private void setSpannable(SpannableString spannableString, CharacterStyle span, int start, int end) {
        if (spannableString != null && span != null) {
            spannableString.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * With no entries, or with empty text, this falls back to plain setText and leaves the
     * movement method unchanged. Entries are processed in array order, and each one's range may
     * depend on where the previous one ended.
     */
    public void setText(CharSequence text, RichTextData... richTexts) {
        if (richTexts == null || richTexts.length <= 0 || TextUtils.isEmpty(text)) {
            this.setText(text);
        } else {
            SpannableString spannableString = new SpannableString(text);
            int lastEnd = 0;

            for(int i = 0; i < richTexts.length; ++i) {
                RichTextData richTextData = richTexts[i];
                // A negative start means the entry was built from a substring, so its position is
                // searched for. indexOf returns only the first occurrence, so two entries with the
                // same substring both style that first occurrence. Example: in "Total 100 yuan"
                // the entry "100" resolves to start 6.
                int star = richTextData.getStart();
                if (star < 0 && !TextUtils.isEmpty(richTextData.getText().toString())) {
                    star = text.toString().indexOf(richTextData.getText().toString());
                    // text not found: continue from the end of the previous span
                    if (star < 0) {
                        star = lastEnd;
                    }
                }

                // A negative start with empty entry text skips the search and arrives here, where
                // it is clamped to 0.
                int index = Math.max(star, 0);
                // A start at or past the end of the text stops the loop, so this entry and all
                // later ones are ignored.
                if (index >= text.length()) {
                    break;
                }

                // Substring entries carry end -1, so end becomes start plus the substring length:
                // "100" at 6 gives end 9. Clipping to the text length keeps a fallback range from
                // running past the end. For example, lastEnd 12 plus length 5 in a 14-char text
                // gives end 14.
                int end = richTextData.getEnd();
                if (end < 0) {
                    end = index + richTextData.length();
                }

                end = Math.min(end, text.length());
                // Remembered so that the next entry whose substring is not found starts where this
                // one ended.
                lastEnd = end;
                this.setSpannable(spannableString, richTextData.getForegroundColorSpan(), index, end);
                this.setSpannable(spannableString, richTextData.getBackgroundColorSpan(), index, end);
                this.setSpannable(spannableString, richTextData.getAbsoluteSizeSpan(), index, end);
                this.setSpannable(spannableString, richTextData.getRelativeSizeSpan(), index, end);
                this.setSpannable(spannableString, richTextData.getStyleSpan(), index, end);
                this.setSpannable(spannableString, richTextData.getStrikeThroughSpan(), index, end);
                this.setSpannable(spannableString, richTextData.getImageSpan(), index, end);
                this.setSpannable(spannableString, richTextData.getClickableSpan(), index, end);
                this.setSpannable(spannableString, richTextData.getSubscriptSpan(), index, end);
                this.setSpannable(spannableString, richTextData.getSuperscriptSpan(), index, end);
                this.setSpannable(spannableString, richTextData.getUnderlineSpan(), index, end);
            }

            // LinkMovementMethod is what routes touch events to a ClickableSpan. It is set
            // whenever spans are applied, even when no entry has a clickable span.
            this.setMovementMethod(LinkMovementMethod.getInstance());
            this.setText(spannableString);
        }
    }

    /**
     * The values follow the Typeface style constants. 1 turns on fake bold, 2 skews glyphs by
     * -0.25 for a fake italic, 3 does both, and any other value clears both. This acts on the
     * paint of the whole view, not on a range, and invalidate triggers the redraw.
     */
    public void setTextStyle(int style) {
        TextPaint paint = this.getPaint();
        paint.setFakeBoldText(style == 1 || style == 3);
        paint.setTextSkewX(style == 2 || style == 3 ? -0.25F : 0.0F);
        this.invalidate();
    }

    /**
     * Builder for one styled range. Each setter replaces the span of its kind and returns this for
     * chaining, and the boolean setters take false to remove that span again.
     */
    public static final class RichTextData {
        private ForegroundColorSpan foregroundColorSpan;
        private BackgroundColorSpan backgroundColorSpan;
        private AbsoluteSizeSpan absoluteSizeSpan;
        private RelativeSizeSpan relativeSizeSpan;
        private StyleSpan styleSpan;
        private StrikethroughSpan strikeThroughSpan;
        private UnderlineSpan underlineSpan;
        private SuperscriptSpan superscriptSpan;
        private SubscriptSpan subscriptSpan;
        private ImageSpan imageSpan;
        private ClickableSpan clickableSpan;
        private CharSequence text;
        private int start;
        private int end;

        /**
         * The range is found later by searching for this text. Setting start and end to -1 marks
         * it as not yet resolved.
         */
        public RichTextData(CharSequence charSequence) {
            this.text = charSequence;
            this.start = -1;
            this.end = -1;
        }

        /**
         * Explicit character range, with end exclusive as in Spanned. text stays null, so length()
         * is 0.
         */
        public RichTextData(int start, int end) {
            this.text = null;
            this.start = start;
            this.end = end;
        }

        public RichTextData setTextColor(@ColorInt int color) {
            this.foregroundColorSpan = new ForegroundColorSpan(color);
            return this;
        }

        public RichTextData setBackgroundColor(@ColorInt int color) {
            this.backgroundColorSpan = new BackgroundColorSpan(color);
            return this;
        }

        /**
         * The size is in dp, because the second AbsoluteSizeSpan argument is true. Java picks this
         * overload for int arguments and the float one for float arguments: setTextSize(14) sets
         * 14dp, while setTextSize(1.5f) sets 1.5 times the current size.
         */
        public RichTextData setTextSize(@IntRange(from = 0L) int size) {
            this.absoluteSizeSpan = new AbsoluteSizeSpan(size, true);
            return this;
        }

        public RichTextData setTextSize(float proportion) {
            this.relativeSizeSpan = new RelativeSizeSpan(proportion);
            return this;
        }

        /**
         * style is passed straight to StyleSpan, so it takes Typeface style constants.
         */
        public RichTextData setTextStyle(int style) {
            this.styleSpan = new StyleSpan(style);
            return this;
        }

        public RichTextData setUnderline(boolean underline) {
            if (underline) {
                this.underlineSpan = new UnderlineSpan();
            } else {
                this.underlineSpan = null;
            }

            return this;
        }

        public RichTextData setStrikeThrough(boolean strikeThrough) {
            if (strikeThrough) {
                this.strikeThroughSpan = new StrikethroughSpan();
            } else {
                this.strikeThroughSpan = null;
            }

            return this;
        }

        public RichTextData setSuperscript(boolean superscript) {
            if (superscript) {
                this.superscriptSpan = new SuperscriptSpan();
            } else {
                this.superscriptSpan = null;
            }

            return this;
        }

        public RichTextData setSubscript(boolean subscript) {
            if (subscript) {
                this.subscriptSpan = new SubscriptSpan();
            } else {
                this.subscriptSpan = null;
            }

            return this;
        }

        public RichTextData setImage(Context context, @DrawableRes int imageRes) {
            return this.setImage(context, imageRes, -1, -1);
        }

        /**
         * imageRes -1 clears the image. A width or height that is zero or negative is replaced by
         * the drawable's intrinsic size, so the two-argument overload always uses the natural
         * size. The bounds set here are what LineVerticalImageSpan later reads for layout and
         * drawing.
         */
        public RichTextData setImage(Context context, @DrawableRes int imageRes, int width, int height) {
            if (imageRes == -1) {
                this.imageSpan = null;
                return this;
            } else {
                Drawable drawable = context.getResources().getDrawable(imageRes);
                if (drawable != null) {
                    width = width > 0 ? width : drawable.getIntrinsicWidth();
                    height = height > 0 ? height : drawable.getIntrinsicHeight();
                    drawable.setBounds(0, 0, width, height);
                }

                return this.setImage(drawable);
            }
        }

        /**
         * null clears the image; otherwise the drawable is wrapped so it sits centered on its
         * line. Its bounds should already be set, because the span measures from them.
         */
        public RichTextData setImage(@Nullable Drawable drawable) {
            if (drawable == null) {
                this.imageSpan = null;
            } else {
                this.imageSpan = new LineVerticalImageSpan(drawable);
            }

            return this;
        }

        public RichTextData setClickable(ClickableSpan clickableSpan) {
            this.clickableSpan = clickableSpan;
            return this;
        }

        /**
         * Never returns null, so setText can call toString on the result directly.
         */
        public CharSequence getText() {
            return (CharSequence)(this.text == null ? "" : this.text);
        }

        public int length() {
            return this.text == null ? 0 : this.text.length();
        }

        public ForegroundColorSpan getForegroundColorSpan() {
            return this.foregroundColorSpan;
        }

        public BackgroundColorSpan getBackgroundColorSpan() {
            return this.backgroundColorSpan;
        }

        public AbsoluteSizeSpan getAbsoluteSizeSpan() {
            return this.absoluteSizeSpan;
        }

        public RelativeSizeSpan getRelativeSizeSpan() {
            return this.relativeSizeSpan;
        }

        public StyleSpan getStyleSpan() {
            return this.styleSpan;
        }

        public UnderlineSpan getUnderlineSpan() {
            return this.underlineSpan;
        }

        public StrikethroughSpan getStrikeThroughSpan() {
            return this.strikeThroughSpan;
        }

        public SuperscriptSpan getSuperscriptSpan() {
            return this.superscriptSpan;
        }

        public SubscriptSpan getSubscriptSpan() {
            return this.subscriptSpan;
        }

        public ImageSpan getImageSpan() {
            return this.imageSpan;
        }

        public ClickableSpan getClickableSpan() {
            return this.clickableSpan;
        }

        public int getStart() {
            return this.start;
        }

        public int getEnd() {
            return this.end;
        }
    }

    /**
     * Image span that takes its line height from the drawable rather than from the font, and
     * centers the image between the line's top and bottom.
     */
    public static final class LineVerticalImageSpan extends ImageSpan {
        public LineVerticalImageSpan(Drawable drawable) {
            super(drawable);
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
            Drawable drawable = this.getDrawable();
            Rect rect = drawable.getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
                int fontHeight = fontMetricsInt.bottom - fontMetricsInt.top;
                int drHeight = rect.bottom - rect.top;
                int top = drHeight / 2 - fontHeight / 4;
                int bottom = drHeight / 2 + fontHeight / 4;
                fm.top = -bottom;
                fm.ascent = -bottom;
                fm.bottom = top;
                fm.descent = top;
            }

            return rect.right;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            Drawable drawable = this.getDrawable();
            canvas.save();
            // Centers the drawable in the line by placing it halfway into the space between top
            // and bottom, offset by top. For top 0, bottom 50 and a drawable 40 high, it is drawn
            // from y 5. save and restore keep the translate from affecting later drawing.
            int transY = ((bottom - top) - drawable.getBounds().bottom) / 2 + top;
            canvas.translate(x, (float)transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }
}
