/*
 * Draws a line chart of PointF data over a labeled horizontal grid, animating each point toward
 * its target with a spring model and letting touch pick an interpolated position between two
 * neighbouring points. setChartData builds or retargets the Dynamics array and posts a
 * RunnableAnimator, which steps every point and invalidates the view. onDraw derives the vertical
 * range from the targets, repaints the cached grid bitmap only when that range or the colors
 * change, and then draws the path and markers. onTouchEvent stores the indices and weights that
 * drawSelectedIndex reads, and the x mapping assumes points sorted by ascending x.
 */
package library.admistad.pl.map_library.HeightProfile;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import library.admistad.pl.map_library.R;

public class ChartView extends View {
    /**
     * Bounds on how many grid intervals getLineDistance accepts across the visible value range.
     */
    private static final int MIN_LINES = 3;
    private static final int MAX_LINES = 8;
    /**
     * Scale applied to neighbour differences when createSmoothPath builds Bezier control points; 0
     * would give straight segments.
     */
    private static final float GRAPH_SMOOTHNES = 0.15f;
    /**
     * Candidate grid steps, reused multiplied by 10, 100 and so on once the list is exhausted.
     */
    private static final int[] DISTANCES = {1, 2, 5, 10, 20, 50, 100, 200, 500};

    protected RunnableAnimator mAnimator;
    private boolean mPathFilled = true;
    private boolean mSmoothEnabled = true;
    private int mFillColor = 0;
    private float mStrokeWidth = 4;
    protected Paint mPaint = new Paint();
    private Paint mSelectedIndexPaint = null;
    private Paint mHighlightedIndexPaint = null;
    /**
     * Grid and labels are painted into this bitmap once and reused each frame until the range or
     * colors change; it is sized on the first draw.
     */
    private Bitmap mCacheBackground = null;
    /**
     * Width of the label column plus a gap, returned by drawBackground and used by getXPos, so
     * touch mapping depends on a prior draw.
     */
    private float mLeftOffset = 0;
    /**
     * Last range the background was drawn for; setting it to NaN makes the next onDraw comparison
     * unequal and forces a repaint.
     */
    private float mLastMaxValueTarget = Float.NaN;
    private float mLastMinValueTarget = Float.NaN;
    private boolean mChangedColors = false;

    protected int mTextColor;
    protected int mGridColor;
    protected int mLineColor;
    protected int mSelectionColor;
    protected int mHighlightColor;

    private float mMaxValueTarget = 20;
    private float mMinValueTarget = 0;
    private Dynamics[] mDataPoints2f;
    private int mSelectedPointIndex = -1;
    private float mSelectedPointx = -1;
    private int mHighlightedPointIndex = -1;
    /**
     * Interpolation state written by onTouchEvent and read by drawSelectedIndex: weightA grows
     * with the touch's distance from indexA, so it weights point indexB.
     */
    private float weightA;
    private float weightB;
    private int indexA;
    private int indexB;

    /**
     * Code-created views get the same defaults that setupAttributes uses when an XML attribute is
     * absent.
     */
    public ChartView(Context context) {
        super(context);
        mTextColor = Color.GRAY;
        mGridColor = Color.GRAY;
        mLineColor = 0xFF33B5E5;
        mSelectionColor = Color.RED;
        mHighlightColor = 0xFF215CE3;
        mPathFilled = true;
        mSmoothEnabled = true;
        mFillColor = 0x8833B5E5;
        mStrokeWidth = 4;
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAttributes(context, attrs);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupAttributes(context, attrs);
    }

    /**
     * Existing points of the same count are retargeted, so they animate from their current
     * positions; otherwise new points start flat at the midpoint of the y range and grow toward
     * their targets. The given PointF objects become the targets themselves. Any previous animator
     * is disposed and removed first, so its already-queued run returns without rescheduling.
     */
    public void setChartData(PointF[] dataF) {
        long time = AnimationUtils.currentAnimationTimeMillis();
        mSelectedPointIndex = -1;
        mSelectedPointx = -1;
        float maxima = -Float.MAX_VALUE;
        float minima = Float.MAX_VALUE;

        for (int i = 0; i < dataF.length; i++) {
            if (dataF[i].y > maxima) maxima = dataF[i].y;
            if (dataF[i].y < minima) minima = dataF[i].y;
        }

        // Example: y values 100 and 140 give a starting line at 120 for a freshly built array.
        float medium = (maxima + minima) * 0.5f;

        if (mDataPoints2f != null && mDataPoints2f.length == dataF.length) {
            for (int i = 0; i < dataF.length; i++) {
                mDataPoints2f[i].setTargetPosition(dataF[i], time);
            }
            if (mAnimator == null) {
                mAnimator = new RunnableAnimator(this, mDataPoints2f);
            } else {
                mAnimator.dispose();
                removeCallbacks(mAnimator);
                mAnimator = new RunnableAnimator(this, mDataPoints2f);
            }
            post(mAnimator);
        } else {
            mDataPoints2f = new Dynamics[dataF.length];
            mHighlightedPointIndex = -1;
            for (int i = 0; i < dataF.length; i++) {
                mDataPoints2f[i] = new Dynamics(70, 0.3f);
                mDataPoints2f[i].setPosition(new PointF(dataF[i].x, medium), time);
                mDataPoints2f[i].setTargetPosition(dataF[i], time);
            }
            if (mAnimator == null) {
                mAnimator = new RunnableAnimator(this, mDataPoints2f);
            } else {
                mAnimator.dispose();
                removeCallbacks(mAnimator);
                mAnimator = new RunnableAnimator(this, mDataPoints2f);
            }
            post(mAnimator);
        }

    }

    /**
     * Stops the running animator; calling it from the owner's teardown keeps the posted runnable
     * from invalidating this view again.
     */
    public void dispose() {
        if (mAnimator != null) {
            mAnimator.dispose();
            removeCallbacks(mAnimator);
        }
    }

    public void setTextColor(int color) {
        // Locks on this together with onDraw so the mChangedColors flag and the color are seen
        // together when the background is repainted.
        synchronized (this) {
            mChangedColors = true;
            mTextColor = color;
            mLastMaxValueTarget = Float.NaN;
            invalidate();
        }
    }

    public void setGridColor(int color) {
        synchronized (this) {
            mChangedColors = true;
            mGridColor = color;
            mLastMaxValueTarget = Float.NaN;
            invalidate();
        }
    }

    public void setLineColor(int color) {
        mLineColor = color;
        mLastMaxValueTarget = Float.NaN;
        invalidate();
    }

    public void setSelectionColor(int color) {
        mSelectionColor = color;
        mLastMaxValueTarget = Float.NaN;
        invalidate();
    }

    public void setPathFilled(boolean enabled) {
        mPathFilled = enabled;
        invalidate();
    }

    public void setSmoothEnabled(boolean enabled) {
        mSmoothEnabled = enabled;
        invalidate();
    }

    public void setPathFillColor(int color) {
        mFillColor = color;
        invalidate();
    }

    public void setLineStrokeWidth(int width) {
        mStrokeWidth = width;
        invalidate();
    }

    public boolean isPathFilled() {
        return mPathFilled;
    }

    public boolean isSmoothEnabled() {
        return mSmoothEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down, move and up all update the selection, so a tap selects as well as a drag.
        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
            float evX = event.getX();
            float targetX = -1;
            if (mDataPoints2f == null) return super.onTouchEvent(event);
            int index = 0;
            // Jumps with halving step sizes, keeping the last probed point that lies left of the
            // touch; the linear scan below then moves to the first point right of the touch.
            float remaining = mDataPoints2f.length / 2;
            while (true) {
                int jump = index + (int) remaining;
                remaining = remaining / 2;
                targetX = getXPos(mDataPoints2f[jump].getPosition().x, mLeftOffset);
                if (targetX < evX) {
                    index = jump;
                }
                if (remaining == 0) break;
            }
            while (index < mDataPoints2f.length) {
                float point = getXPos(mDataPoints2f[index].getPosition().x, mLeftOffset);
                if (point > evX) {
                    targetX = point;
                    break;
                }
                index++;
            }

            // Steps back to the point just left of the touch, so index and index+1 bracket evX;
            // index 0 stays put when the touch is left of the second point.
            if (index != 0) {
                index--;
                targetX = getXPos(mDataPoints2f[index].getPosition().x, mLeftOffset);
            }

            mSelectedPointIndex = index;
            // Fraction of the plot width at the touch, clamped to 0..1; example: padding 0, offset
            // 40, width 440, evX 240 gives 200/400 = 0.5.
            float logSelection = (float) Math.max(Math.min(((evX - getPaddingLeft() - mLeftOffset) / (getWidth() - mLeftOffset - getPaddingLeft() - getPaddingRight())), 1), 0);

            // Chooses the pair of points around the touch, falling back to the same index twice at
            // either end of the data.
            if (targetX < evX) {
                indexA = index;
                if ((index + 1) < mDataPoints2f.length) {
                    indexB = (index + 1);
                } else {
                    indexB = index;
                }
            } else {
                indexB = index;
                if ((index - 1) > 0) {
                    indexA = (index - 1);
                } else {
                    indexA = index;
                }
            }

            float sel_B_Point = getXPos(mDataPoints2f[indexA].getPosition().x, mLeftOffset);
            float sel_A_Point = getXPos(mDataPoints2f[indexB].getPosition().x, mLeftOffset);
            float index_A_distance = Math.abs(evX - sel_B_Point);
            float index_B_distance = Math.abs(evX - sel_A_Point);
            // Example: evX 30, point A at x 20, point B at x 60 gives distances 10 and 30, weightA
            // 0.25, weightB 0.75, and mSelectedPointx 60*0.25 + 20*0.75 = 30.
            weightA = index_A_distance / (index_A_distance + index_B_distance);
            weightB = index_B_distance / (index_A_distance + index_B_distance);
            mSelectedPointx = (sel_A_Point * weightA) + (sel_B_Point * weightB);
            onPointSelected(indexA, indexB, weightA, weightB, logSelection);
            invalidate();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Hook for subclasses, called on every handled touch with the bracketing indices, their
     * weights and the clamped fraction of the plot width.
     */
    protected void onPointSelected(int indexA, int indexB, float weightA, float weightB, float selection) {

    }

    /**
     * Marks one data point with a vertical line in the highlight color; drawSelectedIndex draws it
     * only for index values above 0.
     */
    public void highlightIndex(int index) {
        mHighlightedPointIndex = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() == 0 || getHeight() == 0) return;
        if (mDataPoints2f != null) {
            // Range follows the targets rather than the animated positions, so the axis jumps
            // straight to its final scale while the line animates.
            mMaxValueTarget = getMaxTarget(mDataPoints2f);
            mMinValueTarget = getMinTarget(mDataPoints2f);
        }

        // Pads the range by 10% on each side and keeps the top at least 20; example: targets
        // 100..140 give offset 4 and a range of 96..144.
        float offset = (mMaxValueTarget - mMinValueTarget) * 0.1f;
        mMinValueTarget -= offset;
        mMaxValueTarget = (Math.max(mMaxValueTarget, 20) + offset);
        boolean shouldInvalidate = mLastMaxValueTarget != mMaxValueTarget || mLastMinValueTarget != mMinValueTarget;
        if (shouldInvalidate) {
            mLastMinValueTarget = mMinValueTarget;
            mLastMaxValueTarget = mMaxValueTarget;
        }

        if (mCacheBackground == null) {
            mCacheBackground = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }
        synchronized (this) {
            // Repaints the grid only when the padded range moved or a color setter ran, and
            // records the new label offset for the line drawing below.
            if (shouldInvalidate || mChangedColors) {
                mChangedColors = false;
                mCacheBackground.eraseColor(0);
                mLeftOffset = drawBackground(new Canvas(mCacheBackground), mMaxValueTarget, mMinValueTarget);
            }
        }

        canvas.drawBitmap(mCacheBackground, 0, 0, mPaint);
        if (mDataPoints2f != null) {
            drawLineChart(canvas, mMaxValueTarget, mMinValueTarget, mLeftOffset);
            drawSelectedIndex(canvas);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // State goes into a Bundle keyed by field name; the points are written through Dynamics'
        // Parcelable form, including their velocities.
        bundle.putParcelable("super.onSaveInstanceState()", super.onSaveInstanceState());
        bundle.putInt("mTextColor", mTextColor);
        bundle.putInt("mLineColor", mLineColor);
        bundle.putInt("mGridColor", mGridColor);
        bundle.putInt("mSelectionColor", mSelectionColor);
        bundle.putInt("mHighlightColor", mHighlightColor);
        bundle.putInt("mSelectedPointIndex", mSelectedPointIndex);
        bundle.putInt("mFillColor", mFillColor);
        bundle.putBoolean("mPathFilled", mPathFilled);
        bundle.putBoolean("mSmoothEnabled", mSmoothEnabled);
        bundle.putFloat("mStrokeWidth", mStrokeWidth);
        bundle.putParcelableArray("mDataPoints2f", mDataPoints2f);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            mTextColor = bundle.getInt("mTextColor");
            mLineColor = bundle.getInt("mLineColor");
            mGridColor = bundle.getInt("mGridColor");
            mSelectedPointIndex = bundle.getInt("mSelectedPointIndex");
            mSelectionColor = bundle.getInt("mSelectionColor");
            mHighlightColor = bundle.getInt("mHighlightColor");
            // Points are copied element by element because the parcelable array does not come back
            // as a Dynamics[]; no animator is posted here.
            Parcelable[] p = bundle.getParcelableArray("mDataPoints2f");
            if (p != null) {
                Dynamics[] data = new Dynamics[p.length];
                for (int i = 0; i < p.length; i++) {
                    data[i] = (Dynamics) p[i];
                }
                mDataPoints2f = data;
            }
            mFillColor = bundle.getInt("mFillColor");
            mPathFilled = bundle.getBoolean("mPathFilled");
            mSmoothEnabled = bundle.getBoolean("mSmoothEnabled");
            mStrokeWidth = bundle.getFloat("mStrokeWidth");
            // Hands the nested superclass state on, so View restores its own fields too.
            state = bundle.getParcelable("super.onSaveInstanceState()");
        }
        super.onRestoreInstanceState(state);
    }

    private void setupAttributes(Context context, AttributeSet attrs) {
        // Unset attributes fall back to the same defaults as the one-argument constructor; the
        // TypedArray is recycled even if a lookup throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ChartView, 0, 0);
        try {
            mTextColor = a.getColor(R.styleable.ChartView_textColor, Color.GRAY);
            mGridColor = a.getColor(R.styleable.ChartView_gridColor, Color.GRAY);
            mLineColor = a.getColor(R.styleable.ChartView_lineColor, 0xFF33B5E5);
            mSelectionColor = a.getColor(R.styleable.ChartView_selectionColor, Color.RED);
            mHighlightColor = a.getColor(R.styleable.ChartView_highlightColor, 0xFF215CE3);
            mPathFilled = a.getBoolean(R.styleable.ChartView_pathFilled, true);
            mSmoothEnabled = a.getBoolean(R.styleable.ChartView_smoothEnabled, true);
            mFillColor = a.getColor(R.styleable.ChartView_chartFillColor, 0x8833B5E5);
            mStrokeWidth = a.getInt(R.styleable.ChartView_lineStrokeWidth, 4);
        } finally {
            a.recycle();
        }
    }

    // returns numbers offset
    protected float drawBackground(Canvas canvas, float maxValue, float minValue) {
        int dist = getLineDistance(maxValue - minValue);

        float mod_min = minValue - (minValue % dist);
        float mid_max = maxValue - (maxValue % dist);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.LEFT);
        // Text size is 7 density-independent pixels, so labels scale with screen density.
        float txtSize = 7 * getContext().getResources().getDisplayMetrics().density;
        mPaint.setTextSize(txtSize);
        mPaint.setStrokeWidth(1);

        // Label column width comes from the wider of the two extreme labels, and a further 20% of
        // it separates labels from grid lines.
        float inset = Math.max(mPaint.measureText(String.valueOf(mid_max)), mPaint.measureText(String.valueOf(mod_min)));
        float step = inset * 0.2f;

        for (int i = 0; i < mid_max - mod_min; i += dist) {
            // Lines below minValue get a negative value and so land below the bottom padding.
            int pos = (int) getYPos(i + mod_min - minValue, maxValue - minValue);
            mPaint.setAntiAlias(false);
            mPaint.setColor(mGridColor);
            canvas.drawLine(0 + inset + getPaddingLeft() + step, pos, getWidth() - getPaddingRight(), pos, mPaint);
            mPaint.setAntiAlias(true);
            float width = mPaint.measureText(String.valueOf(i + mod_min));
            mPaint.setColor(mTextColor);
            canvas.drawText(String.valueOf(i + mod_min), getPaddingLeft() + (inset - width), pos - 2, mPaint);
        }

        return inset + step;
    }

    /**
     * Returns the first step in DISTANCES, times 1, 10, 100 and so on, that splits the range into
     * 3..8 intervals; ranges under 10 are treated as 10. Example: range 37 tries 1 (37), 2 (19),
     * then 5 (8) and returns 5; range 4 becomes 10 and returns 2.
     */
    protected int getLineDistance(float range) {
        if (range < 10) {
            range = 10;
        }
        int index = 0;
        long mul = 1;
        while (true) {
            long dist = DISTANCES[index] * mul;
            int num = (int) Math.ceil(range / dist);
            index++;
            if (index == DISTANCES.length) {
                index = 0;
                mul = mul * 10;
            }
            if (num >= MIN_LINES && num <= MAX_LINES) {
                return (int) dist;
            }
        }
    }


    private void drawLineChart(Canvas canvas, float maxValue, float minValue, float leftOffset) {
        Path path = null;
        if (mSmoothEnabled) {
            path = createSmoothPath(maxValue, minValue, leftOffset);
        } else path = createPath(maxValue, minValue, leftOffset);
        // For a filled chart the line is closed down to the bottom-right corner, along the bottom
        // and back to its start, so the fill covers the area under the curve.
        if (mPathFilled) {
            path.lineTo(getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            path.lineTo(leftOffset + getPaddingLeft(), getHeight() - getPaddingBottom());
            path.lineTo(getXPos(0, leftOffset), getYPos(mDataPoints2f[0].getPosition().y - minValue, maxValue - minValue));
            path.close();
        }
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setAntiAlias(true);
        // Unfilled mode strokes the line with a drop shadow, then clears the shadow so later
        // drawing with the shared paint is unaffected.
        if (!mPathFilled) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setShadowLayer(4, 2, 2, 0x81000000);
            mPaint.setColor(mLineColor);
            canvas.drawPath(path, mPaint);
            mPaint.setShadowLayer(0, 0, 0, 0x00000000);
        } else {
            // Fill is drawn first and the same closed path is stroked on top, so the outline also
            // runs along the bottom edge.
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mFillColor);
            canvas.drawPath(path, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mLineColor);
            canvas.drawPath(path, mPaint);
            mPaint.setShadowLayer(0, 0, 0, 0x00000000);
        }

    }


    private void drawSelectedIndex(Canvas canvas) {
        // mSelectedPointx is reset to -1 by setChartData, so the marker shows only after a touch.
        if (mSelectedPointx > 0) {
            // Marker height is interpolated with the same swapped weights used for the x position,
            // so the line reaches the chart curve at the touch.
            float y1 = getYPos(mDataPoints2f[indexA].getPosition().y - mMinValueTarget, mMaxValueTarget - mMinValueTarget) * weightB;
            float y2 = getYPos(mDataPoints2f[indexB].getPosition().y - mMinValueTarget, mMaxValueTarget - mMinValueTarget) * weightA;
            float yPosFinal = y1 + y2;
            // Paints are created once with the color current at that moment.
            if (mSelectedIndexPaint == null) {
                mSelectedIndexPaint = new Paint();
                mSelectedIndexPaint.setColor(mSelectionColor);
                mSelectedIndexPaint.setStrokeWidth(4);
                mSelectedIndexPaint.setAntiAlias(true);
                mSelectedIndexPaint.setShadowLayer(4, 2, 2, 0x81000000);
            }

            canvas.drawLine(mSelectedPointx, yPosFinal, mSelectedPointx, getHeight() - getPaddingBottom(), mSelectedIndexPaint);
        }

        if (mHighlightedPointIndex > 0) {
            float x = getXPos(mDataPoints2f[mHighlightedPointIndex].getPosition().x, mLeftOffset);
            float y = getYPos(mDataPoints2f[mHighlightedPointIndex].getPosition().y - mMinValueTarget, mMaxValueTarget - mMinValueTarget);
            if (mHighlightedIndexPaint == null) {
                mHighlightedIndexPaint = new Paint();
                mHighlightedIndexPaint.setColor(mHighlightColor);
                mHighlightedIndexPaint.setStrokeWidth(4);
                mHighlightedIndexPaint.setAntiAlias(true);
                mHighlightedIndexPaint.setShadowLayer(4, 2, 2, 0x81000000);
            }

            canvas.drawLine(x, y, x, getHeight() - getPaddingBottom(), mHighlightedIndexPaint);
        }
    }

    /**
     * Builds one cubic Bezier per pair of neighbours; each control point is offset from its end
     * point by 0.15 times the span between that point's neighbours, which gives a Catmull-Rom-like
     * curve, and clampIndex repeats the first or last point at the ends.
     */
    private Path createSmoothPath(float maxValue, float minValue, float leftOffset) {
        float visibleValuesSpan = maxValue - minValue;
        Path path = new Path();
        // Starts at x value 0 rather than the first point's x, matching the fill closure in
        // drawLineChart.
        path.moveTo(getXPos(0, leftOffset), getYPos(mDataPoints2f[0].getPosition().y - minValue, visibleValuesSpan));
        for (int i = 0; i < mDataPoints2f.length - 1; i++) {
            float xi = getXPos(mDataPoints2f[i].getPosition().x, leftOffset);
            float yi = getYPos(mDataPoints2f[i].getPosition().y - minValue, visibleValuesSpan);
            float xi1 = getXPos(mDataPoints2f[i + 1].getPosition().x, leftOffset);
            float yi1 = getYPos(mDataPoints2f[clampIndex(i + 1)].getPosition().y - minValue, visibleValuesSpan);
            float xnc0 = xi1 - (getXPos(mDataPoints2f[clampIndex(i - 1)].getPosition().x, leftOffset));
            float ync0 = yi1 - (getYPos(mDataPoints2f[clampIndex(i - 1)].getPosition().y - minValue, visibleValuesSpan));
            float xcnc1 = getXPos(mDataPoints2f[clampIndex(i + 2)].getPosition().x, leftOffset) - xi;
            float ycnc1 = getYPos(mDataPoints2f[clampIndex(i + 2)].getPosition().y - minValue, visibleValuesSpan) - yi;
            float x0 = xi + GRAPH_SMOOTHNES * xnc0;
            float y0 = yi + GRAPH_SMOOTHNES * ync0;
            float x1 = xi1 - GRAPH_SMOOTHNES * xcnc1;
            float y1 = yi1 - GRAPH_SMOOTHNES * ycnc1;
            path.cubicTo(x0, y0, x1, y1, xi1, yi1);
        }


        return path;
    }

    private Path createPath(float maxValue, float minValue, float leftOffset) {
        float visibleValuesSpan = maxValue - minValue;
        Path path = new Path();
        path.moveTo(getXPos(0, leftOffset), getYPos(mDataPoints2f[0].getPosition().y - minValue, visibleValuesSpan));
        for (int i = 0; i < mDataPoints2f.length - 1; i++) {
            path.lineTo(getXPos(mDataPoints2f[i + 1].getPosition().x, leftOffset), getYPos(mDataPoints2f[clampIndex(i + 1)].getPosition().y - minValue, visibleValuesSpan));
        }


        return path;
    }

    /**
     * Pins index to 0..length-1 so neighbour lookups at either end reuse the edge point.
     */
    private int clampIndex(int index) {
        return index > mDataPoints2f.length - 1 ? mDataPoints2f.length - 1 : index < 0 ? 0 : index;
    }

    /**
     * Reads the first element before looping, so it needs at least one point.
     */
    private float getMaxTarget(Dynamics[] points) {
        float target = points[0].getTargetPos().y;
        for (int i = 1; i < points.length; i++) {
            if (points[i].getTargetPos().y > target) {
                target = points[i].getTargetPos().y;
            }
        }
        return target;
    }

    private float getMinTarget(Dynamics[] points) {
        float target = points[0].getTargetPos().y;
        for (int i = 1; i < points.length; i++) {
            if (points[i].getTargetPos().y < target) {
                target = points[i].getTargetPos().y;
            }
        }
        return target;
    }

    /**
     * Maps a value already shifted by the minimum to a pixel row, with larger values higher up;
     * example: height 220, padding 10 each, value 25 of span 100 gives 200 - 50 + 10 = 160.
     */
    protected float getYPos(float value, float visibleSpan) {
        int dims = getHeight() - getPaddingTop() - getPaddingBottom();
        return dims - (value / visibleSpan) * dims + getPaddingTop();
    }

    /**
     * Scales x against the last point's current x, so x 0 sits at the label offset and the last
     * point at the right padding; example: plot width 300, last x 1500, value 750 gives 150 plus
     * the left padding and offset.
     */
    private float getXPos(float value, float leftOffset) {
        float dims = getWidth() - getPaddingLeft() - getPaddingRight() - leftOffset;
        return (dims / (mDataPoints2f[mDataPoints2f.length - 1].getPosition().x)) * value + getPaddingLeft() + leftOffset;
    }

    /**
     * Advances all points by one simulation step per run and keeps reposting itself every 20 ms
     * while any point's isAtRest is false.
     */
    static class RunnableAnimator implements Runnable {

        private View mView;
        private Dynamics[] mDataPoints2f;

        public RunnableAnimator(View view, Dynamics[] data) {
            mView = view;
            mDataPoints2f = data;
        }

        @Override
        public void run() {
            long currentTick = AnimationUtils.currentAnimationTimeMillis();
            boolean isAtRest = false;
            for (Dynamics i : mDataPoints2f) {
                i.update(currentTick);
                if (!i.isAtRest()) {
                    isAtRest = true;
                }
            }

            // dispose clears mView, so a run already in the queue after disposal still updates the
            // points but neither reposts nor invalidates.
            if (mView == null) {
                return;
            }

            if (isAtRest) {
                mView.postDelayed(this, 20);
            }

            mView.invalidate();
        }

        void dispose() {
            mView = null;
        }

    }

    /**
     * Damped spring toward a target position; its state can be written to a Parcel so animation
     * progress survives instance-state saving.
     */
    protected static class Dynamics implements Parcelable {
        private float springiness;
        private float damping;
        private PointF targetPosition;
        private PointF position;
        private PointF velocity = new PointF();
        private long lastTime;
        private static final float TOLERANCE = 0.01f;

        public static final Creator<Dynamics> CREATOR = new Creator<Dynamics>() {
            @Override
            public Dynamics createFromParcel(Parcel in) {
                return new Dynamics(in);
            }

            @Override
            public Dynamics[] newArray(int size) {
                return new Dynamics[size];
            }
        };

        /**
         * Damping is the ratio times the critical value 2*sqrt(springiness); example: 70 and 0.3
         * give 0.6*8.37, about 5.02.
         */
        public Dynamics(float springiness, float dampingRatio) {
            this.springiness = springiness;
            this.damping = (float) (dampingRatio * 2.0f * Math.sqrt(springiness));
        }

        /**
         * Fields are read in exactly the order writeToParcel writes them; changing one side
         * requires changing the other.
         */
        private Dynamics(Parcel in) {
            targetPosition = (PointF) in.readParcelable(PointF.class.getClassLoader());
            position = (PointF) in.readParcelable(PointF.class.getClassLoader());
            velocity = (PointF) in.readParcelable(PointF.class.getClassLoader());
            lastTime = in.readLong();
            springiness = in.readFloat();
            damping = in.readFloat();
        }

        public void setPosition(PointF updatedPosition, long time) {
            this.position = updatedPosition;
            this.lastTime = time;
        }

        public void setVelocity(PointF updatedVelocity, long time) {
            this.velocity = updatedVelocity;
            this.lastTime = time;
        }

        public void setTargetPosition(PointF updatedTarget, long time) {
            this.targetPosition = updatedTarget;
            this.lastTime = time;
        }

        public void update(long time) {
            // Caps the step at 50 ms so a long gap between frames cannot produce one huge,
            // unstable jump.
            float elapsedMillis = Math.min(time - lastTime, 50L);
            float stepSize = elapsedMillis / 1000.0f;

            float fSpringX = -springiness * (position.x - targetPosition.x);
            float fDampingX = -damping * velocity.x;

            float fSpringY = -springiness * (position.y - targetPosition.y);
            float fDampingY = -damping * velocity.y;

            float aX = fSpringX + fDampingX;
            float aY = fSpringY + fDampingY;

            // Velocity is updated before position, so the position step uses the new velocity
            // (semi-implicit Euler).
            velocity.x += aX * stepSize;
            position.x += velocity.x * stepSize;

            velocity.y += aY * stepSize;
            position.y += velocity.y * stepSize;

            lastTime = time;
        }

        /**
         * Only the y axis is checked, since the chart animates heights; x movement does not keep
         * the animator running.
         */
        public boolean isAtRest() {
            boolean isTheSpeedCloseEnoughToZero = Math.abs(velocity.y) < TOLERANCE;
            boolean isTheDisplacementCloseEnoughToZero = Math.abs(targetPosition.y - position.y) < TOLERANCE;
            return isTheSpeedCloseEnoughToZero && isTheDisplacementCloseEnoughToZero;
        }

        public PointF getPosition() {
            return position;
        }

        public PointF getTargetPos() {
            return targetPosition;
        }

        public PointF getVelocity() {
            return velocity;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(targetPosition, flags);
            dest.writeParcelable(position, flags);
            dest.writeParcelable(velocity, flags);
            dest.writeLong(lastTime);
            dest.writeFloat(springiness);
            dest.writeFloat(damping);
        }
    }

}
