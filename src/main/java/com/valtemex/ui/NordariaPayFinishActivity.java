/*
 * Shows whether publishing succeeded, based on the "state" extra, and offers a button back to the
 * user's list page. State 0, also the value when the extra is missing, and state 1 both show
 * success with the first icon; every other value shows failure with the second. Tapping the button
 * routes to inforelmylist and finishes this page once the route succeeds, and destroying the page
 * closes the activities registered with ActivityNavigator.
 */
package com.valtemex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.ActivityNavigator;

import cmj.baselibrary.common.BaseActivity;

import com.valtemex.R;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.impl.RouterResult;
import com.xiaojinzi.component.support.CallbackAdapter;
import com.xiaojinzi.component.support.ParameterSupport;

/**
 * 跳转到INFOREL支付结束界面
 */
@RouterAnno(path = "inforelpayfinish", desc = "支付入口页")
public class NordariaPayFinishActivity extends BaseActivity {

  public TextView payResultView, nextButton;

  public int payState;

  @Override
  public int getLayoutId() {
    return R.layout.nordaria_activity_nordaria_pay_finish;
  }

  @Override
  public void initView() {

    Bundle extras = getIntent().getExtras();
    // Without extras payState keeps its field default of 0, the same as a missing key.
    if(extras != null){
      payState = ParameterSupport.getInt(extras,"state",0);
    }
    payResultView = findViewById(R.id.payResult);
    nextButton = findViewById(R.id.next);
    if(payState == 0){
      payResultView.setText("发布成功");
      payResultView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.nordaria_fl_zhifu01),null,null,null);
    }else if(payState == 1){
      payResultView.setText("发布成功");
      payResultView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.nordaria_fl_zhifu01),null,null,null);
    }else{
      payResultView.setText("发布失败");
      payResultView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.nordaria_fl_zhifu02),null,null,null);
    }
    nextButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // This page finishes only after the route reports success; if routing fails it stays open.
        Router.with(getContext()).host("nordaria").path("inforelmylist")
            .forward(new CallbackAdapter() {
              @Override
              public void onSuccess(@NonNull RouterResult result) {
                super.onSuccess(result);
                NordariaPayFinishActivity.this.finish();
              }
            });
      }
    });
  }

  @Override
  public void initData(Bundle savedInstanceState) {

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // finishActivities acts on the activities registered with ActivityNavigator, which
    // NordariaPayActivity joins in its initView.
    ActivityNavigator.finishActivities();
  }
}
