// Stand-in for the server protocol (not part of this module): net.ihago.base.api.accessrecords.AccessUser, a hand-written message in Wire's style.

package net.ihago.base.api.accessrecords;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Holds a user's uint64 uid and sex plus four string fields as a Wire message, copied field by
 * field to and from its Builder.
 */
public final class AccessUser extends AndroidMessage<AccessUser, AccessUser.Builder> {
  public static final ProtoAdapter<AccessUser> ADAPTER = ProtoAdapter.newMessageAdapter(AccessUser.class);
  public static final android.os.Parcelable.Creator<AccessUser> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long uid;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String nick;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String avatar;

  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long sex;

  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String birthday;

  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String hometown;

  /**
   * Unlike Wire's generated Java, this class defines no equals or hashCode, so equal messages
   * compare by identity.
   */
  public AccessUser(Long uid, String nick, String avatar, Long sex, String birthday, String hometown, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.uid = uid;
    this.nick = nick;
    this.avatar = avatar;
    this.sex = sex;
    this.birthday = birthday;
    this.hometown = hometown;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.uid = uid;
    builder.nick = nick;
    builder.avatar = avatar;
    builder.sex = sex;
    builder.birthday = birthday;
    builder.hometown = hometown;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<AccessUser, Builder> {
    public Long uid;
    public String nick;
    public String avatar;
    public Long sex;
    public String birthday;
    public String hometown;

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

    public Builder sex(Long sex) {
      this.sex = sex;
      return this;
    }

    public Builder birthday(String birthday) {
      this.birthday = birthday;
      return this;
    }

    public Builder hometown(String hometown) {
      this.hometown = hometown;
      return this;
    }

    @Override
    public AccessUser build() {
      return new AccessUser(uid, nick, avatar, sex, birthday, hometown, super.buildUnknownFields());
    }
  }
}
