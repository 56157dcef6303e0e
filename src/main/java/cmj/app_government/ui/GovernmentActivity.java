/*
 * Activity reached through the router path declared below. It only supplies its layout and leaves
 * initView and initData empty, so everything it shows comes from that layout.
 */
package cmj.app_government.ui;

import android.os.Bundle;

import cmj.app_government.R;
import cmj.baselibrary.common.BaseActivity;

import com.xiaojinzi.component.anno.RouterAnno;

/**
 * Route target for /governmentA: the government home (GovernmentFragment, from its layout).
 */
@RouterAnno(
        path = "/governmentA",
        desc = "政务测试页"
)
public class GovernmentActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_government;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
