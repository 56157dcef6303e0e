/*
 * Reads and writes two settings, font size and speech voice, as Strings through matching getters
 * and setters. updateView is the view's only hook of its own.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;

/**
 * SystemSetPresenter / SystemSetActivity
 */
public class SystemSetContract {

    public interface View extends BaseView<Presenter>, ContractImpl {
        void updateView();
    }

    public interface Presenter extends BasePresenter {
        String getFontSize();

        void setFontSize(String newSize);

        void setSpeechVoice(String newVoice);

        String getSpeechVoice();
    }
}
