// Stand-in for the server protocol (not part of this module): net.ihago.money.api.paylevel.MenuInfo, a hand-written message in Wire's style.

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
public final class MenuInfo extends AndroidMessage<MenuInfo, MenuInfo.Builder> {
  public static final ProtoAdapter<MenuInfo> ADAPTER = ProtoAdapter.newMessageAdapter(MenuInfo.class);
  public static final android.os.Parcelable.Creator<MenuInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String item_name;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String item_url;

  public MenuInfo(String item_name, String item_url, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.item_name = item_name;
    this.item_url = item_url;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.item_name = item_name;
    builder.item_url = item_url;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<MenuInfo, Builder> {
    public String item_name;
    public String item_url;

    public Builder() {
    }

    public Builder item_name(String item_name) {
      this.item_name = item_name;
      return this;
    }

    public Builder item_url(String item_url) {
      this.item_url = item_url;
      return this;
    }

    @Override
    public MenuInfo build() {
      return new MenuInfo(item_name, item_url, super.buildUnknownFields());
    }
  }
}
