// Stand-in for the server protocol (not part of this module): ikxd.apigateway.UserInfo, a hand-written message in Wire's style.

package ikxd.apigateway;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Unlike a class made by Wire's Java generator, which compares and hashes all its fields, this
 * stub keeps Object's equals and hashCode. Two UserInfo objects with the same uid and fields are
 * therefore different, so List.contains, indexOf and map lookups match only the same instance. The
 * generated constructor without unknownFields is also absent.
 */
public final class UserInfo extends AndroidMessage<UserInfo, UserInfo.Builder> {
  public static final ProtoAdapter<UserInfo> ADAPTER = ProtoAdapter.newMessageAdapter(UserInfo.class);
  public static final android.os.Parcelable.Creator<UserInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long uid;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String nick;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String avatar;

  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer sex;

  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer type;

  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
  public final Float dist;

  @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer online_status;

  @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean bHagoFriend;

  @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String alias;

  public UserInfo(Long uid, String nick, String avatar, Integer sex, Integer type, Float dist, Integer online_status, Boolean bHagoFriend, String alias, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.uid = uid;
    this.nick = nick;
    this.avatar = avatar;
    this.sex = sex;
    this.type = type;
    this.dist = dist;
    this.online_status = online_status;
    this.bHagoFriend = bHagoFriend;
    this.alias = alias;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.uid = uid;
    builder.nick = nick;
    builder.avatar = avatar;
    builder.sex = sex;
    builder.type = type;
    builder.dist = dist;
    builder.online_status = online_status;
    builder.bHagoFriend = bHagoFriend;
    builder.alias = alias;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<UserInfo, Builder> {
    public Long uid;
    public String nick;
    public String avatar;
    public Integer sex;
    public Integer type;
    public Float dist;
    public Integer online_status;
    public Boolean bHagoFriend;
    public String alias;

    public Builder() {
    }

    public Builder uid(Long uid) {
      this.uid = uid;
      return this;
    }

    public Builder nick(String nick) {
      this.nick = nick;
      return this;
    }

    public Builder avatar(String avatar) {
      this.avatar = avatar;
      return this;
    }

    public Builder sex(Integer sex) {
      this.sex = sex;
      return this;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder dist(Float dist) {
      this.dist = dist;
      return this;
    }

    public Builder online_status(Integer online_status) {
      this.online_status = online_status;
      return this;
    }

    public Builder bHagoFriend(Boolean bHagoFriend) {
      this.bHagoFriend = bHagoFriend;
      return this;
    }

    public Builder alias(String alias) {
      this.alias = alias;
      return this;
    }

    @Override
    public UserInfo build() {
      return new UserInfo(uid, nick, avatar, sex, type, dist, online_status, bHagoFriend, alias, super.buildUnknownFields());
    }
  }
}
