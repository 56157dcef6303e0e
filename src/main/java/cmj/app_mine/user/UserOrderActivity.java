/*
 * Lists the member's order categories, each shown by an included layout that holds its own mTitle
 * and mIcon views. initView collects those views from the mall, teamwork and gold layouts, in that
 * order, and wires only the gold layout to the gold order list. initData then fills titles and
 * icons by index from the arrays.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.goldmall.MineGoldOrderListActivity;
import cmj.baselibrary.common.BaseActivity;

import com.xiaojinzi.component.anno.RouterAnno;

import java.util.ArrayList;
import java.util.List;

import app.util.ActivityNavigator;

@RouterAnno(
        desc = "我的订单",
        path = "order"
)
public class UserOrderActivity extends BaseActivity {

    /**
     * Filled in initView in layout order: mall, teamwork, gold. initData indexes into these lists.
     */
    public List<TextView> titleViews = new ArrayList<>();
    public List<ImageView> iconViews = new ArrayList<>();

    public View mallLayout, teamworkLayout, goldLayout;

    /**
     * Parallel to icons. With one entry, initData sets only index 0, the view from mMallLayout,
     * and the other two keep their layout content.
     */
    public String[] titles = {"金币订单"};
    public int[] icons = {R.drawable.wo_dingdan03};

    public static void openGoldOrders(View v) {
        ActivityNavigator.startActivity(MineGoldOrderListActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_user_order;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        for (int i = 0; i < titles.length; i++) {
            titleViews.get(i).setText(titles[i]);
        }
        for (int i = 0; i < icons.length; i++) {
            iconViews.get(i).setImageResource(icons[i]);
        }
    }

    @Override
    public void initView() {
        mallLayout = findViewById(R.id.mMallLayout);
        teamworkLayout = findViewById(R.id.mTeamworkLayout);
        goldLayout = findViewById(R.id.mGlodLayout);
        // Cleared first so that a repeated initView does not append a second set of views.
        titleViews.clear();
        titleViews.add(mallLayout.findViewById(R.id.mTitle));
        titleViews.add(teamworkLayout.findViewById(R.id.mTitle));
        titleViews.add(goldLayout.findViewById(R.id.mTitle));
        iconViews.clear();
        iconViews.add(mallLayout.findViewById(R.id.mIcon));
        iconViews.add(teamworkLayout.findViewById(R.id.mIcon));
        iconViews.add(goldLayout.findViewById(R.id.mIcon));
        goldLayout.setOnClickListener(v -> openGoldOrders(v));
    }

}
