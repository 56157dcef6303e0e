package cmj.app_government.data;

import cmj.baselibrary.data.result.GetGovernQuestionClassResult;

/**
 * 提问分类选择器的一项：问政问题分类，带选择器显示的文字
 */
public class GetQuestionClassResult extends GetGovernQuestionClassResult {

    /** The text the picker shows for this item. */
    public String getPickerViewText() {
        return getClassname();
    }
}
