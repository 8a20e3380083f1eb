// Stand-in for the server protocol (not part of this module): net.ihago.base.api.accessrecords.GetUserHomePageAccessRecordsReq, a hand-written message in Wire's style.

package net.ihago.base.api.accessrecords;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Wraps one common.Page as a Wire request message built through its Builder.
 */
public final class GetUserHomePageAccessRecordsReq extends AndroidMessage<GetUserHomePageAccessRecordsReq, GetUserHomePageAccessRecordsReq.Builder> {
  public static final ProtoAdapter<GetUserHomePageAccessRecordsReq> ADAPTER = ProtoAdapter.newMessageAdapter(GetUserHomePageAccessRecordsReq.class);
  public static final android.os.Parcelable.Creator<GetUserHomePageAccessRecordsReq> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "common.Page#ADAPTER")
  public final common.Page page;

  /**
   * Unlike Wire's generated Java, equals and hashCode are absent, so equal messages compare by
   * identity.
   */
  public GetUserHomePageAccessRecordsReq(common.Page page, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.page = page;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.page = page;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<GetUserHomePageAccessRecordsReq, Builder> {
    public common.Page page;

    public Builder() {
    }

    public Builder page(common.Page page) {
      this.page = page;
      return this;
    }

    @Override
    public GetUserHomePageAccessRecordsReq build() {
      return new GetUserHomePageAccessRecordsReq(page, super.buildUnknownFields());
    }
  }
}
