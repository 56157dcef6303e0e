/*
 * Router entry at /livelist that only hosts a LiveListFragment in its content container.
 */
package cmj.app_news.ui.live;

import android.os.Bundle;

import cmj.app_news.R;
import cmj.baselibrary.common.BaseActivity;

import com.xiaojinzi.component.anno.RouterAnno;

/**
 * 直播列表（用于接收Router跳转）
 */
@RouterAnno(path = "/livelist", desc = "直播列表")
public class LiveListActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.news_activity_live_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        // Adds the fragment only when the container is empty, so a recreated activity whose
        // fragment was restored does not get a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.mContent) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.mContent, new LiveListFragment()).commit();
        }
    }

}
