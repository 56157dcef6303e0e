/*
 * Holds the user id with the old and new passwords for a password change; both passwords are plain
 * Strings set through setters, and nothing here compares them.
 */
package cmj.baselibrary.data.request;

/**
 * 修改密码
 */
public class ReqNotifyPassword {

    private String userid;
    private String oldpwd;
    private String newpwd;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getOldpwd() {
        return oldpwd;
    }

    public void setOldpwd(String oldpwd) {
        this.oldpwd = oldpwd;
    }

    public String getNewpwd() {
        return newpwd;
    }

    public void setNewpwd(String newpwd) {
        this.newpwd = newpwd;
    }
}
