/*
 * Draws group headers over a RecyclerView, labelled Group A to Group H from fixed adapter
 * positions. One header view is inflated, measured and laid out on the first draw, then reused for
 * every visible child. Its text is set for that child and it is drawn at the child's top whenever
 * the title changes or the callback marks the position as a header. getItemOffsets asks the same
 * callback which items get extra top space. Sticky mode keeps the first visible header pinned at
 * the list's top edge.
 */
package com.zalrilia.cricketworldcup.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrilia.cricketworldcup.R;

public class FixedGroupDecoration extends RecyclerView.ItemDecoration {

    private final SectionCallback callback;
    private View headerView;
    private TextView headerText;
    private final int topMargin;
    /**
     * When true, a header is never drawn above the list's top edge.
     */
    private final boolean sticky;

    public FixedGroupDecoration(int topMargin, boolean sticky, SectionCallback callback) {
        this.topMargin = topMargin;
        this.sticky = sticky;
        this.callback = callback;
    }

    private View inflateHeader(RecyclerView recyclerView) {
        final View view = LayoutInflater.from(recyclerView.getContext())
                .inflate(R.layout.section_header, recyclerView, false);
        return view;
    }

    private void drawHeader(Canvas c, View child, View headerView) {
        c.save();
        // The header's top is the child's top minus the header height. For example, child top 30
        // and header height 48 give -18, which sticky mode raises to 0 so the header stays fully
        // visible.
        c.translate(0, sticky ? Math.max(0, child.getTop() - headerView.getHeight()) : child.getTop() - headerView.getHeight());
        headerView.draw(c);
        c.restore();
    }

    private void measureAndLayoutHeader(View view, ViewGroup recyclerView) {
        // Width is the recycler's exact width and height is unbounded, so the header takes its
        // natural height. getChildMeasureSpec then subtracts the recycler's padding from both.
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), View.MeasureSpec.UNSPECIFIED);
        view.measure(ViewGroup.getChildMeasureSpec(widthSpec, recyclerView.getPaddingLeft() + recyclerView.getPaddingRight(), view.getLayoutParams().width),
                ViewGroup.getChildMeasureSpec(heightSpec, recyclerView.getPaddingTop() + recyclerView.getPaddingBottom(), view.getLayoutParams().height));
        // Laid out at the origin; drawHeader moves it into place by translating the canvas
        // instead.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    // Draws a group header for positions 0-31, four items per group
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Starting from an empty title means the first visible child with a group title always
        // gets a header, and that is the header that sticks at the top.
        CharSequence previousHeaderTitle = "";
        // Inflated and measured only once, on the first draw, using the recycler's size at that
        // moment. Later size changes do not remeasure it.
        if (headerView == null) {
            headerView = inflateHeader(parent);
            headerText = headerView.findViewById(R.id.list_item_section_text);
            measureAndLayoutHeader(headerView, parent);
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);
            CharSequence title = callback.getSectionTitle(position);
            title = "";
            // Every four positions share one group: position 9 falls in 8-11 and becomes Group C.
            // Positions outside 0-31 keep an empty title and leave headerText showing whatever it
            // was last given.
            if ((position == 0) || (position == 1) || (position == 2) || (position == 3)) {
                title = "Group A";
                headerText.setText("Group A");
            }
            if ((position == 4) || (position == 5) || (position == 6) || (position == 7)) {
                title = "Group B";
                headerText.setText("Group B");
            }
            if ((position == 8) || (position == 9) || (position == 10) || (position == 11)) {
                title = "Group C";
                headerText.setText("Group C");
            }
            if ((position == 12) || (position == 13) || (position == 14) || (position == 15)) {
                title = "Group D";
                headerText.setText("Group D");
            }
            if ((position == 16) || (position == 17) || (position == 18) || (position == 19)) {
                title = "Group E";
                headerText.setText("Group E");
            }
            if ((position == 20) || (position == 21) || (position == 22) || (position == 23)) {
                title = "Group F";
                headerText.setText("Group F");
            }
            if ((position == 24) || (position == 25) || (position == 26) || (position == 27)) {
                title = "Group G";
                headerText.setText("Group G");
            }
            if ((position == 28) || (position == 29) || (position == 30) || (position == 31)) {
                title = "Group H";
                headerText.setText("Group H");
            }
            // Because the single header view is shared, its text must be set in the same
            // iteration, just before it is drawn.
            if (!previousHeaderTitle.equals(title) || callback.isHeaderPosition(position)) {
                drawHeader(c, child, headerView);
                previousHeaderTitle = title;
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        final int pos = parent.getChildAdapterPosition(view);
        // Adds topMargin pixels above header positions; every other item keeps the default offsets
        // from super.
        if (callback.isHeaderPosition(pos)) {
            outRect.top = topMargin;
        }
    }

    /**
     * isHeaderPosition drives both the extra top space and the forced header drawing in
     * onDrawOver.
     */
    public interface SectionCallback {
        boolean isHeaderPosition(int position);

        CharSequence getSectionTitle(int position);
    }
}
