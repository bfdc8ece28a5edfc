/*
 * Draws one text layout with an optional drawable at its start, top, end or bottom, and swaps in a
 * status text, status text color or status drawable while the view is checked. Attributes read in
 * init seed the fields. onMeasure then sizes the view from the text and the drawable-side
 * paddings, builds a StaticLayout, and calls calculatePosition to fill the two offset arrays that
 * onDraw translates the canvas by. A click toggles the checked state. Setters and setBuilder
 * request a new measure when size or shown text may change, and otherwise a redraw;
 * updateTextPaint requests neither until the first onDraw has run.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.belbeto.member.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class ImageTextStatusView extends View {

    //drawable位置
    @IntDef({START, TOP, END, BOTTOM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DrawableLocation {
    }

    /**
     * Location values choose which position method calculatePosition runs and which
     * getCompoundPadding side reserves room for the drawable. A value outside these four matches
     * no case there, so the offsets keep their previous values.
     */
    public static final int START = 0;
    public static final int TOP = 1;
    public static final int END = 2;
    public static final int BOTTOM = 3;

    /**
     * Gravity values say where the text and drawable pair sits inside spare room. Every position
     * method handles all five, and only a value outside them reaches the branch that puts both at
     * the origin.
     */
    public static final int GRAVITY_START_CENTER_VERTICAL = 0;//向左，垂直居中
    public static final int GRAVITY_TOP_CENTER_HORIZONTAL = 1;//向上水平居中（左中右）
    public static final int GRAVITY_END_CENTER_VERTICAL = 2;//向右，垂直居中
    public static final int GRAVITY_BOTTOM_CENTER_HORIZONTAL = 3;//向下水平居中
    public static final int GRAVITY_CENTER = 4;//居中垂直和水平居中

    @IntDef({GRAVITY_START_CENTER_VERTICAL, GRAVITY_TOP_CENTER_HORIZONTAL, GRAVITY_END_CENTER_VERTICAL, GRAVITY_BOTTOM_CENTER_HORIZONTAL, GRAVITY_CENTER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Gravity {
    }

    //drawable状态，文字状态
    @IntDef({NONE, TEXT, TEXTCOLOR, TEXT_TEXTCOLOR, DRAWABLE, TEXT_DRAWABLE, TEXTCOLOR_DRAWABLE, ALL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusModel {
    }

    /**
     * Model values are sums of TEXT (1), TEXTCOLOR (2) and DRAWABLE (4), so TEXT_DRAWABLE is 1 + 4
     * = 5. The code swaps text for the odd values, swaps color for 2, 3, 6 and 7, and swaps the
     * drawable for 4 or more.
     */
    public static final int NONE = 0;             //无状态，默认状态
    public static final int TEXT = 1;             //文字状态
    public static final int TEXTCOLOR = 2;        //文字颜色状态
    public static final int TEXT_TEXTCOLOR = 3;   //文字、颜色状态
    public static final int DRAWABLE = 4;         //drawable状态
    public static final int TEXT_DRAWABLE = 5;    //文字、drawable状态
    public static final int TEXTCOLOR_DRAWABLE = 6;//文字颜色、drawable
    public static final int ALL = 7;              //全部状态


    /**
     * Drawn when unchecked, and also when checked if the model lacks the drawable bit or no status
     * drawable is set. updateDrawable fills it from statusDrawable when it is null, and takes its
     * intrinsic size for dimensions that are not positive.
     */
    private Drawable drawable;
    /**
     * Shown in place of drawable while checked under a model of 4 or more; updateDrawable gives it
     * the same bounds as drawable.
     */
    private Drawable statusDrawable;
    /**
     * init and the setters keep both texts non-null. Which one is laid out depends on the model,
     * the checked state and whether the two differ.
     */
    private CharSequence text;
    private CharSequence statusText;
    /**
     * Pixel size truncated from the attribute dimension. It is -1 when the attribute set lacks it
     * and 0 when the view is built without attributes.
     */
    private int textSize;
    private int textColor;
    private int statusTextColor;
    private TextPaint textPaint;
    /**
     * Holds a Typeface style constant that updateTextPaint turns into fake bold and skew rather
     * than a typeface.
     */
    private int textStyle;

    /**
     * Gap in pixels between drawable and text. It counts in the compound paddings and in every
     * position formula.
     */
    private int drawablePadding;
    @DrawableLocation
    private int drawableLocation = START;
    @StatusModel
    private int statusModel = NONE;
    @Gravity
    private int gravity = GRAVITY_START_CENTER_VERTICAL;
    /**
     * Drawable size in pixels, used for bounds, compound padding and positions. Zero or negative
     * means updateDrawable replaces it with the drawable's intrinsic size.
     */
    private int drawableWidth, drawableHeight;
    /**
     * When true, the position methods keep the drawable one gap away from the text and move the
     * pair together. When false, the drawable stays on its padding edge and only the text follows
     * gravity.
     */
    private boolean drawableNearText = false;//drawable和文字是否紧靠在一起
    /**
     * Measured size cached by onMeasure. The wrap checks and position methods read it, so they
     * only give sense after a measure.
     */
    private int width;
    private int height;

    /**
     * Rebuilt on every measure. onDraw and the position methods read it without a null check, so
     * the view must be measured before it draws.
     */
    private Layout mLayout; //文字layout
    /**
     * Only the StaticLayout builder path on Android M and later passes this count.
     */
    private int maxLines = 1;//文字最大行数，多余的会被截取
    private boolean mChecked = false;
    /**
     * Set by the first onDraw. Before then, updateTextPaint requests nothing, and updateDrawable
     * requests a layout only when asked to.
     */
    private boolean mIsInit = false;


    public ImageTextStatusView(Context context) {
        super(context);
        init(context, null);
    }

    public ImageTextStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ImageTextStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // The typed array is recycled once every attribute is read; reading after recycle
            // would not be allowed.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageTextStatusView);
            drawableLocation = typedArray.getInt(R.styleable.ImageTextStatusView_drawableLocation, this.drawableLocation);
            // A missing size reads as -1, which updateDrawable later replaces with the intrinsic
            // size. The cast truncates fractional pixels.
            drawableWidth = (int) typedArray.getDimension(R.styleable.ImageTextStatusView_drawableWidth, -1);
            drawableHeight = (int) typedArray.getDimension(R.styleable.ImageTextStatusView_drawableHeight, -1);
            drawablePadding = (int) typedArray.getDimension(R.styleable.ImageTextStatusView_android_drawablePadding, 0);
            drawable = typedArray.getDrawable(R.styleable.ImageTextStatusView_drawable);
            statusDrawable = typedArray.getDrawable(R.styleable.ImageTextStatusView_statusDrawable);
            statusModel = typedArray.getInt(R.styleable.ImageTextStatusView_statusModel, this.statusModel);
            text = typedArray.getString(R.styleable.ImageTextStatusView_android_text);
            statusText = typedArray.getString(R.styleable.ImageTextStatusView_statusText);
            textColor = typedArray.getColor(R.styleable.ImageTextStatusView_android_textColor, Color.BLACK);
            statusTextColor = typedArray.getColor(R.styleable.ImageTextStatusView_statusTextColor, Color.BLACK);
            textSize = (int) typedArray.getDimension(R.styleable.ImageTextStatusView_android_textSize, -1);
            textStyle = typedArray.getInt(R.styleable.ImageTextStatusView_android_textStyle, 0);
            drawableNearText = typedArray.getBoolean(R.styleable.ImageTextStatusView_drawableNearText, drawableNearText);
            gravity = typedArray.getInt(R.styleable.ImageTextStatusView_gravity, gravity);
            // Defaults to a single line whether or not the attribute set omits it.
            maxLines = typedArray.getInt(R.styleable.ImageTextStatusView_android_maxLines, 1);
            typedArray.recycle();
        }
        // Fallbacks so both texts end non-null. With only statusText given, both become it. With
        // neither given, both are empty. With only text given, statusText copies it, so checking
        // never swaps text.
        if (text == null) {
            text = statusText;
        }
        text = text == null ? "" : text;
        statusText = statusText == null ? text : statusText;
        // Sizes and bounds the drawables before any measure; mIsInit is still false here, so no
        // redraw is requested. The paint is created afterwards because updateDrawable does not
        // touch it.
        updateDrawable(false);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        updateTextPaint(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The text is measured first because the wrap width depends on it. The layout is then
        // built from the final width, the height comes from that layout, and positions come last.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Only an exact width caps the measured text. Under AT_MOST or UNSPECIFIED the text is
        // measured unbounded, and the cap comes later through width. Boring text returns its width
        // uncapped in every mode.
        int textWidth = measureTextWidth(widthMode == MeasureSpec.EXACTLY ? widthSize : Float.MAX_VALUE);//限制最大宽度。
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            // Wrap width is text plus the compound paddings, so a START or END drawable adds its
            // width and gap on that side only. Example: padding 10 on each side, a START drawable
            // 24 wide with gap 8 and text 100 gives 10 + 24 + 8 + 100 + 10 = 152.
            width = getCompoundPaddingStart() + textWidth + getCompoundPaddingEnd();//计算宽度
            width = Math.max(width, getSuggestedMinimumWidth());//取最大值
            if (widthMode == MeasureSpec.AT_MOST) {
                // AT_MOST shrinks the wrap width to the offered size; the text layout then wraps
                // or ellipsizes into the narrower room.
                width = Math.min(widthSize, width);
            }
        }

        // 和测量的文字宽度取最小值，避免留有空白。
        makeNewLayout(Math.max(0, Math.min(width - getCompoundPaddingStart() - getCompoundPaddingEnd(), textWidth)));
        // The layout width built above is the room between compound paddings, no more than the
        // measured text and no less than zero. Example: exact width 200, compound paddings 42 and
        // 10 and a text measured at 300 capped to 200 give min(148, 200) = 148.
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            if (mLayout != null) {
                // Height is the layout height plus top and bottom compound paddings. A TOP or
                // BOTTOM drawable is already inside those paddings.
                height = mLayout.getHeight() + getCompoundPaddingTop() + getCompoundPaddingBottom();
                // Raising the height to drawableHeight keeps a START or END drawable taller than
                // the text from being cut off.
                height = Math.max(height, drawableHeight);
            }

            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }

        // Runs last because every position formula reads the final width, height and layout.
        calculatePosition();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawable = this.drawable;
        // The drawable swap needs the checked state, a status drawable and a model of 4 or more,
        // which covers 4, 5, 6 and 7.
        if (mChecked && statusDrawable != null && statusModel >= DRAWABLE) {
            drawable = statusDrawable;
        }
        // Color is set on every draw, which is why the color setters only need a redraw.
        if (mChecked && (statusModel == TEXTCOLOR || statusModel == TEXT_TEXTCOLOR || statusModel == TEXTCOLOR_DRAWABLE || statusModel == ALL)) {
            textPaint.setColor(statusTextColor);
        } else {
            textPaint.setColor(textColor);
        }
        if (drawable != null) {
            // save and restore undo the drawable offset, so the text offset below is measured from
            // the view origin again.
            canvas.save();
            canvas.translate(mDrawablePosition[0], mDrawablePosition[1]);
            drawable.draw(canvas);
            canvas.restore();
        }
        // The text is drawn last, and nothing else in this method draws after the canvas is
        // translated.
        canvas.translate(mTextPosition[0], mTextPosition[1]);
        mLayout.draw(canvas);
        // Marks that the view has drawn once, which lets later paint and drawable updates request
        // redraws.
        if (!mIsInit) {
            mIsInit = true;
        }
    }

    @Override
    public boolean performClick() {
        // Toggles before super, so a click listener run from super.performClick already sees the
        // new checked state.
        toggle();
        return super.performClick();
    }

    public boolean isCheck() {
        return mChecked;
    }

    private boolean isWrapContentWidth() {
        // True when the view is no wider than drawable, gap, laid-out text and plain horizontal
        // padding together, so no width is spare. Drawable width counts even when the drawable
        // sits above or below the text. The position methods use this to choose a branch.
        return width <= drawableWidth + mLayout.getWidth() + drawablePadding + getPaddingStart() + getPaddingEnd();
    }

    private boolean isWrapContentHeight() {
        // True when no height is spare beyond drawable, gap, laid-out text and vertical padding.
        // The drawable height counts even for a START or END drawable.
        return height <= drawableHeight + mLayout.getHeight() + drawablePadding + getPaddingTop() + getPaddingBottom();
    }

    public int getCompoundPaddingTop() {
        // Each compound padding adds the drawable extent and gap only on the side the drawable
        // sits, and only while a drawable is set. onMeasure uses them both for the view size and
        // for the room given to the text.
        if (drawableLocation == TOP && drawable != null) {
            return getPaddingTop() + drawableHeight + drawablePadding;
        }
        return getPaddingTop();
    }

    public int getCompoundPaddingBottom() {
        if (drawableLocation == BOTTOM && drawable != null) {
            return getPaddingBottom() + drawableHeight + drawablePadding;
        }
        return getPaddingBottom();
    }

    public int getCompoundPaddingStart() {
        if (drawableLocation == START && drawable != null) {
            return getPaddingStart() + drawableWidth + drawablePadding;
        }
        return getPaddingStart();
    }

    public int getCompoundPaddingEnd() {
        if (drawableLocation == END && drawable != null) {
            return getPaddingEnd() + drawableWidth + drawablePadding;
        }
        return getPaddingEnd();
    }

    private int measureTextWidth(float maxWidth) {
        // Picks the same source as makeNewLayout, so the measured width matches the text that is
        // laid out.
        CharSequence source = text;
        // Text is swapped only when the model has the text bit, the status text differs and the
        // view is checked.
        if ((statusModel == TEXT || statusModel == TEXT_TEXTCOLOR || statusModel == TEXT_DRAWABLE || statusModel == ALL) && !TextUtils.equals(source, statusText) && mChecked) {
            source = statusText;
        }
        // boring (single-line) text can use the measured metrics width directly
        BoringLayout.Metrics metrics = BoringLayout.isBoring(source, textPaint, new BoringLayout.Metrics());
        // isBoring returns null for text it cannot treat as one plain line, such as text with a
        // line break. Only that case is rounded up from the desired width and capped at maxWidth.
        return metrics != null ? metrics.width : (int) Math.min((int) Math.ceil(Layout.getDesiredWidth(source, textPaint)), maxWidth);
    }

    private void makeNewLayout(int width) {
        // The source is chosen as in measureTextWidth. The width passed in must be zero or more,
        // which onMeasure guarantees by clamping.
        CharSequence source = text;
        if ((statusModel == TEXT || statusModel == TEXT_TEXTCOLOR || statusModel == TEXT_DRAWABLE || statusModel == ALL) && !TextUtils.equals(source, statusText) && mChecked) {
            source = statusText;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On M and later the lines are centered in the layout, capped at maxLines and
            // ellipsized at the end within the same width.
            mLayout = StaticLayout.Builder.obtain(source, 0, source.length(), textPaint, width)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                    .setLineSpacing(0, 1)
                    .setIncludePad(true)
                    .setEllipsize(TextUtils.TruncateAt.END)
                    .setEllipsizedWidth(width)
                    .setMaxLines(maxLines)
                    .build();
        } else {
            // The older constructor aligns lines normally and takes no line count, only end
            // ellipsizing at the given width.
            mLayout = new StaticLayout(source, 0, source.length(), textPaint, width,
                    Layout.Alignment.ALIGN_NORMAL, 1, 0, true, TextUtils.TruncateAt.END, width);
        }
    }

    public void setChecked(boolean checked) {
        // Setting the current value does nothing.
        if (checked != mChecked) {
            this.mChecked = checked;
            // A change that swaps the shown text needs a new measure because width and layout
            // depend on it. Color and drawable swaps keep the same size, so a redraw is enough.
            if ((statusModel == TEXT || statusModel == TEXT_TEXTCOLOR || statusModel == TEXT_DRAWABLE || statusModel == ALL)
                    && !TextUtils.equals(text, statusText)) {//导致文字变化，重新绘制文字布局
                requestLayout();
            } else {
                invalidate();
            }
        }
    }

    public void toggle() {
        // Goes through setChecked, so the same layout or redraw choice applies.
        setChecked(!mChecked);
    }

    /**
     * 设置图片显示位置
     */
    public void setDrawableLocation(@DrawableLocation int location) {
        // Requests a new measure, which computes positions for the new location.
        this.drawableLocation = location;
        requestLayout();
    }

    /**
     * 设置显示模式
     */
    public void setStatusModel(@StatusModel int model) {
        // Requests a new measure, so a model change that alters the shown text reaches the text
        // layout.
        this.statusModel = model;
        requestLayout();
    }

    public void setDrawableWidth(int drawableWidth) {
        // An equal value is ignored. A zero or negative size is replaced by the intrinsic size in
        // updateDrawable, and a new measure is always requested.
        if (drawableWidth != this.drawableWidth) {
            this.drawableWidth = drawableWidth;
            updateDrawable(true);
        }
    }

    public void setDrawableHeight(int drawableHeight) {
        // Follows the same rules as setDrawableWidth, applied to the height.
        if (drawableHeight != this.drawableHeight) {
            this.drawableHeight = drawableHeight;
            updateDrawable(true);
        }
    }

    public void setDrawable(Drawable drawable) {
        // Always requests a new measure, because a drawable appearing or going changes the
        // compound padding. Passing null while a status drawable is set makes updateDrawable use
        // the status drawable as the normal one.
        this.drawable = drawable;
        updateDrawable(true);
    }

    public void setStatusDrawable(Drawable drawable) {
        // Only a redraw follows, and only after the first draw. The new drawable takes the current
        // size as its bounds.
        this.statusDrawable = drawable;
        updateDrawable(false);
    }

    public void setDrawablePadding(int padding) {
        // An equal gap is ignored; a new one changes compound padding and positions, so a measure
        // is requested.
        if (this.drawablePadding != padding) {
            this.drawablePadding = padding;
            updateDrawable(true);
        }
    }

    public void setText(CharSequence text) {
        // Null becomes empty. There is no equality check, so each call requests a new measure, and
        // statusText is left unchanged.
        this.text = text == null ? "" : text;
        requestLayout();
    }

    public void setTextStyle(int style) {
        // BOLD and BOLD_ITALIC turn on fake bold, and ITALIC and BOLD_ITALIC add skew. A change
        // requests a new measure only once the view has drawn.
        if (this.textStyle != style) {
            this.textStyle = style;
            updateTextPaint(true);
        }
    }

    public void setTextSize(int size) {
        // An equal size is ignored. A new size changes text metrics, so a measure is requested
        // after the first draw.
        if (this.textSize != size) {
            this.textSize = size;
            updateTextPaint(true);
        }
    }

    public void setTextColor(int color) {
        // The color is reapplied in onDraw, so a redraw after the first draw is enough.
        this.textColor = color;
        updateTextPaint(false);
    }

    public void setStatusTextColor(int statusColor) {
        // Read only in onDraw while checked under a color model, so only a redraw is requested.
        this.statusTextColor = statusColor;
        updateTextPaint(false);
    }

    /**
     * Applies only the fields set on the builder, then updates the paint and the drawable bounds
     * once. A layout is requested only when a location, status model, drawable, size, padding,
     * text, style or gravity changed, or when checking changes the shown text. Other fields cause
     * at most a redraw.
     */
    public void setBuilder(Builder builder) {
        // Collects whether any applied field affects size or shown text; the single updateDrawable
        // call at the end acts on it.
        boolean needLayout = false;
        if (builder.isDrawableLocation()) {
            drawableLocation = builder.getDrawableLocation();
            needLayout = true;
        }
        if (builder.isStatusModel()) {
            statusModel = builder.getStatusModel();
            needLayout = true;
        }
        if (builder.isDrawableWidth() && builder.getDrawableWidth() != drawableWidth) {
            drawableWidth = builder.getDrawableWidth();
            needLayout = true;
        }
        if (builder.isDrawableHeight() && builder.getDrawableHeight() != drawableHeight) {
            drawableHeight = builder.getDrawableHeight();
            needLayout = true;
        }
        // A null drawable set on the builder still counts as set and clears drawable;
        // updateDrawable may then use the status drawable in its place.
        if (builder.isDrawable()) {
            drawable = builder.getDrawable();
            needLayout = true;
        }
        // Sets no layout flag on its own; updateDrawable still gives it the current bounds.
        if (builder.isStatusDrawable()) {
            statusDrawable = builder.getStatusDrawable();
        }
        if (builder.isDrawablePadding() && drawablePadding != builder.getDrawablePadding()) {
            drawablePadding = builder.getDrawablePadding();
            needLayout = true;
        }
        if (builder.isText() && !TextUtils.equals(text, builder.getText())) {
            text = builder.getText();
            needLayout = true;
        }
        if (builder.isStatusText() && !TextUtils.equals(statusText, builder.getStatusText())) {
            statusText = builder.getStatusText();
            needLayout = true;
        }
        if (builder.isTextStyle() && textStyle != builder.getTextStyle()) {
            textStyle = builder.getTextStyle();
            needLayout = true;
        }
        if (builder.isTextSize() && textSize != builder.getTextSize()) {
            textSize = builder.getTextSize();
            needLayout = true;
        }
        if (builder.isTextColor()) {
            textColor = builder.getTextColor();
        }
        if (builder.isStatusTextColor()) {
            statusTextColor = builder.getStatusTextColor();
        }
        // Checking alone needs a measure only when it swaps the shown text, as in setChecked.
        if (builder.isChecked() && mChecked != builder.getChecked()) {
            mChecked = builder.getChecked();
            if ((statusModel == TEXT || statusModel == TEXT_TEXTCOLOR || statusModel == TEXT_DRAWABLE || statusModel == ALL) && !TextUtils.equals(text, statusText)) {
                needLayout = true;
            }
        }
        if (builder.isGravity() && gravity != builder.getGravity()) {
            gravity = builder.getGravity();
            needLayout = true;
        }
        // The paint is set here directly, so unlike updateTextPaint it does not wait for the first
        // draw. updateDrawable then requests a layout if one is needed, or else a redraw once the
        // view has drawn.
        this.textPaint.setColor(textColor);
        this.textPaint.setTextSize(textSize);
        this.textPaint.setFakeBoldText(textStyle == Typeface.BOLD || textStyle == Typeface.BOLD_ITALIC);
        textPaint.setTextSkewX(textStyle == Typeface.ITALIC || textStyle == Typeface.BOLD_ITALIC ? -0.25f : 0);
        updateDrawable(needLayout);
    }

    /**
     * Records only the fields a caller set, keyed by name in a map, so setBuilder can tell an
     * unset field from one set to a default. Setting a field again replaces the earlier value.
     */
    public static final class Builder {

        /**
         * Boxed values keyed by field name. The is methods test only for key presence, so a key
         * stored with null still reads as set.
         */
        private Map<String, Object> params = new HashMap<>();

        public void setChecked(boolean checked) {
            params.put("checked", checked);
        }

        public void setDrawableLocation(@DrawableLocation int location) {
            params.put("drawableLocation", location);
        }

        public void setStatusModel(@StatusModel int model) {
            params.put("statusModel", model);
        }

        public void setDrawableWidth(int drawableWidth) {
            params.put("drawableWidth", drawableWidth);
        }

        public void setDrawableHeight(int drawableHeight) {
            params.put("drawableHeight", drawableHeight);
        }

        public void setDrawable(Drawable drawable) {
            params.put("drawable", drawable);
        }

        public void setStatusDrawable(Drawable drawable) {
            params.put("statusDrawable", drawable);
        }

        public void setDrawablePadding(int padding) {
            params.put("drawablePadding", padding);
        }

        public void setText(CharSequence text) {
            // Null becomes empty, so getText never returns null for a field that was set.
            text = text == null ? "" : text;
            params.put("text", text);
        }

        public void setStatusText(CharSequence statusText) {
            // Null becomes empty here too. A statusText set this way replaces the view's status
            // text even when it is empty.
            statusText = statusText == null ? "" : statusText;
            params.put("statusText", statusText);
        }

        public void setTextStyle(int style) {
            params.put("textStyle", style);
        }

        public void setTextSize(int size) {
            params.put("textSize", size);
        }

        public void setTextColor(int color) {
            params.put("textColor", color);
        }

        public void setStatusTextColor(int statusColor) {
            params.put("statusTextColor", statusColor);
        }

        public void setGravity(@Gravity int gravity) {
            params.put("gravity", gravity);
        }

        public boolean isGravity() {
            // Each is method reports whether its setter ran, including a run with null for the
            // drawable setters.
            return params.containsKey("gravity");
        }

        public boolean isChecked() {
            return params.containsKey("checked");
        }

        public boolean isDrawableLocation() {
            return params.containsKey("drawableLocation");
        }

        public boolean isStatusModel() {
            return params.containsKey("statusModel");
        }

        public boolean isDrawableWidth() {
            return params.containsKey("drawableWidth");
        }

        public boolean isDrawableHeight() {
            return params.containsKey("drawableHeight");
        }

        public boolean isDrawable() {
            return params.containsKey("drawable");
        }

        public boolean isStatusDrawable() {
            return params.containsKey("statusDrawable");
        }

        public boolean isDrawablePadding() {
            return params.containsKey("drawablePadding");
        }

        public boolean isText() {
            return params.containsKey("text");
        }

        public boolean isStatusText() {
            return params.containsKey("statusText");
        }

        public boolean isTextStyle() {
            return params.containsKey("textStyle");
        }

        public boolean isTextSize() {
            return params.containsKey("textSize");
        }

        public boolean isTextColor() {
            return params.containsKey("textColor");
        }

        public boolean isStatusTextColor() {
            return params.containsKey("statusTextColor");
        }

        public boolean getChecked() {
            // The int and boolean getters unbox the stored value, so calling one for a field never
            // set throws NullPointerException; setBuilder checks the matching is method first.
            return (boolean) params.get("checked");
        }

        public int getDrawableLocation() {
            return (int) params.get("drawableLocation");
        }

        public int getStatusModel() {
            return (int) params.get("statusModel");
        }

        public int getDrawableWidth() {
            return (int) params.get("drawableWidth");
        }

        public int getDrawableHeight() {
            return (int) params.get("drawableHeight");
        }

        public Drawable getDrawable() {
            // The drawable and text getters return null for a field never set, and for a drawable
            // set to null.
            return (Drawable) params.get("drawable");
        }

        public Drawable getStatusDrawable() {
            return (Drawable) params.get("statusDrawable");
        }

        public int getDrawablePadding() {
            return (int) params.get("drawablePadding");
        }

        public CharSequence getText() {
            return (CharSequence) params.get("text");
        }

        public CharSequence getStatusText() {
            return (CharSequence) params.get("statusText");
        }

        public int getTextStyle() {
            return (int) params.get("textStyle");
        }

        public int getTextSize() {
            return (int) params.get("textSize");
        }

        public int getTextColor() {
            return (int) params.get("textColor");
        }

        public int getStatusTextColor() {
            return (int) params.get("statusTextColor");
        }

        public int getGravity() {
            return (int) params.get("gravity");
        }
    }

    /**
     * Top-left offsets for the drawable and the text. The position methods write them during
     * onMeasure and onDraw reads them for its translations; they start at zero.
     */
    private final float[] mDrawablePosition = new float[2];
    private final float[] mTextPosition = new float[2];

    private void calculateBottomPosition() {
        float mTextX, mTextY, mDrawableX, mDrawableY;
        // Drawable below text. This branch stacks text over drawable on the bottom padding, both
        // centered horizontally. It applies for bottom gravity, or when no height is spare and
        // either no width is spare or gravity is center or top.
        if (gravity == GRAVITY_BOTTOM_CENTER_HORIZONTAL
                || isWrapContentHeight() && (isWrapContentWidth()
                || gravity == GRAVITY_CENTER
                || gravity == GRAVITY_TOP_CENTER_HORIZONTAL)) {
            // Example: width 100 and a drawable 24 wide give x = 38. The shift halves toward
            // negative infinity, so content wider than the view gets a negative x.
            mDrawableX = (width - drawableWidth) >> 1;
            mDrawableY = height - getPaddingBottom() - drawableHeight;
            mTextX = (width - mLayout.getWidth()) >> 1;
            mTextY = height - getPaddingBottom() - drawableHeight - drawablePadding - mLayout.getHeight();
        } else if (isWrapContentHeight() && gravity == GRAVITY_START_CENTER_VERTICAL) {
            // Both keep the start padding edge, and the narrower of text and drawable is centered
            // under the wider. A text 60 wide over a drawable 24 wide puts the drawable at
            // paddingStart + 18 and the text at paddingStart.
            mDrawableX = getPaddingStart() + (Math.max((mLayout.getWidth() - drawableWidth), 0) >> 1);
            mDrawableY = height - getPaddingBottom() - drawableHeight;
            mTextX = getPaddingStart() + (Math.max((drawableWidth - mLayout.getWidth()), 0) >> 1);
            mTextY = height - getPaddingBottom() - drawableHeight - drawablePadding - mLayout.getHeight();
        } else if (isWrapContentHeight() && gravity == GRAVITY_END_CENTER_VERTICAL) {
            // Mirror of the start case against the end padding edge, with the narrower item
            // centered under the wider.
            mDrawableX = width - getPaddingEnd() - drawableWidth - (Math.max((mLayout.getWidth() - drawableWidth), 0) >> 1);
            mDrawableY = height - getPaddingBottom() - drawableHeight;
            mTextX = width - getPaddingEnd() - mLayout.getWidth() - (Math.max((drawableWidth - mLayout.getWidth()), 0) >> 1);
            mTextY = height - getPaddingBottom() - drawableHeight - drawablePadding - mLayout.getHeight();
        } else if (gravity == GRAVITY_TOP_CENTER_HORIZONTAL) {
            mTextY = getPaddingTop();
            // Top gravity keeps the text on the top padding. The drawable sits one gap below it
            // when near, otherwise on the bottom padding.
            mDrawableY = drawableNearText ? getPaddingTop() + mLayout.getHeight() + drawablePadding : height - getPaddingBottom() - drawableHeight;
            mDrawableX = (width - drawableWidth) >> 1;
            mTextX = (width - mLayout.getWidth()) >> 1;
        } else if (gravity == GRAVITY_CENTER
                || isWrapContentWidth() && (gravity == GRAVITY_START_CENTER_VERTICAL || gravity == GRAVITY_END_CENTER_VERTICAL)) {
            if (drawableNearText) {
                // Centers text, gap and drawable as one column. Example: height 100, text 20, gap
                // 8 and drawable 24 give text y 24 and drawable y 52.
                mTextY = (height - mLayout.getHeight() - drawablePadding - drawableHeight) >> 1;
                mDrawableY = drawablePadding + mTextY + mLayout.getHeight();
            } else {
                mDrawableY = height - getPaddingBottom() - drawableHeight;
                // Drawable on the bottom padding, text centered but never lower than one gap above
                // the drawable. Example: height 100, padding 0, drawable 24, gap 8, text 20 give
                // min(40, 48) = 40.
                mTextY = Math.min((height - mLayout.getHeight()) >> 1, height - getPaddingBottom() - drawablePadding - drawableHeight - mLayout.getHeight());
            }
            mDrawableX = (width - drawableWidth) >> 1;
            mTextX = (width - mLayout.getWidth()) >> 1;
        } else if (gravity == GRAVITY_START_CENTER_VERTICAL) {
            if (drawableNearText) {
                mTextY = (height - mLayout.getHeight() - drawablePadding - drawableHeight) >> 1;
                mDrawableY = drawablePadding + mTextY + mLayout.getHeight();
            } else {
                mDrawableY = height - getPaddingBottom() - drawableHeight;
                mTextY = Math.min((height - mLayout.getHeight()) >> 1, height - getPaddingBottom() - drawablePadding - drawableHeight - mLayout.getHeight());
            }
            // The narrower of text and drawable is centered against the wider along the start
            // edge, as in the earlier start branch.
            mDrawableX = getPaddingStart() + (Math.max((mLayout.getWidth() - drawableWidth), 0) >> 1);
            mTextX = getPaddingStart() + (Math.max((drawableWidth - mLayout.getWidth()), 0) >> 1);
        } else if (gravity == GRAVITY_END_CENTER_VERTICAL) {
            if (drawableNearText) {
                mTextY = (height - mLayout.getHeight() - drawablePadding - drawableHeight) >> 1;
                mDrawableY = drawablePadding + mTextY + mLayout.getHeight();
            } else {
                mDrawableY = height - getPaddingBottom() - drawableHeight;
                mTextY = Math.min((height - mLayout.getHeight()) >> 1, height - getPaddingBottom() - drawablePadding - drawableHeight - mLayout.getHeight());
            }
            // The same centering of the narrower item along the end edge.
            mDrawableX = width - getPaddingEnd() - drawableWidth - (Math.max((mLayout.getWidth() - drawableWidth), 0) >> 1);
            mTextX = width - getPaddingEnd() - mLayout.getWidth() - (Math.max((drawableWidth - mLayout.getWidth()), 0) >> 1);
        } else {
            // Reached only for a gravity outside the five constants.
            mDrawableX = 0;
            mDrawableY = 0;
            mTextX = 0;
            mTextY = 0;
        }
        mTextPosition[0] = mTextX;
        mTextPosition[1] = mTextY;
        mDrawablePosition[0] = mDrawableX;
        mDrawablePosition[1] = mDrawableY;
    }

    private void calculateTopPosition() {
        float mTextX, mTextY, mDrawableX, mDrawableY;
        // Drawable above text, mirroring the bottom case: this branch stacks drawable over text
        // from the top padding, both centered horizontally.
        if (gravity == GRAVITY_TOP_CENTER_HORIZONTAL
                || isWrapContentHeight() && (isWrapContentWidth()
                || gravity == GRAVITY_CENTER
                || gravity == GRAVITY_BOTTOM_CENTER_HORIZONTAL)) {
            mDrawableX = (width - drawableWidth) >> 1;
            mDrawableY = getPaddingTop();
            mTextX = (width - mLayout.getWidth()) >> 1;
            mTextY = getPaddingTop() + drawableHeight + drawablePadding;
        } else if (isWrapContentHeight() && gravity == GRAVITY_START_CENTER_VERTICAL) {
            mDrawableX = getPaddingStart() + ((Math.max((mLayout.getWidth() - drawableWidth), 0)) >> 1);
            mDrawableY = getPaddingTop();
            mTextX = getPaddingStart() + (Math.max((drawableWidth - mLayout.getWidth()), 0) >> 1);
            mTextY = getPaddingTop() + drawableHeight + drawablePadding;
        } else if (isWrapContentHeight() && gravity == GRAVITY_END_CENTER_VERTICAL) {
            mDrawableX = width - getPaddingEnd() - drawableWidth - (Math.max((mLayout.getWidth() - drawableWidth), 0) >> 1);
            mDrawableY = getPaddingTop();
            mTextX = width - getPaddingEnd() - mLayout.getWidth() - (Math.max((drawableWidth - mLayout.getWidth()), 0) >> 1);
            mTextY = getPaddingTop() + drawableHeight + drawablePadding;
        } else if (gravity == GRAVITY_CENTER
                || isWrapContentWidth() && (gravity == GRAVITY_START_CENTER_VERTICAL || gravity == GRAVITY_END_CENTER_VERTICAL)) {
            mDrawableX = (width - drawableWidth) >> 1;
            if (drawableNearText) {
                // Centers drawable, gap and text as one column. Example: height 100, drawable 24,
                // gap 8, text 20 give drawable y 24 and text y 56.
                mDrawableY = (height - drawableHeight - drawablePadding - mLayout.getHeight()) >> 1;
                mTextY = drawableHeight + mDrawableY + drawablePadding;
            } else {
                mDrawableY = getPaddingTop();
                // Example: height 100, top padding 0, drawable 24, gap 8, text 20 give max(32, 40)
                // = 40, so the text stays centered because it already clears the drawable.
                mTextY = Math.max(drawablePadding + mDrawableY + drawableHeight, (height - mLayout.getHeight()) >> 1);
            }
            mTextX = (width - mLayout.getWidth()) >> 1;
        } else if (gravity == GRAVITY_BOTTOM_CENTER_HORIZONTAL) {
            mDrawableX = (width - drawableWidth) >> 1;
            mTextX = (width - mLayout.getWidth()) >> 1;
            if (drawableNearText) {
                // Near the text, the whole column is packed against the bottom padding with the
                // drawable on top.
                mDrawableY = height - getPaddingBottom() - drawableHeight - drawablePadding - mLayout.getHeight();
                mTextY = drawableHeight + mDrawableY + drawablePadding;
            } else {
                mDrawableY = getPaddingTop();
                // Drawable on the top padding, text on the bottom padding but never closer than
                // one gap below the drawable.
                mTextY = Math.max(drawablePadding + mDrawableY + drawableHeight, height - mLayout.getHeight() - getPaddingBottom());
            }
        } else if (gravity == GRAVITY_START_CENTER_VERTICAL) {
            mDrawableX = getPaddingStart() + ((Math.max((mLayout.getWidth() - drawableWidth), 0)) >> 1);
            if (drawableNearText) {
                mDrawableY = (height - drawableHeight - drawablePadding - mLayout.getHeight()) >> 1;
                mTextY = drawableHeight + mDrawableY + drawablePadding;
            } else {
                mDrawableY = getPaddingTop();
                // Text is centered vertically unless that would overlap the drawable and gap, in
                // which case it starts just below them.
                mTextY = Math.max(drawablePadding + mDrawableY + drawableHeight, (height - mLayout.getHeight()) >> 1);
            }
            mTextX = getPaddingStart() + (Math.max((drawableWidth - mLayout.getWidth()), 0) >> 1);
        } else if (gravity == GRAVITY_END_CENTER_VERTICAL) {
            mDrawableX = width - getPaddingEnd() - drawableWidth - (Math.max((mLayout.getWidth() - drawableWidth), 0) >> 1);
            if (drawableNearText) {
                mDrawableY = (height - drawableHeight - drawablePadding - mLayout.getHeight()) >> 1;
                mTextY = drawableHeight + mDrawableY + drawablePadding;
            } else {
                mDrawableY = getPaddingTop();
                mTextY = Math.max(drawablePadding + mDrawableY + drawableHeight, (height - mLayout.getHeight()) >> 1);
            }
            mTextX = width - getPaddingEnd() - mLayout.getWidth() - (Math.max((drawableWidth - mLayout.getWidth()), 0) >> 1);
        } else {
            // Reached only for a gravity outside the five constants.
            mDrawableX = 0;
            mDrawableY = 0;
            mTextX = 0;
            mTextY = 0;
        }
        mTextPosition[0] = mTextX;
        mTextPosition[1] = mTextY;
        mDrawablePosition[0] = mDrawableX;
        mDrawablePosition[1] = mDrawableY;
    }

    private void calculateEndPosition() {
        float mTextX, mTextY, mDrawableX, mDrawableY;
        // Drawable after text. This branch packs text, gap and drawable against the end padding,
        // each vertically centered. It applies for end gravity, or when no width is spare and
        // either no height is spare or gravity is start or center.
        if (gravity == GRAVITY_END_CENTER_VERTICAL
                || isWrapContentWidth() && (isWrapContentHeight()
                || gravity == GRAVITY_START_CENTER_VERTICAL
                || gravity == GRAVITY_CENTER)) {
            mDrawableX = width - getPaddingEnd() - drawableWidth;
            mDrawableY = (height - drawableHeight) >> 1;
            mTextX = width - getPaddingEnd() - drawableWidth - drawablePadding - mLayout.getWidth();
            mTextY = (height - mLayout.getHeight()) >> 1;
        } else if (isWrapContentWidth() && gravity == GRAVITY_TOP_CENTER_HORIZONTAL) {
            mDrawableX = width - getPaddingEnd() - drawableWidth;
            // Both align to the top padding, with the shorter centered against the taller. A text
            // 20 high beside a drawable 24 high puts the text at paddingTop + 2.
            mDrawableY = getPaddingTop() + ((Math.max((mLayout.getHeight() - drawableHeight), 0)) >> 1);
            mTextX = width - getPaddingEnd() - drawableWidth - drawablePadding - mLayout.getWidth();
            mTextY = getPaddingTop() + ((Math.max((drawableHeight - mLayout.getHeight()), 0)) >> 1);
        } else if (isWrapContentWidth() && gravity == GRAVITY_BOTTOM_CENTER_HORIZONTAL) {
            mDrawableX = width - getPaddingEnd() - drawableWidth;
            // The same centering of the shorter item, measured up from the bottom padding.
            mDrawableY = height - getPaddingBottom() - drawableHeight - ((Math.max((mLayout.getHeight() - drawableHeight), 0)) >> 1);
            mTextX = width - getPaddingEnd() - drawableWidth - drawablePadding - mLayout.getWidth();
            mTextY = height - getPaddingBottom() - mLayout.getHeight() - ((Math.max((drawableHeight - mLayout.getHeight()), 0)) >> 1);
        } else if (gravity == GRAVITY_START_CENTER_VERTICAL) {
            // Start gravity keeps the text on the start padding. The drawable follows one gap
            // after it when near, otherwise it sits on the end padding.
            mDrawableX = drawableNearText ? getPaddingStart() + mLayout.getWidth() + drawablePadding : width - getPaddingEnd() - drawableWidth;
            mDrawableY = (height - drawableHeight) >> 1;
            mTextX = getPaddingStart();
            mTextY = (height - mLayout.getHeight()) >> 1;
        } else if (gravity == GRAVITY_CENTER
                || isWrapContentHeight() && (gravity == GRAVITY_BOTTOM_CENTER_HORIZONTAL || gravity == GRAVITY_TOP_CENTER_HORIZONTAL)) {
            if (drawableNearText) {
                // Centers text, gap and drawable as one row. Example: width 200, drawable 24, gap
                // 8, text 100 give text x 34 and drawable x 142.
                mTextX = (width - drawableWidth - drawablePadding - mLayout.getWidth()) >> 1;
                mDrawableX = mLayout.getWidth() + mTextX + drawablePadding;
            } else {
                mDrawableX = width - getPaddingEnd() - drawableWidth;
                // The text is centered, but its end is capped at the drawable's start minus the
                // gap.
                mTextX = Math.min((width - mLayout.getWidth()) >> 1, width - getPaddingEnd() - drawablePadding - drawableWidth - mLayout.getWidth());
            }
            mDrawableY = (height - drawableHeight) >> 1;
            mTextY = (height - mLayout.getHeight()) >> 1;
        } else if (gravity == GRAVITY_TOP_CENTER_HORIZONTAL) {
            if (drawableNearText) {
                mTextX = (width - drawableWidth - drawablePadding - mLayout.getWidth()) >> 1;
                mDrawableX = mLayout.getWidth() + mTextX + drawablePadding;
            } else {
                mDrawableX = width - getPaddingEnd() - drawableWidth;
                mTextX = Math.min((width - mLayout.getWidth()) >> 1, width - getPaddingEnd() - drawablePadding - drawableWidth - mLayout.getWidth());
            }
            // Top alignment with the shorter of text and drawable centered against the taller.
            mDrawableY = getPaddingTop() + ((Math.max((mLayout.getHeight() - drawableHeight), 0)) >> 1);
            mTextY = getPaddingTop() + ((Math.max((drawableHeight - mLayout.getHeight()), 0)) >> 1);
        } else if (gravity == GRAVITY_BOTTOM_CENTER_HORIZONTAL) {
            if (drawableNearText) {
                mTextX = (width - drawableWidth - drawablePadding - mLayout.getWidth()) >> 1;
                mDrawableX = mLayout.getWidth() + mTextX + drawablePadding;
            } else {
                mDrawableX = width - getPaddingEnd() - drawableWidth;
                mTextX = Math.min((width - mLayout.getWidth()) >> 1, width - getPaddingEnd() - drawablePadding - drawableWidth - mLayout.getWidth());
            }
            // Bottom alignment with the shorter of text and drawable centered against the taller.
            mDrawableY = height - getPaddingBottom() - drawableHeight - ((Math.max((mLayout.getHeight() - drawableHeight), 0)) >> 1);
            mTextY = height - getPaddingBottom() - mLayout.getHeight() - ((Math.max((drawableHeight - mLayout.getHeight()), 0)) >> 1);
        } else {
            // Reached only for a gravity outside the five constants.
            mDrawableX = 0;
            mDrawableY = 0;
            mTextX = 0;
            mTextY = 0;
        }
        mTextPosition[0] = mTextX;
        mTextPosition[1] = mTextY;
        mDrawablePosition[0] = mDrawableX;
        mDrawablePosition[1] = mDrawableY;
    }

    private void calculateStartPosition() {
        float mTextX, mTextY, mDrawableX, mDrawableY;
        // Drawable before text. This branch packs drawable, gap and text from the start padding,
        // each vertically centered. It applies for start gravity, or when no width is spare and
        // either no height is spare or gravity is center or end.
        if (gravity == GRAVITY_START_CENTER_VERTICAL
                || isWrapContentWidth() && (isWrapContentHeight()
                || gravity == GRAVITY_CENTER
                || gravity == GRAVITY_END_CENTER_VERTICAL)) {
            mDrawableX = getPaddingStart();
            mDrawableY = (height - drawableHeight) >> 1;
            // Example: start padding 10, drawable 24 and gap 8 give text x 42. With height 48, a
            // drawable 24 high gets y 12 and text 20 high gets y 14.
            mTextX = getPaddingStart() + drawablePadding + drawableWidth;
            mTextY = (height - mLayout.getHeight()) >> 1;
        } else if (isWrapContentWidth() && gravity == GRAVITY_TOP_CENTER_HORIZONTAL) {
            // With no spare width, the row of drawable, gap and text is centered horizontally, and
            // the shorter item is centered against the taller from the top padding.
            mDrawableX = (width - drawableWidth - drawablePadding - mLayout.getWidth()) >> 1;
            mDrawableY = getPaddingTop() + ((Math.max((mLayout.getHeight() - drawableHeight), 0)) >> 1);
            mTextX = drawableWidth + mDrawableX + drawablePadding;
            mTextY = getPaddingTop() + ((Math.max((drawableHeight - mLayout.getHeight()), 0)) >> 1);
        } else if (isWrapContentWidth() && gravity == GRAVITY_BOTTOM_CENTER_HORIZONTAL) {
            mDrawableX = (width - drawableWidth - drawablePadding - mLayout.getWidth()) >> 1;
            mDrawableY = height - drawableHeight - getPaddingBottom() - ((Math.max((mLayout.getHeight() - drawableHeight), 0)) >> 1);
            mTextX = drawableWidth + mDrawableX + drawablePadding;
            mTextY = height - mLayout.getHeight() - getPaddingBottom() - ((Math.max((drawableHeight - mLayout.getHeight()), 0)) >> 1);
        } else if (gravity == GRAVITY_CENTER
                || isWrapContentHeight() && (gravity == GRAVITY_TOP_CENTER_HORIZONTAL || gravity == GRAVITY_BOTTOM_CENTER_HORIZONTAL)) {
            if (drawableNearText) {
                mDrawableX = (width - mLayout.getWidth() - drawableWidth - drawablePadding) >> 1;
                mTextX = drawableWidth + mDrawableX + drawablePadding;
            } else {
                mDrawableX = getPaddingStart();
                // Drawable on the start padding, text centered unless that would overlap. Example:
                // width 200, padding 10, drawable 24, gap 8, text 100 give max(42, 50) = 50.
                mTextX = Math.max(drawableWidth + mDrawableX + drawablePadding, (width - mLayout.getWidth()) >> 1);
            }
            mDrawableY = (height - drawableHeight) >> 1;
            mTextY = (height - mLayout.getHeight()) >> 1;
        } else if (gravity == GRAVITY_END_CENTER_VERTICAL) {
            // End gravity keeps the text on the end padding. The drawable sits one gap before it
            // when near, otherwise on the start padding.
            mDrawableX = drawableNearText ? width - getPaddingEnd() - mLayout.getWidth() - drawablePadding - drawableWidth : getPaddingStart();
            mDrawableY = (height - drawableHeight) >> 1;
            mTextX = width - getPaddingEnd() - mLayout.getWidth();
            mTextY = (height - mLayout.getHeight()) >> 1;
        } else if (gravity == GRAVITY_TOP_CENTER_HORIZONTAL) {
            if (drawableNearText) {
                mDrawableX = (width - mLayout.getWidth() - drawableWidth - drawablePadding) >> 1;
                mTextX = drawableWidth + mDrawableX + drawablePadding;
            } else {
                mDrawableX = getPaddingStart();
                mTextX = Math.max(drawableWidth + mDrawableX + drawablePadding, (width - mLayout.getWidth()) >> 1);
            }
            // Top alignment with the shorter of text and drawable centered against the taller.
            mDrawableY = getPaddingTop() + ((Math.max((mLayout.getHeight() - drawableHeight), 0)) >> 1);
            mTextY = getPaddingTop() + ((Math.max((drawableHeight - mLayout.getHeight()), 0)) >> 1);
        } else if (gravity == GRAVITY_BOTTOM_CENTER_HORIZONTAL) {
            if (drawableNearText) {
                mDrawableX = (width - mLayout.getWidth() - drawableWidth - drawablePadding) >> 1;
                mTextX = drawableWidth + mDrawableX + drawablePadding;
            } else {
                mDrawableX = getPaddingStart();
                mTextX = Math.max(drawableWidth + mDrawableX + drawablePadding, (width - mLayout.getWidth()) >> 1);
            }
            // Bottom alignment with the shorter of text and drawable centered against the taller.
            mDrawableY = height - drawableHeight - getPaddingBottom() - ((Math.max((mLayout.getHeight() - drawableHeight), 0)) >> 1);
            mTextY = height - mLayout.getHeight() - getPaddingBottom() - ((Math.max((drawableHeight - mLayout.getHeight()), 0)) >> 1);
        } else {
            // Reached only for a gravity outside the five constants.
            mDrawableX = 0;
            mDrawableY = 0;
            mTextX = 0;
            mTextY = 0;
        }
        mTextPosition[0] = mTextX;
        mTextPosition[1] = mTextY;
        mDrawablePosition[0] = mDrawableX;
        mDrawablePosition[1] = mDrawableY;
    }

    private void calculatePosition() {
        // Dispatches on location only; each case writes both offset arrays from the current
        // gravity, sizes and layout.
        switch (drawableLocation) {
            case START:
                calculateStartPosition();
                break;
            case END:
                calculateEndPosition();
                break;
            case TOP:
                calculateTopPosition();
                break;
            case BOTTOM:
                calculateBottomPosition();
                break;
        }
    }

    private void updateTextPaint(boolean need) {
        // Applies color, size and style to the shared paint, with a -0.25 skew for the italic
        // styles. need asks for a new measure and otherwise a redraw, but neither is requested
        // before the first draw.
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setFakeBoldText(textStyle == Typeface.BOLD || textStyle == Typeface.BOLD_ITALIC);
        textPaint.setTextSkewX(textStyle == Typeface.ITALIC || textStyle == Typeface.BOLD_ITALIC ? -0.25f : 0);
        if (mIsInit && need) {
            requestLayout();
        } else if (mIsInit) {
            invalidate();
        }
    }

    private void updateDrawable(boolean layout) {
        // A missing normal drawable is filled from the status drawable, so it also shows while
        // unchecked and sets the size.
        if (drawable == null && statusDrawable != null) {
            drawable = statusDrawable;
        }
        if (drawableWidth <= 0 && drawable != null) {
            // Example: with no size attributes both dimensions start at -1, and a 24 by 24 icon
            // sets them to 24. A drawable with no intrinsic size reports -1.
            drawableWidth = drawable.getIntrinsicWidth();
        }
        if (drawableHeight <= 0 && drawable != null) {
            drawableHeight = drawable.getIntrinsicHeight();
        }
        if (drawable != null) {
            // Bounds start at the origin because onDraw moves the canvas to the drawable offset
            // before drawing.
            drawable.setBounds(0, 0, drawableWidth, drawableHeight);
        }
        if (statusDrawable != null) {
            statusDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
        }
        // A layout request goes out at any time, while a plain redraw waits for the first draw.
        if (layout) {
            requestLayout();
        } else if (mIsInit) {
            invalidate();
        }
    }
}
