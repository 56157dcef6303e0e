package me.dkzwm.widget.srl;

/**
 * Stand-in for SmoothRefreshLayout's RefreshingListenerAdapter: an OnRefreshListener whose two
 * callbacks do nothing, for listeners that need only one of them.
 */
public abstract class RefreshingListenerAdapter implements SmoothRefreshLayout.OnRefreshListener {

    @Override
    public void onRefreshBegin(boolean isRefresh) {
    }

    @Override
    public void onRefreshComplete(boolean isSuccessful) {
    }
}
