// Stand-in for the server protocol (not part of this module): net.ihago.base.srv.addrlist.GetReccFriendsReq, a hand-written message in Wire's style.

package net.ihago.base.srv.addrlist;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Request carrying one friend-type enum; unlike Wire-generated classes, this stub has no
 * DEFAULT_TYPE constant and no constructor without unknown fields.
 */
public final class GetReccFriendsReq extends AndroidMessage<GetReccFriendsReq, GetReccFriendsReq.Builder> {
  public static final ProtoAdapter<GetReccFriendsReq> ADAPTER = ProtoAdapter.newMessageAdapter(GetReccFriendsReq.class);
  public static final android.os.Parcelable.Creator<GetReccFriendsReq> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "net.ihago.base.srv.addrlist.EFriendTypes#ADAPTER")
  public final EFriendTypes type;

  public GetReccFriendsReq(EFriendTypes type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.type = type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<GetReccFriendsReq, Builder> {
    public EFriendTypes type;

    public Builder() {
    }

    public Builder type(EFriendTypes type) {
      this.type = type;
      return this;
    }

    @Override
    public GetReccFriendsReq build() {
      return new GetReccFriendsReq(type, super.buildUnknownFields());
    }
  }
}
