/*
 * Defines how the payment page and its presenter talk to each other. The view builds the request
 * for the chosen payment method and supplies the Context and a PayResultListener. The presenter
 * has one request method for each payment method.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import android.content.Context;

import cmj.baselibrary.alipay.PayResultListener;
import cmj.baselibrary.data.request.ReqGetNordariaAlipayurl;
import cmj.baselibrary.data.request.ReqGetNordariaWeixinpayurl;

/**
 * 发布支付页的交互接口
 */
public class NordariaPayActivityContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /**
         * The Context the presenter uses for payment work.
         */
        Context getContext();

        /**
         * The listener that receives the payment outcome.
         */
        PayResultListener getListener();

        /** 由页面组成的支付宝支付请求 */
        ReqGetNordariaAlipayurl getNordariaAliPay();

        /** 由页面组成的微信支付请求 */
        ReqGetNordariaWeixinpayurl getNordariaWeixinPay();
    }

    public interface Presenter extends BasePresenter {

        /**
         * Takes the request that getNordariaAliPay built.
         */
        void requestAlipayData(ReqGetNordariaAlipayurl request);

        /**
         * Takes the request that getNordariaWeixinpayurl built, which is the one from
         * getNordariaWeixinPay.
         */
        void requestWeixinpayData(ReqGetNordariaWeixinpayurl request);
    }
}
