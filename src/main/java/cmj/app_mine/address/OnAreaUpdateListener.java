/*
 * Single-method callback: onUpdate hands the receiver its new value, typed by T.
 */
package cmj.app_mine.address;

/**
 * 选择地区页的列表（市、区县）接收新的数据：省或市变了时由 PickAddressActivity 调用
 */
public interface OnAreaUpdateListener<T> {

    void onUpdate(T data);
}
