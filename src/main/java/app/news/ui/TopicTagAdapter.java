/*
 * Supplies tag views for a flow layout, where each string becomes a freshly inflated topic item
 * whose label shows that string.
 */
package app.news.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.baselibrary.weight.FlowLayoutCompact;
import cmj.baselibrary.weight.TagFlowLayoutCompact;

public class  TopicTagAdapter extends FlowLayoutCompact.TagAdapter<String> {

    public TopicTagAdapter( Context context) {
        super(context);
    }

    @Override
    public View getView(TagFlowLayoutCompact parent, int position, String t) {

        // A new view is inflated on every call with no reuse, and a null or empty tag shows as an
        // empty label.
        View v = LayoutInflater.from(context).inflate(
                R.layout.news_layout_flow_topic_item, parent, false);


        ((TextView) v.findViewById(R.id.layout_pick_item)).setText(TextUtils.isEmpty(t) ? "" : t);
        return v;
    }
}
