/*
 * Wraps each API call's data as a Params string plus its Sign string. The constructor takes params
 * first and sign second.
 */
package cmj.baselibrary.data.request;

/**
 * 请求接口统一参数
 */
public class PostBody {

    private String Sign;
    private String Params;

    public PostBody(String params, String sign) {
        Params = params;
        Sign = sign;
    }

    public String getParams() {
        return Params;
    }

    public String getSign() {
        return Sign;
    }

    public void setParams(String params) {
        Params = params;
    }

    public void setSign(String sign) {
        Sign = sign;
    }

}
