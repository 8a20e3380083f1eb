// Stand-in for the server protocol (not part of this module): net.ihago.base.srv.addrlist.AddrNotify, a hand-written message in Wire's style.

package net.ihago.base.srv.addrlist;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Notification pairing a uri enum with a RedPoint; unlike Wire-generated classes, this stub has no
 * DEFAULT_URI constant and no constructor without unknown fields.
 */
public final class AddrNotify extends AndroidMessage<AddrNotify, AddrNotify.Builder> {
  public static final ProtoAdapter<AddrNotify> ADAPTER = ProtoAdapter.newMessageAdapter(AddrNotify.class);
  public static final android.os.Parcelable.Creator<AddrNotify> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "net.ihago.base.srv.addrlist.EAddrNotifyUri#ADAPTER")
  public final EAddrNotifyUri uri;

  @WireField(tag = 2, adapter = "net.ihago.base.srv.addrlist.RedPoint#ADAPTER")
  public final RedPoint red;

  public AddrNotify(EAddrNotifyUri uri, RedPoint red, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.uri = uri;
    this.red = red;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.uri = uri;
    builder.red = red;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<AddrNotify, Builder> {
    public EAddrNotifyUri uri;
    public RedPoint red;

    public Builder() {
    }

    public Builder uri(EAddrNotifyUri uri) {
      this.uri = uri;
      return this;
    }

    public Builder red(RedPoint red) {
      this.red = red;
      return this;
    }

    @Override
    public AddrNotify build() {
      return new AddrNotify(uri, red, super.buildUnknownFields());
    }
  }
}
