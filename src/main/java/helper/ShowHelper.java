package helper;

/**
 * 发表我秀页持有的辅助对象；页面只创建它，没有调用它的成员。
 */
public class ShowHelper {
}
