package cmj.app_square.data;

import cmj.baselibrary.data.result.GetServiceBean;

import entity.SectionItem;

/**
 * 首页服务栏实体(section可以包含多项item)
 */
public class ServiceSection extends SectionItem<GetServiceBean> {

    /**
     * 用此构造函数来构造首页的服务栏内容
     *
     * @param isHeader if true, this instance would be recognised as a header
     * @param header   if {@code isHeader} true, header is the text or title
     */
    public ServiceSection(boolean isHeader, String header) {
        // Only the header form is offered here; both arguments pass through unchanged.
        super(isHeader, header);
    }
}
