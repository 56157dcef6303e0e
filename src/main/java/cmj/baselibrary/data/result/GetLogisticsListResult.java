/*
 * Holds a shipment's carrier, tracking number, phone and send state, plus a list of tracking steps
 * kept as WuliumsgBean. Each step is also a multi-item list entry whose layout type is simply its
 * state value. Callers therefore choose a step's layout by calling setState before the list
 * reaches an adapter.
 */
package cmj.baselibrary.data.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class GetLogisticsListResult {

    private String cardnumber;
    private String logisticscompany;
    private String logisticstel;
    private int sendstate;//0未发货 ， 1发货
    private List<WuliumsgBean> wuliumsg;

    public String getCardnumber() {
        return cardnumber;
    }

    public void setCardnumber(String cardnumber) {
        this.cardnumber = cardnumber;
    }

    public String getLogisticscompany() {
        return logisticscompany;
    }

    public void setLogisticscompany(String logisticscompany) {
        this.logisticscompany = logisticscompany;
    }

    public String getLogisticstel() {
        return logisticstel;
    }

    public void setLogisticstel(String logisticstel) {
        this.logisticstel = logisticstel;
    }

    public List<WuliumsgBean> getWuliumsg() {
        return wuliumsg;
    }

    public void setWuliumsg(List<WuliumsgBean> wuliumsg) {
        this.wuliumsg = wuliumsg;
    }

    public int getSendstate() {
        return sendstate;
    }

    public void setSendstate(int sendstate) {
        this.sendstate = sendstate;
    }

    public static class WuliumsgBean implements MultiItemEntity {

        private String AcceptStation;
        private String AcceptTime;
        /**
         * Starts at 1, so a step whose state is never set reports item type 1. The other values
         * listed here take effect only when set explicitly.
         */
        private int state = 1;// 0 发货 1物流顶部布局 2底部布局

        @Override
        public int getItemType() {
            // There is no mapping or range check here. Whatever int was stored, including values
            // outside 0 to 2, is returned as the item type.
            return getState();
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getAcceptStation() {
            return AcceptStation;
        }

        public void setAcceptStation(String AcceptStation) {
            this.AcceptStation = AcceptStation;
        }

        public String getAcceptTime() {
            return AcceptTime;
        }

        public void setAcceptTime(String AcceptTime) {
            this.AcceptTime = AcceptTime;
        }
    }
}
