// Stand-in for the server protocol (not part of this module): net.ihago.money.api.paylevel.GetCommonDescForPayLevelRes, a hand-written message in Wire's style.

package net.ihago.money.api.paylevel;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Unlike a Wire-generated message, this declares no field-comparing equals or hashCode, nor a
 * constructor without unknownFields.
 */
public final class GetCommonDescForPayLevelRes extends AndroidMessage<GetCommonDescForPayLevelRes, GetCommonDescForPayLevelRes.Builder> {
  public static final ProtoAdapter<GetCommonDescForPayLevelRes> ADAPTER = ProtoAdapter.newMessageAdapter(GetCommonDescForPayLevelRes.class);
  public static final android.os.Parcelable.Creator<GetCommonDescForPayLevelRes> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String msg_content;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String jump_url;

  @WireField(tag = 3, adapter = "net.ihago.money.api.paylevel.TxtInfo#ADAPTER", label = WireField.Label.REPEATED)
  public final java.util.List<TxtInfo> txt_info;

  @WireField(tag = 4, keyAdapter = "com.squareup.wire.ProtoAdapter#STRING", adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final java.util.Map<String, String> icon_info;

  public GetCommonDescForPayLevelRes(String msg_content, String jump_url, java.util.List<TxtInfo> txt_info, java.util.Map<String, String> icon_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.msg_content = msg_content;
    this.jump_url = jump_url;
    this.txt_info = Internal.immutableCopyOf("txt_info", txt_info);
    this.icon_info = Internal.immutableCopyOf("icon_info", icon_info);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.msg_content = msg_content;
    builder.jump_url = jump_url;
    builder.txt_info = Internal.copyOf("txt_info", txt_info);
    builder.icon_info = Internal.copyOf("icon_info", icon_info);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<GetCommonDescForPayLevelRes, Builder> {
    public String msg_content;
    public String jump_url;
    public java.util.List<TxtInfo> txt_info;
    public java.util.Map<String, String> icon_info;

    public Builder() {
      txt_info = Internal.newMutableList();
      icon_info = Internal.newMutableMap();
    }

    public Builder msg_content(String msg_content) {
      this.msg_content = msg_content;
      return this;
    }

    public Builder jump_url(String jump_url) {
      this.jump_url = jump_url;
      return this;
    }

    public Builder txt_info(java.util.List<TxtInfo> txt_info) {
      Internal.checkElementsNotNull(txt_info);
      this.txt_info = txt_info;
      return this;
    }

    public Builder icon_info(java.util.Map<String, String> icon_info) {
      Internal.checkElementsNotNull(icon_info);
      this.icon_info = icon_info;
      return this;
    }

    @Override
    public GetCommonDescForPayLevelRes build() {
      return new GetCommonDescForPayLevelRes(msg_content, jump_url, txt_info, icon_info, super.buildUnknownFields());
    }
  }
}
