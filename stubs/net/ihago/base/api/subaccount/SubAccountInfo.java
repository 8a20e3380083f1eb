// Stand-in for the server protocol (not part of this module): net.ihago.base.api.subaccount.SubAccountInfo, a hand-written message in Wire's style.

package net.ihago.base.api.subaccount;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Six optional scalar fields built through the Builder; unlike Wire-generated classes, this stub
 * declares no DEFAULT_ constants for them and no constructor without unknown fields, so an absent
 * field reads as null with no named default to fall back on.
 */
public final class SubAccountInfo extends AndroidMessage<SubAccountInfo, SubAccountInfo.Builder> {
  public static final ProtoAdapter<SubAccountInfo> ADAPTER = ProtoAdapter.newMessageAdapter(SubAccountInfo.class);
  public static final android.os.Parcelable.Creator<SubAccountInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String sub_account_id;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer sub_account_type;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer status;

  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String owner_id;

  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String name;

  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String avatar;

  public SubAccountInfo(String sub_account_id, Integer sub_account_type, Integer status, String owner_id, String name, String avatar, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.sub_account_id = sub_account_id;
    this.sub_account_type = sub_account_type;
    this.status = status;
    this.owner_id = owner_id;
    this.name = name;
    this.avatar = avatar;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.sub_account_id = sub_account_id;
    builder.sub_account_type = sub_account_type;
    builder.status = status;
    builder.owner_id = owner_id;
    builder.name = name;
    builder.avatar = avatar;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<SubAccountInfo, Builder> {
    public String sub_account_id;
    public Integer sub_account_type;
    public Integer status;
    public String owner_id;
    public String name;
    public String avatar;

    public Builder() {
    }

    public Builder sub_account_id(String sub_account_id) {
      this.sub_account_id = sub_account_id;
      return this;
    }

    public Builder sub_account_type(Integer sub_account_type) {
      this.sub_account_type = sub_account_type;
      return this;
    }

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    public Builder owner_id(String owner_id) {
      this.owner_id = owner_id;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder avatar(String avatar) {
      this.avatar = avatar;
      return this;
    }

    @Override
    public SubAccountInfo build() {
      return new SubAccountInfo(sub_account_id, sub_account_type, status, owner_id, name, avatar, super.buildUnknownFields());
    }
  }
}
