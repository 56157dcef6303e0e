/*
 * Binds each stored term to the text1 view of a recycled or freshly inflated platform
 * simple_list_item_1 row.
 */
package history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史列表，每行一条搜索词。持有自己的副本，数据变化后用 setData 刷新。
 */
public class SearchHistoryAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Later changes to the caller's list do not show until setData is called.
     */
    private final List<String> data = new ArrayList<>();

    public SearchHistoryAdapter(Context context, List<String> data) {
        this.context = context;
        if (data != null) {
            this.data.addAll(data);
        }
    }

    /**
     * null 视为空列表
     */
    public void setData(List<String> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        // Tells the list view to re-read the count and rows after the replacement.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflated with attachToRoot false, so the parent only supplies layout params and the
            // list view adds the row itself.
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(data.get(position));
        return view;
    }
}
