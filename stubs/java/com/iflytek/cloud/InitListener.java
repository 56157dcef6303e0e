package com.iflytek.cloud;

/**
 * Stand-in for iFlytek's InitListener: told the result code of creating an engine (0 = success).
 */
public interface InitListener {

    void onInit(int code);
}
