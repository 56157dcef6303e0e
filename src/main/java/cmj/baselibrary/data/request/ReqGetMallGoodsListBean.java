/*
 * Request fields for a filtered list of mall goods, on top of what ReqCommonOne provides.
 */
package cmj.baselibrary.data.request;

public class ReqGetMallGoodsListBean extends ReqCommonOne {

    /**
     * cid : 3785501003
     * scid : -1
     * place :
     * searchkey :
     * pageindex : 1
     * pagesize : 5
     */

    private Object cid;
    private Object scid;
    private Object place;
    private Object searchkey;

    public Object getCid() {
        return cid;
    }

    public Object getScid() {
        return scid;
    }

    public Object getPlace() {
        return place;
    }

    public Object getSearchkey() {
        return searchkey;
    }

    public void setCid(Object cid) {
        this.cid = cid;
    }

    public void setScid(Object scid) {
        this.scid = scid;
    }

    public void setPlace(Object place) {
        this.place = place;
    }

    public void setSearchkey(Object searchkey) {
        this.searchkey = searchkey;
    }


}
