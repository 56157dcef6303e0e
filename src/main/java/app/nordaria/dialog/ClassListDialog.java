/*
 * Bottom-anchored dialog that shows class entries in a vertical RecyclerView; tapping one hands it
 * to the listener's setOnSelectClass and closes the dialog. The list and listener come from the
 * three-argument constructor. onCreate, run when the dialog is first created or shown, sets the
 * window size, fills a fresh adapter and attaches the click handler.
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

import cmj.baselibrary.data.result.GetNordariaClassListResult;

import com.valtemex.R;
import com.valtemex.adapter.NordariaDialogClassListAdapter;
import com.valtemex.ui.NordariaAddActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClassListDialog extends Dialog {
    public Context context;
    public RecyclerView listView;
    public List<GetNordariaClassListResult> classes;
    public NordariaAddActivity.OnSecletClass listener;

    public ClassListDialog(Context context, List<GetNordariaClassListResult> classes, NordariaAddActivity.OnSecletClass listener) {
        // Applies the shared dialog theme through the two-argument constructor before storing
        // fields; they are first read in onCreate.
        this(context, R.style.base_shareDialog);
        this.context = context;
        this.classes = classes;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.nordaria_dialog_inforclasslist);
        Window window = getWindow();
        // Window attributes are changed after setContentView and written back with setAttributes;
        // the window spans the full width at the bottom.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 1f;
        layoutParams.gravity = android.view.Gravity.BOTTOM;

        layoutParams.width = ScreenSize.getWidth();
        // Height is a third of the screen, rounded down by integer division; a 2000-pixel screen
        // gives 666.
        layoutParams.height = ScreenSize.getHeight() / 3;

        window.setAttributes(layoutParams);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        listView = findViewById(R.id.mListView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(layoutManager);
        BaseQuickAdapter<GetNordariaClassListResult, BaseViewHolder> adapter = new NordariaDialogClassListAdapter();
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(listView);
        adapter.setEnableLoadMore(false);
        // The adapter is created empty, so after adding classes each adapter position matches the
        // same index in classes.
        adapter.addData(classes);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null listener makes taps inert and leaves the dialog showing.
                if (listener != null) {
                    listener.setOnSelectClass(classes.get(position));
                    ClassListDialog.this.dismiss();
                }
            }
        });
    }

    /**
     * Called directly, this leaves classes, listener and context unset; only the theme is applied.
     */
    public ClassListDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
