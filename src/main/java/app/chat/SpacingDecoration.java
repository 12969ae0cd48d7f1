package app.chat;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds a 5 px bottom gap to every item except the last one.
 */
public class SpacingDecoration extends RecyclerView.k_2 {

    public SpacingDecoration(int spacing) {

    }


    @Override
    public void d(Rect outRect, View view, RecyclerView parent, RecyclerView.w state) {
        int position;  //position of the item

        final RecyclerView.m params = (RecyclerView.m) view.getLayoutParams();
        position = params.a();
        outRect.set(0,0,0,0); // no spacing on any side

        RecyclerView.z vh = RecyclerView.K(view);
        // With no view holder, index is -1. That never matches the last position while the adapter
        // holds items, so the gap is added.
        int index = vh != null ? vh.e() : -1;
        // Add bottom margin to every item except the last one
        if (index != parent.getAdapter().a() - 1)  {
            outRect.bottom = 5;
        }
    }
}
