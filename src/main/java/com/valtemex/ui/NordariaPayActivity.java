/*
 * Lets the user pay the publishing price of an item by Alipay or WeChat Pay and routes to the
 * result page. Price and item id come either from a class-list result for a new post or from a
 * my-list result for an existing item; a null myListResult selects the first case throughout. The
 * presenter created in initData receives the stored request for the checked method on submit, and
 * the two getters build those requests from the same fields. As the PayResultListener, the
 * activity opens the finish page with state 1 on success or 2 on failure and closes itself once
 * routing succeeds.
 */
package com.valtemex.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.nordaria.presenter.NordariaPayPresenter;
import app.util.ActivityNavigator;
import app.util.PayListenerRegistry;
import app.util.ToastUtils;

import cmj.baselibrary.alipay.PayResultListener;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGetNordariaAlipayurl;
import cmj.baselibrary.data.request.ReqGetNordariaWeixinpayurl;
import cmj.baselibrary.data.result.GetNordariaClassListResult;
import cmj.baselibrary.data.result.GetNordariaMyListResult;

import com.valtemex.R;
import com.valtemex.ui.contract.NordariaPayActivityContract;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.impl.RouterResult;
import com.xiaojinzi.component.support.CallbackAdapter;
import com.xiaojinzi.component.support.ParameterSupport;

/**
 * 跳转到INFOREL支付界面
 */
@RouterAnno(path = "inforelpay", desc = "支付入口页")
public class NordariaPayActivity extends BaseActivity implements NordariaPayActivityContract.View, PayResultListener {

  public RadioGroup payTypeGroup;
  public TextView pricesView;
  public RadioButton alipayRadio,weixinRadio;
  public TextView submitButton;

  public GetNordariaClassListResult classResult;
  public ReqGetNordariaAlipayurl alipayRequest;
  public ReqGetNordariaWeixinpayurl weixinRequest;

  public GetNordariaMyListResult myListResult;

  public NordariaPayActivityContract.Presenter presenter;
  public String payPrice;
  public int infoId;

  @Override
  public int getLayoutId() {
    return R.layout.nordaria_activity_nordaria_pay;
  }

  @Override
  public void initView() {
    // Either "classListResult" (a new post) or "NordariaMyListResult" (an existing item) is
    // expected. "infoid" defaults to 0.
    Bundle extras = getIntent().getExtras();
    if(extras != null){
      classResult = ParameterSupport.getParcelable(extras,"classListResult");
      myListResult = ParameterSupport.getParcelable(extras,"NordariaMyListResult");
      infoId = ParameterSupport.getInt(extras,"infoid" , 0);
    }

    payTypeGroup = findViewById(R.id.radioGroup);
    pricesView = findViewById(R.id.pricesPay);
    // Without a my-list result, classResult must be present or getServerprice throws; a null class
    // price shows 0 in the text but leaves payPrice null, so submit then only shows the toast.
    if(myListResult == null) {
      payPrice = classResult.getServerprice();
      pricesView.setText("本次发布需要支付" + (classResult.getServerprice() != null ? classResult.getServerprice() : 0) + "元");
    }else {
      payPrice = myListResult.serverprice;
      pricesView.setText("本次发布需要支付" + myListResult.serverprice + "元");
    }
    alipayRadio = findViewById(R.id.rb0);
    weixinRadio = findViewById(R.id.rb1);
    submitButton = findViewById(R.id.submit);
    submitButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // A null or empty price blocks both payment paths and shows the toast instead.
        if(payPrice != null && !payPrice.isEmpty()) {
          // Every case other than Alipay checked goes to WeChat Pay, including neither button
          // checked.
          if (alipayRadio.isChecked()) {
            // Passes whatever getNordariaAliPay last stored in alipayRequest; the field is null
            // until that has run.
            presenter.requestAlipayData(alipayRequest);
          } else {
            presenter.requestWeixinpayData(weixinRequest);
          }
        }else{
          ToastUtils.show("发布价格不能为0");
        }
      }
    });

    // NordariaPayFinishActivity calls ActivityNavigator.finishActivities() when it is destroyed.
    ActivityNavigator.addActivity(this);
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    new NordariaPayPresenter(this);
  }

  @Override
  public void setPresenter(NordariaPayActivityContract.Presenter presenter) {
    this.presenter = presenter;
    presenter.bindPresenter();
  }

  @Override
  public Context getContext() {
    return this;
  }

  /**
   * Exposes this activity itself as the receiver of pay results, handled by the three callbacks at
   * the end of the class.
   */
  @Override
  public PayResultListener getListener() {
    return this;
  }

  @Override
  public View getStatueLayout(int resId) {
    return null;
  }

  @Override
  public ReqGetNordariaAlipayurl getNordariaAliPay() {
    if(myListResult == null) {
      alipayRequest = new ReqGetNordariaAlipayurl();
      alipayRequest.userid = Integer.valueOf(BaseApplication.getInstance().getMemberMessage().getUserid());
      alipayRequest.infoid = String.valueOf(infoId);
      alipayRequest.payprices = payPrice;
      alipayRequest.source = "Android";
    }else{
      alipayRequest = new ReqGetNordariaAlipayurl();
      alipayRequest.userid = Integer.valueOf(BaseApplication.getInstance().getMemberMessage().getUserid());
      alipayRequest.infoid = myListResult.id;
      alipayRequest.payprices = payPrice;
      alipayRequest.source = "Android";
    }
    return alipayRequest;
  }

  /**
   * Same as getNordariaAliPay, except the source is "Weixin" and the result goes to weixinRequest.
   */
  @Override
  public ReqGetNordariaWeixinpayurl getNordariaWeixinPay() {
    if(myListResult == null) {
      weixinRequest = new ReqGetNordariaWeixinpayurl();
      weixinRequest.userid = Integer.valueOf(BaseApplication.getInstance().getMemberMessage().getUserid());
      weixinRequest.infoid = String.valueOf(infoId);
      weixinRequest.payprices = payPrice;
      weixinRequest.source = "Weixin";
    }else{
      weixinRequest = new ReqGetNordariaWeixinpayurl();
      weixinRequest.userid = Integer.valueOf(BaseApplication.getInstance().getMemberMessage().getUserid());
      weixinRequest.infoid = myListResult.id;
      weixinRequest.payprices = payPrice;
      weixinRequest.source = "Weixin";
    }
    return weixinRequest;
  }
  @Override
  public void onDestroy() {
    super.onDestroy();
    PayListenerRegistry.unregisterPayReceiver(this);
  }

  @Override
  public void onPaySuccess(int errorCode) {
    // The finish page reads "state", where 1 shows success; this activity finishes only in
    // onSuccess, so a failed route leaves it open.
    Router.with(this).host("nordaria").path("inforelpayfinish")
        .putInt("state",1)
        .forward(new CallbackAdapter() {
      @Override
      public void onSuccess(@NonNull RouterResult result) {
        super.onSuccess(result);
        NordariaPayActivity.this.finish();
      }
    });
  }

  @Override
  public void onPayFail(int errorCode) {
    // State 2 makes the finish page fall into its failure branch.
    Router.with(this).host("nordaria").path("inforelpayfinish")
        .putInt("state",2)
        .forward(new CallbackAdapter() {
          @Override
          public void onSuccess(@NonNull RouterResult result) {
            super.onSuccess(result);
            NordariaPayActivity.this.finish();
          }
        });
  }

  @Override
  public void onPayCancel() {
  }
}
