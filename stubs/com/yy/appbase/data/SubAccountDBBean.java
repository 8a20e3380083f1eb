// Stand-in for the app's base library (com.yy.appbase, not part of this module): SubAccountDBBean.
package com.yy.appbase.data;

import java.util.ArrayList;
import java.util.List;
import net.ihago.base.api.subaccount.SubAccountInfo;

/** A stored official sub-account (key: subAccountId). */
public class SubAccountDBBean extends DBBean {
    @Override
    public Object getIndex() {
        return subAccountId;
    }

    public static SubAccountDBBean copy(SubAccountDBBean src) {
        SubAccountDBBean b = new SubAccountDBBean();
        if (src != null) {
            b.subAccountId = src.subAccountId;
            b.name = src.name;
            b.iconUrl = src.iconUrl;
            b.ownerId = src.ownerId;
            b.type = src.type;
            b.status = src.status;
        }
        return b;
    }

    public static List<SubAccountDBBean> from(List<SubAccountInfo> infos) {
        List<SubAccountDBBean> list = new ArrayList<>();
        if (infos != null) {
            for (SubAccountInfo i : infos) {
                SubAccountDBBean b = new SubAccountDBBean();
                b.subAccountId = i.sub_account_id == null ? "" : i.sub_account_id;
                b.name = i.name == null ? "" : i.name;
                b.iconUrl = i.avatar == null ? "" : i.avatar;
                b.ownerId = i.owner_id == null ? "" : i.owner_id;
                b.type = i.sub_account_type == null ? 0 : i.sub_account_type;
                b.status = i.status == null ? 0 : i.status;
                list.add(b);
            }
        }
        return list;
    }
    public String iconUrl = "";

    public String name = "";

    public String ownerId = "";

    public int status;

    public String subAccountId = "";

    public int type;
}
