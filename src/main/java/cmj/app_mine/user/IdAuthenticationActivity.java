/*
 * Shows identity verification details read from the intent extra mData, masking the real name and
 * ID number. initView reads the extra and finds the views, and initData then fills them, so
 * initView must run first. Only a result with state 1 changes the layout; a missing result or any
 * other state leaves the layout as inflated.
 */
package cmj.app_mine.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetOnlineshopMyIDCardCheckResult;

import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.support.ParameterSupport;

/**
 * 身份认证界面
 *
 */
@RouterAnno(
        desc = "身份认证",
        path = "renzheng"
)
public class IdAuthenticationActivity extends BaseActivity {

    public ImageView identityIcon;
    public ImageView identityStateIcon;
    public ImageView identityTipIcon;
    public TextView identityTip;
    public TextView identityTipMsg;
    public TextView identityNameTip;
    public TextView identityName;
    public TextView identityCodeTip;
    public TextView identityCode;

    public GetOnlineshopMyIDCardCheckResult idCardCheckResult;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_id_authentication;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initData(Bundle savedInstanceState) {
        if (idCardCheckResult != null && idCardCheckResult.getState() == 1) {
            identityTip.setVisibility(View.GONE);
            identityTipMsg.setVisibility(View.GONE);
            identityIcon.setImageResource(R.drawable.rz_badge01);
            identityStateIcon.setImageResource(R.drawable.rz_yellow);
            identityNameTip.setVisibility(View.VISIBLE);
            identityName.setVisibility(View.VISIBLE);
            // Names longer than two characters keep their first and last characters, so ABCD
            // becomes A*D. Two-character names keep only the last, so AB becomes *B. A single
            // character becomes *, and an empty name leaves the text unset.
            if (idCardCheckResult.getRealname().length() > 2) {
                identityName.setText(idCardCheckResult.getRealname().substring(0, 1) + "*" + idCardCheckResult.getRealname().substring(idCardCheckResult.getRealname().length() - 1));
            } else if (idCardCheckResult.getRealname().length() == 2) {
                identityName.setText("*" + idCardCheckResult.getRealname().substring(1));
            } else if (idCardCheckResult.getRealname().length() > 0) {
                identityName.setText("*");
            }
            identityCodeTip.setVisibility(View.VISIBLE);
            identityCode.setVisibility(View.VISIBLE);
            // Only an 18-character ID is shown: the first 6 characters, eight stars, then the last
            // 4 from index 14, so the masked text is still 18 long; other lengths leave the text
            // unset.
            if (idCardCheckResult.getIdCard().length() == 18) {
                identityCode.setText(idCardCheckResult.getIdCard().substring(0, 6) + "********" + idCardCheckResult.getIdCard().substring(14));
            }
        }
    }

    @Override
    public void initView() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Read here, before the views are found, so that initData can use it.
            idCardCheckResult = ParameterSupport.getParcelable(extras, "mData");
        }
        identityIcon = findViewById(R.id.mIdentityIcon);
        identityStateIcon = findViewById(R.id.mIdentityState);
        identityTipIcon = findViewById(R.id.mIdentityTipIcon);
        identityTip = findViewById(R.id.mIdentityTip);
        identityTipMsg = findViewById(R.id.mIdentityTipMsg);
        identityNameTip = findViewById(R.id.mIdentityNameTip);
        identityName = findViewById(R.id.mIdentityName);
        identityCodeTip = findViewById(R.id.mIdentityCodeTip);
        identityCode = findViewById(R.id.mIdentityCode);
    }
}
