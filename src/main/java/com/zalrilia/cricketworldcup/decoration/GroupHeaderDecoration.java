/*
 * Draws group headers over a RecyclerView by dividing each item's adapter position by four and
 * looking the result up in a name table. A single header view is built on the first draw, then
 * retitled and drawn above each visible child that starts a new group or that the callback marks
 * as a header position. The callback also decides which items get extra top space in
 * getItemOffsets.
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

public class GroupHeaderDecoration extends RecyclerView.ItemDecoration {

    private final SectionCallback callback;
    private View headerView;
    private TextView headerText;
    private final int topMargin;
    private final boolean sticky;
    /**
     * Nine names cover positions 0-35; position 36 or higher indexes past the end of the array and
     * throws.
     */
    String[] groupNames = {"Group A", "Group B", "Group C", "Group D", "Group E", "Group F", "Group G", "Group H", "Group I"};

    public GroupHeaderDecoration(int topMargin, boolean sticky, SectionCallback callback) {
        this.topMargin = topMargin;
        this.sticky = sticky;
        this.callback = callback;
    }

    private View inflateHeader(RecyclerView recyclerView) {
        final View view = LayoutInflater.from(recyclerView.getContext())
                .inflate(R.layout.pnttbl_header, recyclerView, false);
        return view;
    }

    private void drawHeader(Canvas c, View child, View headerView) {
        c.save();
        // For example, child top 30 with a 48-pixel header draws at -18 when not sticky, or at 0
        // when sticky, so the header stays on screen.
        c.translate(0, sticky ? Math.max(0, child.getTop() - headerView.getHeight()) : child.getTop() - headerView.getHeight());
        headerView.draw(c);
        c.restore();
    }

    private void measureAndLayoutHeader(View view, ViewGroup recyclerView) {
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY);
        // The header is held to the recycler's width less its padding, and its height is left
        // unbounded so it keeps its natural size.
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), View.MeasureSpec.UNSPECIFIED);
        view.measure(ViewGroup.getChildMeasureSpec(widthSpec, recyclerView.getPaddingLeft() + recyclerView.getPaddingRight(), view.getLayoutParams().width),
                ViewGroup.getChildMeasureSpec(heightSpec, recyclerView.getPaddingTop() + recyclerView.getPaddingBottom(), view.getLayoutParams().height));
        // Laid out at the origin; the canvas translation in drawHeader does the positioning.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    // Draws a group header; every four consecutive items form one group
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // No group name equals the empty string, so the first visible child always gets a header.
        CharSequence previousHeaderTitle = "";
        if (headerView == null) {
            headerView = inflateHeader(parent);
            headerText = headerView.findViewById(R.id.pointtable_header);
            measureAndLayoutHeader(headerView, parent);
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);
            // Integer division groups positions in fours: 13 / 4 = 3, which gives Group D.
            String title = groupNames[position / 4];
            headerText.setText(title);
            // Later children in the same group are skipped unless the callback forces a header for
            // them.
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
        // Only header positions get the extra topMargin gap.
        if (callback.isHeaderPosition(pos)) {
            outRect.top = topMargin;
        }
    }

    public interface SectionCallback {
        boolean isHeaderPosition(int position);
    }
}
