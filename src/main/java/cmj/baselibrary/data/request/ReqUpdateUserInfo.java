/*
 * Holds a profile update for one user: gender as an int, head image and nickname as Strings.
 */
package cmj.baselibrary.data.request;

/**
 * 修改用户信息（性别、头像、昵称）
 */
public class ReqUpdateUserInfo {

    private String userid;
    /**
     * An int, so it is 0 when the caller never sets it; the code for each gender is not defined in
     * this class.
     */
    private int usersex;
    private String headimage;
    private String nickname;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getUsersex() {
        return usersex;
    }

    public void setUsersex(int usersex) {
        this.usersex = usersex;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
