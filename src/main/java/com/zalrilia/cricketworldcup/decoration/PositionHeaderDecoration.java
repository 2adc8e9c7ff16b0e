/*
 * Draws section headers over a RecyclerView using titles from the callback, expanding the
 * one-letter codes D, F, G and M into Defenders, Forwards, Goalkeepers and Midfielders. Any other
 * title is shown unchanged. One header view is inflated and measured on the first draw, then
 * reused: retitled per visible child and drawn when the expanded title changes or the callback
 * marks a header position. getItemOffsets uses the same callback to add top space above header
 * items.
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

public class PositionHeaderDecoration extends RecyclerView.ItemDecoration {

    private final SectionCallback callback;
    private View headerView;
    private TextView headerText;
    private final int topMargin;
    private final boolean sticky;

    public PositionHeaderDecoration(int topMargin, boolean sticky, SectionCallback callback) {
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
        // With a child at top 20 and a 56-pixel header, non-sticky draws at -36 and sticky at 0.
        c.translate(0, sticky ? Math.max(0, child.getTop() - headerView.getHeight()) : child.getTop() - headerView.getHeight());
        headerView.draw(c);
        c.restore();
    }

    private void measureAndLayoutHeader(View view, ViewGroup recyclerView) {
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY);
        // Width is fixed to the recycler's width minus padding; height is unbounded so the header
        // keeps its natural height.
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), View.MeasureSpec.UNSPECIFIED);
        view.measure(ViewGroup.getChildMeasureSpec(widthSpec, recyclerView.getPaddingLeft() + recyclerView.getPaddingRight(), view.getLayoutParams().width),
                ViewGroup.getChildMeasureSpec(heightSpec, recyclerView.getPaddingTop() + recyclerView.getPaddingBottom(), view.getLayoutParams().height));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    // Draws a player position header above the first visible item of each section
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // An empty starting title makes the first visible child always draw a header.
        CharSequence previousHeaderTitle = "";
        // Built only on the first draw, so it keeps the size measured at that moment.
        if (headerView == null) {
            headerView = inflateHeader(parent);
            headerText = headerView.findViewById(R.id.list_item_section_text);
            measureAndLayoutHeader(headerView, parent);
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);
            // Must not return null, since equals is called on the result directly.
            CharSequence title = callback.getSectionTitle(position);

            // Only exact matches expand; "d" or "Def" pass through unchanged.
            if (title.equals("D")) {
                title = "Defenders";
            }

            if (title.equals("F")) {
                title = "Forwards";
            }

            if (title.equals("G")) {
                title = "Goalkeepers";
            }

            if (title.equals("M")) {
                title = "Midfielders";
            }

            // The one shared header view is retitled here, just before it may be drawn for this
            // child.
            headerText.setText(title);
            // Titles are compared after expansion, so a "D" item following a "Defenders" item
            // counts as the same section and gets no new header.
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

        CharSequence getSectionTitle(int position);
    }
}
