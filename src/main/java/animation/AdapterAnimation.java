/*
 * Supplies the footer row for the adapter's load-more feature. The base LoadMoreView inflates the
 * layout returned here and switches among the three child views by id as the load state changes.
 */
package animation;

import cmj.baselibrary.R;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * 列表底部的加载更多行：加载中显示转圈和文字，失败时显示可点击重试的文字，没有更多数据时显示结束文字。
 * 行布局为 R.layout.adapter_animation。
 */
public class AdapterAnimation extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.adapter_animation;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.adapter_animation_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.adapter_animation_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.adapter_animation_end;
    }
}
