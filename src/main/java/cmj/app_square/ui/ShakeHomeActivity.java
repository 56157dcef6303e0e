/*
 * Runs a shake-to-draw lottery screen for one draw. A shake, or a tap on the image, starts a draw
 * when the user is logged in and nothing is pending: the phone vibrates, a frame animation plays,
 * and after 1800 ms the presenter is asked for a result. The presenter answers through the show*
 * callbacks, which show a toast, one of four result dialogs, or a no-chances image. busy guards
 * against overlapping draws, and type 0 puts the screen in a no-shake state with only a static
 * image.
 */
package cmj.app_square.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import cmj.app_square.R;
import cmj.app_square.animutils.AnimationsContainer;
import cmj.app_square.contract.ShakeHomeContract;
import cmj.app_square.dialog.LotteryResultAgainDialog;
import cmj.app_square.dialog.LotteryResultFailDialog;
import cmj.app_square.dialog.LotteryResultGetDialog;
import cmj.app_square.dialog.LotteryResultHaveDialog;
import cmj.app_square.util.ShakeUtils;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.result.PostShakeResult;
import cmj.baselibrary.weight.TopHeadView;

import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.support.ParameterSupport;

import app.presenter2.ShakePresenter;

import share.ShareDialog;

import app.util.ActivityNavigator;
import app.util.AppUtils;
import app.util.ToastUtils;

@RouterAnno(path = "shakedetail",desc = "摇一摇")
public class ShakeHomeActivity extends BaseActivity implements ShakeHomeContract.View {

    /**
     * Keys that LotteryListActivity uses to pass the draw id and the shake type.
     */
    public static final String EXTRA_SHAKE_DETAIL = "shake_detail";
    public static final String EXTRA_SHAKE_TYPE = "shake_type";

    public ImageView shakeImage;
    public AnimationsContainer.AnimationPlayer loadingAnimation;
    public Vibrator vibrator;
    public ShakeUtils shakeUtils;
    /**
     * Set while a draw is pending and cleared when the request fires. showNoChangeView also sets
     * it, to stop further draws.
     */
    public boolean busy = false;
    /**
     * Stays -1 until set. A value of 0 means no shake listening and no animation; any other value
     * enables both.
     */
    public int type = -1;

    public String drawId;
    public ShareDialog shareDialog;

    /**
     * Delays the lottery request so the animation can play. onDestroy removes the runnable if it
     * is still pending.
     */
    private final Handler lotteryHandler = new Handler();
    private final Runnable lotteryRequest = () -> requestLottery();

    public ShakeHomeContract.Presenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_shake_home;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads drawId and type from savedInstanceState. It then uses shakeImage and shakeUtils,
        // which are assigned in initView.
        if (savedInstanceState.containsKey(EXTRA_SHAKE_DETAIL)) {
            drawId = savedInstanceState.getString(EXTRA_SHAKE_DETAIL);
        }
        if (savedInstanceState.containsKey(EXTRA_SHAKE_TYPE)) {
            type = savedInstanceState.getInt(EXTRA_SHAKE_TYPE);
        }

        if (type == 0) {
            shakeImage.setImageResource(R.drawable.yao_qiangguang);
        } else {
            shakeImage.setImageResource(R.drawable.yaojiang01);
            if (loadingAnimation == null) {
                // The frame animation is built once from the loading_anim array and drawn into
                // shakeImage.
                loadingAnimation = AnimationsContainer.getInstance(R.array.loading_anim, 50).newAnimation(shakeImage);
            }

            startShakeListening();
        }

        new ShakePresenter(this);
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Router parameters use their own keys, "drawId" and "type". A missing type keeps -1.
            drawId = ParameterSupport.getString(bundle, "drawId", "");
            type = ParameterSupport.getInt(bundle, "type", type);
        }

        TopHeadView mTopHeadView = findViewById(R.id.mTopHeadView);
        mTopHeadView.setRightTitle("我的奖品");
        mTopHeadView.setTopShareListener(view -> onMineLotteryClick(view));

        shakeImage = findViewById(R.id.shake_home_iv);

        shakeUtils = new ShakeUtils(this);
    }

    private void onMineLotteryClick(View view) {
        if (BaseApplication.getInstance().isLoggedIn()) {
            ActivityNavigator.start(MineLotteryListActivity.class);
        } else {
            ToastUtils.showToast("您还未登录，请登录后查看");
            AppUtils.checkLogin(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Shake detection pauses while the screen is not in front. onResume restarts it only when
        // type is not 0.
        shakeUtils.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (type != 0) {
            shakeUtils.start();
        }
    }

    @Override
    public void onDestroy() {
        // Removing the pending request keeps requestLottery from running on a destroyed screen.
        lotteryHandler.removeCallbacks(lotteryRequest);
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        super.onDestroy();
    }

    /**
     * 开启摇动检测
     */
    public final void startShakeListening() {
        // Only this path sets the vibrator and the shake listener, and it runs only when type is
        // not 0.
        vibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
        shakeUtils.setOnShakeListener(() -> shakeIfReady());
    }

    private void shakeIfReady() {
        if (!busy) {
            performShake();
        }
    }

    public void shakeHomeClick(View view) {
        if (view.getId() == R.id.shake_home_iv) {
            // Checks that type is not 0 because performShake uses the vibrator and animation,
            // which are set up only in that case.
            if (!busy && type != 0) {
                performShake();
            }
        } else if (view.getId() == R.id.shake_home_iv_select_jiang) {
            Bundle bundle = new Bundle();
            bundle.putString("lottery_detail",
                    drawId);
            ActivityNavigator.startWithExtras(bundle, LotteryDetailActivity.class);
        }
    }

    /**
     * A user who is not logged in gets only a message. busy stays false, so they can try again.
     */
    public final void performShake() {
        if (BaseApplication.getInstance().isLoggedIn()) {
            // The pattern does not repeat (-1): wait 100 ms, vibrate 200 ms, pause 100 ms, vibrate
            // 200 ms.
            vibrator.vibrate(new long[]{100, 200, 100, 200}, -1);
            busy = true;

            loadingAnimation.start();

            // The animation runs for 1800 ms before the request, and busy blocks further shakes
            // and taps meanwhile.
            lotteryHandler.postDelayed(lotteryRequest, 1800);
        } else {
            ToastUtils.showMessage("您还没有登录");
        }
    }

    private void requestLottery() {
        loadingAnimation.stop();
        // busy clears when the request is sent, not when its result arrives.
        busy = false;
        presenter.getLottery(BaseApplication.getInstance().getUserIdSafe(), drawId);
    }

    @Override
    public void showNoChangeView() {
        // No chances left. busy is set so that later shakes and taps skip performShake.
        busy = true;
        shakeImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.yao_qiangguang));
    }

    @Override
    public void showEndShakeView(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showHaveGetItView() {
        new LotteryResultHaveDialog().show(getSupportFragmentManager(), "已经中奖");
    }

    /**
     * For a win, the grade and award name go to the dialog as arguments and the award name is also
     * the dialog's tag. The dialog's share button calls showShareDialog with the same result.
     */
    @Override
    public void showGetItView(PostShakeResult result) {
        Bundle bundle = new Bundle();
        bundle.putInt("LOTTERY_RESULT_GETIT_GRADE", result.getGrade());
        bundle.putString("LOTTERY_RESULT_GETIT_NAME", result.getAwardname());

        LotteryResultGetDialog dialog = new LotteryResultGetDialog();
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), result.getAwardname());
        dialog.setShareListener(() -> showShareDialog(result));
    }

    @Override
    public void showGetNullButNoChangeView() {
        new LotteryResultFailDialog().show(getSupportFragmentManager(), "机会用完");
    }

    /**
     * A lost draw with chances left. restCount is passed to the dialog under LOTTERY_RESULT_AGAIN.
     */
    @Override
    public void showGetNullButHaveChangeView(int restCount) {
        Bundle bundle = new Bundle();
        bundle.putInt("LOTTERY_RESULT_AGAIN", restCount);

        LotteryResultAgainDialog dialog = new LotteryResultAgainDialog();
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "很遗憾，但还有机会");
    }

    private void showShareDialog(PostShakeResult result) {
        // The share dialog is built only once, so later wins reuse the text and share URL of the
        // first result.
        if (shareDialog == null) {
            shareDialog = ShareDialog.newInstance(
                    new ShareData("我在" + getResources().getString(R.string.appname) + "中中了" + result.getAwardname() + "，快来参与吧",
                            "摇一摇赢大奖", "", result.getShareurl()));
        }
        // Shown through getFragmentManager, unlike the result dialogs, which use
        // getSupportFragmentManager.
        shareDialog.show(getFragmentManager(), getLocalClassName());
    }

    @Override
    public void setPresenter(ShakeHomeContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }
}
