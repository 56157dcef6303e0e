/*
 * Hosts a SquareFragment in the mContent container.
 */
package cmj.app_square.ui;

import android.os.Bundle;

import cmj.app_square.R;
import cmj.app_square.SquareFragment;
import cmj.baselibrary.common.BaseActivity;

import com.xiaojinzi.component.anno.RouterAnno;

@RouterAnno(
        path = "/square"
)
public class SquareActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_square;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
        // Adds the fragment only when the container is empty, so a recreated activity does not
        // stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.mContent) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.mContent, new SquareFragment()).commit();
        }
    }
}
