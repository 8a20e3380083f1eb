// Stand-in for the server protocol (not part of this module): net.ihago.money.api.paylevel.ListRechargeTabInfoRes, a hand-written message in Wire's style.

package net.ihago.money.api.paylevel;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Unlike Wire-generated messages, this stub defines no equals or hashCode, so two instances with
 * the same tab_list are not equal.
 */
public final class ListRechargeTabInfoRes extends AndroidMessage<ListRechargeTabInfoRes, ListRechargeTabInfoRes.Builder> {
  public static final ProtoAdapter<ListRechargeTabInfoRes> ADAPTER = ProtoAdapter.newMessageAdapter(ListRechargeTabInfoRes.class);
  public static final android.os.Parcelable.Creator<ListRechargeTabInfoRes> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "net.ihago.money.api.paylevel.RechargeBottomTabInfo#ADAPTER", label = WireField.Label.REPEATED)
  public final java.util.List<RechargeBottomTabInfo> tab_list;

  public ListRechargeTabInfoRes(java.util.List<RechargeBottomTabInfo> tab_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.tab_list = Internal.immutableCopyOf("tab_list", tab_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.tab_list = Internal.copyOf("tab_list", tab_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<ListRechargeTabInfoRes, Builder> {
    public java.util.List<RechargeBottomTabInfo> tab_list;

    public Builder() {
      tab_list = Internal.newMutableList();
    }

    public Builder tab_list(java.util.List<RechargeBottomTabInfo> tab_list) {
      Internal.checkElementsNotNull(tab_list);
      this.tab_list = tab_list;
      return this;
    }

    @Override
    public ListRechargeTabInfoRes build() {
      return new ListRechargeTabInfoRes(tab_list, super.buildUnknownFields());
    }
  }
}
