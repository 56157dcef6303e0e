/*
 * Confirmation page after a report is submitted: its one button routes to inforellist with isFrist
 * set to false and finishes this page once that route succeeds.
 */
package com.valtemex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cmj.baselibrary.common.BaseActivity;

import com.valtemex.R;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.impl.RouterResult;
import com.xiaojinzi.component.support.CallbackAdapter;
import com.xiaojinzi.component.support.ParameterSupport;

/**
 * 跳转到INFOREL爆料成功界面
 */
@RouterAnno(path = "inforelreportfinish", desc = "报料成功入口页")
public class NordariaReportFinishActivity extends BaseActivity {


  public TextView nextButton;
  public String message ;

  @Override
  public int getLayoutId() {
    return R.layout.nordaria_activity_inforelreport_finish;
  }

  @Override
  public void initView() {

    if(getIntent().getExtras() != null){
      // message falls back to an empty string when the key is absent, and stays null when there
      // are no extras at all.
      message = ParameterSupport.getString(getIntent().getExtras(),"msg","");
    }
    nextButton = findViewById(R.id.next);
    nextButton.setOnClickListener(view -> goToList(view));
  }

  @Override
  public void initData(Bundle savedInstanceState) {

  }

  /**
   * The boolean goes under the key "isFrist" as spelled here, so a receiver must use that exact
   * key; if routing fails this page stays open.
   */
  private void goToList(View view){
    Router.with(getContext()).host("nordaria").path("inforellist")
        .putBoolean("isFrist",false)
        .forward(new CallbackAdapter() {
          @Override
          public void onSuccess(@NonNull RouterResult result) {
            super.onSuccess(result);
            NordariaReportFinishActivity.this.finish();
          }
        });
  }
}
