// Stand-in for the server protocol (not part of this module): net.ihago.im.api.imcheck.CheckUseCimResponse, a hand-written message in Wire's style.

package net.ihago.im.api.imcheck;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Unlike a Wire-generated message, this declares no field-comparing equals or hashCode, nor a
 * constructor without unknownFields.
 */
public final class CheckUseCimResponse extends AndroidMessage<CheckUseCimResponse, CheckUseCimResponse.Builder> {
  public static final ProtoAdapter<CheckUseCimResponse> ADAPTER = ProtoAdapter.newMessageAdapter(CheckUseCimResponse.class);
  public static final android.os.Parcelable.Creator<CheckUseCimResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long log_id;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean is_use_cim;

  public CheckUseCimResponse(Long log_id, Boolean is_use_cim, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.log_id = log_id;
    this.is_use_cim = is_use_cim;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.log_id = log_id;
    builder.is_use_cim = is_use_cim;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<CheckUseCimResponse, Builder> {
    public Long log_id;
    public Boolean is_use_cim;

    public Builder() {
    }

    public Builder log_id(Long log_id) {
      this.log_id = log_id;
      return this;
    }

    public Builder is_use_cim(Boolean is_use_cim) {
      this.is_use_cim = is_use_cim;
      return this;
    }

    @Override
    public CheckUseCimResponse build() {
      return new CheckUseCimResponse(log_id, is_use_cim, super.buildUnknownFields());
    }
  }
}
