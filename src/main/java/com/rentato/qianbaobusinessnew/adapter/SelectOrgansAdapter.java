/*
 * Shows each organisation's name in a list row and marks one row as chosen. The chosen row is the
 * one whose name matches the entry given to the constructor. Matching compares the name text, not
 * the objects themselves.
 */
package com.rentato.qianbaobusinessnew.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentato.qianbaobusinessnew.R;
import com.rentato.qianbaobusinessnew.model.OrgansInfo;
import com.rentato.qianbaobusinessnew.pullview.BaseRecyclerAdapter;
import com.rentato.qianbaobusinessnew.pullview.BaseRecyclerHolder;

import java.util.List;

public class SelectOrgansAdapter extends BaseRecyclerAdapter<OrgansInfo> {
    private OrgansInfo mOrgansInfo;

    public SelectOrgansAdapter(Context context, List<OrgansInfo> datasList,OrgansInfo mOrgansInfo) {
        super(context, datasList, R.layout.adapter_select_organs);
        this.mOrgansInfo = mOrgansInfo;
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, OrgansInfo item, int position, boolean isScrolling) {
        TextView tv_name = helper.getView(R.id.tv_organizationName);
        ImageView iv_selected = helper.getView(R.id.iv_selected);
        tv_name.setText(item.getOrganizationName());
        // With no preselected entry, the icon background is never set, so it keeps whatever the
        // layout or an earlier binding gave it.
        if (mOrgansInfo != null) {
            // TextUtils.equals treats two null names as equal, so a row with no name is marked
            // when the preselected name is also null.
            if (TextUtils.equals(mOrgansInfo.getOrganizationName(),item.getOrganizationName())){
                iv_selected.setBackgroundResource(R.mipmap.icon_organization_on);
            }else {
                iv_selected.setBackgroundResource(R.mipmap.icon_organization);
            }
        }
    }

}
