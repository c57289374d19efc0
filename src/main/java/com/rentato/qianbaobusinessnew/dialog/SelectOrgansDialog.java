/*
 * A full-width dialog that lists organisations in a vertical RecyclerView, using
 * SelectOrgansAdapter to mark the preselected entry. The list, the preselected entry and the
 * callback are all fixed in the constructor. onCreate builds the views once through init().
 * Tapping a row passes that list entry to OnDialogtUseCancel.onSelected, then closes the dialog.
 */
package com.rentato.qianbaobusinessnew.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rentato.qianbaobusinessnew.R;
import com.rentato.qianbaobusinessnew.adapter.SelectOrgansAdapter;
import com.rentato.qianbaobusinessnew.model.OrgansInfo;
import com.rentato.qianbaobusinessnew.pullview.BaseRecyclerAdapter;
import com.rentato.qianbaobusinessnew.pullview.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 选择所属机构的弹框
 */
public class SelectOrgansDialog extends Dialog implements View.OnClickListener{
    /**
     * The empty list is replaced by the constructor argument. The adapter and the click handler
     * then share that one list, so a row position indexes the same entry in both.
     */
    private List<OrgansInfo> mList = new ArrayList<>();
    private Context ctx;
    private RecyclerView recyclerView;
    private TextView tv_title;
    public OnDialogtUseCancel onDialogCancel;
    private SelectOrgansAdapter adapter;
    private OrgansInfo mOrgansInfo;

    public  SelectOrgansDialog(Context context,List<OrgansInfo> mList,OrgansInfo organsInfo,OnDialogtUseCancel onDialogCancel) {
        super(context, R.style.dialog_contact);
        this.ctx = context;
        this.mList = mList;
        this.onDialogCancel = onDialogCancel;
        this.mOrgansInfo = organsInfo;
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Stretches the dialog to the full screen width, while its height follows the content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    private SelectOrgansDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_organs);
        init();
    }

    private void init() {
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("请选择所属机构");
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new RecyclerViewDivider(ctx, 0, 1, ContextCompat.getColor(ctx, R.color.white)));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SelectOrgansAdapter(ctx, mList,mOrgansInfo);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View convertView, int position) {
                // The position is looked up in the same list given to the adapter, so the entry
                // matches the row tapped.
                OrgansInfo organsInfo = mList.get(position);
                // Without a callback the tap does nothing and the dialog stays open, because the
                // cancel call is inside this check.
                if (null != onDialogCancel) {
                    onDialogCancel.onSelected(organsInfo);
                    SelectOrgansDialog.this.cancel();
                }
            }
        });
        // Touching outside no longer closes the dialog. The back key still can, since cancelable
        // is left at the Dialog default, and then onSelected is never called.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        onViewClicked();
    }


    public void onViewClicked() {
        cancel();
    }


    /**
     * 自定义回调接口
     */
    public interface OnDialogtUseCancel {
        /**
         * Receives the tapped list entry; it is called before the dialog closes.
         */
        void onSelected(OrgansInfo organsInfo);
    }

}
