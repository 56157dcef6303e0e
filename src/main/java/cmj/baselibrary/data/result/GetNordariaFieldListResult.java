package cmj.baselibrary.data.result;

/**
 * 分类的发布字段。fieldtype：1 单行输入 2 多行输入 3 单选 4 多选；txttype（单行输入）：0 文字 1 密码
 * 2 数字 3 日期 4 邮箱 5 电话 6 汉字；txttooblbar 为单选、多选的选项，以换行分隔；keycontent 为填写的内容
 */
public class GetNordariaFieldListResult {

    public String keyname;
    public int fieldtype;
    public int txttype;
    public String timeformat;
    public String txttooblbar;
    public int uploadnumber;
    public int txtminlength;
    public int txtmaxlength;
    public String keycontent;
}
