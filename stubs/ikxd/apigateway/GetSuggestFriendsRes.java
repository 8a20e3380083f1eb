// Stand-in for the server protocol (not part of this module): ikxd.apigateway.GetSuggestFriendsRes, a hand-written message in Wire's style.

package ikxd.apigateway;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Wire-generated messages compare and hash their fields, but this stub keeps Object's equals and
 * hashCode, so two results with equal user lists are not equal.
 */
public final class GetSuggestFriendsRes extends AndroidMessage<GetSuggestFriendsRes, GetSuggestFriendsRes.Builder> {
  public static final ProtoAdapter<GetSuggestFriendsRes> ADAPTER = ProtoAdapter.newMessageAdapter(GetSuggestFriendsRes.class);
  public static final android.os.Parcelable.Creator<GetSuggestFriendsRes> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "ikxd.apigateway.UserInfo#ADAPTER", label = WireField.Label.REPEATED)
  public final java.util.List<UserInfo> users;

  public GetSuggestFriendsRes(java.util.List<UserInfo> users, ByteString unknownFields) {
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

  public static final class Builder extends com.squareup.wire.Message.Builder<GetSuggestFriendsRes, Builder> {
    public java.util.List<UserInfo> users;

    public Builder() {
      users = Internal.newMutableList();
    }

    public Builder users(java.util.List<UserInfo> users) {
      Internal.checkElementsNotNull(users);
      this.users = users;
      return this;
    }

    @Override
    public GetSuggestFriendsRes build() {
      return new GetSuggestFriendsRes(users, super.buildUnknownFields());
    }
  }
}
