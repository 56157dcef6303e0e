/*
 * Holds a list response from the server, plus extra sign-in fields filled only by the sign-in
 * record call. isSuccessRequest treats any positive state as success.
 */
package cmj.baselibrary.data;

import java.util.ArrayList;

/**
 * 接口返回的统一封装，data为列表
 * state大于0为请求成功，0为无数据，负数为各种错误；msg为服务端提示，gift为附带信息，gold为本次获得的金币
 */
public class BaseArrayResult<T> {

    public int state;
    public String msg;
    public String gift;
    public int gold;
    public ArrayList<T> data;

    // 签到记录接口附带的签到信息
    public int todaysigned;//今日是否已签到 1.是
    public int signcount;//连续签到天数（不含今日）
    public int signgold;//普通签到奖励金币
    public int serialsigngold;//连续签到奖励金币
    public int usergold;//用户当前金币
    public String dayandyear;//当前年月，如2019年9月

    public BaseArrayResult() {
    }

    /**
     * For example, state 1 returns true, while 0 (no data) and -1 both return false.
     */
    public boolean isSuccessRequest() {
        return state > 0;
    }
}
