/*
 * Profile page: a list whose first six rows have fixed actions, under an inflated header holding
 * login prompts, avatar, user name, unread badge, night toggle and shortcut buttons. initView
 * creates the RecyclerView, and initData builds the presenter and adapter, attaches the header and
 * maps row clicks by position. The presenter pushes state back through updateLoginState,
 * updateMineView and showCallDialog, while header and rows read shared member data from
 * BaseApplication. Results carrying REQUEST_CODE_MINE, forwarded by the host activity, refresh the
 * header or the unread count.
 */
package cmj.app_mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter3.MinePresenter;
import app.util.ActivityNavigator;
import app.util.AppUtils;
import app.util.ImageLoader;

import cmj.app_mine.adapter.MineFragmentAdapter;
import cmj.app_mine.contract.MineContract;
import cmj.app_mine.data.MineData;
import cmj.app_mine.goldmall.MineGoldOrderListActivity;
import cmj.app_mine.user.SystemSetActivity;
import cmj.app_mine.user.UserInviteListActivity;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.data.result.GetUserNoticeNumResult;
import cmj.baselibrary.data.result.OtherLoginMessage;
import cmj.baselibrary.util.OtherLoginUtil;

import com.xiaojinzi.component.impl.Router;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;

import dialog.CallDialog;
import share.ShareDialog;

public class MineFragment extends BaseFragment implements MineContract.View, OtherLoginUtil.OtherMessageListener {
	/**
	 * Request code 255, shared by every start in this class that expects a result;
	 * onActivityResult ignores any other code.
	 */
	public static final int REQUEST_CODE_MINE = 0xff;
	public CallDialog callDialog;
	public ShareDialog shareDialog;
	public ImageView userHeader;
	public ImageView loginHeader;
	public TextView loginText;
	public TextView loginTipText;
	public TextView userNameText;
	public TextView messageNumText;
	public CheckedTextView dayNightCheck;
	public RecyclerView recyclerView;
	public MineFragmentAdapter mineAdapter;
	/**
	 * Assigned only in setPresenter, which also binds it.
	 */
	public MineContract.Presenter presenter;


	private void onHeaderLoginClick(View v) {
		Router.with(this).host("mine").path("login").forward();
	}

	private void onSignClick(View v) {
		if (AppUtils.checkLogin(mActivity)) {
			Router.with(this).host("mine").path("usersign").forward();
		}
	}

	private void onDayNightClick(View view) {
		// Branches on the app's current night flag: in night mode the overlay is removed and the
		// toggle shows the day label unchecked, otherwise the reverse. mActivity must be a
		// BaseActivity for the casts to succeed.
		if (BaseApplication.getInstance().isNightMode()) {
			((BaseActivity)mActivity).hideOverlay();
			dayNightCheck.setText("日间");
			dayNightCheck.setChecked(false);
		} else {
			((BaseActivity)mActivity).showOverlay();
			dayNightCheck.setText("夜间");
			dayNightCheck.setChecked(true);
		}
	}

	private void onLoginClick(View v) {
		Router.with(this).host("mine").path("login").forward();
	}

	private void onRegisterClick(View v) {
		Router.with(this).host("mine").path("register").forward();
	}

	private void onAvatarClick(View v) {
		// Avatar and user name open the same screen with REQUEST_CODE_MINE, so its result reaches
		// onActivityResult below.
		Router.with(this).host("mine").path("userdynamic").requestCode(REQUEST_CODE_MINE).forward();
	}

	private void onUserNameClick(View v) {
		Router.with(this).host("mine").path("userdynamic").requestCode(REQUEST_CODE_MINE).forward();
	}

	private void onGoldMallClick(View v) {
		if (AppUtils.checkLogin(mActivity)) {
			Router.with(this).host("mine").path("goldmall").forward();
		}
	}

	private void onCollectClick(View v) {
		if (AppUtils.checkLogin(mActivity)) {
			Router.with(this).host("mine").path("usercollect").forward();
		}
	}

	private void onHistoryClick(View v) {
		if (AppUtils.checkLogin(mActivity)) {
			Router.with(this).host("mine").path("userhistory").forward();
		}
	}

	private void onMessageClick(View v) {
		if (AppUtils.checkLogin(mActivity)) {
			// The current notice counts are passed on as a Parcelable named result, and the
			// request code lets a 34 result trigger a notice refresh here.
			GetUserNoticeNumResult data = presenter.getUserNoticeData();
			Router.with(this).host("mine").path("usernotice").putParcelable("result", data)
					.requestCode(REQUEST_CODE_MINE).forward();
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.mine_fragment_mine;
	}

	@Override
	public View getStatueLayout(int resIds) {
		return null;
	}

	@Override
	public void goBindingPhone() {
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// The created presenter is not kept here. presenter is read on the next line, and
		// setPresenter is the only place in this class that assigns it, so it must be set by the
		// time this constructor returns.
		new MinePresenter(mActivity, this);
		mineAdapter = new MineFragmentAdapter(R.layout.mine_layout_mine_fragment_list_item, presenter.getMineListData());
		mineAdapter.openLoadAnimation(1);
		// recyclerView must already be set by initView, since bindToRecyclerView and
		// createHeaderView both use it.
		mineAdapter.bindToRecyclerView(recyclerView);
		mineAdapter.addHeaderView(createHeaderView());
		mineAdapter.setOnItemClickListener((adapter, view, position) -> {
			// Position indexes the adapter's data list, as case 2 shows by replacing
			// getData().get(2). Rows 0, 1 and 5 act only when checkLogin passes.
			switch (position) {
				case 0:
					if (AppUtils.checkLogin(mActivity)) {
						ActivityNavigator.startActivity(MineGoldOrderListActivity.class);
					}
					break;
				case 1: {
					if (AppUtils.checkLogin(mActivity)) {
						ActivityNavigator.startActivity(UserInviteListActivity.class);
					}
				}
				break;
				case 2: {
					presenter.clearCache();
					// Swaps the cache row for a fresh entry showing 0KB and also sets the visible
					// text directly, so the row reads 0KB at once without a rebind.
					Collections.replaceAll(mineAdapter.getData(),
							mineAdapter.getData().get(2),
							new MineData("清除缓存", "0KB", R.drawable.w_huancun));
					((TextView)view.findViewById(R.id.mMineListMessage)).setText("0KB");
					showToastTips("清除完成", true);
					break;
				}
				case 3: {
					showCallDialog();
					break;
				}
				case 4: {
					// Started from the activity, so the result comes back through
					// MineActivity.onActivityResult, which forwards it here.
					ActivityNavigator.startActivityForResult(mActivity, null, REQUEST_CODE_MINE, SystemSetActivity.class);
					break;
				}
				case 5: {
					if (AppUtils.checkLogin(mActivity)) {
						// The share dialog is built only on the first tap; later taps reshow it
						// with the member data captured then.
						if (shareDialog == null) {
							String url = BaseApplication.getInstance().getMemberMessage().getReferralurl();
							try {
								ShareData data = new ShareData(BaseApplication.getInstance().getMemberMessage().getLocke() + "邀请您玩转" + getResources().getString(R.string.appname) + "客户端",
										"我正在这里浏览最新有趣的新闻，完成每日任务还能赚金币兑换礼品，快来加入吧！", "",
										url + (url != null && url.contains("?") ? "&" : "?") +
												"yqcode=" + BaseApplication.getInstance().getMemberMessage().getReferralcode() + "&username=" + URLEncoder.encode(BaseApplication.getInstance().getMemberMessage().getLocke(), "UTF-8"));
								shareDialog = ShareDialog.newInstance(data);
								shareDialog.show(mActivity.getFragmentManager(), MineFragment.class.getSimpleName());
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						} else {
							shareDialog.show(mActivity.getFragmentManager(), MineFragment.class.getSimpleName());
						}
					}
				}
				break;
			}
		});
	}

	@Override
	public void initView() {
		recyclerView = contentView.findViewById(R.id.mRecyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
	}

	public final View createHeaderView() {
		// Inflated against recyclerView without attaching, so its layout params come from the
		// list; the adapter adds it as a header.
		View mHeaderView = getLayoutInflater().inflate(R.layout.mine_layout_mine_fragment_header, recyclerView, false);
		dayNightCheck = mHeaderView.findViewById(R.id.mDayNight);
		userHeader = mHeaderView.findViewById(R.id.mUserHeader);
		loginHeader = mHeaderView.findViewById(R.id.mMineHeaderLogin);
		loginText = mHeaderView.findViewById(R.id.mMineLogin);
		loginTipText = mHeaderView.findViewById(R.id.mMineLoginTip);
		userNameText = mHeaderView.findViewById(R.id.mMineUserName);
		messageNumText = mHeaderView.findViewById(R.id.mMineMessageNum);
		// Toggle state and label start from the app's night flag, matching what onDayNightClick
		// later switches.
		dayNightCheck.setChecked(BaseApplication.getInstance().isNightMode());
		dayNightCheck.setText(dayNightCheck.isChecked() ? "夜间" : "日间");

		loginHeader.setOnClickListener(this::onHeaderLoginClick);
		loginText.setOnClickListener(this::onLoginClick);
		loginTipText.setOnClickListener(this::onRegisterClick);
		userHeader.setOnClickListener(this::onAvatarClick);
		userNameText.setOnClickListener(this::onUserNameClick);
		mHeaderView.findViewById(R.id.mMineGoldMall).setOnClickListener(this::onGoldMallClick);
		mHeaderView.findViewById(R.id.mMineCollect).setOnClickListener(this::onCollectClick);
		mHeaderView.findViewById(R.id.mMineHistory).setOnClickListener(this::onHistoryClick);
		mHeaderView.findViewById(R.id.mMineMessage).setOnClickListener(this::onMessageClick);
		mHeaderView.findViewById(R.id.mMineSign).setOnClickListener(this::onSignClick);
		dayNightCheck.setOnClickListener(this::onDayNightClick);

		return mHeaderView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each branch needs REQUEST_CODE_MINE together with its own result code; any other result
		// code, including RESULT_OK, does nothing.
		if (requestCode == REQUEST_CODE_MINE && resultCode == 256) {//更新信息
			GetMemberMessageResult mMessage = BaseApplication.getInstance().getMemberMessage();
			ImageLoader.loadWithTypeNoAnimate(mActivity, mMessage.getHeadimg(), userHeader, ImageLoader.PlaceholderType.USER_HEAD);
			userNameText.setText(mMessage.getLocke());
		} else if (requestCode == REQUEST_CODE_MINE && resultCode == 257) {//显示未登录状态
			setViewsVisibility(View.VISIBLE, loginHeader, loginText, loginTipText);
			setViewsVisibility(View.GONE, userHeader, userNameText);
		} else if (requestCode == REQUEST_CODE_MINE && resultCode == 34) {
			//重新请求消息
			presenter.updateMessageNotice();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Rebinds the presenter each time the fragment is shown again, repeating the bind step
		// setPresenter runs first.
		if (!hidden) {
			presenter.bindPresenter();
		}
	}

	@Override
	public void onLoginStatusInvalidate(boolean isLogin) {
		updateLoginState(isLogin);
	}

	@Override
	public void onSuccess(OtherLoginMessage result) {

	}

	@Override
	public void showCallDialog() {
		GetUserNoticeNumResult data = presenter.getUserNoticeData();
		// Returns silently with no notice data or a contact string shorter than five characters.
		// The dialog is created once with the first valid contact and reused afterwards.
		if (data == null || data.getContactus() == null || data.getContactus().length() < 5) return;
		if (callDialog == null) {
			callDialog = new CallDialog(mActivity, data.getContactus());
		}
		callDialog.show();
	}

	@Override
	public void updateLoginState(boolean isLogin) {
		// Logged in: avatar and name come from the shared member message and replace the login
		// prompts, and row 5 gets the referral code label. Logged out: the reverse, and row 5's
		// message is cleared. Both branches need at least six list rows.
		if (isLogin) {
			GetMemberMessageResult mMessage = BaseApplication.getInstance().getMemberMessage();
			ImageLoader.loadWithTypeNoAnimate(mActivity, mMessage.getHeadimg(), userHeader, ImageLoader.PlaceholderType.USER_HEAD);
			userNameText.setText(mMessage.getLocke());
			setViewsVisibility(View.GONE, loginHeader, loginText, loginTipText);
			setViewsVisibility(View.VISIBLE, userHeader, userNameText);
			// setMessage's return value is stored back at index 5, then only that row is rebound.
			mineAdapter.setData(5, mineAdapter.getData().get(5).setMessage("邀请码：" + mMessage.getReferralcode()));
			mineAdapter.notifyItemChanged(5);
		} else {
			setViewsVisibility(View.VISIBLE, loginHeader, loginText, loginTipText);
			setViewsVisibility(View.GONE, userHeader, userNameText);
			mineAdapter.setData(5, mineAdapter.getData().get(5).setMessage(""));
			mineAdapter.notifyItemChanged(5);
		}
	}

	@Override
	public void updateMineView() {
		//消息数量显示
		GetUserNoticeNumResult mData = presenter.getUserNoticeData();
		// The badge sums three unread counters: 2 + 3 + 1 shows 6, a sum of 10 shows 10, and 11 or
		// more shows 10+.
		int count = mData.getNewaboutmycmt() + mData.getNewnotify() + mData.getNewaboutmysupt();
		if (count > 0) {
			messageNumText.setVisibility(View.VISIBLE);
			messageNumText.setText(count <= 10 ? String.valueOf(count) : "10+");
		} else {
			messageNumText.setVisibility(View.GONE);
		}
	}

	@Override
	public void setPresenter(MineContract.Presenter presenter) {
		this.presenter = presenter;
		// Binds immediately on assignment; onHiddenChanged binds again whenever the fragment is
		// shown.
		this.presenter.bindPresenter();
	}

	/**
	 * Applies one visibility to each view given; used to swap the login prompts against avatar and
	 * name.
	 */
	public final void setViewsVisibility(int visibility, View... views) {
		for (View view : views) {
			view.setVisibility(visibility);
		}
	}
}
