package app.chat;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds a 5 px bottom gap to every item except the last one.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    public SpacingDecoration(int spacing) {

    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0,0,0,0); // no spacing on any side

        // With no view holder, index is -1. That never matches the last position while the adapter
        // holds items, so the gap is added.
        int index = parent.getChildAdapterPosition(view);
        // Add bottom margin to every item except the last one
        if (index != parent.getAdapter().getItemCount() - 1)  {
            outRect.bottom = 5;
        }
    }
}
