/*
 * Bottom-anchored dialog that lists city areas in a vertical RecyclerView and passes the tapped
 * item to a selection listener, then closes. The three-argument constructor stores the list and
 * listener. onCreate, run when the dialog is first created or shown, sizes the window, builds the
 * adapter from that list and wires the click handler.
 */
package app.nordaria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ScreenSize;

import cmj.baselibrary.data.result.GetNordariaCityAreaResult;

import com.valtemex.R;
import com.valtemex.adapter.NordariaDialogCityAreatAdapter;
import com.valtemex.ui.NordariaAddActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CityAreaDialog extends Dialog {
    public Context context;
    public RecyclerView listView;
    public List<GetNordariaCityAreaResult> cities;
    public NordariaAddActivity.OnSecletClass listener;

    public CityAreaDialog(Context context, List<GetNordariaCityAreaResult> cities, NordariaAddActivity.OnSecletClass listener) {
        // Delegates to the themed constructor first and sets fields afterwards, which works
        // because nothing reads them until onCreate.
        this(context, R.style.base_shareDialog);
        this.context = context;
        this.cities = cities;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.nordaria_dialog_inforclasslist);
        Window window = getWindow();
        // Attributes are edited after setContentView and then applied, giving a full-width window
        // pinned to the bottom.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 1f;
        layoutParams.gravity = android.view.Gravity.BOTTOM;

        layoutParams.width = ScreenSize.getWidth();
        // Height is a quarter of the screen, rounded down; a 2000-pixel screen gives 500.
        layoutParams.height = ScreenSize.getHeight() / 4;

        window.setAttributes(layoutParams);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        listView = findViewById(R.id.mListView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(layoutManager);
        BaseQuickAdapter<GetNordariaCityAreaResult, BaseViewHolder> adapter = new NordariaDialogCityAreatAdapter();
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(listView);
        adapter.setEnableLoadMore(false);
        // The adapter starts empty and receives cities in order, so an adapter position indexes
        // the same element of cities.
        adapter.addData(cities);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With no listener a tap does nothing and the dialog stays open.
                if (listener != null) {
                    listener.setOnSelectCityArea(cities.get(position));
                    CityAreaDialog.this.dismiss();
                }
            }
        });
    }

    /**
     * Used alone, this leaves cities, listener and context unset; only the theme is applied.
     */
    public CityAreaDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
