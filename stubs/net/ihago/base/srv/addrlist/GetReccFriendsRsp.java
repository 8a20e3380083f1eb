// Stand-in for the server protocol (not part of this module): net.ihago.base.srv.addrlist.GetReccFriendsRsp, a hand-written message in Wire's style.

package net.ihago.base.srv.addrlist;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Response with one repeated users list, copied immutably on construction; unlike Wire-generated
 * classes, this stub lacks the constructor that omits unknown fields.
 */
public final class GetReccFriendsRsp extends AndroidMessage<GetReccFriendsRsp, GetReccFriendsRsp.Builder> {
  public static final ProtoAdapter<GetReccFriendsRsp> ADAPTER = ProtoAdapter.newMessageAdapter(GetReccFriendsRsp.class);
  public static final android.os.Parcelable.Creator<GetReccFriendsRsp> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "net.ihago.base.srv.addrlist.ReccUsers#ADAPTER", label = WireField.Label.REPEATED)
  public final java.util.List<ReccUsers> users;

  public GetReccFriendsRsp(java.util.List<ReccUsers> users, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.users = Internal.immutableCopyOf("users", users);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.users = Internal.copyOf("users", users);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<GetReccFriendsRsp, Builder> {
    public java.util.List<ReccUsers> users;

    public Builder() {
      users = Internal.newMutableList();
    }

    public Builder users(java.util.List<ReccUsers> users) {
      Internal.checkElementsNotNull(users);
      this.users = users;
      return this;
    }

    @Override
    public GetReccFriendsRsp build() {
      return new GetReccFriendsRsp(users, super.buildUnknownFields());
    }
  }
}
