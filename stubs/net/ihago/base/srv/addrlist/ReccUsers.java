// Stand-in for the server protocol (not part of this module): net.ihago.base.srv.addrlist.ReccUsers, a hand-written message in Wire's style.

package net.ihago.base.srv.addrlist;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Five optional scalar fields; unlike Wire-generated classes, this stub declares no DEFAULT_
 * constants (none for is_read either) and no constructor without unknown fields, so an absent
 * field reads as null with no named default.
 */
public final class ReccUsers extends AndroidMessage<ReccUsers, ReccUsers.Builder> {
  public static final ProtoAdapter<ReccUsers> ADAPTER = ProtoAdapter.newMessageAdapter(ReccUsers.class);
  public static final android.os.Parcelable.Creator<ReccUsers> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long uid;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String nick;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String avatar;

  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String concat_nick;

  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean is_read;

  public ReccUsers(Long uid, String nick, String avatar, String concat_nick, Boolean is_read, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.uid = uid;
    this.nick = nick;
    this.avatar = avatar;
    this.concat_nick = concat_nick;
    this.is_read = is_read;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.uid = uid;
    builder.nick = nick;
    builder.avatar = avatar;
    builder.concat_nick = concat_nick;
    builder.is_read = is_read;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<ReccUsers, Builder> {
    public Long uid;
    public String nick;
    public String avatar;
    public String concat_nick;
    public Boolean is_read;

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

    public Builder concat_nick(String concat_nick) {
      this.concat_nick = concat_nick;
      return this;
    }

    public Builder is_read(Boolean is_read) {
      this.is_read = is_read;
      return this;
    }

    @Override
    public ReccUsers build() {
      return new ReccUsers(uid, nick, avatar, concat_nick, is_read, super.buildUnknownFields());
    }
  }
}
