// Stand-in for the server protocol (not part of this module): net.ihago.money.api.paylevel.RechargeBottomTabInfo, a hand-written message in Wire's style.

package net.ihago.money.api.paylevel;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Unlike Wire-generated messages, this stub defines no equals or hashCode, so instances with equal
 * field values are not equal.
 */
public final class RechargeBottomTabInfo extends AndroidMessage<RechargeBottomTabInfo, RechargeBottomTabInfo.Builder> {
  public static final ProtoAdapter<RechargeBottomTabInfo> ADAPTER = ProtoAdapter.newMessageAdapter(RechargeBottomTabInfo.class);
  public static final android.os.Parcelable.Creator<RechargeBottomTabInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "net.ihago.money.api.paylevel.TabInfo#ADAPTER")
  public final TabInfo tab_info;

  @WireField(tag = 2, adapter = "net.ihago.money.api.paylevel.MenuInfo#ADAPTER", label = WireField.Label.REPEATED)
  public final java.util.List<MenuInfo> menu_infos;

  public RechargeBottomTabInfo(TabInfo tab_info, java.util.List<MenuInfo> menu_infos, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.tab_info = tab_info;
    this.menu_infos = Internal.immutableCopyOf("menu_infos", menu_infos);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.tab_info = tab_info;
    builder.menu_infos = Internal.copyOf("menu_infos", menu_infos);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<RechargeBottomTabInfo, Builder> {
    public TabInfo tab_info;
    public java.util.List<MenuInfo> menu_infos;

    public Builder() {
      menu_infos = Internal.newMutableList();
    }

    public Builder tab_info(TabInfo tab_info) {
      this.tab_info = tab_info;
      return this;
    }

    public Builder menu_infos(java.util.List<MenuInfo> menu_infos) {
      Internal.checkElementsNotNull(menu_infos);
      this.menu_infos = menu_infos;
      return this;
    }

    @Override
    public RechargeBottomTabInfo build() {
      return new RechargeBottomTabInfo(tab_info, menu_infos, super.buildUnknownFields());
    }
  }
}
