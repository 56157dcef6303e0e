/*
 * Converts between display labels on the settings screen and stored values. Font size labels map
 * to point sizes held by BaseApplication, and speech voice labels map to voice codes kept in
 * SecurePrefs under one key. Each setter turns a label into its stored value and each getter turns
 * it back, so both switches must list the same pairs.
 */
package app.presenter3;

import cmj.app_mine.contract.SystemSetContract;
import cmj.baselibrary.common.BaseApplication;

import app.util.SecurePrefs;

public class SystemSetPresenter implements SystemSetContract.Presenter
{
    private SystemSetContract.View view;
    /**
     * Shared by setSpeechVoice and getSpeechVoice; changing it leaves voices saved under the old
     * key unread.
     */
    private final String speechVoiceKey = "voicekey";
    /**
     * 构造函数
     *
     * @param v 系统设置界面
     */
    public SystemSetPresenter(SystemSetContract.View v)
    {
        this.view = v;
        v.setPresenter(this);
    }

    @Override
    public void onDetach()
    {
        if(view != null)
            view = null;
    }

    @Override
    public String getFontSize()
    {
        String fontSize;
        // Sizes 14, 16, 18 and 20 map to four labels. Any other stored size shows the medium
        // label, the same one used for 16.
        switch (BaseApplication.getInstance().getFontSize()){
            case 14:
                fontSize = "小";
                break;
            case 16:
                fontSize = "中";
                break;
            case 18:
                fontSize = "大";
                break;
            case 20:
                fontSize = "特大";
                break;
            default:
                fontSize = "中";
                break;
        }
        return fontSize;
    }

    @Override
    public void setFontSize(String newSize)
    {
       // An unknown label matches no case and leaves the font size unchanged.
       switch (newSize){
           case "小":
               BaseApplication.getInstance().setFontSize(14);
               break;
           case "中":
               BaseApplication.getInstance().setFontSize(16);
               break;
           case "大":
               BaseApplication.getInstance().setFontSize(18);
               break;
           case "特大":
               BaseApplication.getInstance().setFontSize(20);
               break;
       }
    }

    @Override
    public void setSpeechVoice(String newVoice)
    {
        // An unlisted label matches no case, so the stored voice stays as it was.
        switch (newVoice)
        {
            case "普通话女":
                SecurePrefs.getDefault().put(speechVoiceKey, "xiaoyan");
                break;
            case "普通话男":
                SecurePrefs.getDefault().put(speechVoiceKey, "xiaoyu");
                break;
            case "普通话（老年男声）":
                SecurePrefs.getDefault().put(speechVoiceKey, "vils");
                break;
            case "东北话":
                SecurePrefs.getDefault().put(speechVoiceKey, "vixyun");
                break;
            case "河南话":
                SecurePrefs.getDefault().put(speechVoiceKey, "vixk");
                break;
            case "陕西话":
                SecurePrefs.getDefault().put(speechVoiceKey, "vixying");
                break;
            case "粤语":
                SecurePrefs.getDefault().put(speechVoiceKey, "vixm");
                break;
            case "四川话":
                SecurePrefs.getDefault().put(speechVoiceKey, "vixr");
                break;
            case "湖南话":
                SecurePrefs.getDefault().put(speechVoiceKey, "vixqa");
                break;
        }
    }

    @Override
    public String getSpeechVoice()
    {
        // Without a saved key, the female Mandarin label is returned; the default case gives the
        // same label for an unrecognised stored code.
        if (SecurePrefs.getDefault().contains(speechVoiceKey))
        {
            String vcn = SecurePrefs.getDefault().getString(speechVoiceKey);
            switch (vcn)
            {
                // Because default sits above the first case, it shares that case's return, so an
                // unknown code yields the same label as "xiaoyan".
                default:  //默认普通话女
                case "xiaoyan":
                    return "普通话女";
                case "xiaoyu":
                    return "普通话男";
                case "vils":
                    return "普通话（老年男声）";
                case "vixyun":
                    return "东北话";
                case "vixk":
                    return "河南话";
                case "vixying":
                    return "陕西话";
                case "vixm":
                    return "粤语";
                case "vixr":
                    return "四川话";
                case "vixqa":
                    return "湖南话";
            }
        }
        else
        {
            return "普通话女";
        }
    }

    @Override
    public void bindPresenter()
    {
        // No data is loaded here; binding only triggers a redraw.
        view.updateView();
    }

}
