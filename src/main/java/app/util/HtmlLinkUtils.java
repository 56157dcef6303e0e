/*
 * Parses an HTML string into styled text and replaces each link span with a clickable span whose
 * tap goes through the Router. The tap opens either an in-app web page or the link's own URL.
 * linkifyHtml builds a mutable copy of the text and passes each URLSpan to setClickableUrlSpan,
 * which makes the replacement in place at the same range.
 */
package app.util;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import cmj.baselibrary.R;
import cmj.baselibrary.data.result.WebMessage;

import com.xiaojinzi.component.impl.Router;

/**
 * 让html标签中的链接可点击
 *
 */
public class HtmlLinkUtils {

    /**
     *
     * @param context
     * @param html 需要处理的html内容
     * @param isInAppWebUrl 是否在app内部打开(true-app内部打开。false-按链接地址路由)
     * @return
     */
    public static CharSequence linkifyHtml(final Context context, String html,boolean isInAppWebUrl) {
        //将html中的"/</"替换为"</"

        CharSequence text = Html.fromHtml(html.replaceAll("/</", "</"));
        // A mutable copy is needed because setClickableUrlSpan removes and adds spans on it.
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);

        // getSpans returns an array, so removing spans inside the loop does not disturb the
        // iteration.
        URLSpan[] currentSpans = spannable.getSpans(0, text.length(), URLSpan.class);
        for (URLSpan span : currentSpans) {
            setClickableUrlSpan(context, spannable, span,isInAppWebUrl);
        }

        return spannable;
    }

    public static void setClickableUrlSpan(Context context, SpannableStringBuilder spannable, final URLSpan span,boolean isInAppWebUrl) {
        // Start, end and flags are read before removeSpan, because after removal the span no
        // longer has a position in the text.
        final int start = spannable.getSpanStart(span);
        final int end = spannable.getSpanEnd(span);
        final int flags = spannable.getSpanFlags(span);
        spannable.removeSpan(span);

        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // When true, the tap opens ZXWebViewVC on host app with a WebMessage holding the
                // URL; when false, the Router resolves the URL itself.
                if(isInAppWebUrl){
                    Router.with(context)
                            .host("app")
                            .path("ZXWebViewVC")
                            .putParcelable("message", new WebMessage(span.getURL(),true))
                            .forward();
                }else{
                    Router.with(context)
                            .url(span.getURL())
                            .forward();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.base_red_light));
                // 设置下划线的逻辑
                ds.setUnderlineText(false);
            }
        }, start, end, flags);

    }

}
