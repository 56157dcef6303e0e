package cmj.app_government.ui;

import android.os.Bundle;

import cmj.baselibrary.common.BaseActivity;

import com.xiaojinzi.component.anno.RouterAnno;

/**
 * Route target for /governmentA. With layout id 0 and empty setup hooks, it has no content of its
 * own.
 */
@RouterAnno(
        path = "/governmentA",
        desc = "政务测试页"
)
public class GovernmentActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
