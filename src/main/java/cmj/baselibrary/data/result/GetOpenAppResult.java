/*
 * Carries three values returned together, two link Strings and an int switch, each with a plain
 * getter and setter and no checks; the int reads 0 until it is set.
 */
package cmj.baselibrary.data.result;

public class GetOpenAppResult {

    private String downurl;
    private String dzburl;
    private int opengray;

    public String getDownurl() {
        return downurl;
    }

    public String getDzburl() {
        return dzburl;
    }

    public int getOpengray() {
        return opengray;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public void setDzburl(String dzburl) {
        this.dzburl = dzburl;
    }

    public void setOpengray(int opengray) {
        this.opengray = opengray;
    }
}
