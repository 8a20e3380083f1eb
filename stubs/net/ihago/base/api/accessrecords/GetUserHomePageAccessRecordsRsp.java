// Stand-in for the server protocol (not part of this module): net.ihago.base.api.accessrecords.GetUserHomePageAccessRecordsRsp, a hand-written message in Wire's style.

package net.ihago.base.api.accessrecords;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Holds a list of AccessInfo records, stored by the constructor as an immutable copy, and a
 * common.Page as a Wire message.
 */
public final class GetUserHomePageAccessRecordsRsp extends AndroidMessage<GetUserHomePageAccessRecordsRsp, GetUserHomePageAccessRecordsRsp.Builder> {
  public static final ProtoAdapter<GetUserHomePageAccessRecordsRsp> ADAPTER = ProtoAdapter.newMessageAdapter(GetUserHomePageAccessRecordsRsp.class);
  public static final android.os.Parcelable.Creator<GetUserHomePageAccessRecordsRsp> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "net.ihago.base.api.accessrecords.AccessInfo#ADAPTER", label = WireField.Label.REPEATED)
  public final java.util.List<AccessInfo> records;

  @WireField(tag = 2, adapter = "common.Page#ADAPTER")
  public final common.Page page;

  /**
   * Unlike Wire's generated Java, this class has no equals or hashCode, so equal messages compare
   * by identity.
   */
  public GetUserHomePageAccessRecordsRsp(java.util.List<AccessInfo> records, common.Page page, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.records = Internal.immutableCopyOf("records", records);
    this.page = page;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.records = Internal.copyOf("records", records);
    builder.page = page;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<GetUserHomePageAccessRecordsRsp, Builder> {
    public java.util.List<AccessInfo> records;
    public common.Page page;

    public Builder() {
      records = Internal.newMutableList();
    }

    public Builder records(java.util.List<AccessInfo> records) {
      Internal.checkElementsNotNull(records);
      this.records = records;
      return this;
    }

    public Builder page(common.Page page) {
      this.page = page;
      return this;
    }

    @Override
    public GetUserHomePageAccessRecordsRsp build() {
      return new GetUserHomePageAccessRecordsRsp(records, page, super.buildUnknownFields());
    }
  }
}
