/*
 * Static helpers for HTML strings. One wraps a body fragment in a mobile page with a viewport and
 * image-width rules; the other strips markup down to plain text.
 */
package cmj.baselibrary.weight.web;

import android.text.Html;

/**
 * html文本处理
 */
public class GetHtmlData {

    /**
     * 把html片段包成适配手机屏幕的完整页面：宽度跟随屏幕，图片不超出屏幕宽度
     */
    public static String getHtmlData(String bodyHTML) {
        String head = "<head>"
                + "<meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100% !important;height:auto !important;}"
                + "body{margin:0;padding:0;word-wrap:break-word;}</style>"
                + "</head>";
        // A null body yields an empty page rather than the text "null".
        return "<html>" + head + "<body>" + (bodyHTML == null ? "" : bodyHTML) + "</body></html>";
    }

    /**
     * 去掉html标签，得到纯文本（用于语音朗读）
     */
    public static String HtmlToText(String html) {
        if (html == null) {
            return "";
        }
        // 去掉脚本和样式的内容，其余标签由Html解析为文本
        String cleaned = html.replaceAll("(?is)<script[^>]*>.*?</script>", "")
                .replaceAll("(?is)<style[^>]*>.*?</style>", "");
        // Html.fromHtml turns embedded objects such as images into U+FFFC placeholders; these
        // become spaces before trimming.
        return Html.fromHtml(cleaned, Html.FROM_HTML_MODE_LEGACY).toString()
                .replace('\uFFFC', ' ')
                .trim();
    }
}
