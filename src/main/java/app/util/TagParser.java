/*
 * Pulls fields out of text with a regex template: each &need; marker becomes a lazy capturing
 * group, and every match adds one array holding the captured pieces in marker order.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 按模板从文本中取出标签里的内容。
 * 模板是正则表达式，其中每个 &need; 处是要取出的内容，例如 "<img.*?src=\"&need;\".*?>" 取出图片地址。
 */
public class TagParser {

    /**
     * 模板中要取出的内容的占位
     */
    public static final String NEED = "&need;";

    /**
     * 取出所有匹配：每个匹配得到一个数组，依次是各个 &need; 处的内容
     */
    public List<String[]> parseAll(String content, String template) {
        List<String[]> result = new ArrayList<>();
        if (content == null || template == null) {
            return result;
        }
        // Case is ignored and . also matches line breaks; e.g. template "a&need;b" on "A1bA2B"
        // finds "A1b" and then "A2B", giving ["1"] then ["2"].
        Pattern pattern = Pattern.compile(template.replace(NEED, "(.*?)"), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            // groupCount counts every capturing group, including any written into the template
            // itself.
            String[] groups = new String[matcher.groupCount()];
            for (int i = 0; i < groups.length; i++) {
                groups[i] = matcher.group(i + 1);
            }
            result.add(groups);
        }
        return result;
    }
}
