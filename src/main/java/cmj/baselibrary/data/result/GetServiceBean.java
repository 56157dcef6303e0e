/*
 * Groups a list of GetServiceListResult entries under one cname, with plain accessors. The list
 * reference is stored and returned as given, without copying.
 */
package cmj.baselibrary.data.result;

import java.util.List;

public class GetServiceBean {

    private String cname;
    private List<GetServiceListResult> pluglist;

    public String getCname() {
        return cname;
    }

    public List<GetServiceListResult> getPluglist() {
        return pluglist;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setPluglist(List<GetServiceListResult> pluglist) {
        this.pluglist = pluglist;
    }
}
