/*
 * Row model for a sectioned list; the constructor sets only the header fields, so t stays null
 * until assigned.
 */
package entity;

/**
 * 分组列表的一项：分组标题（isHeader 为 true，header 为标题文字）或分组下的内容 t。
 */
public class SectionItem<T> {
    public boolean isHeader;
    public String header;
    public T t;

    public SectionItem(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }
}
