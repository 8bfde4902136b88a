/*
 * Pairs two steps that must agree. getItemOffsets reserves the divider's intrinsic height in
 * vertical lists, or its intrinsic width in horizontal lists, after each child. onDraw then paints
 * the drawable into exactly that gap. The drawable is fetched once, in the constructor, and
 * orientation is checked by setOrientation before any layout uses it.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider between items, inset at both ends by a padding in dp.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * One-element attribute array, so the theme value comes back at index 0 of the TypedArray.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable divider;
    private Context context;
    private int padding;
    private int orientation;

    public DividerItemDecoration(Context context, int orientation, int padding) {
        this.context = context;
        this.padding = padding;
        // Index 0 matches ATTRS, and recycle must come after the drawable is read; a theme without
        // listDivider gives a null divider, and the offset and draw calls then throw.
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
        setOrientation(orientation);
    }

    /**
     * Converts through display metrics, e.g. 16 dp at density 2.0 gives 32 px; it runs twice for
     * each child on every draw.
     */
    private int dpToPx(int dp) {
        Resources r = context.getResources();
        int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
        return px;
    }

    /**
     * Accepts only RecyclerView.HORIZONTAL or VERTICAL and throws for any other value.
     */
    public void setOrientation(int orientation) {
        if (orientation != RecyclerView.HORIZONTAL && orientation != RecyclerView.VERTICAL)
            throw new IllegalArgumentException("invalid orientation");
        this.orientation = orientation;
    }

    /**
     * Space is reserved after every child, including the last, so the final item is also followed
     * by a gap.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
    }

    /**
     * A vertical list stacks its items, so its separators are horizontal lines from
     * drawHorizontal; a horizontal list gets vertical lines.
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (orientation == RecyclerView.VERTICAL) {
            drawHorizontal(canvas, parent);
        } else
            drawVertical(canvas, parent);

    }

    public void drawVertical(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts past the child's right margin, where the reserved inset begins, so the line
            // fills that gap exactly.
            final int offset = child.getRight() + params.rightMargin;

            // The line spans the parent's inner height, shortened by padding dp at the top and at
            // the bottom.
            divider.setBounds(offset, top + dpToPx(padding), offset + divider.getIntrinsicWidth(), bottom - dpToPx(padding));
            divider.draw(canvas);
        }
    }

    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int offset = child.getBottom() + params.bottomMargin;

            // E.g. a width of 360 px with no parent padding and a padding of 16 dp at density 2
            // gives a line from x 32 to x 328.
            divider.setBounds(left + dpToPx(padding), offset, right - dpToPx(padding), offset + divider.getIntrinsicHeight());
            divider.draw(canvas);
        }
    }
}
