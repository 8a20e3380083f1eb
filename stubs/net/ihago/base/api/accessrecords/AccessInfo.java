// Stand-in for the server protocol (not part of this module): net.ihago.base.api.accessrecords.AccessInfo, a hand-written message in Wire's style.

package net.ihago.base.api.accessrecords;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Holds a user, a uint64 time and an EPage page as a Wire message built through its Builder.
 */
public final class AccessInfo extends AndroidMessage<AccessInfo, AccessInfo.Builder> {
  public static final ProtoAdapter<AccessInfo> ADAPTER = ProtoAdapter.newMessageAdapter(AccessInfo.class);
  public static final android.os.Parcelable.Creator<AccessInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "net.ihago.base.api.accessrecords.AccessUser#ADAPTER")
  public final AccessUser user;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long access_time;

  @WireField(tag = 3, adapter = "net.ihago.base.api.accessrecords.EPage#ADAPTER")
  public final EPage page;

  /**
   * Unlike Wire's generated Java, equals and hashCode are absent, so equal messages compare by
   * identity.
   */
  public AccessInfo(AccessUser user, Long access_time, EPage page, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user = user;
    this.access_time = access_time;
    this.page = page;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user = user;
    builder.access_time = access_time;
    builder.page = page;
    builder.addUnknownFields(unknownFields());
    return builder;
  }


  /** The page the visit came from, as its int value (kEPageOther when unset). */
  public int getPageValue() {
    return page == null ? EPage.kEPageOther.getValue() : page.getValue();
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<AccessInfo, Builder> {
    public AccessUser user;
    public Long access_time;
    public EPage page;

    public Builder() {
    }

    public Builder user(AccessUser user) {
      this.user = user;
      return this;
    }

    public Builder access_time(Long access_time) {
      this.access_time = access_time;
      return this;
    }

    public Builder page(EPage page) {
      this.page = page;
      return this;
    }

    @Override
    public AccessInfo build() {
      return new AccessInfo(user, access_time, page, super.buildUnknownFields());
    }
  }
}
