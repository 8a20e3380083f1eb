// Stand-in for the server protocol (not part of this module): common.Page, a hand-written message in Wire's style.

package common;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * This stub keeps Object's equals and hashCode, unlike Wire-generated messages, which compare
 * field by field, so two Pages with equal offsets and limits are not equal; the generated
 * constructor without unknownFields is also absent.
 */
public final class Page extends AndroidMessage<Page, Page.Builder> {
  public static final ProtoAdapter<Page> ADAPTER = ProtoAdapter.newMessageAdapter(Page.class);
  public static final android.os.Parcelable.Creator<Page> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long offset;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long snap;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long limit;

  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long total;

  public Page(Long offset, Long snap, Long limit, Long total, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.offset = offset;
    this.snap = snap;
    this.limit = limit;
    this.total = total;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.offset = offset;
    builder.snap = snap;
    builder.limit = limit;
    builder.total = total;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<Page, Builder> {
    public Long offset;
    public Long snap;
    public Long limit;
    public Long total;

    public Builder() {
    }

    public Builder offset(Long offset) {
      this.offset = offset;
      return this;
    }

    public Builder snap(Long snap) {
      this.snap = snap;
      return this;
    }

    public Builder limit(Long limit) {
      this.limit = limit;
      return this;
    }

    public Builder total(Long total) {
      this.total = total;
      return this;
    }

    @Override
    public Page build() {
      return new Page(offset, snap, limit, total, super.buildUnknownFields());
    }
  }
}
