// Stand-in for the server protocol (not part of this module): net.ihago.base.srv.addrlist.RedPoint, a hand-written message in Wire's style.

package net.ihago.base.srv.addrlist;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Four optional uint64 counts; unlike Wire-generated classes, this stub declares no DEFAULT_ count
 * constants and no constructor without unknown fields, so an absent count reads as null and
 * callers must supply their own zero.
 */
public final class RedPoint extends AndroidMessage<RedPoint, RedPoint.Builder> {
  public static final ProtoAdapter<RedPoint> ADAPTER = ProtoAdapter.newMessageAdapter(RedPoint.class);
  public static final android.os.Parcelable.Creator<RedPoint> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long all_count;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long phone_count;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long fb_count;

  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long zalo_count;

  public RedPoint(Long all_count, Long phone_count, Long fb_count, Long zalo_count, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.all_count = all_count;
    this.phone_count = phone_count;
    this.fb_count = fb_count;
    this.zalo_count = zalo_count;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.all_count = all_count;
    builder.phone_count = phone_count;
    builder.fb_count = fb_count;
    builder.zalo_count = zalo_count;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<RedPoint, Builder> {
    public Long all_count;
    public Long phone_count;
    public Long fb_count;
    public Long zalo_count;

    public Builder() {
    }

    public Builder all_count(Long all_count) {
      this.all_count = all_count;
      return this;
    }

    public Builder phone_count(Long phone_count) {
      this.phone_count = phone_count;
      return this;
    }

    public Builder fb_count(Long fb_count) {
      this.fb_count = fb_count;
      return this;
    }

    public Builder zalo_count(Long zalo_count) {
      this.zalo_count = zalo_count;
      return this;
    }

    @Override
    public RedPoint build() {
      return new RedPoint(all_count, phone_count, fb_count, zalo_count, super.buildUnknownFields());
    }
  }
}
