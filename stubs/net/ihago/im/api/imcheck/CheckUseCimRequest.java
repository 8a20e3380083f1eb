// Stand-in for the server protocol (not part of this module): net.ihago.im.api.imcheck.CheckUseCimRequest, a hand-written message in Wire's style.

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
public final class CheckUseCimRequest extends AndroidMessage<CheckUseCimRequest, CheckUseCimRequest.Builder> {
  public static final ProtoAdapter<CheckUseCimRequest> ADAPTER = ProtoAdapter.newMessageAdapter(CheckUseCimRequest.class);
  public static final android.os.Parcelable.Creator<CheckUseCimRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long self_uid;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long log_id;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String os_type;

  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String os_version;

  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String model_name;

  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String cim_sdk_version;

  @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String hago_app_version;

  public CheckUseCimRequest(Long self_uid, Long log_id, String os_type, String os_version, String model_name, String cim_sdk_version, String hago_app_version, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.self_uid = self_uid;
    this.log_id = log_id;
    this.os_type = os_type;
    this.os_version = os_version;
    this.model_name = model_name;
    this.cim_sdk_version = cim_sdk_version;
    this.hago_app_version = hago_app_version;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.self_uid = self_uid;
    builder.log_id = log_id;
    builder.os_type = os_type;
    builder.os_version = os_version;
    builder.model_name = model_name;
    builder.cim_sdk_version = cim_sdk_version;
    builder.hago_app_version = hago_app_version;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<CheckUseCimRequest, Builder> {
    public Long self_uid;
    public Long log_id;
    public String os_type;
    public String os_version;
    public String model_name;
    public String cim_sdk_version;
    public String hago_app_version;

    public Builder() {
    }

    public Builder self_uid(Long self_uid) {
      this.self_uid = self_uid;
      return this;
    }

    public Builder log_id(Long log_id) {
      this.log_id = log_id;
      return this;
    }

    public Builder os_type(String os_type) {
      this.os_type = os_type;
      return this;
    }

    public Builder os_version(String os_version) {
      this.os_version = os_version;
      return this;
    }

    public Builder model_name(String model_name) {
      this.model_name = model_name;
      return this;
    }

    public Builder cim_sdk_version(String cim_sdk_version) {
      this.cim_sdk_version = cim_sdk_version;
      return this;
    }

    public Builder hago_app_version(String hago_app_version) {
      this.hago_app_version = hago_app_version;
      return this;
    }

    @Override
    public CheckUseCimRequest build() {
      return new CheckUseCimRequest(self_uid, log_id, os_type, os_version, model_name, cim_sdk_version, hago_app_version, super.buildUnknownFields());
    }
  }
}
