// Stand-in for the server protocol (not part of this module): net.ihago.money.api.paylevel.TabInfo, a hand-written message in Wire's style.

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
public final class TabInfo extends AndroidMessage<TabInfo, TabInfo.Builder> {
  public static final ProtoAdapter<TabInfo> ADAPTER = ProtoAdapter.newMessageAdapter(TabInfo.class);
  public static final android.os.Parcelable.Creator<TabInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String tab_name;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String tab_url;

  public TabInfo(String tab_name, String tab_url, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.tab_name = tab_name;
    this.tab_url = tab_url;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.tab_name = tab_name;
    builder.tab_url = tab_url;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<TabInfo, Builder> {
    public String tab_name;
    public String tab_url;

    public Builder() {
    }

    public Builder tab_name(String tab_name) {
      this.tab_name = tab_name;
      return this;
    }

    public Builder tab_url(String tab_url) {
      this.tab_url = tab_url;
      return this;
    }

    @Override
    public TabInfo build() {
      return new TabInfo(tab_name, tab_url, super.buildUnknownFields());
    }
  }
}
