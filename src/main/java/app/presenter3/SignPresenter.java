/*
 * Backs a sign-in calendar screen: it loads the user's sign-in log and summary, performs today's
 * sign-in, and pads the log for a seven-column grid. bindPresenter fills signResult and signLogs.
 * After a successful sign-in, doSign edits that state in place instead of reloading, and falls
 * back to bindPresenter when either value is missing. getSignLogData and getContuneNum both run
 * fillCalendarPadding on the shared list before answering.
 */
package app.presenter3;

import cmj.app_mine.contract.SignContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.GetUserSignLog;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class SignPresenter implements SignContract.Presenter
{
    private SignContract.View view;
    private BaseArrayResult signResult; //签到信息
    private List<GetUserSignLog> signLogs;      //历史签到记录
    /**
     * Set in fillCalendarPadding to signcount, plus one when today is signed. It stays 0 until a
     * getter runs with logs loaded.
     */
    private int continuousSignCount = 0;   //连续的累计签到次数

    public SignPresenter(SignContract.View view)
    {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter()
    {
        String jsonString = "{\"userid\":" + BaseApplication.getInstance().getMemberMessage().getUserid() + "}";
        ApiClient.getApiClientInstance().getUserSignLog(jsonString, new SimpleArrayCallBack<GetUserSignLog>(view, new ProcessArrayCallBack<GetUserSignLog>()
        {
            @Override
            public void onProcessResult(ArrayList<GetUserSignLog> data)
            {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult baseResult)
            {
                signResult = baseResult;
                // Both values are kept only when the request succeeded, and this first view update
                // passes 0 as the gold gain.
                if (signResult != null && signResult.isSuccessRequest())
                {
                    signLogs = baseResult.data;
                    view.updataBeanView(signResult.todaysigned == 1, 0);
                    view.updateView();
                }
            }
        }, true));
    }

    @Override
    public void doSign()
    {
        String jsonString = "{\"userid\":" + BaseApplication.getInstance().getMemberMessage().getUserid() + ",\"source\":\""+"android"+"\"}";
        ApiClient.getApiClientInstance().addUserSign(jsonString, new SimpleArrayCallBack(view, new ProcessArrayCallBack()
        {
            @Override
            public void onProcessResult(ArrayList data)
            {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult baseResult)
            {
                if (!baseResult.isSuccessRequest())
                {
                    return;
                }
                // If the initial load never succeeded there is nothing to patch, so the full state
                // is reloaded instead.
                if (signResult == null || signLogs == null)
                {
                    bindPresenter();
                    return;
                }
                // Local state is patched rather than fetched again. For example, gold 50 plus a
                // reply of 5 becomes 55, and the first entry marked as today gets its sign flag
                // set.
                signResult.gold = signResult.gold + baseResult.gold;//更新金币数
                signResult.todaysigned = 1;
                for (int i = 0; i < signLogs.size(); i++)
                {
                    if (signLogs.get(i).getIstaday() == 1)
                    {
                        GetUserSignLog log = signLogs.get(i);
                        log.setIssign(1);
                        signLogs.remove(i);
                        signLogs.add(i, log);
                        break;
                    }
                }
                view.updateView();
                view.updataBeanView(signResult.todaysigned == 1,baseResult.gold);
            }
        }));
    }

    /**
     * 补齐月份上月的空格
     */
    private void appendEmptyDays(int count,int firstday)
    {
        // Each pass inserts at the front, so the numbers count down from firstday but end up
        // ascending. For example, count 3 with firstday 30 leaves 28, 29, 30 at the head of the
        // list.
        for (int i = 0;i<count;i++){
            GetUserSignLog log = new GetUserSignLog();
            log.setAdd(true);
            log.setMouthday(firstday-i);
            signLogs.add(0,log);
        }
    }

    /**
     * 要显示的数据,主要处理月份开始补齐空格和结束补齐空格
     */
    private void fillCalendarPadding(){
        if (signResult == null){
            return;
        }
        // dayandyear is split on the year character: the text before it is the year, and the text
        // after it, minus the month character, is the month.
        int y1 = Integer.parseInt(signResult.dayandyear.split("年")[0]);
        int m1 = Integer.parseInt(signResult.dayandyear.split("年")[1].replace("月",""));
        // d1 is taken as the number of leading blank cells, so 0 means the first logged day sits
        // in the first column.
        int d1 = signLogs.get(0).getDayweek();
        if (d1 != 0){
            // The previous month's length sets the day numbers shown in the blanks. February uses
            // the leap-year rule on y1. When m1 is 1, the switch value is 0, which falls to the
            // 31-day default.
            switch (m1-1){
                case 2:  //上月为2月 28天 或 29天
                    if ((y1%4) == 0 && (y1%100) != 0 || (y1%400) == 0){
                        appendEmptyDays(d1,29);
                    }else{
                        appendEmptyDays(d1,28);
                    }
                    break;
                case 4: //4,6,9,11 30天
                case 6:
                case 9:
                case 11:
                    appendEmptyDays(d1,30);
                    break;
                default: //其余 31天
                    appendEmptyDays(d1,31);
                    break;
            }
        }
        // Trailing blanks round the list up to a multiple of seven and are numbered from 1. For
        // example, 30 entries leave a remainder of 2, so 5 blanks numbered 1 to 5 are added.
        int count = signLogs.size()%7;
        if (count != 0){
            count = 7 - count;
            for (int i = 0;i<count;i++){
                GetUserSignLog log = new GetUserSignLog();
                log.setAdd(true);
                log.setMouthday(i+1);
                signLogs.add(log);
            }
        }
        // 设置连续的签到天数
        continuousSignCount = signResult.signcount;
        if (signResult.todaysigned == 1){
            continuousSignCount = continuousSignCount + 1;
        }
    }

    @Override
    public List<GetUserSignLog> getSignLogData()
    {
        if (signLogs != null){
            fillCalendarPadding();
        }
        return signLogs;
    }

    @Override
    public BaseArrayResult getBeanData()
    {
        return signResult;
    }

    @Override
    public int getContuneNum()
    {
        if (signLogs != null){
            fillCalendarPadding();
        }
        return continuousSignCount;
    }

    @Override
    public void onDetach()
    {
        if (view != null)
        {
            view = null;
        }
    }
}
