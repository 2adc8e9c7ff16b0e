/*
 * Draws section headers over a RecyclerView, with titles taken straight from the callback. A
 * single header view is inflated and measured on the first draw, then for each visible child it is
 * retitled and drawn at the child's top when the title differs from the previous child's or the
 * callback marks a header position. getItemOffsets uses the same callback to leave topMargin space
 * above header items.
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

public class SectionHeaderDecoration extends RecyclerView.ItemDecoration {

    private final SectionCallback callback;
    private View headerView;
    private TextView headerText;
    private final int topMargin;
    private final boolean sticky;

    public SectionHeaderDecoration(int topMargin, boolean sticky, SectionCallback callback) {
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
        // Child top 30 with a 48-pixel header places the header at -18, or at 0 when sticky, so a
        // sticky header never leaves the top edge.
        c.translate(0, sticky ? Math.max(0, child.getTop() - headerView.getHeight()) : child.getTop() - headerView.getHeight());
        headerView.draw(c);
        c.restore();
    }

    private void measureAndLayoutHeader(View view, ViewGroup recyclerView) {
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY);
        // Width is exact to the recycler minus padding, and height is unbounded so the header's
        // own layout decides it.
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), View.MeasureSpec.UNSPECIFIED);
        view.measure(ViewGroup.getChildMeasureSpec(widthSpec, recyclerView.getPaddingLeft() + recyclerView.getPaddingRight(), view.getLayoutParams().width),
                ViewGroup.getChildMeasureSpec(heightSpec, recyclerView.getPaddingTop() + recyclerView.getPaddingBottom(), view.getLayoutParams().height));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    // Draws a section header above the first visible item of each section
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // No real title equals the empty start value, so the first visible child always draws a
        // header.
        CharSequence previousHeaderTitle = "";
        if (headerView == null) {
            headerView = inflateHeader(parent);
            headerText = headerView.findViewById(R.id.list_item_section_text);
            measureAndLayoutHeader(headerView, parent);
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);
            // A null title would become previousHeaderTitle and make the next child's comparison
            // throw, so titles must be non-null.
            final CharSequence title = callback.getSectionTitle(position);
            headerText.setText(title);
            // Consecutive children with equal titles share one header unless the callback forces
            // another.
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
        // Only header positions get the extra topMargin gap; other items keep super's offsets.
        if (callback.isHeaderPosition(pos)) {
            outRect.top = topMargin;
        }
    }

    public interface SectionCallback {
        boolean isHeaderPosition(int position);

        CharSequence getSectionTitle(int position);
    }
}
