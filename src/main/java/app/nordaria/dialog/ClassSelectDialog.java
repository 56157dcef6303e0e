/*
 * Bottom-anchored dialog with two vertical lists, classes and institutes. The class list is filled
 * in onCreate from the constructor's list, and a class tap only notifies the listener. The
 * institute list stays empty until bindInstitutes is called; an institute tap notifies the
 * listener through setOnSelectClass2 and closes the dialog.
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

public class ClassSelectDialog extends Dialog {
    public Context context;
    public RecyclerView classListView;
    public RecyclerView instituteListView;
    public List<GetNordariaClassListResult> classes;
    public NordariaAddActivity.OnSecletClass listener;

    public ClassSelectDialog(Context context, List<GetNordariaClassListResult> classes, NordariaAddActivity.OnSecletClass listener) {
        this(context, R.style.base_shareDialog);
        this.context = context;
        this.classes = classes;
        this.listener = listener;
    }

    /**
     * Must run after onCreate, since instituteListView is only assigned there and is null before.
     * Each call builds a new adapter holding the given institutes; the final parameter is what the
     * click handler reads.
     */
    public void bindInstitutes(final List<GetNordariaClassListResult> institutes) {
        BaseQuickAdapter<GetNordariaClassListResult, BaseViewHolder> adapter = new NordariaDialogClassListAdapter();
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(instituteListView);
        adapter.setEnableLoadMore(false);
        adapter.addData(institutes);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    listener.setOnSelectClass2(institutes.get(position));
                    ClassSelectDialog.this.dismiss();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.nordaria_dialog_inforclasslist3);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 1f;
        layoutParams.gravity = android.view.Gravity.BOTTOM;

        layoutParams.width = ScreenSize.getWidth();
        // Window height is a third of the screen height, rounded down by integer division.
        layoutParams.height = ScreenSize.getHeight() / 3;

        window.setAttributes(layoutParams);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        classListView = findViewById(R.id.classList);
        instituteListView = findViewById(R.id.instituList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        classListView.setLayoutManager(layoutManager);
        // Each RecyclerView gets its own layout manager, because one instance cannot be attached
        // to two views.
        instituteListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        BaseQuickAdapter<GetNordariaClassListResult, BaseViewHolder> adapter = new NordariaDialogClassListAdapter();
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(classListView);
        adapter.setEnableLoadMore(false);
        // The adapter starts empty, so positions line up with the classes list.
        adapter.addData(classes);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Unlike an institute tap, a class tap does not dismiss, so the dialog stays open
                // after the listener is told.
                if (listener != null) {
                    listener.setOnSelectClass(classes.get(position));
                }
            }
        });
    }

    /**
     * Called directly, this leaves classes, listener and context null; only the theme is applied.
     */
    public ClassSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
