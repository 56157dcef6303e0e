/*
 * Lists invited users with a masked account and a relative registration time.
 */
package cmj.app_mine.adapter;

import app.util.DateUtils;
import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetUserInviteData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class UserInviteListAdapter extends BaseQuickAdapter<GetUserInviteData, BaseViewHolder> {

    public UserInviteListAdapter(){
        this(R.layout.mine_layout_user_invite_item);
    }

    public UserInviteListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, GetUserInviteData item) {
        // Keeps the first three characters and everything from index 7 on, so 12345678901 becomes
        // 123****8901. The account must have at least 7 characters or substring throws.
        helper.setText(R.id.mUserPhoneNum,item.getAccount().substring(0,3)+"****"+item.getAccount().substring(7));
        helper.setText(R.id.mInviteTime, DateUtils.getRelativeTime(item.getRegtime()));
    }
}
