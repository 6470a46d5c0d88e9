// Stand-in for TvRecyclerView: a plain RecyclerView.
package app.com.tvrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class TvRecyclerView extends RecyclerView {

    public TvRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
