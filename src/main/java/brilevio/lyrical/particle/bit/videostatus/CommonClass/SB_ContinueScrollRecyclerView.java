package brilevio.lyrical.particle.bit.videostatus.CommonClass;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener for endless paging on a LinearLayoutManager. After every scroll it compares the
 * adapter's item count with the visible range and calls onLoadMore with the next page number once
 * the last item is within visibleThreshold. The loading flag blocks repeat requests until the item
 * count grows. Example: with 20 items, 5 visible, first visible 14 and threshold 1, 20 − 5 = 15 ≤
 * 15 fires page 2.
 */
public abstract class SB_ContinueScrollRecyclerView extends RecyclerView.OnScrollListener {
    public static String TAG = SB_ContinueScrollRecyclerView.class.getSimpleName();
    private int current_page = 1;
    int firstVisibleItem;
    private boolean loading = true;
    private LinearLayoutManager mLinearLayoutManager;
    private int previousTotal = 0;
    int totalItemCount;
    private int visibleThreshold = 1;
    int visibleItemCount;

    public abstract void onLoadMore(int page);

    public SB_ContinueScrollRecyclerView(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        this.visibleItemCount = recyclerView.getChildCount();
        this.totalItemCount = this.mLinearLayoutManager.getItemCount();
        this.firstVisibleItem = this.mLinearLayoutManager.findFirstVisibleItemPosition();
        // No attached children means the list was emptied, so paging state resets and waits for
        // new items.
        if (this.visibleItemCount == 0) {
            this.previousTotal = 0;
            this.loading = true;
        }

        // Loading ends only when the count exceeds the last recorded total by at least two items.
        if (this.loading && this.totalItemCount > this.previousTotal + 1) {
            this.loading = false;
            this.previousTotal = this.totalItemCount;
        }

        if (!this.loading && this.totalItemCount - this.visibleItemCount <= this.firstVisibleItem + this.visibleThreshold) {
            this.current_page++;
            this.onLoadMore(this.current_page);
            this.loading = true;
        }
    }
}
